/*
 * Continuation for a call to owner.textInputSession(). When resumed, it stores the incoming value
 * in result, sets the top bit of label and calls textInputSession(null, this) again, so that call
 * can carry on from its saved state.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendInnerContinuation extends ContinuationImpl {
    public final AndroidComposeView owner;
    public Object result;
    public int label;

    public SuspendInnerContinuation(AndroidComposeView owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.textInputSession(null, this);
    }
}
