/*
 * Handles the package installer's status broadcast for a committed session. When the user must
 * confirm, it starts the installer's confirmation activity; then it passes every status intent,
 * whatever its status, to ApkInstaller.events.
 */
package app.fenrivan.sideload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.core.content.IntentCompat
import unnamed.ApkInstaller

// Receives the package installer's status for a session that ApkInstaller committed.
class InstallStatusReceiver : BroadcastReceiver() {

    /**
     * A missing status extra reads as STATUS_FAILURE, so it never opens a confirmation.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // When the installer needs the user's confirmation, it hands over the activity to start.
        if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE) ==
            PackageInstaller.STATUS_PENDING_USER_ACTION
        ) {
            val confirm = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent::class.java)
            if (confirm != null) {
                // A receiver's context has no activity task, so the activity must start in a new
                // one.
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        ApkInstaller.events.tryEmit(intent)
    }
}
