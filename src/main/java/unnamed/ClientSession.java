/*
 * Pairs a media browser service's bindings, fixed at construction, with the client's messenger
 * holder, which stays assignable afterwards.
 */
package unnamed;

/** A connected client of a media browser service: the service's bindings and the client's messenger. */
public final class ClientSession {
    public final ClientBindings bindings;
    public MessengerHolder messengerHolder;

    public ClientSession(ClientBindings bindings) {
        this.bindings = bindings;
    }
}
