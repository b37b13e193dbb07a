/*
 * DetailViewModel keeps a DetailState in a MutableStateFlow and exposes it read-only as uiState.
 * Construction launches the details and extras tasks on viewModelScope. For a series with no
 * seasons, it first tries the seasons cache under its lock. A cache miss leads to markLoading,
 * which flags loading and launches SeasonsTask. The refresh task's job is kept in loadJob.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DetailViewModel(
    val repository: DataRepository,
    media: MediaItem
) : ViewModel() {
    val state = MutableStateFlow(
        DetailState(
            media, media.seasons, false, null, null, false, false, null, false, false,
            Placeholder.EMPTY, Placeholder.EMPTY, null
        )
    )
    private var loadJob: Job? = null
    val uiState = state.asStateFlow()

    /**
     * Looks up cached seasons for a series that has none, then starts the loading tasks.
     */
    init {
        // Only a "series" with an empty seasons list counts as missing; any other type or a
        // non-empty list skips the lookup and yields null.
        val seasonsMissing = media.type == "series" && media.seasons.isEmpty()
        val seasons = run seasons@{
            if (!seasonsMissing)
                return@seasons null
            val settings = repository.api.profileRepository.providers.selection.state.value
            val catalog = repository.api.profileRepository.providers
            if (media.seasons.isNotEmpty())
                return@seasons media.seasons
            // A null key ends the lookup with null, so a missing-season series goes on to
            // markLoading.
            val key = ProviderRepository.seasonKey(settings, media) ?: return@seasons null
            val source = key.first
            val id = key.second
            val cache = catalog.seriesInfo
            val cacheKey = SeriesKey(cache.portalKey(source), id)
            // The cache read holds cache.lock.
            synchronized(cache.lock) {
                cache.getCached(cacheKey)
            }
        }

        viewModelScope.launch(block = DetailsTask(this, media, seasons, null, 16))
        viewModelScope.launch(block = ExtrasTask(this, media, null))
        // A series with no seasons and no cached seasons goes to markLoading. A cache hit skips
        // it, and a "movie" gets one more ExtrasTask instead.
        if (seasonsMissing && seasons == null) {
            markLoading()
        } else if (media.type == "movie") {
            viewModelScope.launch(block = ExtrasTask(this, null))
        }
        loadJob?.cancel(null)
        loadJob = viewModelScope.launch(block = RefreshTask(this, null, 4))
    }

    /**
     * Runs the suspending [block], returning null if it fails with anything but a cancellation.
     */
    suspend fun <T> runSuspending(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; other failures become null.
        throw e
    } catch (_: Exception) {
        null
    }

    /**
     * Marks the state as loading without error and starts the [SeasonsTask].
     */
    fun markLoading() {
        // compareAndSet retries until the copy lands on an unchanged value, so a concurrent update
        // is not overwritten.
        while (true) {
            val current = state.value
            if (state.compareAndSet(current, current.copy(isLoading = true, error = null))) break
        }

        viewModelScope.launch(block = SeasonsTask(this, null, 15))
    }
}
