/*
 * Reads and refreshes one channel's release list, using the settings store as the cache and the
 * backend as the source.
 */
package unnamed

import kotlinx.serialization.builtins.ListSerializer

// Release feed of one channel ("app_apks" or "app_releases") on the app backend, stored in the
// settings store under the channel's name, with the feed's Policy.
class Uploader(
    val api: ApiClient,
    val store: SettingsRepository,
    val channel: String,
    val policy: Policy,
) {
    private val serializer = ListSerializer(UpdateInfo.serializer())

    // The feed as last stored; empty when it was never fetched.
    suspend fun cached(): List<UpdateInfo> = store.read(channel, serializer, "default") ?: emptyList()

    // Fetches the feed and stores it.
    suspend fun refresh(): List<UpdateInfo> {
        val releases = api.getReleases(channel)
        // The list is written only after getReleases returns, so a failed fetch leaves the stored
        // feed as it was.
        store.write(channel, serializer, releases, "default")
        return releases
    }
}
