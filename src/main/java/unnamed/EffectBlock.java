package unnamed;

import kotlin.Unit;

/** The paywall route's effect; kind 0 hands on once the licence answers that the device is signed in. */
public final class EffectBlock implements BiFunction {
    public final Callback onSignedIn;
    public final StateHolder state;
    public final Object continuation;
    public final byte kind;

    public EffectBlock(Callback onSignedIn, StateHolder state, Object continuation, byte kind) {
        this.onSignedIn = onSignedIn;
        this.state = state;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        if (Boolean.TRUE.equals(((LicenseState) state.getValue()).signedIn)) {
            onSignedIn.invoke();
        }
        return Unit.INSTANCE;
    }
}
