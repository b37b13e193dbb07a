package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

/** A remembered action on a state; kind 20 marks that the sign-in page was opened, kind 10 that the trailer was asked for. */
public final class StateLambda implements Callback {
    public final MutableState state;
    public final byte kind;

    public StateLambda(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 20 && kind != 10) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
