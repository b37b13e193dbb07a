/*
 * Builds the components that take no input from the graph, chosen by kind: kind 14 gives a new
 * OkHttpClient, kind 15 gives null, and every other kind gives new PlaybackSettings.
 */
package unnamed

import okhttp3.OkHttpClient

/**
 * Builds the graph's components that need nothing from the graph itself; AppComponents keeps each
 * one in a lazy, so each kind runs at most once.
 */
class StaticFactory(val kind: Byte) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // The shared HTTP client; the API and download clients derive from its builder.
            14.toByte() -> OkHttpClient()
            // No override media loader is set, so the graph builds its own (ComponentFactory kind 4).
            15.toByte() -> null
            else -> PlaybackSettings()
        }
    }
}
