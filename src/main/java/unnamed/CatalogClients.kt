/*
 * Both factories give an OkHttp client that sends the settings' User-Agent, and their results are
 * the same. The passed client itself is left unchanged.
 */
package unnamed

import okhttp3.OkHttpClient

// Clients derived from the catalog client with the playback settings.
object CatalogClients {

    // Client for media requests (the player engine, PlaybackController).
    @JvmStatic
    fun configureClient(client: OkHttpClient, settings: PlaybackSettings): OkHttpClient = withUserAgent(client, settings)

    // Client for provider catalog requests (Paging, AccountSync).
    @JvmStatic
    fun fromCatalog(client: OkHttpClient, settings: PlaybackSettings): OkHttpClient = withUserAgent(client, settings)

    // Without a User-Agent in the settings, requests keep OkHttp's own.
    private fun withUserAgent(client: OkHttpClient, settings: PlaybackSettings): OkHttpClient {
        // Without a User-Agent the very same client instance is returned.
        val userAgent = settings.userAgent ?: return client
        // newBuilder gives a new client that shares the original's connection pool and dispatcher.
        // The interceptor's header call replaces any User-Agent already on the request.
        return client.newBuilder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build()) }
            .build()
    }
}
