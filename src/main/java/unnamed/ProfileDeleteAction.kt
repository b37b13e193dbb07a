/*
 * Holds a profile's id and display name, the delete handler of its confirmation, and the storage
 * step that removes a profile. Invoking the handler first clears pendingDelete, which closes the
 * confirmation, then passes the profile to onDelete. The companion's delete drops the profile's
 * keys from the settings DataStore and rewrites the stored profile list.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/** One of the user's profiles as the profile list shows it. */
class ProfileItem(@JvmField val id: String, @JvmField val name: String) : Caption(name)

/** "Delete it" in the confirmation: closes it and hands the profile named in its title on. */
class ProfileDeleteAction(
    val pendingDelete: MutableState<Any?>,
    val onDelete: (Any?) -> Any?,
    val list: Any?,
    val profile: ProfileItem,
    val kind: Byte,
) : Pane {
    override fun invoke(): Any? {
        // Cleared before onDelete runs, so the confirmation closes before the deletion starts.
        pendingDelete.value = null
        onDelete(profile)
        return Unit
    }

    companion object {
        /**
         * Deletes a profile: its favourites, hidden channels, parental lock and playlists list go
         * with its entries; the other profiles and the licence stay. The default profile takes
         * over when the deleted one was in use.
         */
        suspend fun delete(store: SettingsRepository, id: String) {
            // The profile list is read before the edit; a missing list counts as an empty
            // Profiles.
            val profiles = store.get("profiles", Profiles.serializer(), store.dataStore) ?: Profiles()
            // All keys under the id's prefix go in one edit. The slash matters: id p2 removes keys
            // starting p2/ but not those starting p20/.
            store.dataStore.edit { preferences ->
                preferences.asMap().keys.filter { it.name.startsWith("$id/") }.forEach { preferences.remove(it) }
            }
            // Deleting the profile in use hands over to "default"; otherwise the active profile
            // stays.
            val active = if (profiles.active == id) "default" else profiles.active
            // The id is removed from both the id list and the names.
            store.put("profiles", Profiles.serializer(), Profiles(profiles.ids - id, active, profiles.names - id), store.dataStore)
        }
    }
}
