package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound method reference as an action (Kotlin's FunctionReferenceImpl); kind 3 LicenseViewModel.refreshNow. */
public final class MethodReference extends FunctionReferenceImpl implements Callback {
    public final byte kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 3) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((LicenseViewModel) getBoundReceiver()).refreshNow();
        return Unit.INSTANCE;
    }
}
