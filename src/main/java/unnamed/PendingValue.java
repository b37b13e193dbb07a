package unnamed;

/** The value that SuspendLoad keeps across a suspension for its owner. */
public interface PendingValue {
}
