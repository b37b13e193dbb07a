/*
 * Builds the string keys that lists use for media items and channels, and reads a channel id back
 * from such a key. It also converts a packed Compose colour to ARGB, trims a copy link for
 * display, and forwards the restore section's composables.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Keys of items and channels: "type:id", so a channel and the live item made from it share a key. */
object ComposeHelpers {

    /**
     * For example, type live and id 42 give live:42, the same key that buildChannelKey gives
     * channel 42.
     */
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

    /**
     * The 5 characters of live: are cut off: live:42 gives 42, vod:7 gives null, and live: alone
     * gives an empty id.
     */
    @JvmStatic
    fun channelIdOf(key: String): String? = if (key.startsWith("live:")) key.substring(5) else null

    // The restore section's parts (RestoreParts) under its names.

    @JvmStatic
    @androidx.compose.runtime.Composable
    fun ProfileRow(item: ProfileItem, modifier: androidx.compose.ui.Modifier) = RestoreParts.profileRow(item, modifier)

    /**
     * This and the next two are direct calls to RestoreParts with their arguments unchanged.
     */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun ShareBackupSection(snapshot: BackupSnapshot, copyUri: String?, theme: RestoreTheme) = RestoreParts.shareBackup(snapshot, copyUri, theme)

    @JvmStatic
    @androidx.compose.runtime.Composable
    fun RestoreCodeSection(backup: BackupSnapshot, theme: RestoreTheme, onApply: Callback) = RestoreParts.restoreCode(backup, theme, onApply)

    @JvmStatic
    @androidx.compose.runtime.Composable
    fun collectState(flow: kotlinx.coroutines.flow.StateFlow<*>): androidx.compose.runtime.State<*> = RestoreParts.collectState(flow)

    /** The last copy's link as the section's header shows it: its end, when it is long. */
    @JvmStatic
    fun formatCharacterCount(link: String): String = if (link.length > 32) "\u2026" + link.takeLast(31) else link
}
