/*
 * Reads PackageInfo.longVersionCode, which exists only from API 28 on.
 */
package unnamed

import android.content.pm.PackageInfo
import androidx.annotation.RequiresApi

@RequiresApi(28)
object Api28Helper {
    @JvmStatic
    fun longVersionCode(info: PackageInfo): Long = info.longVersionCode
}
