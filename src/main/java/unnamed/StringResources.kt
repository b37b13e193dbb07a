/*
 * Every named lookup and plural variant here ends in translate, which reads the current table
 * state, falls back to the key and then fills placeholders in the args map's iteration order.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

// The app's UI text lookup. Keys are the English text as written; the table of the chosen language
// (Languages.apply) gives the text of the keys it has, and a key is its own text otherwise. {name}
// placeholders take the values of args, and a plural picks one or other by n and fills {n}. The
// code calls the same lookup under several names.
object StringResources {
    // A state, so that composed text follows a change of language.
    @JvmField
    val table = mutableStateOf<Map<*, *>>(emptyMap<String, String>())

    @JvmStatic
    fun translate(key: String, args: Map<*, *>?): String {
        // Example: with an empty table, key "{n} items" and args {n=3} give "3 items"; a table
        // value that is not a String fails the cast.
        var text = table.value[key] as String? ?: key
        // Each replace works on the text as already filled, so a value that contains another
        // {name} can be replaced in turn by a later entry.
        args?.forEach { (name, value) -> text = text.replace("{$name}", value.toString()) }
        return text
    }

    @JvmStatic
    fun translatePlural(n: Number, one: String, other: String, args: Map<*, *>?): String =
        translate(if (n.toLong() == 1L) one else other, (args ?: emptyMap<Any, Any>()) + ("n" to n))

    @JvmStatic
    fun getString(key: String, args: Map<*, *>?): String = translate(key, args)

    @JvmStatic
    fun get(key: String, args: Map<*, *>?): String = translate(key, args)

    @JvmStatic
    fun localize(key: String, args: Map<*, *>?): String = translate(key, args)

    @JvmStatic
    fun resolve(key: String, args: Map<*, *>?): String = translate(key, args)

    @JvmStatic
    fun text(key: String, args: Map<*, *>?): String = translate(key, args)

    @JvmStatic
    fun format(key: String, args: Map<*, *>?): String = translate(key, args)

    @JvmStatic
    fun format(n: Number, one: String, other: String, args: Map<*, *>?): String = translatePlural(n, one, other, args)

    @JvmStatic
    fun plural(n: Number, one: String, other: String, args: Map<*, *>?): String = translatePlural(n, one, other, args)

    @JvmStatic
    fun getPlural(n: Number, one: String, other: String, args: Map<*, *>?): String = translatePlural(n, one, other, args)
}
