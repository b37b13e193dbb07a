/*
 * One shared instance holds a volatile name-to-value map, so a replaced map is visible to every
 * thread, alongside an optional listener.
 */
package unnamed

/**
 * Process-wide app configuration, name to value. The listener is told of each new map, to save it;
 * ConfigObserver restores the saved map at start.
 */
class Settings {
    @Volatile
    var values: Map<String, String> = emptyMap()

    @JvmField
    var listener: ((Any?) -> Unit)? = null

    companion object {
        @JvmField
        val INSTANCE = Settings()
    }
}
