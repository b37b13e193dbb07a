package unnamed;

/** Something that runs when it is called on; ParentalLockUi's does nothing. */
public interface Hook {
    void run();
}
