/*
 * Each method takes an argument with its own continuation type, so the three state machines cannot
 * be handed to the wrong method.
 */
package unnamed;

/**
 * The owner of three suspend functions whose state machines are ResumeState2 (resume),
 * SuspendFetch (fetch) and ResumableCall (run): each is re-entered with its continuation.
 */
public interface Resumer {
    Object resume(Object argument, ResumeState2 continuation);

    Object fetch(Object argument, SuspendFetch continuation);

    Object run(Object argument, ResumableCall continuation);
}
