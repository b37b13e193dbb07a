/*
 * Passes a callback's value into a waiting coroutine through its ResumableHolder.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Resumes a waiting coroutine (kind 1) with the result it waited for, or its failure. */
public final class CallbackResumer implements Function1<Object, Object> {
    public final ResumableHolder holder;
    public final byte kind;

    public CallbackResumer(ResumableHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // A Throwable is wrapped by createFailure as a failed Result. Any other value, null
        // included, is passed on as the success value. The kind is not checked.
        holder.resumeWith(value instanceof Throwable ? ResultKt.createFailure((Throwable) value) : value);
        return Unit.INSTANCE;
    }
}
