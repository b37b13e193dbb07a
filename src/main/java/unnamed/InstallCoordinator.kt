/*
 * Chooses the update to offer: reads the release list, preferring a fresh fetch and falling back
 * to the stored copy, then keeps the highest versionCode above the installed app's.
 */
package unnamed

import androidx.core.content.pm.PackageInfoCompat
import java.io.IOException

// Finds updates in the "app_apks" feed for the APK installer.
class InstallCoordinator(
    val installer: ApkInstaller,
    val storedReleases: Fetcher,
    val freshReleases: Fetcher,
) {

    // Whether the last check had the feed's answer; null until a check ends.
    @Volatile
    var answered: Boolean? = null

    // The newest release above the installed version, or null. When the feed cannot be fetched,
    // the stored one is used.
    suspend fun latestUpdate(): UpdateInfo? {
        val releases = try {
            freshReleases().also { answered = true }
        } catch (e: IOException) {
            answered = false
            // An error from the stored copy is not caught here; it propagates with answered
            // already false.
            storedReleases()
        } catch (e: ApiException) {
            answered = false
            storedReleases()
        }
        val context = installer.context
        // getLongVersionCode includes the major part, so the comparison uses the full 64-bit
        // version.
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        // Example: installed 41 with releases 40, 42 and 43 gives 43; nothing above 41, or an
        // empty list, gives null.
        return releases.filter { it.versionCode > installed }.maxByOrNull { it.versionCode }
    }
}
