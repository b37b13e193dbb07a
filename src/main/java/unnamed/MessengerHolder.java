/*
 * Two mutable untyped slots with no logic; both start null.
 */
package unnamed;

/** Holds a target object and the messenger it is reached through. */
public final class MessengerHolder {
    public Object target;
    public Object messenger;
}
