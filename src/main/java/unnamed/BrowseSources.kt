/*
 * Read-side helpers for the browse screen, written as DataRepository extensions over the settings
 * store, the provider database and the guide repository. PortalSettingsSource turns the selected
 * provider's state and load error into one shared PortalSettings flow per AppComponents,
 * recomputed on every change. Stored choices are decoded from JSON strings, with defaults while
 * nothing is stored. Guide reads return empty results or null while no guide generation is
 * imported. Title lookups address catalogues by generation and position. The genre repositories
 * expose genre-to-position indexes for the film catalogue and for the user's list.
 */
package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.WeakHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// The browse screen's reads over the catalogue in use (the selected playlist's channels, films,
// series and guide in the catalog database) and its stored choices, as BrowseViewModel calls them.

/** The portal as the browse screen sees it, kept up to date from the selected playlist and its load. */
class PortalSettingsSource private constructor(private val api: AppComponents) {

    /**
     * mapLatest cancels a read still running when the state or the error changes, so a slow
     * catalogue scan never publishes outdated settings. Eagerly starts collecting in the app scope
     * at construction, and PortalSettings() shows until the first read completes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val settings: StateFlow<PortalSettings> = run {
        val providers = api.profileRepository.providers
        // Combining both flows means a change to either one starts a fresh read.
        combine(providers.selection.state, providers.error) { state, error -> state to error }
            .mapLatest { (state, error) -> read(state, error) }
            .stateIn(api.scope, SharingStarted.Eagerly, PortalSettings())
    }

    private suspend fun read(state: ChannelStoreState, error: String?): PortalSettings {
        // With no provider selected, the settings carry the state and nothing else.
        val provider = state.provider ?: return PortalSettings(state)
        val library = api.configImporter.load()
        val profileName = library.list.firstOrNull { it.id == library.active }?.name
        // An error takes precedence: the status is offline whenever an error is present,
        // connecting while no catalogue exists, and online otherwise.
        val status = when {
            error != null -> PortalOffline(StringResources.get("The playlist could not be loaded ({code}).", mapOf("code" to error)))
            state.catalog == null -> PortalConnecting(StringResources.get("Loading the playlist…", null))
            else -> PortalOnline("")
        }
        val failed = error != null
        // The missing-catalogue flags are set only when the load failed. Each catalogue present is
        // scanned through catalog on every read.
        return PortalSettings(
            state = state,
            // An M3U playlist holds its library itself; Xtream and Stalker are portals asked for theirs.
            hasLibrary = provider is M3uProvider && state.catalog != null,
            usesPortal = provider !is M3uProvider,
            profileName = profileName,
            portalInfo = when (provider) {
                is M3uProvider -> provider.url
                is XtreamProvider -> provider.serverUrl
                is StalkerProvider -> provider.portalUrl
            },
            errors = if (failed) PortalErrors(state.movies == null, state.series == null) else null,
            status = status,
            lastMessage = error,
            movieCatalog = state.movies?.let { catalog(it) },
            seriesCatalog = state.series?.let { catalog(it) },
        )
    }

    /** A film or series catalogue's size and its genres, each genre with its titles' positions. */
    private suspend fun catalog(generation: Long): VodCatalog {
        // Reads every item of the generation in one query, with the limit set to Int.MAX_VALUE.
        val items = api.profileRepository.providers.dao.vodItems(generation, 0, Int.MAX_VALUE)
        val byName = LinkedHashMap<String, MutableList<Int>>()
        // A genre field is split on commas and slashes, trimmed, and de-duplicated per item.
        // "Drama, Crime/Drama" puts this item's position under Drama and Crime once each.
        items.forEachIndexed { position, item ->
            val names = (item.genre ?: "").split(',', '/').map { it.trim() }.distinct()
            for (name in names) byName.getOrPut(name) { ArrayList() }.add(position)
        }
        // LinkedHashMap keeps genres in order of first appearance, and positions within a genre
        // are ascending catalogue indexes.
        return VodCatalog(generation, items.size, GenreIndex(byName.mapValues { GenreIds(it.value.toIntArray()) }))
    }

    companion object {
        /**
         * One source per AppComponents, so every caller shares the same settings flow. Weak keys
         * let an entry go once its AppComponents key is no longer referenced elsewhere.
         */
        private val sources = WeakHashMap<AppComponents, PortalSettingsSource>()

        /**
         * Synchronized because WeakHashMap is not thread-safe and getOrPut checks and then puts.
         */
        @Synchronized
        fun of(api: AppComponents): PortalSettingsSource = sources.getOrPut(api) { PortalSettingsSource(api) }
    }
}

/**
 * Every call returns the shared source for this repository's AppComponents.
 */
fun DataRepository.settingsRepository(): PortalSettingsSource = PortalSettingsSource.of(api)

/** A stored choice of the browse screen, its default while none is stored. */
private fun <T> DataRepository.stored(key: String, serializer: KSerializer<T>, default: T): Flow<T> {
    val settings = api.settingsRepository
    // Each stored string is decoded with the settings format. distinctUntilChanged drops emissions
    // where some other key changed but this value stayed equal.
    return settings.dataStore.data
        .map { preferences -> preferences[stringPreferencesKey(key)]?.let { settings.format.decodeFromString(serializer, it) } ?: default }
        .distinctUntilChanged()
}

fun DataRepository.railFilters(): Flow<RailFilters> = stored("rail_filters", RailFilters.serializer(), RailFilters())

fun DataRepository.viewPrefs(): Flow<ViewPrefs> = stored("view_prefs", ViewPrefs.serializer(), ViewPrefs())

fun DataRepository.shelves(): Flow<List<Shelf>> = stored("shelves", ListSerializer(Shelf.serializer()), emptyList())

fun DataRepository.hiddenShelves(): Flow<List<Shelf>> = stored("hidden_shelves", ListSerializer(Shelf.serializer()), emptyList())

/** The guide's import generation: the guide the rails read, null while none is imported. */
fun DataRepository.guideSource(): Flow<Long?> =
    api.profileRepository.epgRepository.stateView.map { it.importGeneration }.distinctUntilChanged()

suspend fun DataRepository.saveSearch(search: SearchState) {
    val settings = api.settingsRepository
    settings.put("search", SearchState.serializer(), search, settings.dataStore)
}

/** The programmes of each request's channels in its window, in one guide. */
suspend fun DataRepository.loadGuide(requests: List<GuideRequest>, now: Long): GuideData {
    val epg = api.profileRepository.epgRepository
    // Without an imported guide the result is an empty GuideData.
    val generation = epg.stateView.value.importGeneration ?: return GuideData()
    val programmes = LinkedHashMap<String, List<Programme>>()
    var from = Long.MAX_VALUE
    var to = Long.MIN_VALUE
    // The overall from and to widen until they cover every request's window.
    for (request in requests) {
        from = minOf(from, request.from)
        to = maxOf(to, request.to)
        for ((id, list) in epg.loadChannelProgrammes(generation, request.ids, request.from, request.to)) {
            // A channel requested more than once has its lists merged, de-duplicated by start time
            // and sorted. Programmes at 20:00 and 21:00 from one request and 21:00 and 22:00 from
            // another give 20:00, 21:00, 22:00; for equal starts the one seen first is kept.
            programmes[id] = ((programmes[id] ?: emptyList()) + list).distinctBy { it.start }.sortedBy { it.start }
        }
    }
    // An empty request list gives GuideData() rather than a window from MAX_VALUE to MIN_VALUE.
    return if (requests.isEmpty()) GuideData() else GuideData(from, to, programmes)
}

/** The channel's programme on now and the next one, from the imported guide. */
suspend fun DataRepository.scheduleFor(channel: Channel, now: Long): ChannelSchedule? {
    val epg = api.profileRepository.epgRepository
    val generation = epg.stateView.value.importGeneration ?: return null
    val around = epg.loadProgrammes(generation, now, channel.epgId) ?: return null
    val first = around.firstOrNull() ?: return null
    // If the first programme has already started, it is current and the second, if any, is next.
    // Otherwise nothing is on and the first is next.
    return if (first.start <= now) ChannelSchedule(first, around.getOrNull(1)) else ChannelSchedule(null, first)
}

/** The first channels of the full list (the groups the user keeps or has not hidden), in the user's order of the groups. */
suspend fun DataRepository.firstChannels(settings: PortalSettings, count: Int): List<Channel> {
    val catalog = settings.state.catalog ?: return emptyList()
    val lineup = api.libraryRepository.lineup(settings.state)
    // Without a saved lineup every catalogue position is used in order; a catalogue of 4 gives 0,
    // 1, 2, 3.
    val positions = if (lineup.isEmpty()) IntArray(catalog.size) { it } else ProfileSync.lineupIndices(lineup)
    // copyOf trims the positions to count: count 50 with 30 positions keeps all 30. Positions that
    // load no channel are dropped.
    return api.profileRepository.profileStore.loadChannelsAt(catalog, positions.copyOf(minOf(count, positions.size))).filterNotNull()
}

/** The channels with a programme airing at evening (21:00), in catalogue order. */
suspend fun DataRepository.tonightPicks(settings: PortalSettings, evening: Long): List<Channel> {
    val epg = api.profileRepository.epgRepository
    val generation = epg.stateView.value.importGeneration ?: return emptyList()
    // Only the first 200 channels of the lineup are checked.
    val channels = firstChannels(settings, TONIGHT_CHANNELS)
    // The window evening..evening+1 asks for programmes that overlap that instant.
    val airing = epg.loadChannelProgrammes(generation, channels.mapNotNull { it.epgId }, evening, evening + 1)
    // A channel qualifies when a programme starts at or before evening and stops after it. With
    // evening at 21:00, 20:30–21:30 and 21:00–22:00 qualify and 20:00–21:00 does not.
    return channels.filter { channel -> airing[channel.epgId]?.any { it.start <= evening && it.stop > evening } == true }
}

private const val TONIGHT_CHANNELS = 200

/** The newest films or series; a shelf's query narrows them to the titles whose name holds it. */
suspend fun DataRepository.loadTitles(settings: PortalSettings, type: ContentType, shelf: Shelf?, now: Long): List<VodTitle> {
    // Takes the 50 newest titles and then filters by name, so a shelf narrows within those 50
    // rather than searching the whole catalogue.
    val titles = fetchFor(settings.state, type, SortOrder.NEWEST, TITLES_PER_RAIL.toLong()).filterIsInstance<VodTitle>()
    val query = if (shelf != null) shelfQuery(shelf) else ""
    return if (query.isEmpty()) titles else titles.filter { it.name.contains(query, ignoreCase = true) }
}

private const val TITLES_PER_RAIL = 50

/** The films or series at these catalogue positions; null where there is none. */
suspend fun DataRepository.titlesByIds(settings: PortalSettings, type: ContentType, ids: IntArray): List<VodTitle?> {
    // Without a catalogue of that type every id maps to null, so the result stays as long as ids.
    val generation = (if (type == ContentType.MOVIE) settings.state.movies else settings.state.series) ?: return ids.map { null }
    val dao = api.profileRepository.providers.dao
    // One single-row query per position; a position beyond the catalogue gives null.
    return ids.map { position -> dao.vodItems(generation, position, 1).firstOrNull() }
}

/** The user's list (the favourites), newest first, resolved to channels and titles; a search narrows it. */
suspend fun DataRepository.starredItems(settings: PortalSettings, request: RequestKey): List<StarredItem> {
    val keys = api.playbackRepository.loadFavourites().keys.reversed()
    val state = settings.state
    // Favourite keys carry a type prefix, "live:", "movie:" or "series:", which decides where each
    // key is looked up.
    val channels = api.profileRepository.profileStore.loadChannelsByKeys(state, ChannelKeySet(keys)).associateBy { "live:" + it.id }
    val dao = api.profileRepository.providers.dao
    suspend fun titles(type: String, generation: Long?): Map<String, VodTitle> {
        // Strips the "type:" prefix, so "movie:123" gives "123".
        val ids = keys.filter { it.startsWith("$type:") }.map { it.substring(type.length + 1) }
        // A missing catalogue of that type, or no keys for it, skips the query.
        if (generation == null || ids.isEmpty()) return emptyMap()
        return dao.vodItemsByIds(generation, ids).associateBy { "$type:" + it.itemId }
    }
    val titles = titles("movie", state.movies) + titles("series", state.series)
    val query = request.search.query
    // Keys that resolve to neither a channel nor a title are dropped, and the reversed key order
    // is kept. The search matches listing titles regardless of case.
    return keys.mapNotNull { key -> (channels[key] ?: titles[key])?.let { StarredItem(key, it) } }
        .filter { item -> query.isEmpty() || item.toListing().title.contains(query, ignoreCase = true) }
}

/** What the heroes are chosen from: the newest film and series, the first listed or catalogue channel. */
suspend fun DataRepository.heroSnapshot(section: Section, settings: PortalSettings, recent: List<StarredItem>, now: Long): Snapshot {
    val state = settings.state
    // The single newest film and the single newest series; each is null when there is none.
    val movie = fetchFor(state, ContentType.MOVIE, SortOrder.NEWEST, 1L).firstOrNull() as VodTitle?
    val series = fetchFor(state, ContentType.SERIES, SortOrder.NEWEST, 1L).firstOrNull() as VodTitle?
    val channels = firstChannels(settings, LIVE_RAIL_CHANNELS)
    // The first channel in the user's list wins over the lineup's first channel.
    val channel = recent.firstNotNullOfOrNull { it.media as? Channel } ?: channels.firstOrNull()
    val schedule = if (channel != null) scheduleFor(channel, now) else null
    // fetchedAt and scheduledAt both start at now; Snapshot.resolve compares scheduledAt when
    // keeping a later schedule.
    return Snapshot(movie, series, channel, schedule, recent, now, now, channels)
}

private const val LIVE_RAIL_CHANNELS = 50

/** A film's details as its provider gives them; null where it gives none. */
suspend fun DataRepository.titleDetails(settings: PortalSettings, movie: VodTitle): TitleDetails? {
    val info: JsonObject = api.profileRepository.providers.titleDetails(settings.state, movie.toMediaItem("movie")) ?: return null
    fun text(key: String) = (info[key] as? JsonPrimitive)?.contentOrNull
    // A blank trailer becomes null. Other fields keep the provider's text, and missing or
    // non-primitive ones are null.
    return TitleDetails(text("plot"), text("cast"), text("rating"), text("youtube_trailer")?.takeIf { it.isNotBlank() })
}

/** The titles of the user's list at these positions of it. */
suspend fun DataRepository.watchlistTitles(settings: PortalSettings, ids: IntArray): List<VodTitle?> {
    val titles = starredTitles(settings)
    // Positions past the end of the list give null.
    return ids.map { titles.getOrNull(it) }
}

private suspend fun DataRepository.starredTitles(settings: PortalSettings): List<VodTitle> {
    // Builds a request from default search, filters and view settings. Positions therefore index
    // the list as built from defaults, not from the screen's current search.
    val request = RequestKey(settings, null, SearchState(), RailFilters(), ViewPrefs(), 0L, null, DisplayLanguage.code)
    return starredItems(settings, request).mapNotNull { it.media as? VodTitle }
}

/** The services the browse screen reads the genres through. */
class BrowseServices(private val repository: DataRepository) {
    /**
     * Each call builds a new repository that holds nothing beyond the DataRepository.
     */
    fun genreRepository() = GenreRepository(repository)
    fun watchlistRepository() = WatchlistRepository(repository)
}

/**
 * A new BrowseServices on every access.
 */
val DataRepository.services: BrowseServices get() = BrowseServices(this)

/** The film genres of the catalogue in use. */
class GenreRepository(private val repository: DataRepository) {
    // Read from the settings flow's current value, so it is null until the film catalogue has been
    // indexed.
    val index: GenreIndex? get() = repository.settingsRepository().settings.value.movieCatalog?.genres
}

/** The genres of the user's list, each with its titles' positions in the list. */
class WatchlistRepository(private val repository: DataRepository) {
    suspend fun genreGroups(settings: PortalSettings): List<GenreGroup> {
        val byName = LinkedHashMap<String, MutableList<Int>>()
        repository.starredTitles(settings).forEachIndexed { position, title ->
            val name = title.genre?.trim().orEmpty()
            if (name.isNotEmpty()) byName.getOrPut(name) { ArrayList() }.add(position)
        }
        return byName.map { GenreGroup(it.key, it.value.toIntArray()) }
    }
}

/** Loads one section, as the background refresh (CoroutineTask kind 1) names it. */
suspend fun BrowseViewModel.fetchSection(section: Section) = loadSection(section)
