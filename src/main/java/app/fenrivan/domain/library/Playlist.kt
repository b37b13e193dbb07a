package app.fenrivan.domain.library

import kotlinx.serialization.Serializable
import unnamed.ProviderConfig

/** One saved playlist: its id, the name the user gave it and its provider. */
@Serializable
data class Playlist(val id: String, val name: String, val provider: ProviderConfig)
