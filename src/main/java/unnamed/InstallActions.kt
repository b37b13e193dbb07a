/*
 * Turns a press of the update section's button into installer work. INSTALL either publishes
 * InstallPermissionNeeded or launches the download and install, OPEN_SETTINGS starts the settings
 * screen, and CANCEL tears down a running install. Results reach the UI only through the
 * installer's installStateFlow and currentTask.
 */
package unnamed

import android.content.Intent
import kotlinx.coroutines.launch

/** What the update section's button does. */
enum class InstallAction { INSTALL, OPEN_SETTINGS, CANCEL }

/** The update section's text for an install state, and its button. */
class InstallPrompt(@JvmField val message: String, @JvmField val percent: Int?, @JvmField val action: InstallAction, @JvmField val buttonLabel: String)

/** Installs from this source are not allowed yet; the system settings may open to allow them. */
data class InstallPermissionNeeded(@JvmField val canOpenSettings: Boolean) : InstallState

/** The package installer waits for the user to confirm on its own screen. */
object InstallAwaitingConfirmation : InstallState

/**
 * The update section's button: installs the update once installs from this source are allowed,
 * opens the system settings to allow them, or cancels a running install.
 */
class InstallActionHandler(val graph: AppComponents, val update: UpdateInfo) : (Any?) -> Unit {

    override fun invoke(action: Any?) {
        val installer = graph.apkInstaller
        when (action as InstallAction) {
            InstallAction.INSTALL -> if (!installer.context.packageManager.canRequestPackageInstalls()) {
                // canOpenSettings is whether getUnknownSourcesIntent gave an intent; without one,
                // OPEN_SETTINGS does nothing.
                installer.installStateFlow.value = InstallPermissionNeeded(installer.getUnknownSourcesIntent() != null)
            } else {
                // The job runs in the graph's scope rather than the caller's, and keeping it in
                // currentTask is what lets CANCEL reach it later.
                installer.currentTask = InstallTask(update, graph.scope.launch { ScopedTask(graph, null, 5).invoke(update) })
            }
            InstallAction.OPEN_SETTINGS -> installer.getUnknownSourcesIntent()?.let {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity.
                installer.context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            InstallAction.CANCEL -> {
                // currentTask is cleared after the cancel so a later INSTALL starts a new task;
                // InstallIdle is published only after the session is abandoned and the updates
                // cleared.
                installer.currentTask?.job?.cancel()
                installer.currentTask = null
                installer.abandonSession()
                installer.clearUpdates()
                installer.installStateFlow.value = InstallIdle
            }
        }
    }
}
