/*
 * Serves as a view's release step: for kind 7 it detaches the player from the PlayerView, so the
 * player is no longer tied to a released view. A view that isn't a PlayerView, or any other kind,
 * throws.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** PlayerUi.PlayerHost's view release (kind 7): the released player view lets go of its player. */
public final class ViewReset implements Function1<View, Unit> {
    public final byte kind;

    public ViewReset(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(View view) {
        switch (this.kind) {
            case 7:
                ((PlayerView) view).setPlayer(null);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
