/*
 * Lets Java classes implement Function3 through g; the default invoke passes its three arguments
 * on in order.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

/** Composable content with a scope (scope, composer, changed) under its short name: g is invoke. */
public interface mj1 extends Function3 {
    Object g(Object scope, Object composer, Object changed);

    @Override
    default Object invoke(Object scope, Object composer, Object changed) {
        return g(scope, composer, changed);
    }
}
