/*
 * Turns ApkInstaller's percentage callbacks into install states. lastProgress is a Ref shared with
 * the code that built the listener, so the last value seen survives between calls; other kinds do
 * nothing.
 */
package unnamed

import kotlin.jvm.internal.Ref

// Merged listener; kind picks the body. Kind 22: ApkInstaller's download progress.
class DownloadProgressListener(
    val lastProgress: Ref.IntRef,
    val installer: ApkInstaller,
    val kind: Int,
) : (Int) -> Unit {

    override fun invoke(percent: Int) {
        when (kind) {
            // A new state is published only when the percentage changes.
            22 -> if (percent != lastProgress.element) {
                lastProgress.element = percent
                installer.installStateFlow.value = InstallDownloading(percent)
            }
        }
    }
}
