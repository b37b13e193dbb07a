/*
 * Coroutine bodies that fill a DetailViewModel's state. Each reads the selected provider from the
 * profile repository, runs its fetch through runSuspending and writes its result with
 * state.update, touching only the fields it owns plus a loaded flag or an error. DetailsTask and
 * ExtrasTask mark their part loaded even when the fetch fails, so the screen stops waiting.
 * SeasonsTask clears isLoading on success and on both error types. RefreshTask also serves as
 * Room's reader of invalidated tables, picked by kind.
 */
package unnamed

import androidx.room.PooledConnection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads the provider's details of the title; known seasons are shown at once. */
class DetailsTask(
    val model: DetailViewModel,
    val media: MediaItem,
    val seasons: List<Any?>?,
    val continuation: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Known seasons are published before the network call, so they show while the details
        // load; a null list leaves the state's seasons as they are.
        if (seasons != null) model.state.update { it.copy(seasons = seasons) }
        val providers = model.repository.api.profileRepository.providers
        // failure is assigned inside the catch below and is read only after runSuspending returns.
        var failure: String? = null
        val details = model.runSuspending {
            try {
                providers.titleDetails(providers.selection.state.value, media)
            } catch (e: ProviderException) {
                failure = e.code
                // A provider failure gives null details plus its code, so the update below still
                // sets detailsLoaded to true.
                null
            }
        }
        model.state.update { it.copy(details = details, detailsLoaded = true, detailsError = failure) }
    }
}

/**
 * The extras shelves: with a media, the other titles of its category; without, the newest
 * films.
 */
class ExtrasTask(val model: DetailViewModel, val media: MediaItem?, val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    constructor(model: DetailViewModel, continuation: Continuation<*>?) : this(model, null, continuation)

    override suspend fun invoke(scope: CoroutineScope) {
        val data = model.repository
        val state = data.api.profileRepository.providers.selection.state.value
        if (media != null) {
            // Every type other than "series" is queried as a film.
            val type = if (media.type == "series") ContentType.SERIES else ContentType.MOVIE
            val items = model.runSuspending { data.fetchByKind(state, ContentQuery(type, 0, SHELF, media.group)) }.orEmpty()
                .filter { (it as VodItem).itemId != media.id }
            model.state.update { it.copy(related = Placeholder(items), relatedLoaded = true) }
        } else {
            val items = model.runSuspending { data.fetchFor(state, ContentType.MOVIE, SortOrder.NEWEST, SHELF.toLong()) }.orEmpty()
            model.state.update { it.copy(more = Placeholder(items), moreLoaded = true) }
        }
    }

    private companion object {
        /**
         * SHELF caps both shelves: the category query passes it as an Int, and the newest-films
         * query passes it as a Long.
         */
        const val SHELF = 20
    }
}

/**
 * Kind 4 refreshes what changes around the title: its favourite mark. Kind 2 reads the invalidated
 * tables in Room's transaction (CoroutineTask kind 14); its result is their ids.
 */
@Suppress("UNCHECKED_CAST")
class RefreshTask<R>(val receiver: Any?, val continuation: Continuation<*>?, val kind: Byte) : suspend (Any?) -> R {
    override suspend fun invoke(scope: Any?): R {
        if (kind == 2.toByte()) {
            return (receiver as TableTracker).checkInvalidatedTables(scope as PooledConnection) as R
        }
        val model = receiver as DetailViewModel
        val key = ComposeHelpers.buildKey(model.state.value.media)
        val favourites = model.runSuspending { model.repository.api.playbackRepository.loadFavourites() }
        // A null favourites map counts as not favourite, and refreshedAt is stamped in either
        // case.
        model.state.update { it.copy(isFavourite = favourites?.keys?.contains(key) == true, refreshedAt = System.currentTimeMillis()) }
        // Kind 4 has nothing to return, so Unit is cast to R.
        return Unit as R
    }
}

/** Loads a series' seasons; a failure leaves its error key (SeriesInfoLoader's or the provider's). */
class SeasonsTask(val model: DetailViewModel, val continuation: Continuation<*>?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val providers = model.repository.api.profileRepository.providers
        val media = model.state.value.media
        try {
            val episodes = providers.seriesEpisodes(providers.selection.state.value, media.id)
            model.state.update { it.copy(seasons = episodes, isLoading = false, error = null) }
        } catch (e: SeriesInfoException) {
            model.state.update { it.copy(isLoading = false, error = e.key) }
        } catch (e: ProviderException) {
            model.state.update { it.copy(isLoading = false, error = e.code) }
        }
    }
}
