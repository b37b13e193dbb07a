package unnamed;

public final class ShapeModifier extends ModifierBase {
    public ShapeSpec shape;

    @Override
    public final ModifierChain applyShape(ModifierChain modifierChain) {
        ShapeSpec shapeSpec = this.shape;
        return new ShapeModifierNode(modifierChain, shapeSpec);
    }
}
