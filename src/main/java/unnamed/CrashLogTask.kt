/*
 * Reads the report list and each report's text on the IO dispatcher and sends the text through the
 * graph's browse repository. The recorder deletes a file only once its send has returned.
 */
package unnamed

import app.fenrivan.mobile.MobileApp
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The crash-log task MobileApp launches at start (kind 7): it sends the crash reports that earlier
 * runs left under files/crash to the app backend as fault reports, oldest first, and deletes each
 * one the backend took. On the first failure it stops quietly; the rest wait for the next start.
 * [completion] is the continuation slot of the compiled lambda; launch supplies its own.
 */
class CrashLogTask(
    val recorder: CrashRecorder,
    val app: MobileApp,
    completion: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7.toByte() -> {
                // A crash ends its own run, so every report found here is from an earlier one. With
                // none stored, nothing is sent.
                val reports = withContext(Dispatchers.IO) { recorder.reports() }
                if (reports.isEmpty()) return
                // The repository is fetched only when there is something to send.
                val api = app.getGraph().browseRepository
                for (report in reports) {
                    try {
                        // Only the file read moves to IO; the send runs on the caller's
                        // dispatcher.
                        api.sendCrashReport(withContext(Dispatchers.IO) { report.readText() })
                    } catch (e: IOException) {
                        // Only IOException and ApiException end the loop quietly; any other
                        // throwable leaves invoke.
                        return
                    } catch (e: ApiException) {
                        return
                    }
                    // Because the delete comes after the send, a report is sent again at the next
                    // start if the process dies between the two.
                    recorder.remove(report)
                }
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
