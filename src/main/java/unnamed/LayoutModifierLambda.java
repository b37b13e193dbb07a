package unnamed;

public final class LayoutModifierLambda implements Analytics {
    public final AlignmentNode layoutNode;
    public final int x;
    public final Placeable placeable;
    public final int y;
    public final MeasureScope layoutScope;

    public LayoutModifierLambda(AlignmentNode layoutNode, int x, Placeable placeable, int y, MeasureScope layoutScope) {
        this.layoutNode = layoutNode;
        this.x = x;
        this.placeable = placeable;
        this.y = y;
        this.layoutScope = layoutScope;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementScope scope = (PlacementScope) obj;
        AlignmentNode layoutNode = this.layoutNode;
        BiCallback alignment = layoutNode.alignmentCallback;
        Placeable place = this.placeable;
        // Remaining space packed as width in the high 32 bits and height in the low 32 bits.
        long packedSize = ((long) (this.x - place.width) << 32) | (this.y - place.height) & 0xFFFFFFFFL;

        // Alignment turns the leftover space and layout direction into the placement offset.
        IntOffset offset = (IntOffset) alignment.invoke(new IntSize(packedSize), this.layoutScope.getLayoutDirection());
        PlacementScope.place(scope, place, offset.packedValue);
        return Unit.INSTANCE;
    }
}
