/*
 * A single entry point; the ResumeState passed in carries the function's progress between calls.
 */
package unnamed;

/** The owner of the suspend function whose state machine is ResumeState. */
public interface ResumeHost {
    Object resume(ResumeState continuation);
}
