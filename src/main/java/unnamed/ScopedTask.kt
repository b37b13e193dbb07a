/*
 * Runs one of four suspend blocks, picked by kind, against an owner object and returns what the
 * block produces. Kinds 0, 2 and 5 read a session, an update or an install result through the
 * app's components. Any other kind collects the installer's broadcast events and turns each
 * matching one into a state on the ApkInstaller's installStateFlow, so that branch returns only
 * when the events flow completes or the coroutine is cancelled.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInstaller
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first

/**
 * One suspend block on an owner, chosen by kind; the owner is cast per branch. The argument is the
 * scope the block runs on, except for kind 5. The continuation argument is unused (the compiled
 * lambda's constructor slot).
 */
class ScopedTask(
    val owner: Any?,
    val continuation: Continuation<*>?,
    val kind: Byte,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(value: Any?): Any? {
        return when (kind) {
            // Waits for a signed-in account and hands back its session.
            0.toByte() -> (owner as AppComponents).sessionStore.current.first { it.accountId != null }
            // The update check: the newest release above the installed version, or null when the
            // installer is unavailable or nothing newer is offered.
            2.toByte() -> ((owner as AppComponents).notificationState.value as InstallCoordinator?)?.latestUpdate()
            // Downloads, verifies and installs the update given as the argument; a refusal is
            // published for the settings to show.
            5.toByte() -> (owner as AppComponents).apkInstaller.let { installer ->
                installer.downloadAndInstall(value as UpdateInfo)?.also { installer.installStateFlow.value = it }
            }
            // Kind 14 follows the package installer's answers for the ApkInstaller's session: the
            // install ends in InstallIdle on success and in InstallFailed(INSTALL) otherwise; a pending
            // confirmation waits for the user, whose screen InstallStatusReceiver opens.
            else -> {
                // Every kind other than 0, 2 and 5 lands here, so the owner must be an
                // ApkInstaller or the cast throws ClassCastException.
                val installer = owner as ApkInstaller
                ApkInstaller.events.collect { event ->
                    val intent = event as Intent
                    // Broadcasts for other sessions are dropped; a missing session extra reads as
                    // -1, and while sessionId is null nothing matches, because an Int never equals
                    // null.
                    if (intent.getIntExtra("app.fenrivan.sideload.SESSION", -1) == installer.sessionId) {
                        // A missing status extra is read as STATUS_FAILURE, so it takes the
                        // failure branch.
                        when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                            PackageInstaller.STATUS_PENDING_USER_ACTION ->
                                installer.installStateFlow.value = InstallAwaitingConfirmation
                            PackageInstaller.STATUS_SUCCESS -> {
                                // sessionId is cleared on success and on failure, so later
                                // broadcasts for the same session no longer pass the check above;
                                // a pending confirmation keeps it, so the final answer still
                                // matches.
                                installer.sessionId = null
                                installer.installStateFlow.value = InstallIdle
                            }
                            else -> {
                                installer.sessionId = null
                                installer.installStateFlow.value = InstallFailed(FailureReason.INSTALL)
                            }
                        }
                    }
                }
            }
        }
    }
}
