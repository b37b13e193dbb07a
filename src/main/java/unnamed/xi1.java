/*
 * Lets Java classes implement Function1 through b, which the default invoke calls.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument block under its short name: b is invoke. */
public interface xi1 extends Function1 {
    Object b(Object value);

    @Override
    default Object invoke(Object value) {
        return b(value);
    }
}
