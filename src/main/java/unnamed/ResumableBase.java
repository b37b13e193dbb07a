/*
 * Adapts Kotlin's suspend-function protocol to the code's BaseContinuation. Both of Kotlin's
 * create argument orders end in create(BaseContinuation, Object), the one overload a subclass must
 * supply, and resume enters invokeSuspend directly. getArity reports the count fixed at
 * construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

/**
 * The code's suspend lambda (Kotlin's SuspendLambda on the code's BaseContinuation): arity
 * arguments, a fresh copy per call made by create, which the code writes with the continuation
 * first.
 */
public abstract class ResumableBase extends BaseContinuation implements FunctionBase, SuspendFunction {
    private final int arity;

    public ResumableBase(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    /**
     * Kotlin's create(completion, value) order; the completion is converted with
     * BaseContinuation.of before the typed overload runs.
     */
    public Continuation create(Continuation completion, Object value) {
        return create(BaseContinuation.of(completion), value);
    }

    /**
     * Every create path ends here, so a subclass started through create must override this;
     * otherwise it throws UnsupportedOperationException.
     */
    public BaseContinuation create(BaseContinuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /**
     * Kotlin's create(value, completion) order, swapped and routed through the Continuation
     * overload above.
     */
    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /** Runs the body with a raw result (a value, or a failure), as the code's Kotlin lambdas start themselves. */
    public final Object resume(Object result) {
        // No dispatcher or interceptor sits between the caller and invokeSuspend, so the body
        // starts on the calling thread.
        return invokeSuspend(result);
    }

    @Override
    public String toString() {
        // A lambda with no completion prints in lambda form; once it has one, the superclass text
        // is used.
        return getCompletion() == null ? Reflection.renderLambdaToString(this) : super.toString();
    }
}
