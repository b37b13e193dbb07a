/*
 * One effect body whose kind picks the branch. One constructor fills the paywall fields
 * (onSignedIn, state) and the other fills first and second, leaving the rest null, so each kind
 * must be built with its matching constructor.
 */
package unnamed;

import kotlin.Unit;

/**
 * The paywall route's effect; kind 0 hands on once the licence answers that the device is signed in.
 * The player screen's: kind 15 gives the media session the title playing (first the playback
 * repository, second its now-playing), kind 16 keeps the channel before (first the layout state,
 * second the screen's state).
 */
public final class EffectBlock implements BiFunction {
    public final Callback onSignedIn;
    public final StateHolder state;
    public final Object continuation;
    public final byte kind;

    public final Object first;
    public final Object second;

    public EffectBlock(Callback onSignedIn, StateHolder state, Object continuation, byte kind) {
        this.onSignedIn = onSignedIn;
        this.state = state;
        this.continuation = continuation;
        this.kind = kind;
        this.first = null;
        this.second = null;
    }

    public EffectBlock(Object first, Object second, Object continuation, byte kind) {
        this.onSignedIn = null;
        this.state = null;
        this.continuation = continuation;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind == 15) {
            ((PlaybackRepository) first).nowPlaying.state.setValue((NowPlaying) second);
            return Unit.INSTANCE;
        }
        if (kind == 16) {
            ScreenLayoutState layout = (ScreenLayoutState) first;
            Channel channel = ((PlayerUiState) ((androidx.compose.runtime.State) second).getValue()).channel;
            // The old channel is saved as previous only when one exists and differs from the new
            // one, so the first channel or a repeat keeps previous unchanged; current is always
            // updated.
            if (layout.current != null && !layout.current.equals(channel)) {
                layout.previous.value = new Entry(layout.current);
            }
            layout.current = channel;
            return Unit.INSTANCE;
        }
        if (kind != 0) {
            // Any kind other than 0, 15 or 16 fails here instead of falling into the paywall
            // branch.
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // Comparing with Boolean.TRUE treats a null signedIn as not signed in.
        if (Boolean.TRUE.equals(((LicenseState) state.getValue()).signedIn)) {
            onSignedIn.invoke();
        }
        return Unit.INSTANCE;
    }
}
