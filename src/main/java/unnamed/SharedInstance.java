/*
 * Single ParentalLockUi subclass instance, created once when the class loads.
 */
package unnamed;

public final class SharedInstance extends ParentalLockUi {
    public static final SharedInstance INSTANCE;

    static {
        INSTANCE = new SharedInstance();
    }
}
