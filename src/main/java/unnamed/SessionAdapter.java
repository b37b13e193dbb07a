/*
 * Pairs a ChannelStore with a SessionSync in two final fields set once at construction.
 */
package unnamed;

// Adapts the profile store to the session sync.
public final class SessionAdapter {
    public final ChannelStore profileStore;
    public final SessionSync sessionSync;

    public SessionAdapter(ChannelStore profileStore, SessionSync sessionSync) {
        this.profileStore = profileStore;
        this.sessionSync = sessionSync;
    }
}
