package unnamed;

import kotlin.Unit;

/** A remembered action on a state; kind 20 marks that the sign-in page was opened. */
public final class StateLambda implements Callback {
    public final StateHolder state;
    public final byte kind;

    public StateLambda(StateHolder state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 20) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
