/*
 * Exposes ComposeUiNode.Companion as a static field, so Java layout code reads it without going
 * through Kotlin's companion accessor.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Compose UI's layout-node companion, as the compiled layout code reads it. */
public final class UiNodeFactory {
    public static final ComposeUiNode.Companion companion = ComposeUiNode.Companion;

    private UiNodeFactory() {
    }
}
