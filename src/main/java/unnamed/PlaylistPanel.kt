/*
 * Composes the settings page's provider panel and runs its actions on the given scope. saved
 * mirrors the library's PlaylistsState and is replaced by reload after every change. Panel
 * combines it with the profile repository's active config, error and load source to mark the one
 * entry that is both active and actually loaded. refresh holds the last refresh result shown to
 * the rows. Selecting, adding and removing all end in reload, and selecting or adding also clear
 * refresh, because its result belonged to the previous provider.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.fenrivan.domain.library.PlaylistsState
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The settings page's provider panel: the saved playlists with their status (ChannelListContent
 * kind 0), switching to one, refreshing the one in use, removing one, and adding a playlist by its
 * M3U address.
 */
class PlaylistPanel(private val graph: AppComponents, private val scope: CoroutineScope) : Function3<Any?, Composer, Int, Any?> {
    /**
     * Both are getters, so each use reads the graph's current importer and providers rather than a
     * copy captured at construction.
     */
    private val library get() = graph.configImporter
    private val providers get() = graph.profileRepository.providers
    /**
     * Starts empty until reload runs. Panel reads it, so each new value recomposes the panel.
     */
    private val saved = mutableStateOf(PlaylistsState(null, emptyList()))
    private val address = mutableStateOf("")

    // The selected provider's last refresh from this panel, and its stages.
    private val refresh = StateHolder(mutableStateOf<Any?>(Pair2(null, StageProgress.NONE)))

    suspend fun reload() {
        saved.value = library.load()
    }

    private val onSelect = object : Analytics {
        // Switching runs on the scope, so the click returns at once; the entry is cast to
        // ProviderEntry.
        override fun invoke(entry: Any?): Any? = scope.launch { switchTo((entry as ProviderEntry).id) }
    }

    private val onRefresh = object : Callback {
        override fun invoke(): Any? = scope.launch {
            // With no active provider the refresh does nothing and the shown status is left as it
            // was.
            val config = providers.activeConfig.value.provider ?: return@launch
            // The previous status supplies its last success time, which is carried through the run
            // and through a failure.
            val before = (refresh.value as Pair2).first as RefreshStatus?
            refresh.value = Pair2(RefreshStatus(RefreshState.RUNNING, 0L, 0, before?.lastSuccessAt), StageProgress.NONE)
            // join waits for the refresh job, so the catalog size and the error read next are that
            // job's outcome.
            providers.refresh(config).join()
            val now = System.currentTimeMillis()
            // count is the catalog size after the refresh, or 0 when there is no catalog.
            val count = providers.activeConfig.value.catalog?.size ?: 0
            // A null error means success: the first stage shows as done with the count, and the
            // other three show as idle. A failure keeps the earlier success time, e.g. a run that
            // fails after one that succeeded at T still shows T.
            refresh.value = if (providers.error.value == null) {
                Pair2(RefreshStatus(RefreshState.DONE, now, count, now), StageProgress(StageState(count, StageStatus.DONE), StageState.IDLE, StageState.IDLE, StageState.IDLE))
            } else {
                Pair2(RefreshStatus(RefreshState.FAILED, now, count, before?.lastSuccessAt), StageProgress.NONE)
            }
        }
    }

    private val onRemove = object : EntryHandler {
        override fun invoke(entry: Any?): Any? = scope.launch {
            val id = (entry as ProviderEntry).id
            val state = library.load()
            // Removing the active playlist also clears the active id; removing any other playlist
            // leaves it.
            library.save(PlaylistsState(state.active?.takeIf { it != id }, state.list.filter { it.id != id }))
            reload()
        }
    }

    private suspend fun switchTo(id: String) {
        // For an unknown id, activate returns null and no switch happens. The refresh status is
        // still cleared and the list reloaded.
        library.activate(id)?.let { ProviderSettings(graph).switchPlaylist(it) }
        refresh.value = Pair2(null, StageProgress.NONE)
        reload()
    }

    /** Keeps the address as an M3U playlist named after its host, and switches to it. */
    private fun add() {
        // Trimmed first, so an address that is only spaces adds nothing.
        val url = address.value.trim()
        if (url.isEmpty()) return
        scope.launch {
            // The host becomes the name. When the address can't be parsed or has no host, the
            // whole address is used, e.g. a bare word such as abc is named abc.
            val name = runCatching { URI(url).host }.getOrNull() ?: url
            switchTo(library.add(name, M3uProvider(url)).id)
            // The field clears only after the switch and reload have finished.
            address.value = ""
        }
    }

    /**
     * Hosts Panel in the given composer and returns Unit.
     */
    override fun invoke(column: Any?, composer: Composer, changed: Int): Any? {
        composer.content { Panel() }
        return Unit
    }

    @Composable
    private fun Panel() {
        val active by providers.activeConfig.collectAsState()
        val error by providers.error.collectAsState()
        val loadSource by providers.loadSource.collectAsState()
        // When the list in use loaded or failed, as this panel saw it happen.
        val loadedAt = remember(active.catalog) { active.catalog?.let { System.currentTimeMillis() } }
        // Likewise, this time is taken when a new error appears and is null while there is none.
        val failedAt = remember(error) { error?.let { System.currentTimeMillis() } }
        val state = saved.value
        val entries = state.list.map { playlist ->
            val current = playlist.id == state.active && playlist.provider == active.provider
            // Only the current entry gets the load source, channel count, load time, error and
            // failure time; every other entry gets nulls.
            ProviderEntry(
                playlist.id, playlist.name, playlist.provider, if (current) loadSource else null,
                if (current) active.catalog?.size else null, if (current) loadedAt else null,
                if (current) error else null, if (current) failedAt else null,
            )
        }
        // The rows share the refresh holder, so their status follows each refresh that onRefresh
        // writes.
        val rows = ChannelListContent(ProviderListState(entries, state.active), CurrentTimeMillisRef.CURRENT_TIME_MILLIS, onSelect, onRefresh, onRemove, refresh)
        ComposableLambdas.create(-1386174210, rows, unnamed.Composer.of(currentComposer)).invoke(pc0.a, currentComposer, 0)
        // The address field and its button sit in one row below the list, and the field's weight
        // gives it the remaining width.
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                address.value, { address.value = it }, Modifier.weight(1f).testTag("playlist-address"), singleLine = true,
                label = { Widgets.text(StringResources.text("M3U address", null), TypeStyles.sans13W0Lh14, Palette.hintColor) },
            )
            Widgets.primaryButton(StringResources.text("Add playlist", null), { add() })
        }
    }
}
