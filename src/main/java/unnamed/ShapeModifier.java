/*
 * Turns the incoming modifier chain into a ShapeModifierNode carrying whatever shape is set when
 * applyShape runs.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ShapeModifier extends ModifierBase {
    public Shape shape;

    @Override
    public final Modifier applyShape(Modifier modifierChain) {
        Shape shapeSpec = this.shape;
        return new ShapeModifierNode(modifierChain, shapeSpec);
    }
}
