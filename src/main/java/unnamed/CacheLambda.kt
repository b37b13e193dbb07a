/*
 * Builds one of the image loader's two caches on demand, choosing the memory or the disk cache by
 * the kind byte.
 */
package unnamed

import android.content.Context
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.memory.MemoryCache

/**
 * The image loader's cache initializers: kind 0 builds the memory cache, any other kind the disk
 * cache. Coil runs each one lazily, the first time the loader needs that cache.
 */
class CacheLambda(val context: Context, val kind: Byte) : () -> Any {

    /**
     * Each call builds a new cache object; any kind other than 0 gives the disk cache.
     */
    override fun invoke(): Any {
        return when (kind) {
            // Sized as a share of the app's available memory, with Coil's default share.
            0.toByte() -> MemoryCache.Builder().maxSizePercent(context).build()
            // Kept in the app's cache dir, so the system may clear it; Coil's default size limits.
            else -> DiskCache.Builder().directory(context.cacheDir.resolve("image_cache")).build()
        }
    }
}
