/*
 * Returns the settings preferences DataStore file for kind 23 and throws for any other kind. A
 * wrong kind fails when the file is first asked for, not at construction.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

// Merged file producer; kind picks the file. Kind 23: the settings DataStore file.
class ProviderFactory(val context: Context, val kind: Byte) : () -> File {

    override fun invoke(): File = when (kind.toInt()) {
        23 -> context.preferencesDataStoreFile("settings")
        else -> throw IllegalStateException("ProviderFactory kind $kind")
    }
}
