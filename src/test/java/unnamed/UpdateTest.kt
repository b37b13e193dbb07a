/*
 * Robolectric tests of the update flow that read the graph's apkInstaller state and the platform
 * PackageInstaller sessions. They cover a full check from the feed through download to a commit,
 * the allow-this-source prompt and a cancel, and a download refused for its hash. Work the graph
 * starts on the main looper is waited for with awaitState, which turns the looper until the
 * expected state is reached.
 */
package unnamed

import android.content.pm.PackageInstaller
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest : BackendTests() {

    private val app = RuntimeEnvironment.getApplication() as MobileApp
    private val graph = app.graph
    private val installer = graph.apkInstaller
    private val packageInstaller = app.packageManager.packageInstaller

    @Test
    fun updateCheckFindsTheFeedsReleaseDownloadsChecksAndInstallsIt() {
        // The device reads the downloaded archive; Robolectric's parser can't collect an APK's
        // certificates, so its shadow answers with the release's own manifest, read without them.
        val release = File("stubs/backend/data/files/app-1106.apk").path
        // Registered for the path the download is written to, cacheDir/updates/app-1106.apk; flags
        // 0 read the release's manifest without signatures.
        shadowOf(app.packageManager).setPackageArchiveInfo(File(app.cacheDir, "updates/app-1106.apk").path, app.packageManager.getPackageArchiveInfo(release, 0))
        // The graph's scope runs on the main looper, which the test turns.
        graph.updateChecker.check()
        // Robolectric's installer answers a commit at once, with no status: the app reads that as
        // a refusal, as it would a device's.
        awaitState(InstallFailed(FailureReason.INSTALL))
        // single() fails unless exactly one install session was created, so exactly one commit was
        // tried.
        val session = packageInstaller.allSessions.single()
        assertEquals("app.fenrivan.mobile", session.appPackageName)
    }

    @Test
    fun installAsksToAllowThisSourceFirstAndCancelGoesBackToIdle() {
        val release = runBlocking { (graph.notificationState.value as InstallCoordinator).latestUpdate()!! }
        val button = InstallActionHandler(graph, release)
        // Robolectric has no settings screen for it, so the prompt offers to try again.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        button(InstallAction.INSTALL)
        // Read with no looper turns: the press sets the permission prompt synchronously.
        assertEquals(InstallPermissionNeeded(false), installer.installState.value)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        button(InstallAction.INSTALL)
        // Cancel comes straight after an allowed press, and it must end in InstallIdle with no
        // task and no session left.
        button(InstallAction.CANCEL)
        awaitState(InstallIdle)
        assertTrue(installer.currentTask == null && packageInstaller.allSessions.isEmpty())
    }

    /**
     * Compares with equals, so states match by value where their class defines it. Stops at the
     * match or after 20 s of wall time, then asserts, so a timeout reports the last state seen.
     */
    private fun awaitState(state: Any) {
        val end = System.currentTimeMillis() + 20_000
        while (installer.installState.value != state && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(state, installer.installState.value)
    }

    @Test
    fun aFileWithAnotherHashIsRefusedAndDeleted() = runBlocking<Unit> {
        val release = (graph.notificationState.value as InstallCoordinator).latestUpdate()!!
        // Called directly, and awaited in runBlocking, with the release's sha256 replaced, so the
        // downloaded file's digest is checked against another value.
        ScopedTask(graph, null, 5).invoke(release.copy(sha256 = "0".repeat(64)))
        assertEquals(InstallFailed(FailureReason.MISMATCH), installer.installState.value)
        // File.list() gives null when the folder is gone; isNullOrEmpty accepts a deleted folder
        // as well as an empty one.
        assertTrue(File(app.cacheDir, "updates").list().isNullOrEmpty())
        // No install session remains after the refusal.
        assertTrue(packageInstaller.mySessions.isEmpty())
    }
}
