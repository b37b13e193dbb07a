/*
 * Overrides only getMediaMetadata and the listener calls, and every other call goes straight to
 * the wrapped player. getMediaMetadata returns the metadata field as it is and never asks the
 * player.
 */
package unnamed

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands every call on to the player, but reports the now-playing metadata that PlaybackService
 * sets, and keeps the listeners so that the service can tell them when it changes.
 */
class MetadataForwardingPlayer(@JvmField val player: Player) : ForwardingPlayer(player) {
    @JvmField
    var metadata: MediaMetadata = MediaMetadata.EMPTY
    @JvmField
    val listeners = ConcurrentHashMap<Player.Listener, Boolean>()

    override fun getMediaMetadata(): MediaMetadata = metadata

    override fun addListener(listener: Player.Listener) {
        super.addListener(listener)
        listeners[listener] = true
    }

    override fun removeListener(listener: Player.Listener) {
        super.removeListener(listener)
        listeners.remove(listener)
    }
}
