/*
 * Holds one PlayerCore, fixed at construction, for the code that receives this wrapper.
 */
package unnamed;

/** A player as its views and listeners reach it. */
public final class PlayerWrapper {
    public final PlayerCore sample;

    public PlayerWrapper(PlayerCore sample) {
        this.sample = sample;
    }
}
