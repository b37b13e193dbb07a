package unnamed

/** The collection helpers the code calls by this name (Kotlin's own). */
object CollectionsUtils {
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> firstOrNull(items: List<T>): T? = items.firstOrNull()
}
