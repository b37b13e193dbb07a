/*
 * A two-argument function that ignores its arguments and its kind and always returns Unit, so as
 * composable content it draws nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** AppUtils' seed lambdas; kind 11 is the empty composable content (composer, changed). */
public final class ByteSeed implements Function2<Object, Object, Object> {
    public final byte kind;

    public ByteSeed(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return Unit.INSTANCE;
    }
}
