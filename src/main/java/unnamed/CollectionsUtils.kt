package unnamed

/** The collection helpers the code calls by this name (Kotlin's own). */
object CollectionsUtils {
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    // Kotlin's joinToString(separator, prefix, postfix, limit's truncation); null skips a part.
    @JvmStatic
    fun joinToString(items: Iterable<*>, separator: String, prefix: String?, postfix: String?, truncated: String?, defaults: Int): String =
        items.filterNotNull().joinToString(separator, prefix ?: "", postfix ?: "")

    @JvmStatic
    fun join(items: Iterable<*>, separator: String, prefix: String?, postfix: String?, truncated: String?, defaults: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "")

    @JvmStatic
    fun <T> firstItems(items: List<T>, count: Int): List<T> = items.take(count)

    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()
    @JvmStatic
    fun <T> chunked(items: List<T>, size: Int): ArrayList<List<T>> = ArrayList(items.chunked(size))

    @JvmStatic
    fun <T> firstOrNull(items: List<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> take(items: Iterable<T>, n: Int): List<T> = items.take(n)

    // Kotlin's joinToString; bits of defaults leave an argument at its default.
    @JvmStatic
    @JvmName("joinToString\$default")
    fun joinToStringDefault(items: Iterable<*>, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, truncated: CharSequence?, defaults: Int): String =
        items.joinToString(
            if (defaults and 1 != 0 || separator == null) ", " else separator,
            if (defaults and 2 != 0 || prefix == null) "" else prefix,
            if (defaults and 4 != 0 || postfix == null) "" else postfix,
            truncated = if (defaults and 16 != 0 || truncated == null) "..." else truncated,
        )

    /** The list's item at index, or null outside it. */
    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)
}
