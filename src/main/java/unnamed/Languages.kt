package unnamed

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

    suspend fun selected(store: SettingsRepository): String = store.get("language", String.serializer(), store.dataStore) ?: "en"

    suspend fun select(store: SettingsRepository, option: LanguageOption) =
        store.put("language", String.serializer(), option.code, store.dataStore)
}

/** A language cell's click: hands its option to the picker's onSelect. */
class SelectCallback(val onSelect: (Any?) -> Any?, val option: LanguageOption, val kind: Byte) : Callback {
    override fun invoke(): Any? = onSelect(option)
}
