/*
 * Holds a completable and the done flag that marks it finished; other code sets both.
 */
package unnamed;

/** A completion waiting for a future; done once it has been completed. */
public final class Pending {
    public boolean done;
    public Attachable completable;
}
