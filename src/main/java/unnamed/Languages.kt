/*
 * Keeps the stored UI language and the loaded string table in step. selected and select read and
 * write the code through SettingsRepository, follow watches the data store and calls apply for
 * each new code, and apply loads the merged asset tables into StringResources.table. follow
 * suspends for as long as the store's flow runs.
 */
package unnamed

import android.content.Context
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.builtins.serializer

/** One language of the picker: its code and its own name. */
class LanguageOption(@JvmField val code: String, @JvmField val name: String)

/** The languages the app's UI can be set to, and the stored choice ("language"; English unset). */
object Languages {
    @JvmField
    val ALL = listOf(
        LanguageOption("en", "English"), LanguageOption("de", "Deutsch"), LanguageOption("fr", "Français"),
        LanguageOption("es", "Español"), LanguageOption("it", "Italiano"), LanguageOption("nl", "Nederlands"),
        LanguageOption("pl", "Polski"), LanguageOption("pt", "Português"), LanguageOption("sv", "Svenska"),
    )

    /**
     * get decodes the stored text with the String serializer from store.dataStore, and a null
     * result becomes en.
     */
    suspend fun selected(store: SettingsRepository): String = store.get("language", String.serializer(), store.dataStore) ?: "en"

    suspend fun select(store: SettingsRepository, option: LanguageOption) =
        store.put("language", String.serializer(), option.code, store.dataStore)

    /** Has the UI text follow the stored language, as it is at the start and on each change. */
    suspend fun follow(context: Context, store: SettingsRepository) {
        // The raw preference text is decoded with the same String serializer that select writes
        // with; distinctUntilChanged skips writes to other settings that leave this value
        // unchanged.
        store.dataStore.data.map { it[stringPreferencesKey("language")] }.distinctUntilChanged().collect { text ->
            apply(context, text?.let { store.format.decodeFromString(String.serializer(), it) } ?: "en")
        }
    }

    /**
     * Has the UI text follow the language: its tables (i18n, with i18n-device and i18n-phone over
     * it) merged by SuspendWorker label 6 from the app's assets. A language without a table keeps
     * English.
     */
    suspend fun apply(context: Context, code: String) {
        val worker = SuspendWorker(ResourceLoader(context.assets), code, null, 6.toByte())
        @Suppress("UNCHECKED_CAST")
        StringResources.table.value = try {
            // Reading assets blocks, so the worker runs on Dispatchers.IO; the table is replaced
            // only once loading has finished.
            withContext(Dispatchers.IO, worker as suspend CoroutineScope.() -> Map<*, *>)
        } catch (e: FileNotFoundException) {
            emptyMap<String, String>()
        }
    }
}

/** A language cell's click: hands its option to the picker's onSelect. */
class SelectCallback(val onSelect: (Any?) -> Any?, val option: LanguageOption, val kind: Byte) : Callback {
    override fun invoke(): Any? = onSelect(option)
}
