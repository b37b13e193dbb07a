/*
 * Holds Compose's empty-slot marker, to be compared against what rememberedValue or nextSlot
 * returns.
 */
package unnamed;

/** Compose's Composer companion: Empty marks a slot that holds no remembered value yet. */
public final class ComposerCompanion {
    public static final Object Empty = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerCompanion() {
    }
}
