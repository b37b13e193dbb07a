/*
 * Holds the player wrapper it listens for; the reference is fixed at construction.
 */
package unnamed;

/** The player's own listener of its renderers and views. */
public final class PlayerBinder {
    public final PlayerWrapper wrapper;

    public PlayerBinder(PlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
