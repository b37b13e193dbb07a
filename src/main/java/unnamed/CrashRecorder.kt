/*
 * Writes each report once, then lists and deletes reports by file name; the upload task reads
 * reports() and calls remove() after each send.
 */
package unnamed

import java.io.File

/**
 * Keeps each uncaught exception as one report file in [crashDir] (files/crash) and hands the same
 * text to [sink]. A report stays on disk until [remove] deletes it.
 */
class CrashRecorder(val crashDir: File, val sink: (String) -> Unit) {

    // Runs on the crashing thread before the process ends, so the file is written right away.
    fun record(thread: Thread, error: Throwable) {
        val time = System.currentTimeMillis()
        val report = "time: $time\nthread: ${thread.name}\n\n${error.stackTraceToString()}"
        // Creates files/crash on first use and leaves an existing directory as it is.
        crashDir.mkdirs()
        // A crash at 1700000000123 ms goes to crash-1700000000123.txt; two crashes in the same
        // millisecond share a name, and the later one overwrites the earlier.
        File(crashDir, PREFIX + time + SUFFIX).writeText(report)
        sink(report)
    }

    // The reports on disk, oldest first (names carry the crash time in milliseconds).
    fun reports(): List<File> =
        crashDir.listFiles { file -> file.name.startsWith(PREFIX) && file.name.endsWith(SUFFIX) }
            ?.sortedBy { it.name }
            ?: emptyList()

    fun remove(report: File) {
        report.delete()
    }

    companion object {
        private const val PREFIX = "crash-"
        private const val SUFFIX = ".txt"
    }
}
