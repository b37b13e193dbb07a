package unnamed;

public abstract class SharedHolder {

    /**
     * A single TaskRunner, built when this class initializes and shared by every reader of the
     * field.
     */
    public static final TaskRunner sharedInstance = new TaskRunner(new WorkerConfig((byte) 21), (byte) 0);
}
