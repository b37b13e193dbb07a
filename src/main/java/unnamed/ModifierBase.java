/*
 * Subclasses implement applyShape to return a chain built on the modifier passed in.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/**
 * A modifier part that applies its shape to the chain it is given.
 */
public abstract class ModifierBase {
    public abstract Modifier applyShape(Modifier modifierChain);
}
