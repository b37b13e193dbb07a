package unnamed;

import android.media.AudioRouting;

import androidx.media3.common.util.BackgroundExecutor;

/** Hands audio routing changes to the owning player through an executor while its listener is set. */
public final class AudioRoutingListener
    implements
    AudioRouting.OnRoutingChangedListener {

  /** Player that owns this listener. */
  public final RoutedPlayer owner;

  public AudioRoutingListener(RoutedPlayer owner) {
    this.owner = owner;
  }

  @Override
  public void onRoutingChanged(AudioRouting router) {
    RoutedPlayer player = owner;
    // Changes arriving after the player's listener is cleared are dropped. Otherwise the work is
    // handed to the shared player executor.
    if (player.routingListener == null) {
      return;
    }

    BackgroundExecutor.get()
        .execute(new RoutingChangeTask(player, router, (byte) 4));
  }
}
