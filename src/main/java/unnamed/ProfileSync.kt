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
}
