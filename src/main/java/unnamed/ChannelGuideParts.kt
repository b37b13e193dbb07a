/*
 * Gathers a channel's mini-guide data from the programme loader. The lineup number comes from the
 * profile store's current lineup. The programmes come from the import generation that the EPG
 * state shows now, and the last import time comes from the EPG repository.
 */
package unnamed

// TrialActivationCoroutine.channelGuideProducer's names: the graph's programme loader is the guide
// repository it reads (the lineup's channel numbers, the guide's programmes, the guide's last import).
typealias ProgramGuideRepository = ProgrammeLoader

/** A channel's mini-guide: its number, the programme on air, the next three and the guide's last import. */
data class ChannelGuideState(
    val channel: Channel?,
    val number: Int?,
    val current: Programme?,
    val upcoming: List<Programme>,
    val lastUpdated: Long,
)

/** The lineup's one-based number of the channel; null when the lineup lacks it. */
suspend fun ProgramGuideRepository.channelNumber(channel: Channel): Int? =
    profileStore.indexOf(profileStore.current.value, channelKey(channel))?.plus(1)

/** The shown guide's programmes of one channel between the times, in start order; none without a guide. */
suspend fun ProgramGuideRepository.programs(from: Long, until: Long, guideId: String?): List<Programme> {
    /**
     * Without an import generation there is no guide to read, so the list stays empty before any
     * query is made.
     */
    val generation = epgRepository.stateView.value.importGeneration ?: return emptyList()
    if (guideId.isNullOrEmpty()) return emptyList()
    /**
     * The loader answers with a map keyed by guide id, so a guide id that this import lacks gives
     * an empty list.
     */
    return epgRepository.loadChannelProgrammes(generation, listOf(guideId), from, until)[guideId].orEmpty()
}

fun ProgramGuideRepository.lastUpdated(): Long = epgRepository.lastUpdated.get()

val Channel.guideId: String? get() = epgId
