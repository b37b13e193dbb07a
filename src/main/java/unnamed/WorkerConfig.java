/*
 * invoke returns null for every kind, so any CompositionLocal defaulting through this yields null;
 * kind is stored but never read here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Default values of CompositionLocals, by kind. Kind 21 (SharedHolder's) has none in the code, so
 * a reader with no provider gets null.
 */
public final class WorkerConfig implements Function0 {
    public final byte kind;

    public WorkerConfig(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
