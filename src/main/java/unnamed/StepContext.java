package unnamed;

/** The input that SuspendLoad keeps across a suspension. */
public interface StepContext {
}
