/*
 * Bridges a command's future to a ResultReceiver: run waits for the future, turns its outcome into
 * a result code and extras, and sends both in one call.
 */
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.media3.session.SessionResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Sends a finished command's SessionResult to the receiver that waits for it; a failed command sends an error code. */
public final class ResultCallbackAdapter implements Runnable {
    public final byte kind;
    public final Future future;
    public final ResultReceiver receiver;

    public ResultCallbackAdapter(Future future, ResultReceiver receiver, byte kind) {
        this.kind = kind;
        this.future = future;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        SessionResult result;
        try {
            // get blocks until the future completes; the cast sits inside the try, so a value that
            // is not a SessionResult is caught as a RuntimeException, as is a cancelled future,
            // and both become RESULT_ERROR_UNKNOWN.
            result = (SessionResult) future.get();
        } catch (ExecutionException | InterruptedException | RuntimeException e) {
            result = new SessionResult(SessionResult.RESULT_ERROR_UNKNOWN);
        }
        // Null extras are sent as Bundle.EMPTY.
        receiver.send(result.resultCode, result.extras == null ? Bundle.EMPTY : result.extras);
    }
}
