/*
 * Drives a media player screen. It holds the screen's UiState in one flow, starts items through
 * the engine's PlayerController, and keeps position, guide data, channel numbers and the
 * auto-hiding controls current from coroutines launched in init. Every start goes through play.
 * play applies the profile's parental rules, then either publishes the item as locked or resets
 * the state and launches the load, the favourite flag, the connection-limit check and the channel
 * lookup. Channel zapping relies on tuneTarget: its sequence rises on each step, so a late lookup
 * for an earlier channel cannot store its index. stop and release each run at most once.
 */
package unnamed

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The item passed in is shown straight away; init then starts its load, the pollers and the
 * collectors in the view model's scope.
 */
class PlayerViewModel(
    val playbackEngine: PlaybackEngine,
    val sessionId: String,
    item: MediaItem,
    var startInFullscreen: Boolean,
    val progressStore: Analytics,
) : BaseViewModel() {

    /**
     * Cleared each time play starts an item.
     */
    var errorMessage: String? = null
    var pendingResolution: Pair<*, *>? = null
    /**
     * Guards stop so that a second call returns at once.
     */
    var stopped = false
    var hasStarted = false
    var unlockedItemKey: String? = null
    var unlockedSeriesId: String? = null
    /**
     * The item and its lock flag that retry falls back to when nothing has started yet.
     */
    var resolvedItem: Pair<MediaItem, Boolean>? = null
    /**
     * Guards release so that a second call returns at once.
     */
    var released = false
    /**
     * Channel steps pressed while the current channel's index is unknown. They are summed here and
     * applied by stepJob, and stop and release reset them to 0.
     */
    var pendingChannelSteps = 0
    var stepJob: Job? = null
    var switchJob: Job? = null
    var searchJob: Job? = null
    /**
     * Only one hide timer runs, because scheduleHide cancels the old one before starting a new
     * 5-second wait.
     */
    var hideJob: Job? = null
    var recoveryState: RecoveryState? = null
    var recoveryJob: Job? = null
    var loadJob: Job? = null
    /**
     * Position of the last finished save. pollPosition saves again once playback is 10 seconds
     * past it.
     */
    var lastSavedPosition = 0.0
    var trackSelection: TrackSelection? = null
    var queuedItem: Pair<*, *>? = null
    var scrubbing = false
    // The connection-limit check (streamLimitCheck): its one automatic retry, and its last message by session.
    var limitRetried = false
    var lastLimitMessage: Pair<Long, String>? = null
        // The screen's notice shows the warning.
        set(value) {
            field = value
            _uiState.update { it.copy(limitMessage = value?.second) }
        }

    /**
     * Starts with the controls shown on the banner phase. isLive is true only when the item's type
     * is "live".
     */
    val _uiState = MutableStateFlow(
        UiState(
            item = item,
            focus = null,
            searchQuery = "",
            message = null,
            controlsVisible = true,
            menuVisible = false,
            overlay = null,
            displayStyle = DisplayStyle.entries.first(),
            playbackError = null,
            position = 0.0,
            duration = null,
            seekableWindow = null,
            isLive = MediaTypes.typeOf(item) == "live",
            nowPlaying = null,
            lockedItem = null,
            parentalSettings = ParentalSettings(),
            phase = PlaybackPhase.BANNER,
            panel = null,
            tuningNumber = null,
            resumePrompt = null,
            channelNumber = null,
            previousChannelName = null,
            mode = 1,
            scaleType = ScaleType.DEFAULT,
        )
    )
    /**
     * Read-only view of the same flow for collectors.
     */
    val state: StateFlow<UiState> = _uiState.asStateFlow()

    // The state as the player screen (PlayerUi) and the tasks name it; declared before init, whose
    // task writes it.
    @JvmField
    val uiState: MutableStateFlow<UiState> = _uiState

    /**
     * Current and previous channel indexes, with -1 meaning none. updateChannelInfo moves the
     * current index to previous when a new index arrives.
     */
    var channelHistory = ChannelHistory(-1, -1)
    /**
     * Index being tuned (-1 while unknown) and a sequence that each channel step raises. play
     * captures the sequence, and a lookup stores its index only if the sequence has not moved
     * since.
     */
    var tuneTarget = TuneTarget(-1, 0)
    /**
     * Its handler and its payload both lead to scheduleHide. init reschedules the hide whenever
     * the payload turns true, and stop and release set it back to false.
     */
    val visibilityToggle = PlaybackEngine().apply {
        handler = { scheduleHide() }
        payload = MutableStateFlow(false)
    }
    var search = SearchState()
    var tuneStartedAt = -1L
    var firstFrameAt = -1L
    var stallStartedAt = -1L

    // ContentLoader's side of the screen: what a load publishes, the data it reads and what it
    // leaves for the next load.
    val stateFlow = MutableStateFlow(PlayerLoadState())
    val repository = PlayerRepository(playbackEngine.payload)
    var cursor: String? = null
    val accessErrors = AccessErrors(stateFlow)
    var catalog: AccountCatalog? = null
    var catalogLoaded = false
    var restartFromBeginning = false
    var startPosition = 0.0
    var currentKey: String? = null

    /** The engine loads an item through ContentLoader, with this view model as its host. */
    suspend fun PlayerController.play(item: MediaItem, type: String?) {
        // Builds a ContentLoader for the item with this view model as its host, and invokes it
        // with the view model's scope.
        ContentLoader(this@PlayerViewModel, StreamItem.of(item), type.orEmpty(), item.id, 0, null)(scope)
    }

    /** A page of the lineup (all of it without a limit), for the player's channel list. */
    fun loadChannelPage(item: StreamItem, offset: Int, limit: Int?) {
        // Example: with 25 channels, offset 20 and limit 10, end is 25 and indexes 20 to 24 are
        // loaded. A null limit reads to the end. An offset past the end gives an empty page, since
        // the count is floored at 0. Nothing is published when the lineup has no catalog.
        scope.launch {
            val store = playbackEngine.lineupStore()
            val lineup = store.current.value.catalog ?: return@launch
            val end = min(lineup.size, offset + (limit ?: lineup.size))
            val page = store.loadChannelsAt(lineup, IntArray(max(0, end - offset)) { offset + it }).filterNotNull()
            stateFlow.update { it.copy(channelPage = page) }
        }
    }

    init {
        // This block's compiled form (CoroutineTask's player kind, the else branch) loads the
        // profile's parental settings first.
        scope.launch { CoroutineTask(this@PlayerViewModel, item, 15).invoke(null) }
        scope.launch { pollPosition() }
        scope.launch { pollNowPlaying() }
        scope.launch {
            // Every lineup change reruns the channel lookup for whatever item is current, under
            // the current sequence.
            playbackEngine.lineupStore().current.collect {
                updateChannelInfo(_uiState.value.item, tuneTarget.sequence, null)
            }
        }
        scope.launch {
            // Each error the player emits goes into the state and the event log.
            player().errors.collect { reportPlaybackError(it) }
        }
        // Fills the queue only for films; other types return at once.
        scope.launch { loadQueue(item) }
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            (visibilityToggle.payload as MutableStateFlow<Boolean>).collect { visible ->
                if (visible) scheduleHide()
            }
        }
    }

    val handoff = MutableStateFlow<Any?>(null)

    private fun release() {
        // A second call, from onCleared or elsewhere, stops here.
        if (released) return
        released = true
        // While a handoff value is set, the session is only detached. The progress save, job
        // cancelling and player release are all skipped.
        if (handoff.value != null) {
            PlayerSession.detach()
            return
        }
        handoff.value = null
        // Only the channel list panel is closed; other panels stay as they are.
        _uiState.update { if (it.panel == PanelType.LIST) it.copy(panel = null) else it }
        saveProgress(false)
        loadJob?.cancel()
        switchJob?.cancel()
        stepJob?.cancel()
        pendingChannelSteps = 0
        @Suppress("UNCHECKED_CAST")
        (visibilityToggle.payload as MutableStateFlow<Boolean>).value = false
        resetSearchState()
        recoveryJob?.cancel()
        recoveryState = null
        val generation = player().generation
        if (player().generation == generation) {
            player().release()
        }
    }

    fun play(item: MediaItem, locked: Boolean = false, channelIndex: Int? = null) {
        val key = itemKey(item)
        val seriesId = item.seriesId
        // Moving to a different item without a known channel position forgets the tuned index, so
        // the lookup has to find it again.
        if (channelIndex == null && key != itemKey(_uiState.value.item)) {
            tuneTarget = tuneTarget.copy(index = -1)
        }
        // Captured before the load, so updateChannelInfo keeps its index only if no channel step
        // came in between.
        val token = tuneTarget.sequence
        // The item unlocked by PIN, and any item of the series unlocked with it, skip the parental
        // check.
        if (key != unlockedItemKey && (seriesId == null || seriesId != unlockedSeriesId)) {
            var blocked = locked
            if (!locked) {
                val settings = _uiState.value.parentalSettings
                if (settings.enabled) {
                    if (ParentalRules.isBlocked(settings, itemKey(item), item.channelName)) {
                        blocked = true
                    } else if (!seriesId.isNullOrEmpty()) {
                        val seriesTitle = item.seriesTitle?.takeIf { it.isNotEmpty() }
                        val key2 = if (seriesTitle != null) seriesKey(null, seriesTitle, null) else null
                        blocked = ParentalRules.isBlocked(settings, key2 ?: "", item.showName)
                    }
                }
            }
            // A locked item waits for the PIN instead of playing.
            if (blocked) {
                _uiState.update { it.copy(lockedItem = item) }
                return
            }
        }
        hasStarted = true
        errorMessage = null
        // A new item cancels the previous load and any recovery in progress.
        loadJob?.cancel()
        recoveryJob?.cancel()
        recoveryState = null
        // The new item's saves count their 10 seconds from its start, not from the last item's save.
        lastSavedPosition = 0.0
        val type = MediaTypes.typeOf(item)
        _uiState.update { state ->
            val nowPlaying = if (state.currentChannel?.let { channelKey(it) } == key) state.nowPlaying else null
            // Channel numbers are 1-based, so index 4 shows as channel 5. Without an index, the
            // number is kept only when the same item is restarted.
            val number = if (channelIndex != null) {
                channelIndex + 1
            } else {
                if (itemKey(state.item) == key) state.channelNumber else null
            }
            state.copy(
                item = item,
                focus = null,
                message = null,
                controlsVisible = true,
                playbackError = null,
                position = 0.0,
                duration = null,
                seekableWindow = null,
                isLive = type == "live",
                nowPlaying = nowPlaying,
                lockedItem = null,
                phase = PlaybackPhase.BANNER,
                panel = null,
                tuningNumber = null,
                resumePrompt = null,
                channelNumber = number,
            )
        }
        scheduleHide()
        // The steps run one after another inside this job. Cancelling loadJob on the next play
        // drops any step not yet reached.
        loadJob = scope.launch {
            player().play(item, type)
            // The load read the item's stored favourite: the quick settings' My List row shows it.
            _uiState.update { it.copy(favourite = stateFlow.value.isFavorite) }
            // The provider's connection limit is checked for the session just opened.
            val provider = playbackEngine.lineupStore().current.value.provider
            if (provider != null) {
                // The check runs in its own coroutine of the view model's scope, so cancelling
                // loadJob does not cancel it.
                scope.launch(block = streamLimitCheck(StreamRequest(provider), ProviderRepository.fingerprint(provider), player().state.value.sessionId))
            }
            updateChannelInfo(item, token, channelIndex)
        }
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }

    fun closeOverlay() {
        _uiState.update { it.copy(overlay = null) }
        scheduleHide()
    }

    fun resetSearchState() {
        searchJob?.cancel()
        search = SearchState()
        _uiState.update { it.copy(searchQuery = "") }
    }

    fun saveProgress(completed: Boolean) {
        val item = _uiState.value.item
        val type = MediaTypes.typeOf(item)
        // Live items and items of unknown type never save progress.
        if (type == null || type == "live") return
        val controller = player()
        val position: Double
        // A completed item is saved at its full length: the player's duration, otherwise the
        // item's. A missing, zero, negative or infinite length saves 0.
        if (completed) {
            val total = controller.duration() ?: item.duration
            position = total?.takeIf { it > 0.0 && it.isFinite() } ?: 0.0
        } else {
            position = controller.position()
        }
        val duration = player().duration() ?: item.duration
        // The save runs in the background, and lastSavedPosition moves only after it has finished.
        playbackEngine.launchBackground {
            progressStore.saveProgress(item, type, position, duration, completed)
            lastSavedPosition = position
        }
    }

    suspend fun pollNowPlaying() {
        var lastChannel: String? = null
        var nextRefresh = 0L
        while (true) {
            val current = _uiState.value
            val channelId = if (current.isLive) current.item.epgId else null
            val now = System.currentTimeMillis()
            // A guide lookup runs when the live channel changes, including to or from a non-live
            // item whose id is null, or when the refresh time has passed.
            if (channelId != lastChannel || now >= nextRefresh) {
                val info = playbackEngine.nowPlaying(channelId, now)
                // The next refresh is the sooner of one minute from now or the programme's end.
                // With now at 0 ms and the end at 30000 ms, it is 30000. With no programme, it is
                // 60000.
                nextRefresh = min(now + 60000L, info?.program?.endTime ?: Long.MAX_VALUE)
                _uiState.update { state ->
                    val stateChannel = if (state.isLive) state.item.epgId else null
                    // The result is dropped if the item moved to another channel while the lookup
                    // ran.
                    if (stateChannel == channelId) state.copy(nowPlaying = info) else state
                }
            }
            lastChannel = channelId
            delay(2000L)
        }
    }

    fun player(): PlayerController {
        // Read from the container on each call, so callers get the controller it holds at that
        // moment.
        return (playbackEngine.payload as AppContainer).player.value
    }

    fun hasMultipleChannels(): Boolean {
        return playbackEngine.channelCount(playbackEngine.lineupStore().current.value) > 1
    }

    fun hideControls() {
        hideJob?.cancel()
        _uiState.update {
            it.copy(focus = null, controlsVisible = false, menuVisible = false, overlay = null, panel = null)
        }
    }

    suspend fun resolve(item: MediaItem, settings: ParentalSettings): Pair<MediaItem, Boolean> {
        var resolved = item
        val sourceId = item.sourceId
        // With parental control off, or no source id, the item comes back unchanged and unlocked.
        if (!settings.enabled || sourceId.isNullOrEmpty()) return Pair(item, false)
        val lineup = playbackEngine.lineupStore().current.value
        val seriesId = item.seriesId?.takeIf { it.isNotEmpty() }
        // The catalog show is looked up only for an item with a series id, and only while the
        // lineup has a provider.
        val show: Show? = if (seriesId != null) {
            val provider = lineup.provider
            if (provider != null) {
                (playbackEngine.payload as AppContainer).catalog().shows.findShow(provider, seriesId)
            } else {
                null
            }
        } else {
            null
        }
        val channels = playbackEngine.findChannels(lineup, resolved)
        val epgId = resolved.epgId
        val channelName = resolved.channelName
        val showName = resolved.showName
        val rawSeriesId = resolved.seriesId
        // Locks at once when any of these is blocked: the item key with its channel name, the
        // show's series key with its name, the show name itself, or any matching lineup channel by
        // key and display name. A series item with neither show nor show name also locks while any
        // show is blocked.
        val locked = run {
            val blockedShows = settings.blockedShows
            if (settings.enabled) {
                if (ParentalRules.isBlocked(settings, itemKey(resolved), channelName) ||
                    show != null && ParentalRules.isBlocked(settings, seriesKey(null, null, show.id), show.name) ||
                    !showName.isNullOrEmpty() && blockedShows.contains(showName)
                ) {
                    return@run true
                }
                if (channels.any {
                        ParentalRules.matches(it, resolved) &&
                            ParentalRules.isBlocked(settings, channelKey(it), it.displayName)
                    }
                ) {
                    return@run true
                }
                if (!rawSeriesId.isNullOrEmpty() && show == null && showName == null && blockedShows.isNotEmpty()) {
                    return@run true
                }
            }
            // Otherwise only the CHANNEL reason can lock. It applies to a live item with no guide
            // id, when id-based channel rules exist and no lineup channel matches the item. The
            // SHOW reason never locks here.
            val reason: LockReason? = if (settings.enabled && !resolved.sourceId.isNullOrEmpty()) {
                if (!rawSeriesId.isNullOrEmpty()) {
                    if (showName == null && settings.blockedShows.isNotEmpty()) LockReason.SHOW else null
                } else if (MediaTypes.typeOf(resolved) == "live" && epgId.isNullOrEmpty() &&
                    settings.channelRules.any { it.startsWith("id:") }
                ) {
                    LockReason.CHANNEL
                } else {
                    null
                }
            } else {
                null
            }
            // Channel rules lock a live item unless it maps to a known channel.
            if (reason == LockReason.CHANNEL) channels.none { ParentalRules.matches(it, resolved) } else false
        }
        val url = resolved.url
        // Display data comes from the channel with the same non-empty URL, otherwise from the
        // first channel that matches the item.
        val channel = channels.firstOrNull { url.isNotEmpty() && it.url == url }
            ?: channels.firstOrNull { ParentalRules.matches(it, resolved) }
        val liveChannel = if (channel != null && MediaTypes.typeOf(resolved) == "live" && epgId.isNullOrEmpty()) {
            channel
        } else {
            null
        }
        // At most one enrichment applies. A missing show name comes from the catalog show;
        // otherwise a live item without a guide id takes the channel's name (its own is kept if
        // the channel has none) and its logo.
        if (show != null && showName == null) {
            resolved = resolved.copy(showName = show.name ?: "")
        } else if (liveChannel != null) {
            resolved = resolved.copy(channelName = liveChannel.displayName ?: channelName, channelLogo = liveChannel.logo)
        }
        return Pair(resolved, locked)
    }

    fun stop() {
        // Differs from release in two ways: it ignores the handoff, and it ends by stopping the
        // player rather than releasing it.
        if (stopped) return
        stopped = true
        saveProgress(false)
        loadJob?.cancel()
        switchJob?.cancel()
        stepJob?.cancel()
        pendingChannelSteps = 0
        @Suppress("UNCHECKED_CAST")
        (visibilityToggle.payload as MutableStateFlow<Boolean>).value = false
        resetSearchState()
        recoveryJob?.cancel()
        recoveryState = null
        player().stop()
    }

    fun scheduleHide() {
        hideJob?.cancel()
        hideJob = scope.launch {
            delay(5000L)
            hideControls()
        }
    }

    fun playEpisode(episode: Episode) {
        val item = _uiState.value.item
        val showTitle = item.seriesTitle ?: item.originalTitle ?: item.title
        val season = episode.season
        val number = episode.number
        // Without an episode id, one is built from the series id, or the item id if there is none.
        // Series 42, season 2, episode 5 gives "42:s2e5".
        val episodeId = episode.id?.takeIf { it.isNotEmpty() }
            ?: ((item.seriesId ?: item.id) + ":s" + season + "e" + number)
        // The title joins the show title and the episode title with an em dash.
        val title = showTitle + " \u2014 " + episode.title
        val duration = episode.duration
        // The episode goes through play, so parental rules and the unlocked series apply to it. No
        // resume position is carried over.
        play(
            item.copy(
                id = episodeId,
                title = title,
                url = episode.url,
                duration = if (duration != null && duration > 0.0) duration else null,
                season = season,
                episode = number,
                episodeId = episode.id,
                episodeTitle = episode.title,
                resumePosition = null,
            )
        )
    }

    suspend fun updateChannelInfo(item: MediaItem, token: Int, knownIndex: Int?) {
        val lineup = playbackEngine.lineupStore().current.value
        val key = itemKey(item)
        // Without a known index, the lineup is searched by the item's key. A negative result is
        // not stored in tuneTarget but still enters channelHistory.
        val index: Int? = knownIndex
            ?: (playbackEngine.payload as AppContainer).channels().indexOf(lineup, itemKey(item))
        val target = tuneTarget
        tuneTarget = if (index != null && index >= 0 && target.sequence == token) target.copy(index = index) else target
        if (index != null) {
            val history = channelHistory
            // Example: history (5, 3) with a new index 7 becomes (7, 5). The same index 5 again
            // leaves it unchanged.
            channelHistory = if (index != history.current) ChannelHistory(index, history.current) else history
        }
        // The previous channel is named only when it is a real index that differs from the current
        // one.
        val previous = channelHistory.previous.takeIf { it >= 0 && it != channelHistory.current }
        val previousName = if (previous == null) {
            null
        } else {
            (playbackEngine.payload as AppContainer).channels().channelAt(lineup, previous)?.name
        }
        _uiState.update { state ->
            if (itemKey(state.item) == key) {
                state.copy(channelNumber = index?.let { it + 1 }, previousChannelName = previousName)
            } else {
                state
            }
        }
    }

    fun retry() {
        // After a start, retry replays the current item. Before one, it replays the resolved item
        // with its lock flag, and does nothing if there is none.
        if (hasStarted) {
            play(_uiState.value.item)
            return
        }
        val resolved = resolvedItem
        if (resolved != null) {
            play(resolved.first, resolved.second)
        }
    }

    fun reportPlaybackError(error: PlaybackError) {
        _uiState.update { it.copy(playbackError = error) }
        val details = ErrorMapper.describe(error)
        val container = playbackEngine.payload as AppContainer
        // The category name is lower-cased, and the container's strict-mode setting takes part in
        // the classification.
        val category = ErrorCategories.classify(
            details.code,
            details.detail,
            details.kind,
            container.settings.value.playback.strictMode.value,
        ).name.lowercase(Locale.ROOT)
        // Falls back to the error's name when it has no numeric code.
        val code = error.code?.toString() ?: error.name
        val url = _uiState.value.item.url
        val status = error.httpStatus
        val tracker = container.eventTracker.value
        val source = playbackEngine.lineupStore().current.value.source
        val sourceName = source?.label()
        tracker.logError(sessionId, "playback", category, code, sourceName, url, status)
    }

    fun seek(seconds: Double) {
        // Any seek shows the controls and restarts the hide timer.
        showChrome(PlaybackPhase.CONTROLS)
        val current = _uiState.value
        val isLive = current.isLive
        // The seekable window comes first. Otherwise the published duration is used, and a
        // non-live item can also take the player's duration.
        val window = current.seekableWindow
            ?: (current.duration ?: if (isLive) null else player().duration())?.let { Seconds(it) }
        if (window == null) {
            if (isLive) {
                val text = Texts.localize("Live \u00b7 this channel cannot be rewound", null)
                _uiState.update { it.copy(message = StatusMessage(text = text)) }
                scope.launch {
                    // Waits for the hide job that showChrome just scheduled, so the message goes
                    // away with the controls.
                    hideJob?.join()
                    _uiState.update { it.copy(message = null) }
                }
            }
            return
        }
        // Example with a 60-second window: position 10 and a seek of -30 target -20, which becomes
        // 4. Position 50 and +30 target 80, which becomes 60. A window of 4 seconds or less seeks
        // straight to its length.
        val target = player().position() + seconds
        var targetSeconds = window.value
        if (!(targetSeconds <= 4.0)) {
            targetSeconds = min(targetSeconds, max(4.0, target))
        }
        player().seekTo(targetSeconds)
        // Published at once, without waiting for the next poll a second later.
        _uiState.update { it.copy(position = targetSeconds) }
    }

    fun showChrome(phase: PlaybackPhase?) {
        _uiState.update { it.copy(controlsVisible = true, phase = phase ?: it.phase) }
        scheduleHide()
    }

    suspend fun pollPosition() {
        // The first poll comes one second after init.
        delay(1000L)
        while (true) {
            val position = player().position()
            val duration = player().duration()
            val exoPlayer = player().exoPlayer
            val liveWindow: Seconds? = if (exoPlayer != null) {
                val timeline = exoPlayer.currentTimeline
                if (!timeline.isEmpty) {
                    val window = timeline.getWindow(exoPlayer.currentMediaItemIndex, Timeline.Window(), 0L)
                    // Only a dynamic window with a known length counts. It is converted from
                    // microseconds to seconds, so 1800000 ms becomes 1800.0.
                    if (window.isDynamic && Util.usToMs(window.durationUs) != C.TIME_UNSET) {
                        Seconds(Util.usToMs(window.durationUs) / 1000.0)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // Keeps only positive finite windows. With one candidate, the result is that window or
            // null.
            val seekable = listOf(liveWindow).filterNotNull()
                .filter { it.value.isFinite() && it.value > 0.0 }
                .maxByOrNull { max(0.0, it.value) }
            _uiState.update { state ->
                // A live stream only counts as seekable with at least 12 seconds of window.
                val window = if ((seekable?.let { max(0.0, it.value) } ?: 0.0) >= 12.0 || !state.isLive) seekable else null
                state.copy(position = position, duration = duration, seekableWindow = window)
            }
            // Example: with the last save at 30.0, position 40.2 saves. After seeking back below
            // 30, nothing saves until playback passes 40 again.
            if (position - lastSavedPosition >= 10.0) {
                saveProgress(false)
            }
            delay(1000L)
        }
    }

    fun stepChannel(delta: Int) {
        // Steps apply only to live items and only when the lineup has channels.
        if (!_uiState.value.isLive) return
        val count = playbackEngine.channelCount(playbackEngine.lineupStore().current.value)
        if (count <= 0) return
        // An active channel search is cleared before stepping.
        if (search.query.isNotEmpty()) {
            resetSearchState()
        }
        val target = tuneTarget
        val index = target.index
        if (index >= 0) {
            val next = if (index < 0) {
                if (delta > 0) 0 else count - 1
            } else {
                // Wraps around the lineup. With 50 channels, index 0 and a step of -1 give 49, and
                // index 49 with +1 gives 0.
                Math.floorMod(index + delta, count)
            }
            // Raising the sequence keeps a lookup still running for an older item from overwriting
            // this index.
            val stepped = TuneTarget(next, target.sequence + 1)
            tuneTarget = stepped
            // The 350 ms wait lets quick presses settle on one channel before anything loads.
            switchToChannel(stepped.index, 350L)
            return
        }
        // The current channel's position is not known yet; collect the steps until it is.
        pendingChannelSteps += delta
        val job = stepJob
        // Only one lookup job runs. Presses during it only add to pendingChannelSteps.
        if (job == null || !job.isActive) {
            val item = _uiState.value.item
            stepJob = scope.launch {
                updateChannelInfo(item, tuneTarget.sequence, null)
                val steps = pendingChannelSteps
                pendingChannelSteps = 0
                // If the lookup still finds no index, the collected steps are dropped.
                if (tuneTarget.index >= 0) {
                    stepChannel(steps)
                }
            }
        }
    }

    fun switchToChannel(index: Int, delayMs: Long) {
        if (index < 0) return
        // The deadline is fixed before the previous switch is cancelled. The wait covers only what
        // remains of it.
        val deadline = System.currentTimeMillis() + delayMs
        // Each new switch cancels the pending one, so only the last channel chosen within the wait
        // plays.
        switchJob?.cancel()
        _uiState.update {
            // The banner shows the 1-based number being tuned while the switch waits.
            it.copy(controlsVisible = true, phase = PlaybackPhase.BANNER, panel = null, tuningNumber = index + 1)
        }
        scheduleHide()
        switchJob = scope.launch {
            delay(max(0L, deadline - System.currentTimeMillis()))
            val lineup = playbackEngine.lineupStore().current.value
            // Nothing plays when the lineup has no item at that index.
            val next = playbackEngine.itemAt(lineup, index) ?: return@launch
            play(next, channelIndex = index)
        }
    }

    // The quick settings' actions (SettingsContent kind 0).
    fun toggleFavourite() {
        // Stored in the profile's favourites as the browse screen's cards store it (My list).
        scope.launch {
            val playback = (playbackEngine.payload as AppComponents).playbackRepository
            val key = ComposeHelpers.buildKey(_uiState.value.item)
            // Toggles the item's key in the stored favourites. The state then shows whether the
            // key is present after the save.
            val favourites = playback.loadFavourites().toggle(key)
            playback.saveFavourites(favourites)
            _uiState.update { it.copy(favourite = key in favourites.keys) }
        }
    }

    /** Multi-view on: the streams that ProviderSettings.multiViewStreams gives the item (it and the channels after it); off again. */
    fun toggleMultiView() {
        // A second call turns multi-view off. The streams are loaded only when turning it on.
        if (_uiState.value.multiView.isNotEmpty()) {
            _uiState.update { it.copy(multiView = emptyList()) }
            return
        }
        val item = _uiState.value.item
        scope.launch {
            val streams = ProviderSettings(playbackEngine.payload as AppComponents).multiViewStreams(StreamItem.of(item))
            _uiState.update { it.copy(multiView = streams) }
        }
    }

    /** A film's queue: the films of its category as the catalogue lists them (previous and next play them). */
    suspend fun loadQueue(item: MediaItem) {
        if (MediaTypes.typeOf(item) != "movies") return
        val providers = (playbackEngine.payload as AppComponents).profileRepository.providers
        val films = providers.selection.state.value.movies ?: return
        // Keeps only films whose category id equals the item's group, and maps each one as a
        // "movie".
        val queue = providers.dao.vodItems(films, 0, Int.MAX_VALUE).filter { it.categoryId == item.group }.map { it.toMediaItem("movie") }
        _uiState.update { it.copy(items = queue) }
    }


    // The player screen's (PlayerUi) side: the engine's session, and whether the item has started
    // (not waiting for a PIN).
    fun session(): PlayerController = player()

    /**
     * False while the item waits for a PIN, and until play has started anything.
     */
    fun isReady(): Boolean = hasStarted

    /** The PIN for the locked item: the right one plays it (and its series), a wrong one keeps it locked. */
    fun answerGate(pin: String, expected: String?) {
        val locked = _uiState.value.lockedItem ?: return
        // A missing expected PIN or a wrong one shows the gate's error and keeps the item locked.
        if (expected == null || pin != expected) {
            _uiState.update { it.copy(gateResult = GateResultState(true)) }
            return
        }
        // Recording the key and series makes play, and later plays of the same series, skip the
        // parental check.
        unlockedItemKey = itemKey(locked)
        unlockedSeriesId = locked.seriesId
        _uiState.update { it.copy(gateResult = null) }
        play(locked)
    }

    fun cancelGate() {
        // Drops the locked item without playing it.
        _uiState.update { it.copy(lockedItem = null, gateResult = null) }
    }

    fun openDrawer(drawer: Drawer?) {
        _uiState.update { it.copy(drawer = drawer) }
    }

    fun toggleControls() {
        val visible = !_uiState.value.controlsVisible
        _uiState.update { it.copy(controlsVisible = visible) }
        // Only showing the controls restarts the hide timer. Hiding them leaves any running timer
        // alone.
        if (visible) scheduleHide()
    }
}
