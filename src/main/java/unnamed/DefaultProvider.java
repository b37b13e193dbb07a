/*
 * A shared no-argument function whose invoke always returns Unit; one INSTANCE serves every
 * caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The provider a ServiceBundle always gets: it provides nothing beyond Unit. */
public final class DefaultProvider implements Function0 {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
