/*
 * Marks an install session as needing no user action, an option PackageInstaller has only from API
 * 31.
 */
package unnamed

import android.content.pm.PackageInstaller
import androidx.annotation.RequiresApi

@RequiresApi(31)
object Api31Helper {
    // An update of the app itself needs no confirmation from the user.
    @JvmStatic
    fun configureSession(params: PackageInstaller.SessionParams) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
    }
}
