/*
 * PlayerViewFactory builds the view for the player host from a Context. Kind selects the view;
 * only kind 2 is handled, and it yields a PlayerView bound to the given player.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import kotlin.jvm.functions.Function1;

/**
 * PlayerUi.PlayerHost's view factory (kind 2): Media3's player view showing the given player,
 * without its own controls, since the screen draws its own.
 */
public final class PlayerViewFactory implements Function1<Context, View> {
    public final ExoPlayer player;
    public final byte kind;

    public PlayerViewFactory(ExoPlayer player, byte kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final View invoke(Context context) {
        switch (this.kind) {
            case 2: {
                PlayerView view = new PlayerView(context);
                // Hides Media3's built-in controller so it never overlaps the screen's own
                // controls.
                view.setUseController(false);
                view.setPlayer(this.player);
                return view;
            }
            default:
                // Any kind other than 2 fails at the first view creation, not when the factory is
                // constructed.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
