package unnamed

/** One channel row of a tab: key, item, 1-based number in the full list (when listed there), flags. */
data class ChannelRow(
    val key: String,
    val item: MediaItem,
    val number: Int?,
    val isFavourite: Boolean,
    val isLocked: Boolean,
)
