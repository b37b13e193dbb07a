/*
 * Lets one class stand for several bound references to no-argument functions, with the behaviour
 * chosen by the kind byte at each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Merged bound function reference; kind picks the function. Kind 1: AppComponents.takingFromProvider().
public final class Reference extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public Reference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The receiver is the one bound at construction; kind 1 casts it to AppComponents, so a
        // receiver of another type fails with ClassCastException, and any other kind throws.
        switch (kind) {
            case 1:
                return ((AppComponents) getBoundReceiver()).takingFromProvider();
            default:
                throw new IllegalStateException("Reference kind " + kind);
        }
    }
}
