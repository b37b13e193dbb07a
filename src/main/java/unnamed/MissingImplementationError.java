/*
 * Extends Error rather than Exception, so catch blocks written for Exception let it pass through.
 */
package unnamed;

/** Thrown where the platform lacks an implementation (no main dispatcher). */
public final class MissingImplementationError extends Error {
    public MissingImplementationError(String message) {
        super(message);
    }
}
