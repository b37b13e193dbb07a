/*
 * Single-method callback taking an int argument and an untyped payload.
 */
package unnamed;

/** Receives a small argument with its payload. */
public interface ArgDispatcher {
    void dispatch(int arg, Object payload);
}
