/*
 * Pairs the startup-error screen's message with whether Try again is offered; both are fixed at
 * construction.
 */
package unnamed;

/** What the startup-error screen says for a failure, and whether Try again can help. */
public final class ErrorInfo {
    public final String message;
    public final boolean retryable;

    public ErrorInfo(String message, boolean retryable) {
        this.message = message;
        this.retryable = retryable;
    }
}
