/*
 * Keeps all playlists as one PlaylistsState under a single settings key. It is read with the
 * settings' format and written to its data store. add, activate and importConfig each load the
 * whole state, build a new one from it and save it whole, so every change starts from what is
 * stored.
 */
package unnamed

import app.fenrivan.domain.library.Playlist
import app.fenrivan.domain.library.PlaylistsState
import java.util.UUID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The saved playlists (PlaylistsState, stored through PlaylistsStateSerializer): several of them,
 * one active. A config JSON's "playlists" are added to them.
 */
class PlaylistLibrary(val settings: SettingsRepository) {

    /**
     * A missing entry gives an empty state with no active playlist.
     */
    suspend fun load(): PlaylistsState =
        settings.readSetting(KEY, PlaylistsStateSerializer.INSTANCE, settings.format) as PlaylistsState?
            ?: PlaylistsState(null, emptyList())

    suspend fun save(state: PlaylistsState) {
        settings.put(KEY, PlaylistsStateSerializer.INSTANCE, state, settings.dataStore)
    }

    /** Keeps a new playlist beside the others; the active one stays. */
    suspend fun add(name: String, provider: ProviderConfig): Playlist {
        // A random UUID id keeps two playlists of the same name apart.
        val playlist = Playlist(UUID.randomUUID().toString(), name, provider)
        val state = load()
        save(PlaylistsState(state.active, state.list + playlist))
        return playlist
    }

    /** Makes the playlist of this id the active one; null (and no change) when there is none. */
    suspend fun activate(id: String): ProviderConfig? {
        val state = load()
        val playlist = state.list.firstOrNull { it.id == id } ?: return null
        save(PlaylistsState(id, state.list))
        return playlist.provider
    }

    /** Adds the config's "playlists" and takes its "active" id when that names one of them. */
    suspend fun importConfig(config: JsonObject): PlaylistsState {
        val state = load()
        val imported = config["playlists"]?.let { settings.format.decodeFromJsonElement(ListSerializer(Playlist.serializer()), it) }.orEmpty()
        // An imported playlist replaces a saved one with the same id. The remaining saved ones
        // keep their order and the imported ones follow, e.g. saved [a, b] with imported [b', c]
        // gives [a, b', c].
        val list = state.list.filter { old -> imported.none { it.id == old.id } } + imported
        // The saved active id stays when "active" is absent, is not a primitive, is JSON null, or
        // names no playlist in the merged list.
        val active = (config["active"] as? JsonPrimitive)?.contentOrNull?.takeIf { id -> list.any { it.id == id } } ?: state.active
        // The merged state is both saved and returned.
        return PlaylistsState(active, list).also { save(it) }
    }

    companion object {
        private const val KEY = "playlists"
    }
}
