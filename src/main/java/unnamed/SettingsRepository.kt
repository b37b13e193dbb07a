/*
 * Stores each setting as JSON text under a string preferences key. write and put encode with the
 * repository's Json before editing the store; readSetting, get and read take one snapshot of the
 * data and decode it. Profile values live under "profile/key" and the rest under their plain key,
 * either in the repository's store or in a store passed in.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

// The app's settings, kept in a Preferences DataStore as JSON text, one entry per key.
class SettingsRepository(
    val dataStore: DataStore<Preferences>,
    val format: Json,
) {

    // Null when the key was never written. A failed read throws IOException.
    suspend fun <T> readSetting(key: String, serializer: KSerializer<T>, format: Json): T? {
        // first() reads a single snapshot rather than following changes.
        val text = dataStore.data.first()[stringPreferencesKey(key)] ?: return null
        // Text that doesn't fit the serializer throws from decodeFromString instead of returning
        // null.
        return format.decodeFromString(serializer, text)
    }

    /** The profile in use (the profile list's choice), "default" while none is chosen. */
    suspend fun activeProfile(): String = get("profiles", Profiles.serializer(), dataStore)?.active ?: "default"

    // Values of one profile are kept under "profile/key".
    suspend fun <T> read(key: String, serializer: KSerializer<T>, profile: String): T? =
        readSetting("$profile/$key", serializer, format)

    suspend fun <T> write(key: String, serializer: KSerializer<T>, value: T, profile: String) {
        // Encoding happens before the edit, so a value that can't be encoded leaves the store
        // untouched. For example, key "parental" with profile "kids" is written to
        // "kids/parental".
        val text = format.encodeToString(serializer, value)
        dataStore.edit { preferences -> preferences[stringPreferencesKey("$profile/$key")] = text }
    }

    // Values outside the profiles, kept under their plain key in the given store.
    suspend fun <T> put(key: String, serializer: KSerializer<T>, value: T, store: DataStore<Preferences>) {
        val text = format.encodeToString(serializer, value)
        store.edit { preferences -> preferences[stringPreferencesKey(key)] = text }
    }

    suspend fun <T> get(key: String, serializer: KSerializer<T>, store: DataStore<Preferences>): T? {
        // This reads from the store passed in, not from dataStore, unless the caller passes that
        // one.
        val text = store.data.first()[stringPreferencesKey(key)] ?: return null
        return format.decodeFromString(serializer, text)
    }

    // The browse screens' snapshot, kept under the version of its format.
    suspend fun saveSnapshot(snapshot: BrowseSnapshot, version: String) {
        // Each format version keeps its own entry: version "3" writes "browse_snapshot/3", and
        // older versions' entries are left as they are.
        put("browse_snapshot/$version", BrowseSnapshot.serializer(), snapshot, dataStore)
    }
}
