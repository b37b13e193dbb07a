/*
 * Writes a Boolean into its state on invoke: true for kinds 20, 10 and 26, false for 27. Any other
 * kind throws before the state is touched.
 */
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
        // 26 opens the channel sheet's dialog, 27 closes it.
        if (kind != 20 && kind != 10 && kind != 26 && kind != 27) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        state.setValue(kind != 27);
        return Unit.INSTANCE;
    }
}
