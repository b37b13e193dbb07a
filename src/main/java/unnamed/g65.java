/*
 * Declares one method, E, which takes two values and a SuspendOuterContinuation and returns an
 * untyped result.
 */
package unnamed;

/** The owner of the suspend function whose state machine is SuspendOuterContinuation: E is re-entered with it. */
public interface g65 {
    Object E(Object first, Object second, SuspendOuterContinuation continuation);
}
