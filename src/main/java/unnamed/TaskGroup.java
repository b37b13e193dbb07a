/*
 * Holds a group's name; log writes one FINE line made of the group name, the message padded to 22
 * columns, and the task's name.
 */
package unnamed;

import java.util.logging.Logger;

/** A named group of queued tasks. */
public final class TaskGroup {
    public final String name;

    public TaskGroup(String name) {
        this.name = name;
    }

    public static void log(Logger logger, QueuedTask task, TaskGroup group, String message) {
        logger.fine(group.name + " " + String.format("%-22s", message) + ": " + task.name);
    }
}
