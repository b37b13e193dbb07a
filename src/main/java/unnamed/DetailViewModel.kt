package unnamed

import java.util.concurrent.CancellationException

class DetailViewModel(
    private val scope: DataRepository,
    media: MediaItem
) : BaseViewModel() {
    private val state = mutableFlowOf(
        DetailState(
            media, media.seasons, false, null, null, false, false, null, false, false,
            Placeholder.EMPTY, Placeholder.EMPTY, null
        )
    )
    private var loadJob: Task? = null
    val uiState = state.readOnly()

    /**
     * Looks up cached seasons for a series that has none, then starts the loading tasks.
     */
    init {
        val seasonsMissing = media.type == MediaType.SERIES && media.seasons.isEmpty()
        val seasons = run seasons@{
            if (!seasonsMissing)
                return@seasons null
            val settings = scope.api.client().catalog.settings.state.value
            val catalog = scope.api.client().catalog
            if (media.seasons.isNotEmpty())
                return@seasons media.seasons
            // Without a key no cache lookup is possible, so seasons stays null and loading starts
            // below.
            val key = Catalog.seasonKey(settings, media) ?: return@seasons null
            val source = key.first
            val id = key.second
            val cache = catalog.seasonCache
            val cacheKey = CacheKey(cache.sourceNames.lookup(source), id)
            // The cache is read only under its lock.
            synchronized(cache.lock) {
                cache.cached(cacheKey)
            }
        }

        viewModelScope.launchJob(block = DetailsTask(this, media, seasons, null, 16))
        viewModelScope.launchJob(block = ExtrasTask(this, media, null))
        if (seasonsMissing && seasons == null) {
            markLoading()
        } else if (media.type == MediaType.MOVIE) {
            viewModelScope.launchJob(block = ExtrasTask(this, null))
        }
        // Cancels any earlier refresh so that only one refresh runs at a time.
        loadJob?.cancel(null)
        loadJob = viewModelScope.launchJob(block = RefreshTask(this, null, 4))
    }

    /**
     * Runs the suspending [block], returning null if it fails with anything but a cancellation.
     */
    suspend fun <T> runSuspending(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        // Rethrown so that cancelling stops the coroutine rather than turning into a null result.
        throw e
    } catch (_: Exception) {
        null
    }

    /**
     * Marks the state as loading without error and starts the [SeasonsTask].
     */
    fun markLoading() {
        while (true) {
            val current = state.value
            // Retries until no other update lands between reading the state and swapping it.
            if (state.trySwap(current, current.copy(isLoading = true, error = null))) break
        }

        viewModelScope.launchJob(block = SeasonsTask(this, null, 15))
    }
}
