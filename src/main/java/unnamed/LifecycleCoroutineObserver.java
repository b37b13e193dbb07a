/*
 * Runs a suspend block only between two lifecycle events, keeping its Job in a shared reference so
 * that a later event can cancel it. Reaching ON_DESTROY resumes destroyable with Unit, which lets
 * whatever is suspended on it continue.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;

public final class LifecycleCoroutineObserver implements LifecycleEventObserver {
    /**
     * Held through a Ref.ObjectRef, so any other code holding the same reference sees the current
     * Job.
     */
    public final Ref.ObjectRef job;
    public final Lifecycle.Event startEvent;
    public final Function2 action;
    public final CoroutineScope scope;
    public final Lifecycle.Event stopEvent;
    public final CancellableContinuation destroyable;
    public final Mutex flow;

    public LifecycleCoroutineObserver(Lifecycle.Event startEvent, Ref.ObjectRef job, CoroutineScope scope, Lifecycle.Event stopEvent, CancellableContinuation destroyable, Mutex flow, Function2 action) {
        this.startEvent = startEvent;
        this.job = job;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.destroyable = destroyable;
        this.flow = flow;
        this.action = action;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle.Event startEvent = this.startEvent;
        Ref.ObjectRef job = this.job;
        // The start event launches the block in scope and stores the result in job.element. The
        // stop event cancels any stored launch and clears the field.
        if (event == startEvent) {
            Function2 action = this.action;
            Mutex flow = this.flow;
            LockedBlock block = new LockedBlock(flow, action);
            job.element = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            // Returning here means a start event is never also handled as the stop or destroy
            // event.
            return;
        }
        if (event == this.stopEvent) {
            Job launched = (Job) job.element;
            if (launched != null) {
                launched.cancel((CancellationException) null);
            }
            job.element = null;
        }
        // This is not an else branch: if stopEvent is ON_DESTROY, the Job is cancelled first and
        // destroyable is resumed afterwards.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.destroyable.resumeWith(Unit.INSTANCE);
        }
    }
}
