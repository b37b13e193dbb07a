/*
 * Checked exception with only a no-argument constructor and a message constructor.
 */
package unnamed;

public final class FailureException extends Exception {

    public FailureException() {
        super();
    }

    public FailureException(String msg) {
        super(msg);
    }
}
