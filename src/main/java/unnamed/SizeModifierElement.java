package unnamed;

import android.view.View;

/** Element that creates an {@link OverlayNode} and updates it, recreating its overlay when settings change. */
public final class SizeModifierElement
    extends ElementBase {

  public final OffsetSource alignment;
  public final CenterSource shape;
  public final OverlayFactory size;

  public SizeModifierElement(OffsetSource alignment, CenterSource shape, OverlayFactory size) {
    this.alignment = alignment;
    this.shape = shape;
    this.size = size;
  }

  @Override
  public NodeBase create() {
    return new OverlayNode(
        alignment,
        shape,
        size);
  }

  @Override
  public boolean equals(Object other) {

    // Equality is identity only, so two elements built from the same arguments never compare
    // equal. Equal elements still share a hash.
    return this == other;
  }

  @Override
  public int hashCode() {
    // Apart from alignment, shape and size, every input here is a constant. These are the NaN
    // zoom, radius and elevation, the unspecified size (both halves NaN) and the true flags.
    int d = StringBuilders.hashBoolean(
        Formats.hashFloat(Float.NaN,
            Formats.hashFloat(Float.NaN,
                Formats.hashLong(
                    StringBuilders.hashBoolean(
                        Formats.hashFloat(Float.NaN, alignment.hashCode() * 961, 31), 31, true),
                    31, 9205357640488583168L),
                31),
            31),
        31, true);
    int i = (shape.hashCode() + d) * 31;
    return size.hashCode() + i;
  }

  @Override
  public void update(NodeBase other) {
    OverlayNode node = (OverlayNode) other;
    // The old values are captured before they are overwritten, so the check below can compare
    // against them.
    float oldZoom = node.zoom;
    long oldSize = node.size;
    float oldCornerRadius = node.cornerRadius;
    boolean oldUseDefaults = node.useDefaults;
    float oldElevation = node.elevation;
    boolean oldClipping = node.clipping;
    OverlayFactory oldFactory = node.factory;
    View oldView = node.view;
    ScreenDensity oldDensity = node.density;

    // Every update resets zoom, size, corner radius and elevation to unspecified and both flags to
    // true. Only the two centers and the factory come from the element.
    node.sourceCenter = alignment;
    node.zoom = Float.NaN;
    node.useDefaults = true;
    node.size = 9205357640488583168L;
    node.cornerRadius = Float.NaN;
    node.elevation = Float.NaN;
    node.clipping = true;
    node.overlayCenter = shape;
    OverlayFactory newFactory = this.size;
    node.factory = newFactory;
    View newView = AppUtils.viewOf(node);
    ScreenDensity newDensity =
        NetworkState.layoutNodeOf(node).density;
    // The overlay is recreated only if one already exists; refresh runs either way. In the
    // condition, && binds tighter than ||, so the zoom clause counts only together with an
    // unsupported factory.
    if (node.overlay != null) {
      SemanticsKey key = OverlaySemantics.KEY;
      // Recreate the overlay when any setting it was built with has changed.
      if ((!Float.isNaN(Float.NaN) || !Float.isNaN(oldZoom)) && Float.NaN != oldZoom &&
          !newFactory.isSupported() || 9205357640488583168L != oldSize ||
          !DpValues.same(Float.NaN, oldCornerRadius) ||
          !DpValues.same(Float.NaN, oldElevation) || true != oldUseDefaults ||
          true != oldClipping || !newFactory.equals(oldFactory) ||
          !newView.equals(oldView) ||
          !ComposeUtils.areEqual(newDensity, oldDensity)) {
        node.recreate();
      }
    }
    node.refresh();
  }
}
