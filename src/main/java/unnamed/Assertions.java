/*
 * requireArgument never returns: it always throws IllegalArgumentException with the given message.
 */
package unnamed;

/** A failed argument check of the screens' inlined Compose code (a non-positive weight). */
public final class Assertions {
    private Assertions() {
    }

    public static void requireArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
