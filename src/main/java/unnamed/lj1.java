/*
 * Lets Java classes implement Function2 through h: the default invoke forwards both arguments to h
 * unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** A two-argument block under its short name: h is invoke (composable content and restart blocks). */
public interface lj1 extends Function2 {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
