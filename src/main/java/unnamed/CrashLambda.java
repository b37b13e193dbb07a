/*
 * Writes crash reports to the Android log at error level, with the action chosen by a kind byte.
 */
package unnamed;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The crash recorder's sink: kind 29 writes each crash report to the system log as well, since the
 * process usually ends right after.
 */
public final class CrashLambda implements Function1<String, Unit> {
    public final byte kind;

    public CrashLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(String report) {
        switch (this.kind) {
            case 29:
                Log.e("LumenCrash", report);
                return Unit.INSTANCE;
            default:
                // Any kind but 29 throws, so a report is never dropped silently.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
