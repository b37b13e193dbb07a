package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Keys of items and channels: "type:id", so a channel and the live item made from it share a key. */
object ComposeHelpers {

    @JvmStatic
    fun buildKey(item: MediaItem): String = item.type + ":" + item.id

    // A channel of the lock's lists, keyed as its channel.
    @JvmStatic
    fun buildKey(entry: ChannelEntry): String = "live:" + entry.id

    @JvmStatic
    fun buildChannelKey(channel: Channel): String = "live:" + channel.id

    /** The channel id of a live item's key, or null for keys of other types. */
    /** A Compose colour (its packed value) as an ARGB int. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    @JvmStatic
    fun channelIdOf(key: String): String? = if (key.startsWith("live:")) key.substring(5) else null
}
