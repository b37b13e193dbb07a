/*
 * Only carries the ResultStore given at construction, in a final field.
 */
package unnamed;

/** The session side that a controller's command is submitted to. */
public final class ResultHost {
    public final ResultStore store;

    public ResultHost(ResultStore store) {
        this.store = store;
    }
}
