/*
 * D converts a Modifier with ComponentLibraryKt.toCompose, materializes the result against the
 * given composer and wraps it with q13.of. h is true when any item equals value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** Compose's modifier materialization for a layout node. */
public final class n32 {
    private n32() {
    }

    public static q13 D(Composer composer, Modifier modifier) {
        return q13.of(ComposedModifierKt.materializeModifier(composer, ComponentLibraryKt.toCompose(modifier)));
    }

    /** Kotlin's contains on a collection. */
    public static boolean h(Iterable items, Object value) {
        return kotlin.collections.CollectionsKt.contains(items, value);
    }
}
