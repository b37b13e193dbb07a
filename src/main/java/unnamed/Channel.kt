/*
 * Holds one live channel; the body adds player-facing names and fields that are set after
 * construction.
 */
package unnamed

/** One live channel of a catalog, as the channel table keeps it. */
data class Channel(
    val id: String,
    @JvmField val name: String,
    @JvmField val logo: String?,
    val group: String?,
    val epgId: String?,
    val streamUrl: String,
) : RailMedia {
    // The names the player reads them by.
    @JvmField
    val url: String = streamUrl
    val displayName: String get() = name

    // What the player screen shows beside the name: a subtitle (an episode's title), artwork, and
    // the categories the channel is listed under.
    @JvmField
    var subtitle: String? = null

    /**
     * Body properties are outside the data class's equals and hashCode, so two channels differing
     * only here compare equal.
     */
    @JvmField
    var artwork: String? = null

    // The title it stands for on the player screen, when it is not a channel of the lineup.
    @JvmField
    var item: MediaItem? = null

    /**
     * Empty when group is null, otherwise just that group.
     */
    @JvmField
    val categories: List<String> = listOfNotNull(group)

    /**
     * Carries only constructor values, with the type "live"; subtitle, artwork and item are not
     * passed on.
     */
    fun toMediaItem(): MediaItem = MediaItem(id, "live", name, streamUrl, logo, group, epgId)
}
