package unnamed

/** The collection helpers the code calls by this name (Kotlin's own). */
object CollectionsUtils {
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> chunked(items: List<T>, size: Int): ArrayList<List<T>> = ArrayList(items.chunked(size))

    @JvmStatic
    fun <T> firstOrNull(items: List<T>): T? = items.firstOrNull()
}
