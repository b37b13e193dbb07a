/*
 * poll and complete keep activeCount in step with the ready deque. A poll that finds the deque
 * empty counts it down, and so does a failed run.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/**
 * Tasks waiting to run on worker threads; a task whose run asks for another is queued again.
 * Callers hold the queue's lock around poll and complete.
 */
public final class TaskQueue {
    public final Logger logger = Logger.getLogger(TaskQueue.class.getName());
    public final ArrayDeque<QueuedTask> ready = new ArrayDeque<>();
    public int activeCount;

    public final QueuedTask poll() {
        QueuedTask task = ready.poll();
        if (task == null) {
            activeCount--;
        }
        return task;
    }

    /** Ends a run of the task; a next run at 0 or later queues it again when the run succeeded. */
    public final void complete(QueuedTask task, long nextRunNanos, boolean succeeded) {
        // A successful run with nextRunNanos -1 is neither requeued nor counted down; with 0 it
        // goes back on the tail of the deque.
        if (succeeded && nextRunNanos >= 0) {
            ready.add(task);
        }
        if (!succeeded) {
            activeCount--;
        }
    }
}
