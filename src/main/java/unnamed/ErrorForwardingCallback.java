/*
 * Resumes a stored coroutine continuation with the given error as a failure result. run clears
 * both references, so a throwUnchecked call after run does nothing.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class ErrorForwardingCallback extends Task {
    public CancellableContinuation completer;
    public Function1 resource;

    @Override
    public final void run() {
        this.resource = null;
        this.completer = null;
    }

    @Override
    public final void throwUnchecked(Throwable error) {
        CancellableContinuation completer = this.completer;
        if (completer != null) {
            completer.resumeWith(ResultKt.createFailure(error));
        }
    }
}
