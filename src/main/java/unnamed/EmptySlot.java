package unnamed;

/** The marker of a slot that holds nothing yet (Composer.Empty). */
public final class EmptySlot {
    public static final Object MARKER = androidx.compose.runtime.Composer.Companion.getEmpty();

    private EmptySlot() {
    }
}
