/*
 * Keeps one MediaSourceListeners in a public final field, set once at construction.
 */
package unnamed;

/** Forwards a media source's events to the listeners of the source list it belongs to. */
public final class SessionHolder {
    public final MediaSourceListeners session;

    public SessionHolder(MediaSourceListeners session) {
        this.session = session;
    }
}
