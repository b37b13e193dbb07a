/*
 * A Kotlin zero-argument function reference to System.currentTimeMillis, usable as Function0 or
 * Callback; invoke returns the current time in milliseconds, boxed as a Long.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisRef extends FunctionReferenceImpl implements Function0, Callback {
    public static final CurrentTimeMillisRef CURRENT_TIME_MILLIS;

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }

    public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    static {
        // The one shared instance, carrying the referenced name and its JVM signature.
        CURRENT_TIME_MILLIS = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }
}
