/*
 * Static forwards to Objects.equals and to Compose's modifier materialization.
 */
package unnamed;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import java.util.Objects;

/** Kotlin's equality and Compose's node modifier, as the episodes header and groups editor call them. */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        // Null-safe: two nulls are equal and one null is not; otherwise a.equals(b) decides.
        return Objects.equals(a, b);
    }

    public static Modifier materializeModifier(androidx.compose.runtime.Composer composer, Modifier modifier) {
        // Converts to Compose's Modifier first, then expands its composed elements in the given
        // composer.
        return ComposedModifierKt.materializeModifier(composer, ComponentLibraryKt.toCompose(modifier));
    }
}
