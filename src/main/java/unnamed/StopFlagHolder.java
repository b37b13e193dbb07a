/*
 * Holds a volatile stop flag, so writes become visible across threads.
 */
package unnamed;

public final class StopFlagHolder {
    public volatile boolean stopRequested;
}
