/*
 * Acts as the producer of a DataStore corruption handler. Only kind 25 yields replacement
 * preferences; every other kind rethrows the exception it was handed, so the read fails with it.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

// Merged replacement producer for a corrupted DataStore file. Kind 25: the settings start empty.
class Clock(val kind: Byte) : (CorruptionException) -> Preferences {

    override fun invoke(exception: CorruptionException): Preferences = when (kind.toInt()) {
        25 -> emptyPreferences()
        else -> throw exception
    }
}
