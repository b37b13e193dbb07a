/*
 * Starts playback of one stream request on the host view model, stopping early with an error state
 * when the access check, entry naming or provider resolution fails. After resolving the URL it
 * looks up catalog, channel guide and movie data, waits briefly for movie details, records watch
 * history to pick a start position, applies player settings and plays. The host's catalog, start
 * position, restart flag and current key are written along the way. The restart flag is cleared by
 * every run that gets past resolution.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ContentLoader(
    val host: PlayerViewModel,
    val request: StreamItem,
    val category: String,
    val contentId: String,
    val offset: Int,
    val limit: Int?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val hostScope = host.scope
        val flow = host.stateFlow
        val repository = host.repository
        val lq = request

        // An access check runs only when the host holds a cursor; a refusal stops the player and
        // shows the access result instead of the stream.
        val cursor = host.cursor
        if (cursor != null) {
            val access = (repository.container as AppContainer).accessService().verify(cursor)
            if (!access.allowed) {
                host.player().stop()
                host.accessErrors.show(access)
                return
            }
        }

        // The entry name comes from a non-empty content id, else the title; a resolved error
        // blocks playback only when the request has no usable title.
        val errorText = lq.contentId.takeIf { it.length != 0 }
        val name = errorText ?: lq.title
        val entryError = StringResources.resolveName(name)
        if (entryError != null && (lq.title == null || lq.title.length == 0)) {
            host.player().stop()
            flow.update {
                it.copy(error = PlaybackError(kind = ErrorSource.ENTRY, message = entryError))
            }
            return
        }

        val account = repository.accounts().current.value
        val resolved: String
        try {
            val client = (repository.container as AppContainer).providerClient.value
            resolved = client.executor.execute(ProviderBlocks(client, account, lq, null, 6)) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The provider failed to resolve the stream
            host.player().stop()
            flow.update {
                it.copy(
                    error = PlaybackError(
                        kind = ErrorSource.PROVIDER,
                        message = Localizer.translate("The provider is not answering for this one.", null)
                    )
                )
            }
            return
        }

        val catalog = CatalogRegistry.forAccount(account.id).catalog
        // When the provider returns an empty string, the request's own content id is used for the
        // guide, movie and history lookups, while the player is still handed resolved.
        val streamUrl = if (resolved.length == 0) lq.contentId else resolved
        val guide = if (category == "live") ChannelGuide.find(catalog, streamUrl) else null
        host.catalog = catalog
        host.catalogLoaded = false
        val movie = if (category == "movies") {
            if (CatalogRegistry.findMovie(catalog, streamUrl) == null) null else MovieInfo(streamUrl, null, null)
        } else {
            null
        }
        // Details are fetched on the host scope, not the caller's, so the job can outlive the
        // two-second wait below.
        val detailsJob = if (movie != null) {
            hostScope.async(block = ContentBlocks(host, account, streamUrl, null, 12))
        } else {
            null
        }
        // Wait at most two seconds for the movie details before starting playback
        val details = if (detailsJob != null) {
            withTimeoutOrNull(2000L, AwaitBlocks(detailsJob, null, 21))
        } else {
            null
        }

        val history = (repository.container as AppContainer).library().load()
        val now = System.currentTimeMillis()
        val restart = host.restartFromBeginning
        val key = WatchHistory.keyOf(lq)
        // Without a history key the history is only pruned and playback starts at zero.
        val update = if (key == null) {
            HistoryUpdate(WatchHistory.prune(history), 0.0)
        } else {
            val entry = WatchHistory.entryFor(lq, key)
            val previous = WatchHistory.find(history, entry.id)
            // The saved position and any missing duration are carried over, so rewriting the entry
            // does not lose them.
            val position = if (previous != null) previous.position else 0.0
            val duration = entry.duration ?: previous?.duration
            val updated = WatchHistory.put(
                history,
                key,
                entry.copy(duration = duration, position = position),
                now
            )
            // Resume from the saved position unless this is live content or a restart was requested
            val start = if (key != "live" && !restart && previous != null && WatchHistory.isResumable(previous, now)) {
                previous.position
            } else {
                0.0
            }
            HistoryUpdate(updated, start)
        }
        // The restart request applies to this one load only.
        host.restartFromBeginning = false
        val startPosition = update.startPosition
        host.startPosition = startPosition
        (repository.container as AppContainer).library().save(update.history)

        val settings = repository.loadPlayerSettings()
        val player = host.player()
        player.settings = settings
        flow.update { it.copy(playerSettings = settings) }

        val movieInfo = if (movie != null) {
            if (CatalogRegistry.findMovie(catalog, streamUrl) == null) {
                null
            } else {
                MovieInfo(streamUrl, details?.posterPath, details?.overview)
            }
        } else {
            null
        }
        host.player().play(
            PlayItem(
                resolved,
                lq.name,
                lq.imageUrl,
                startPosition,
                category == "live",
                WatchHistory.itemKey(lq),
                guide,
                movieInfo
            )
        )
        // When the details missed the two-second window, the still-running job is passed to a
        // block launched on the host scope instead of being dropped.
        if (detailsJob != null && details == null) {
            hostScope.launch(block = ContentBlocks(detailsJob, host, streamUrl, null, 11))
        }
        host.currentKey = WatchHistory.itemKey(lq)
        // Only live content loads a channel page, using this loader's offset and limit.
        if (category == "live") {
            host.loadChannelPage(lq, offset, limit)
        }

        val favorites = (repository.container as AppContainer).library().favorites()
        flow.update {
            it.copy(isFavorite = favorites.ids.contains(ItemKeys.favoriteKey(lq)))
        }
    }
}
