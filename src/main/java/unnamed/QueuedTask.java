/*
 * Base for scheduled work: a subclass gives execute, whose result decides when the task runs
 * again.
 */
package unnamed;

/** A named task of a group; each run returns the delay before its next run, or -1 for none. */
public abstract class QueuedTask {
    public final String name;
    public final TaskGroup group;

    public QueuedTask(String name, TaskGroup group) {
        this.name = name;
        this.group = group;
    }

    public abstract long execute();
}
