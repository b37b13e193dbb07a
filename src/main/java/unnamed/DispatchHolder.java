/*
 * Carries one ArgDispatcher, fixed at construction, so each holder always forwards to the
 * dispatcher it was built with.
 */
package unnamed;

/** Holds the dispatcher that a DispatchRunnable hands its argument and payload to. */
public final class DispatchHolder {
    public final ArgDispatcher delegate;

    public DispatchHolder(ArgDispatcher delegate) {
        this.delegate = delegate;
    }
}
