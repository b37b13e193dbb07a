package unnamed

/**
 * The channel index of the catalog in use: its groups and its channel count, from the profile
 * store. (StopListRepository's ChannelIndex.)
 */
class ProfileSync(
    val profileStore: ChannelStore,
    val playbackRepository: PlaybackRepository,
) {
    suspend fun loadGroups(state: ChannelStoreState): List<ChannelGroup> {
        val catalog = state.catalog ?: return emptyList()
        return profileStore.loadGroups(catalog)
    }

    suspend fun countChannels(state: ChannelStoreState): Int {
        val catalog = state.catalog ?: return 0
        return profileStore.countChannels(catalog)
    }

    /** Catalog position of the channel with this key; null without a catalog or such a channel. */
    suspend fun indexOf(state: ChannelStoreState, key: String): Int? {
        val catalog = state.catalog ?: return null
        return profileStore.indexOfKey(catalog, key)
    }

    suspend fun channelAt(state: ChannelStoreState, index: Int): Channel? {
        val catalog = state.catalog ?: return null
        return profileStore.loadChannelsAt(catalog, intArrayOf(index)).firstOrNull()
    }

    /** The keys of the channels and groups the user hid. */
    suspend fun hiddenEntries(): ChannelKeySet =
        playbackRepository.settings.read("hidden", ChannelKeySet.serializer(), "default") ?: ChannelKeySet(emptyList())
}
