/*
 * Chains onto the default handler that was installed earlier: the crash is recorded first, on the
 * crashing thread, and the same thread and error then go unchanged to previous.
 */
package unnamed;

/**
 * Default uncaught-exception handler: records the crash under files/crash, then hands it on to the
 * handler that was installed before, which normally ends the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrashRecorder recorder;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(CrashRecorder recorder, Thread.UncaughtExceptionHandler previous) {
        this.recorder = recorder;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        // A failure while recording must not keep the crash from the previous handler.
        try {
            // Catching Throwable covers errors too, such as running out of memory while the report
            // is built.
            this.recorder.record(thread, error);
        } catch (Throwable unused) {
        }
        Thread.UncaughtExceptionHandler handler = this.previous;
        // With no earlier handler, the crash goes no further than the record.
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
