/*
 * Builds and keeps up to date one BrowseState flow for a browsing screen, made from portal
 * settings, shelves, rail filters, favourites and programme guide data. Every change from the app
 * container's flows passes through scheduleRefresh, which debounces it, and then scheduleRefetch,
 * which keeps a single refreshJob that runs loadSection for the section shown and runs it again
 * while further requests arrive. loadSection reads a section on Dispatchers.Default through
 * readSection and caches the result per section under a RequestKey. It then hands that result to
 * publish, which rebuilds the hero, rails and settings-derived fields and passes the rails to
 * requestGuide. openSection shows a cached section at once when its RequestKey still equals the
 * current one, and pruneExpired drops every cached section whose key no longer matches. The
 * mutable fields (snapshot, shelves, caches, jobs) are shared by coroutines launched in scope, and
 * only the readSection step leaves its dispatcher.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.ZoneId
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ContentType as MediaType

/**
 * Holds no Android context of its own; every portal, settings and repository call goes through
 * appContainer.
 */
class BrowseViewModel(
    private val appContainer: DataRepository,
) : ViewModel() {
    /**
     * loadSection runs readSection here, so the catalog, starred and guide reads stay off the
     * viewModelScope dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Shares viewModelScope's job and dispatcher, so its coroutines end when the ViewModel is
     * cleared. The empty handler drops any exception that escapes a launch in this scope, so a
     * failed collector or load simply stops.
     */
    private val scope: CoroutineScope =
        CoroutineScope(viewModelScope.coroutineContext + CoroutineExceptionHandler { _, _ -> })
    /**
     * Starts on HOME with isLoading true, with the settings fields already filled from the current
     * settings value.
     */
    internal val state = MutableStateFlow(
        withSettings(
            BrowseState(
                section = Section.HOME,
                libraryReady = false,
                profileName = null,
                portalInfo = null,
                errorMessage = null,
                statusMessage = null,
                availability = SectionAvailability(false, false),
                hero = null,
                rails = emptyList(),
                summary = null,
                notice = null,
                search = SearchState(),
                keepPosition = false,
                railOptions = RailOptions(true, true),
                isLoading = true,
                guide = GuideData(),
            ),
            appContainer.settingsRepository().settings.value,
            Section.HOME,
        )
    )
    val uiState: StateFlow<BrowseState> = state.asStateFlow()

    /** The rails' card actions (an opened card becomes the focused item) and the card last opened. */
    val railActions: RailActions by lazy { RailActions(appContainer, scope, focusedItem) { DetailPage.open(this, appContainer, it) } }
    val railFocus = FocusController()
    /**
     * openSection resets this flag and emptyState to false on every switch to another section.
     */
    val refreshingState = MutableStateFlow(false)
    val emptyState = MutableStateFlow(false)
    val focusedItem = MutableStateFlow<String?>(null)
    // The title whose detail page is open (DetailPage), null on the dashboard.
    val openedItem = MutableStateFlow<MediaItem?>(null)
    val searchVisible = MutableStateFlow(false)
    // The programme guide, opened from the live section (GuideComposables.page).
    val guideVisible = MutableStateFlow(false)
    private val pinnedState = MutableStateFlow(false)
    val menuVisible = MutableStateFlow(false)
    @JvmField
    val readyState = StateFlowImpl(true)
    val gate = LoadGate(17)

    // Starts one debounce window in the past so the first refresh runs at once.
    var lastRefreshMillis: Long = -REFRESH_DEBOUNCE_MS
    /**
     * The hero's source data; publish replaces it from each loaded section, updateResume swaps in
     * a new schedule, and buildHero reads it by default.
     */
    var snapshot: Snapshot = Snapshot()
    /**
     * One SectionData per section, each holding the RequestKey it was read with; pruneExpired and
     * the favourites collector remove entries.
     */
    private val cacheBySection = EnumMap<Section, SectionData>(Section::class.java)
    /**
     * Replaced by publish and emptied when openSection has to load a section from scratch.
     */
    var itemStates: Map<String, ItemState> = emptyMap()
    var shelves: List<Shelf> = emptyList()
    var hiddenShelves: List<Shelf> = emptyList()
    var extraStates: Map<String, ItemState> = itemStates
    var railFilters: RailFilters = RailFilters()
    var viewPrefs: ViewPrefs = ViewPrefs()
    /**
     * Filled by loadSection's background fetch and read by buildHero (through HeroContext),
     * trailerOf and the snapshot's resolve step.
     */
    private val titleDetails = HashMap<VodTitle, TitleDetails>()
    /**
     * A title enters this set before its details are fetched and is never removed, so each title
     * is fetched at most once, even when the fetch fails.
     */
    private val requestedDetails = HashSet<VodTitle>()
    private val sectionScroll = EnumMap<Section, Int>(Section::class.java)
    /**
     * When a section has no entry, loadSection uses minOf(12, 2), which is 2.
     */
    private val pageSizes = EnumMap<Section, Int>(Section::class.java)
    var loadDepth: Int = 0
    var pendingSection: Section? = null
    var session: SessionToken? = null
    var refreshJob: Job? = null
    /**
     * Set when a refetch is asked for while refreshJob runs; the running job's loop then loads the
     * section once more.
     */
    var refreshPending: Boolean = false
    var retryJob: Job? = null
    /**
     * Hero rotation position: buildHero takes it modulo the number of distinct candidates, and
     * openSection resets it to 0.
     */
    var pageIndex: Int = 0
    /**
     * The settings and search that the starred list was read with, plus that list; loadSection
     * reuses the list while both still match.
     */
    private var cachedRequest: Triple<PortalSettings, SearchState, List<StarredItem>>? = null
    /**
     * While null, requestGuide loads nothing and clears any guide it holds.
     */
    var guideSource: Long? = null
    var guideJob: Job? = null
    /**
     * Identifies the rails' guide request (source, id sets and anchors, but not the time), so
     * repeated publishes can skip an identical reload.
     */
    var lastGuideRequest: GuideKey? = null
    // What the view model was started for; the dashboard reads it once, at its first composition.
    @JvmField
    var launchTarget: LaunchTarget? = null

    companion object {
        /**
         * Minimum gap, in milliseconds, between refetches started by scheduleRefresh.
         */
        private const val REFRESH_DEBOUNCE_MS = 250L

        @JvmField
        val KEY = ViewModelKey(3, false)

        @JvmStatic
        fun itemArtwork(item: RailItem): String = when (item) {
            is MediaRailItem -> when (val media = item.media) {
                is Channel -> channelArtwork(media)
                is VodTitle -> titleArtwork(null, null, media.posterPath)
            }
            is ShelfRailItem -> shelfArtwork(ShelfCovers.coverFor(item.shelf))
        }

        @JvmStatic
        fun errorMessageFor(section: Section, errors: PortalErrors?): String? {
            val key = section.key
            val moviesFailed = errors != null && errors.movies
            val seriesFailed = errors != null && errors.series
            if (key == "movies" && moviesFailed) {
                return StringResources.get("The portal did not send its films this time. Try again in a moment.", null)
            }
            if (key == "series" && seriesFailed) {
                return StringResources.get("The portal did not send its series this time. Try again in a moment.", null)
            }
            return null
        }
    }

    /**
     * Each collector below calls scheduleRefresh, so first values that arrive together collapse
     * into one debounced load.
     */
    init {
        // The app opened again: the playlist stored as the one in use, when it is not loaded yet, is
        // loaded as its pick loads it.
        scope.launch {
            // Runs once: when the stored active playlist has a provider other than the one in use,
            // it is switched through the same path a manual pick takes.
            val playlists = appContainer.api.configImporter.load()
            playlists.list.firstOrNull { it.id == playlists.active }?.provider
                ?.takeIf { it != appContainer.api.profileRepository.providers.activeConfig.value.provider }
                ?.let { ProviderSettings(appContainer.api).switchPlaylist(it) }
        }
        scope.launch {
            appContainer.settingsRepository().settings.collect { settings ->
                state.update { withSettings(it, settings, it.section) }
                scheduleRefresh()
            }
        }
        startObserving()
        scope.launch {
            appContainer.railFilters().collect {
                railFilters = it
                scheduleRefresh()
            }
        }
        scope.launch {
            appContainer.viewPrefs().collect {
                viewPrefs = it
                scheduleRefresh()
            }
        }
        scope.launch {
            appContainer.guideSource().collect {
                guideSource = it
                scheduleRefresh()
            }
        }
        scope.launch {
            appContainer.hiddenShelves().collect {
                hiddenShelves = it
                scheduleRefresh()
            }
        }
        // A favourite stored anywhere (a held card, the player screen) reaches My list and Home's
        // favourites: the starred list is read again, and a load that read the old one is started over;
        // every section read with the old list is read again when it is next shown.
        scope.launch {
            // drop(1) skips the first value the flow sends, so only saves made after this
            // collector starts clear the caches.
            appContainer.api.playbackRepository.favouritesSaved.drop(1).collect {
                cachedRequest = null
                cacheBySection.clear()
                // force cancels a running load, since that load may have read the old starred
                // list.
                scheduleRefetch(force = true)
            }
        }
    }

    /**
     * Picks the hero for a section. LIVE, MOVIES and SERIES prefer the shelf matching their key
     * and fall back to the channel or to the section's own title. MYLIST shows the first starred
     * item. HOME gathers several candidates, drops duplicates and rotates through the remainder by
     * heroIndex.
     */
    private fun buildHero(
        section: Section,
        source: Snapshot = snapshot,
        heroIndex: Int = pageIndex,
        guide: GuideData = state.value.guide,
    ): Hero? {
        val movie = source.movie
        val series = source.series
        val channel = source.channel
        val schedule = source.schedule
        // At most one channel is ever known here, so the count is 1 or absent.
        val channelCount: Int? = if (channel != null) 1 else null
        val firstItem = source.items.firstOrNull()
        val lead = if (firstItem != null) firstItem.toListing() else null
        val fetchedAt = source.fetchedAt
        // Schedules are looked up at the current clock time, not at the snapshot's fetchedAt.
        val scheduleFor: (String?) -> ChannelSchedule? = { epgId ->
            guide.scheduleFor(epgId, System.currentTimeMillis())
        }
        val context = HeroContext(
            section,
            shelves,
            movie,
            series,
            channel,
            schedule,
            channelCount,
            lead,
            heroIndex,
            fetchedAt,
            { title: VodTitle -> titleDetails[title] },
            scheduleFor,
        )
        val channelListing = if (channel != null) {
            Listing(
                id = channel.id,
                title = channel.name,
                image = channel.logo,
                number = channel.number,
                categoryId = channel.categoryId,
                epgId = channel.epgId,
                streamUrl = channel.streamUrl,
                hasArchive = channel.hasArchive,
                archiveDays = channel.archiveDays,
            )
        } else {
            null
        }
        val key = section.key
        // The when covers every Section, so adding a section requires a branch here.
        when (section) {
            Section.LIVE -> {
                return heroFromShelf(shelfForKey(context, "live"), context)
                    ?: heroFromListing(channelListing, schedule, channelCount, fetchedAt, null)
            }
            Section.MOVIES, Section.SERIES -> {
                return heroFromShelf(shelfForKey(context, key), context)
                    ?: heroFromTitle(if (section != Section.MOVIES) series else movie)
            }
            Section.MYLIST -> {
                return heroFromListing(
                    lead,
                    scheduleFor(lead?.epgId),
                    null,
                    fetchedAt,
                    StringResources.get("In your list", null),
                )
            }
            Section.HOME -> {}
        }
        // With no first shelf, or one that yields no hero, the channel listing takes first place;
        // its second copy in fallbacks is then removed by the identity check.
        val first = heroFromShelf(shelves.getOrNull(0), context)
            ?: heroFromListing(channelListing, schedule, channelCount, fetchedAt, null)
        val fallbacks = listOf(
            heroFromTitle(movie),
            heroFromTitle(series),
            null,
            heroFromListing(channelListing, schedule, channelCount, fetchedAt, null),
            heroFromShelf(shelves.getOrNull(1), context),
        )
        // Candidates that point at the same content are shown only once.
        val unique = ArrayList<Hero>()
        val seen = HashSet<String>()
        for (candidate in listOf(first) + fallbacks) {
            if (candidate != null) {
                val listing = candidate.listing
                val entry = candidate.entry
                // Empty strings count as missing, so the first non-empty key wins: canonicalKey,
                // then id, then title, then entry key for listings, and id, externalId, then entry
                // key for titles. Candidates with no key at all share one fallback identity, so
                // only the first of them is kept.
                val identity = if (listing != null) {
                    listing.canonicalKey?.ifEmpty { null }
                        ?: listing.id.ifEmpty { null }
                        ?: listing.title.ifEmpty { null }
                        ?: entry.key.ifEmpty { null }
                } else {
                    val title = candidate.title
                    if (title != null) {
                        title.id.ifEmpty { null }
                            ?: title.externalId?.ifEmpty { null }
                            ?: entry.key.ifEmpty { null }
                    } else {
                        entry.key.ifEmpty { null }
                    }
                } ?: "\u0000"
                if (seen.add(identity)) {
                    unique.add(candidate)
                }
            }
        }
        if (unique.isEmpty()) {
            return null
        }
        val count = unique.size
        // floorMod keeps negative indexes in range; with 3 distinct candidates, heroIndex 4 gives
        // 1 and heroIndex -1 gives 2.
        val index = if (count <= 0) 0 else Math.floorMod(context.heroIndex, count)
        // The hero carries its position and the total so the screen can show which candidate it
        // is.
        return unique[index].copy(index = index, count = unique.size)
    }

    /** The trailer of a hero's title once its details have come (the hero's preview plays it). */
    fun trailerOf(title: VodTitle): String? = titleDetails[title]?.trailer

    /**
     * Uses the current snapshot and pageIndex, so a new schedule or page position shows without a
     * reload.
     */
    fun refreshHero() {
        state.update { it.copy(hero = buildHero(it.section)) }
    }

    /**
     * A null or empty query changes nothing; otherwise the updated search state is shown first and
     * saved in the background.
     */
    fun search(query: String?) {
        if (!query.isNullOrEmpty()) {
            val updated = state.value.search.update(query)
            state.update { it.copy(search = updated) }
            scope.launch { appContainer.saveSearch(updated) }
            return
        }
    }

    // A recent search's chip forgets its query; what is left is saved.
    fun forgetSearch(query: String) {
        val updated = state.value.search.let { it.copy(recent = it.recent - query) }
        state.update { it.copy(search = updated) }
        scope.launch { appContainer.saveSearch(updated) }
    }

    // The playlist status panel's retry: the section shown loads again.
    fun retrySource() {
        // Runs outside refreshJob, so a forced refetch does not cancel it and it does not touch
        // refreshPending.
        viewModelScope.launch { loadSection(state.value.section) }
    }

    /**
     * Switching sections resets focus, page size, hero index and the loading flags. The new
     * section is then shown either from its cache or as an empty loading page that a forced
     * refetch fills. Asking for the section already shown changes nothing except clearing
     * pendingSection.
     */
    fun openSection(section: Section) {
        // While loadDepth is positive, a switch to a section that has cached data is only
        // remembered in pendingSection.
        if (loadDepth > 0 && cacheBySection[section] != null) {
            pendingSection = section
            return
        }
        pendingSection = null
        if (state.value.section != section) {
            focusedItem.value = null
            pageSizes.remove(section)
            pageIndex = 0
            refreshingState.value = false
            emptyState.value = false
            val requestedAt = System.currentTimeMillis()
            val cached = cacheBySection[section]
            // The key includes the UTC day number and whether 21:00 local time is still ahead, so
            // at 20:59 a section cached at 20:58 is reusable, but from 21:00 on it is not.
            if (cached == null || cached.request != buildRequest(requestedAt)) {
                itemStates = emptyMap()
                // buildHero below reads this empty snapshot, so the loading page's hero comes only
                // from shelves.
                snapshot = Snapshot(fetchedAt = requestedAt)
                state.update {
                    withSettings(it, appContainer.settingsRepository().settings.value, section).copy(
                        section = section,
                        hero = buildHero(section),
                        rails = emptyList(),
                        summary = null,
                        notice = null,
                        keepPosition = false,
                        isLoading = true,
                    )
                }
                scheduleRefetch(force = true)
                return
            }
            // sectionChanged true drops any kept scroll position from the previous section.
            publish(section, cached, appContainer.settingsRepository().settings.value, requestedAt, true)
            // The request key was just matched, so this mainly catches a changed featured shelf,
            // which still warrants a background reload.
            if (!isSectionFresh(section)) {
                scheduleRefetch(force = false)
            }
        }
    }

    /**
     * Builds one rail per genre name from the movie or series catalog, each rail loading its
     * titles on demand from a slice of its ids. A missing catalog or missing genre data gives no
     * rails.
     */
    fun genreRails(
        settings: PortalSettings,
        type: MediaType,
        fallbackName: String,
        filters: RailFilters,
    ): List<GenreRail> {
        val order = filters.genreOrder
        val catalog = if (type == MediaType.MOVIE) settings.movieCatalog else settings.seriesCatalog
        val groups: List<GenreGroup>? = if (catalog != null) {
            appContainer.services.genreRepository().index
            val genres = catalog.genres
            if (genres == null) {
                emptyList()
            } else {
                // Genres with the same name (unnamed ones fall back to fallbackName) are merged.
                val merged = LinkedHashMap<String, IntArray>()
                for ((name, ids) in genres.byName.entries) {
                    val key = if (name.length == 0) fallbackName else name
                    val existing = merged[key]
                    var values = ids.values()
                    if (existing != null) {
                        // Ids of same-named genres are concatenated and sorted, and duplicates are
                        // kept: [3, 8] and [1, 8] give [1, 3, 8, 8].
                        val combined = existing + values
                        combined.sort()
                        values = combined
                    }
                    merged[key] = values
                }
                val list = ArrayList<GenreGroup>(merged.size)
                for ((key, value) in merged) {
                    list.add(GenreGroup(key, value))
                }
                orderGenres(list, order, { it.name }, { it.ids.size })
            }
        } else {
            null
        }
        val source = groups ?: emptyList()
        return source.map { group ->
            GenreRail(group.name, group.ids) { ids -> appContainer.titlesByIds(settings, type, ids) }
        }
    }

    /**
     * Copies the settings-derived fields into current and leaves the section, rails and hero
     * untouched, so it can run on every settings change.
     */
    fun withSettings(current: BrowseState, settings: PortalSettings, section: Section): BrowseState {
        val libraryReady = settings.hasLibrary
        val profileName = settings.profileName
        val portalInfo = settings.portalInfo
        val errors = settings.errors
        val errorMessage = errorMessageFor(section, errors)
        val status = settings.status
        var statusMessage: String? = null
        if (status != null) {
            val message = when (status) {
                is PortalConnecting -> status.message
                is PortalOnline -> status.message
                is PortalOffline -> status.message
            }
            // An empty status message is shown as no message.
            if (message.length != 0) {
                statusMessage = message
            }
        }
        val hasLibrary = settings.hasLibrary
        val usesPortal = settings.usesPortal
        val movieCount = settings.movieCatalog?.count ?: 0
        val seriesCount = settings.seriesCatalog?.count ?: 0
        val moviesFailed = errors != null && errors.movies
        val seriesFailed = errors != null && errors.series
        // A portal-only account without a library hides catalogs that are empty and did not fail.
        val restricted = !hasLibrary && usesPortal
        return current.copy(
            libraryReady = libraryReady,
            profileName = profileName,
            portalInfo = portalInfo,
            errorMessage = errorMessage,
            // The playlist's failure code, which the status panel explains.
            errorCode = settings.lastMessage,
            statusMessage = statusMessage,
            availability = SectionAvailability(
                !restricted || movieCount > 0 || moviesFailed,
                !restricted || seriesCount > 0 || seriesFailed,
            ),
        )
    }

    /**
     * Turns any ordinary Exception into null but rethrows cancellation, so a cancelled refetch
     * still stops instead of continuing with null data. Throwables that are not Exceptions still
     * propagate.
     */
    private suspend fun <T> runSafely(block: suspend () -> T): T? =
        try {
            block()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            null
        }

    /**
     * Reads the section for the current request, caches it and publishes it if the section is
     * still shown. It also starts a one-time details fetch for the hero movie. Being suspendable,
     * it can be cancelled by a forced refetch at any await.
     */
    suspend fun loadSection(section: Section) {
        val now = System.currentTimeMillis()
        val request = buildRequest(now)
        val featured = featuredShelf(section, shelves)
        val pageSize = pageSizes[section] ?: minOf(12, 2)
        val settings = appContainer.settingsRepository().settings.value
        var previous = cachedRequest
        // The stored starred list is reused only when both settings and search match, which spares
        // a re-read on filter or view preference changes.
        if (previous != null && (previous.first != request.settings || previous.second != request.search)) {
            previous = null
        }
        val cachedStarred = previous?.third
        val data = withContext(dispatcher) {
            readSection(section, request, featured, pageSize, settings, now, cachedStarred)
        }
        // A load cancelled while reading, for example by a forced refetch, stops here and neither
        // caches nor publishes its result.
        coroutineContext.ensureActive()
        if (cachedStarred == null) {
            cachedRequest = Triple(request.settings, request.search, data.starred)
        }
        // Stored even when the user has moved to another section, so returning to this one can
        // reuse it.
        cacheBySection[section] = data
        val movie = data.heroSources.movie
        if (movie != null && !titleDetails.containsKey(movie) && requestedDetails.add(movie)) {
            scope.launch {
                val details = runSafely { appContainer.titleDetails(settings, movie) }
                if (details != null) {
                    titleDetails[movie] = details
                }
            }
        }
        // Publishes only to the section still shown, so a slow load never overwrites another
        // section's page.
        if (state.value.section == section) {
            publish(section, data, settings, now, false)
        }
    }

    /**
     * Finds the genre with the most ids and loads up to its first twelve titles, returning them
     * with the genre's full id count. HOME uses the watchlist's genre groups instead of the given
     * rails. When no genre has ids, the result is null.
     */
    suspend fun largestGenre(
        section: Section,
        settings: PortalSettings,
        genres: List<GenreRail>,
        filters: RailFilters,
    ): Pair<GenreShelf, Int>? {
        var rails = genres
        if (section == Section.HOME) {
            rails = homeGenreRails(settings, filters)
        }
        var largest: GenreRail? = null
        for (rail in rails) {
            if (rail.ids.isNotEmpty()) {
                // Ties keep the earlier rail: with sizes 4, 7 and 7 the first rail of size 7 wins.
                if (largest != null && rail.ids.size <= largest.ids.size) {
                    continue
                }
                largest = rail
            }
        }
        if (largest == null) {
            return null
        }
        // Only the first twelve titles of the genre are loaded.
        val items = largest.loader(largest.ids.take(12).toIntArray())
        // Titles the loader could not resolve come back as null and are left out, while the count
        // still reports every id.
        return Pair(GenreShelf(largest.name, items.filterNotNull()), largest.ids.size)
    }

    /**
     * Collects EPG ids from the rails into one request for live rails and one per guide rail start
     * time, then loads the guide unless the identical request is still running or still current.
     * With no guide source or no ids, it clears the guide instead.
     */
    fun requestGuide(now: Long, rails: List<Rail>) {
        val liveIds = LinkedHashSet<String>()
        val idsByStart = LinkedHashMap<Long, LinkedHashSet<String>>()
        for (rail in rails) {
            val startsAt = rail.startsAt
            // Guide rails with a start time are grouped by that time; every other rail's ids go to
            // the live set.
            val target: MutableCollection<String> = if (rail.kind == RailKind.GUIDE && startsAt != null) {
                idsByStart.getOrPut(startsAt) { LinkedHashSet() }
            } else {
                liveIds
            }
            for (item in rail.items) {
                val epgId: String? = when (item) {
                    is ShelfRailItem -> {
                        val shelf = item.shelf.takeIf { it.kind == "live" }
                        shelf?.epgId?.takeIf { it.isNotEmpty() }
                    }
                    is MediaRailItem -> if (rail.kind != RailKind.RESUME) {
                        (item.media as? Channel)?.epgId?.takeIf { it.isNotEmpty() }
                    } else {
                        null
                    }
                }
                if (epgId == null) {
                    continue
                }
                target.add(epgId)
            }
        }
        val requests = ArrayList<GuideRequest>()
        if (!liveIds.isEmpty()) {
            // Live rails need the next three hours.
            requests.add(GuideRequest(liveIds, now, now + 10800000L, null))
        }
        for ((startsAt, ids) in idsByStart) {
            if (!ids.isEmpty()) {
                // A one-millisecond window anchored at the rail's start asks only for what airs at
                // that moment.
                requests.add(GuideRequest(ids, startsAt, startsAt + 1L, startsAt))
            }
        }
        val key = GuideKey(guideSource, requests.map { Pair(it.ids, it.anchor) })
        if (key == lastGuideRequest) {
            val running = guideJob
            if (running != null && running.isActive) {
                return
            }
            val guide = state.value.guide
            // nextChange becomes the earliest programme start or end strictly after guide.from and
            // before guide.to. With from 18:00, to 21:00 and programmes 18:00–19:30 and
            // 19:30–20:15, it is 19:30, so calls before 19:30 return early.
            var nextChange = guide.to
            for (programmes in guide.programmes.values) {
                for (programme in programmes) {
                    val start = programme.start
                    val from = guide.from
                    if (start > from && start < nextChange) {
                        nextChange = start
                    }
                    val end = programme.end
                    if (end > from && end < nextChange) {
                        nextChange = end
                    }
                }
            }
            // The same request needs no reload before the loaded guide reaches its next programme boundary.
            if (now < nextChange) {
                return
            }
        }
        lastGuideRequest = key
        // Any earlier guide load is cancelled, even one for a different key, so an older result
        // cannot replace a newer one.
        guideJob?.cancel()
        if (guideSource != null && !requests.isEmpty()) {
            guideJob = scope.launch {
                val guide = runSafely { appContainer.loadGuide(requests, now) }
                // On failure the previous guide stays shown.
                if (guide != null) {
                    state.update { it.copy(guide = guide) }
                }
            }
            return
        }
        if (state.value.guide != GuideData()) {
            state.update { it.copy(guide = GuideData()) }
        }
    }

    /**
     * Refetches the schedule of the hero's channel. It applies the result only if publish has not
     * switched the snapshot to another channel in the meantime and the schedule actually changed,
     * then rebuilds the hero.
     */
    private suspend fun updateResume() {
        val channel = snapshot.channel ?: return
        val now = System.currentTimeMillis()
        val schedule = runSafely { appContainer.scheduleFor(channel, now) }
        if (snapshot.channel == channel && schedule != snapshot.schedule) {
            val current = snapshot
            snapshot = Snapshot(current.movie, current.series, current.channel, schedule, current.items, now, now)
            refreshHero()
        }
    }

    /**
     * Any change that alters the request key (settings, guide source, search, filters,
     * preferences, day, evening window or language) drops every section cached under the old key.
     */
    private fun pruneExpired() {
        val request = buildRequest(System.currentTimeMillis())
        cacheBySection.values.removeIf { it.request != request }
    }

    /**
     * Loads HOME's movie and series titles and, before 21:00 local time, the evening picks. A
     * failure in any of these three loads counts as an empty list.
     */
    suspend fun loadHomeSources(
        settings: PortalSettings,
        now: Long,
        request: RequestKey,
        featured: Shelf?,
    ): HomeSources {
        // 21:00 today in the device's time zone, if that is still ahead.
        val zone = ZoneId.systemDefault()
        // At 20:30 this gives today's 21:00 and picks are fetched; at 21:10 it gives a time
        // already past, so evening is null.
        val eveningAt = Instant.ofEpochMilli(now).atZone(zone).toLocalDate().atTime(21, 0).atZone(zone)
            .toInstant().toEpochMilli()
        val evening: Long? = if (eveningAt > now) eveningAt else null
        // From 21:00 on there are no tonight picks, and a failed fetch also gives none. A failed
        // movie or series load gives no titles, so the load still ends in a published section.
        val tonight = if (evening == null) null else runSafely { appContainer.tonightPicks(settings, evening) }
        val tonightPicks = tonight ?: emptyList()
        val movies = runSafely { appContainer.loadTitles(settings, MediaType.MOVIE, featured, now) } ?: emptyList()
        val series = runSafely { appContainer.loadTitles(settings, MediaType.SERIES, featured, now) } ?: emptyList()
        return HomeSources(movies, series, tonightPicks, featured, request.search)
    }

    // Key that decides whether a cached section can still be used.
    private fun buildRequest(now: Long): RequestKey {
        // Errors, the last message and portal info are stripped so that status updates alone do
        // not invalidate cached sections.
        val settings = appContainer.settingsRepository().settings.value
            .copy(errors = null, lastMessage = null, portalInfo = null)
        val source = guideSource
        val search = state.value.search
        val filters = railFilters
        // Revision and change time are zeroed so that only the preference values themselves affect
        // the key.
        val prefs = viewPrefs.copy(revision = 0, changedAt = 0L)
        // Whole UTC days since the epoch, not local days: now 172800000 gives day 2.
        val day = Math.abs(now) / 86400000L
        val zone = ZoneId.systemDefault()
        val eveningAt = Instant.ofEpochMilli(now).atZone(zone).toLocalDate().atTime(21, 0).atZone(zone)
            .toInstant().toEpochMilli()
        val evening: Long? = if (eveningAt > now) eveningAt else null
        // The display language is part of the key, so changing it makes every cached section
        // stale.
        return RequestKey(settings, source, search, filters, prefs, day, evening, DisplayLanguage.code)
    }

    /**
     * A section is fresh when its cache matches the current request key and its stored featured
     * key equals the one built from the current featured shelf. Sections other than HOME have no
     * featured shelf, so only the request key decides for them.
     */
    internal fun isSectionFresh(section: Section): Boolean {
        val cached = cacheBySection[section]
        if (cached != null) {
            val now = System.currentTimeMillis()
            if (cached.request == buildRequest(now)) {
                val stored = cached.featuredKey
                val shelf = featuredShelf(section, shelves)
                val current = if (shelf != null) {
                    // The custom text is compared when a custom query is set, otherwise the shelf
                    // query; trimming and lowercasing make " Drama " equal "drama".
                    val text = if (shelf.customQuery != null) shelf.customText else shelf.query
                    val normalized = text?.trim()?.lowercase(Locale.ROOT) ?: ""
                    FeaturedKey(shelf.id, shelf.title, shelf.sort, shelf.itemIds, normalized, shelf.customQuery)
                } else {
                    null
                }
                if (stored == current) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * HOME's genre rails come from the watchlist's genre groups, and each rail loads watchlist
     * titles for the ids it is given.
     */
    suspend fun homeGenreRails(settings: PortalSettings, filters: RailFilters): List<GenreRail> {
        val groups = appContainer.services.watchlistRepository().genreGroups(settings)
        return groups.map { group ->
            GenreRail(group.name, group.ids) { ids -> appContainer.watchlistTitles(settings, ids) }
        }
    }

    /**
     * Debounces refreshes to one per REFRESH_DEBOUNCE_MS. With a last refresh at 1000 ms and now
     * at 1100 ms, the refetch waits 150 ms; at 1300 ms it runs at once. While a delayed refetch is
     * pending, further calls only prune the cache.
     */
    private fun scheduleRefresh() {
        pruneExpired()
        val pending = retryJob
        if (pending != null && pending.isActive) {
            return
        }
        val dueAt = lastRefreshMillis + REFRESH_DEBOUNCE_MS
        // The cap keeps the wait at most one window, even if the clock has moved back since the
        // last refresh.
        val delayMs = (dueAt - System.currentTimeMillis()).coerceAtMost(REFRESH_DEBOUNCE_MS)
        if (delayMs <= 0L) {
            lastRefreshMillis = System.currentTimeMillis()
            scheduleRefetch(force = false)
            return
        }
        retryJob = scope.launch {
            delay(delayMs)
            lastRefreshMillis = System.currentTimeMillis()
            scheduleRefetch(force = false)
        }
    }

    /**
     * Same as openSection, wrapped in a tracing span.
     */
    fun selectSection(section: Section) {
        Tracing.trace("Browse.openSection") {
            openSection(section)
        }
    }

    /**
     * Reads, one after another, the starred list, the hero snapshot, the genre rails with their
     * counts and the rail contents, then assembles them into one SectionData. It is called from
     * loadSection on the Default dispatcher.
     */
    suspend fun readSection(
        section: Section,
        request: RequestKey,
        featured: Shelf?,
        pageSize: Int,
        settings: PortalSettings,
        now: Long,
        cachedStarred: List<StarredItem>?,
    ): SectionData {
        val starred = cachedStarred ?: Tracing.traceAsync("Browse.read.starred") {
            appContainer.starredItems(settings, request)
        }
        // The first 24 starred items feed the hero and the catalog pager.
        val recent = starred.take(24)
        val heroSnapshot = Tracing.traceAsync("Browse.read.hero") {
            appContainer.heroSnapshot(section, settings, recent, now)
        }
        val indexRails = Tracing.traceAsync("Browse.read.index") {
            when (section) {
                Section.HOME -> homeGenreRails(settings, request.filters)
                Section.MOVIES -> genreRails(settings, MediaType.MOVIE, section.key, request.filters)
                Section.SERIES -> genreRails(settings, MediaType.SERIES, section.key, request.filters)
                else -> emptyList()
            }
        }
        val summary = if (section == Section.HOME) {
            null
        } else {
            // LIVE and MYLIST get no genre rails above, so their summaries list no genres.
            val kind = when (section) {
                Section.LIVE -> SummaryKind.LIVE
                Section.MOVIES -> SummaryKind.MOVIES
                Section.SERIES -> SummaryKind.SERIES
                else -> SummaryKind.MYLIST
            }
            SectionSummary(kind, indexRails.map { GenreCount(it.name, it.ids.size) })
        }
        return Tracing.traceAsync("Browse.read.rails") {
            val home = if (section == Section.HOME) loadHomeSources(settings, now, request, featured) else null
            val largest = largestGenre(section, settings, indexRails, request.filters)
            val catalog = loadCatalog(
                settings,
                if (section == Section.SERIES) MediaType.SERIES else MediaType.MOVIE,
                featured,
                recent,
                pageSize,
                now,
            )
            SectionData.assemble(
                section, request, featured, starred, heroSnapshot, indexRails, summary, home, largest, catalog, now,
            )
        }
    }

    /**
     * New shelves trigger a reload because both the featured shelf and the hero candidates depend
     * on them.
     */
    private fun startObserving() {
        scope.launch {
            appContainer.shelves().collect {
                shelves = it
                scheduleRefresh()
            }
        }
    }

    /**
     * Keeps at most one refreshJob. A normal request during a load only marks refreshPending, so
     * the loop runs one more load; a forced request cancels the load and starts again. The section
     * is read from state on each pass, so the load follows the section shown at that moment.
     */
    private fun scheduleRefetch(force: Boolean) {
        pruneExpired()
        val existing = refreshJob
        if (existing != null && existing.isActive) {
            if (!force) {
                refreshPending = true
                return
            }
            existing.cancel()
        }
        refreshJob = scope.launch {
            do {
                refreshPending = false
                loadSection(state.value.section)
            } while (refreshPending)
        }
    }

    /**
     * Loads the titles, then fills the pager's visible rows: up to min(pager.limit, 12) rows with
     * a positive total are checked, and any without items are loaded before checking again. A
     * failed row load is stored as an empty list.
     */
    suspend fun loadCatalog(
        settings: PortalSettings,
        type: MediaType,
        shelf: Shelf?,
        entries: List<StarredItem>,
        pageSize: Int,
        now: Long,
    ): CatalogPage {
        val titles = runSafely { appContainer.loadTitles(settings, type, shelf, now) } ?: emptyList()
        val pager = CatalogPager(pageSize, entries)
        while (true) {
            val rows = pager.rows()
            val limit = minOf(pager.limit, 12)
            val missing = ArrayList<Int>()
            var filled = 0
            for ((index, row) in rows.withIndex()) {
                if (filled >= limit) {
                    break
                }
                if (row.total > 0) {
                    val items = row.items
                    if (items == null) {
                        missing.add(index)
                    }
                    // Rows still unloaded count toward the limit; loaded empty rows do not. With
                    // limit 3 and rows of totals 5, 0, 4 and 2 holding null, nothing, empty and
                    // null, rows 0 and 3 are loaded and row 2 is not counted.
                    if (items == null || !items.isEmpty()) {
                        filled++
                    }
                }
            }
            // Done once every visible row has its items.
            if (missing.isEmpty()) {
                return CatalogPage(titles, shelf, pager)
            }
            for (index in missing) {
                val items = runSafely { pager.loadRow(index) } ?: emptyList()
                pager.pages[index] = items
            }
        }
    }

    /**
     * Only HOME has a featured shelf: the first shelf with a non-empty id, not of kind "live",
     * that has either decoded item ids or a non-empty query.
     */
    fun featuredShelf(section: Section, shelves: List<Shelf>): Shelf? {
        return when (section) {
            Section.HOME -> shelves.firstOrNull { shelf ->
                shelf.id.length > 0 && shelf.kind != "live" &&
                    (decodeIds(shelf.itemIds).isNotEmpty() || shelfQuery(shelf).length > 0)
            }
            Section.LIVE, Section.MOVIES, Section.SERIES, Section.MYLIST -> null
        }
    }

    /**
     * Puts loaded section data on screen. The snapshot is resolved before buildHero runs, because
     * buildHero reads it. After the state update, it may start a schedule refresh for HOME or LIVE
     * and always passes the rails to requestGuide.
     */
    fun publish(section: Section, data: SectionData, settings: PortalSettings, now: Long, sectionChanged: Boolean) {
        Tracing.trace("Browse.publish") {
            itemStates = data.itemStates
            snapshot = data.heroSources.resolve(now, titleDetails, snapshot)
            val rails = data.railsAt(now, shelves, hiddenShelves)
            state.update { current ->
                val base = withSettings(current, settings, section)
                // A kept scroll position survives a reload of the same section but never a section
                // change.
                val keepPosition = current.keepPosition && !sectionChanged
                base.copy(
                    section = section,
                    hero = buildHero(section),
                    rails = rails,
                    summary = data.summary,
                    notice = data.notice,
                    keepPosition = keepPosition,
                    isLoading = false,
                )
            }
            if (section == Section.HOME || section == Section.LIVE) {
                val schedule = snapshot.schedule
                if (schedule != null) {
                    val current = schedule.current
                    val next = schedule.next
                    // Reload the hero schedule once the airing programme is over or the next one has begun.
                    if (current != null && (now < current.start || now >= current.end) ||
                        next != null && now >= next.start
                    ) {
                        scope.launch { updateResume() }
                    }
                }
            }
            requestGuide(now, rails)
        }
    }
}
