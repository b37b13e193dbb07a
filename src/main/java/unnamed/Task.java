/*
 * Abstract runnable work; throwUnchecked rethrows any Throwable, checked ones included, unwrapped
 * and undeclared, through a generic cast.
 */
package unnamed;

public abstract class Task {
    public abstract void run();

    public void throwUnchecked(Throwable t) {
        try {
            throw t;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
