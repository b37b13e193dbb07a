/*
 * Holds only the clock wrapper it is built with; the field is final and set once.
 */
package unnamed;

/** A playlist source with content steering: its clock holds the merger of steering pathways. */
public final class SteeringSession {
    public final HolderWrapper clock;

    public SteeringSession(HolderWrapper clock) {
        this.clock = clock;
    }
}
