/*
 * Modifier element that builds an OverlayNode from an alignment function, a shape function and an
 * overlay factory, and pushes the settings into an existing node on update. update writes fixed
 * values for zoom, size, corner radius, elevation, defaults and clipping. The size it writes is
 * the value PackedSize treats as unspecified. After writing, update compares the old settings,
 * view and density with the new ones and calls recreate only when an overlay already exists and
 * something differs. refresh runs after every update.
 */
package unnamed;

import android.view.View;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.DelegatableNode_androidKt;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.unit.Density;
import java.util.Objects;
import kotlin.jvm.functions.Function1;

/** Element that creates an {@link OverlayNode} and updates it, recreating its overlay when settings change. */
public final class SizeModifierElement
    extends ModifierNodeElement {

  /**
   * Copied into the node's sourceCenter on each update.
   */
  public final Function1 alignment;
  /**
   * Copied into the node's overlayCenter on each update.
   */
  public final Function1 shape;
  /**
   * Factory that builds the overlay; if it changes, or if an unsupported factory comes with a zoom
   * change, update recreates the overlay.
   */
  public final OverlayFactory size;

  public SizeModifierElement(Function1 alignment, Function1 shape, OverlayFactory size) {
    this.alignment = alignment;
    this.shape = shape;
    this.size = size;
  }

  @Override
  public OverlayNode create() {
    return new OverlayNode(
        alignment,
        shape,
        size);
  }

  @Override
  public boolean equals(Object other) {

    // Only the same instance is equal.
    return this == other;
  }

  @Override
  public int hashCode() {
    // Mixes the alignment with the fixed values that update writes into the node, then adds the
    // shape and the factory.
    int d = ((((((alignment.hashCode() * 961 + Float.hashCode(Float.NaN)) * 31
        + Boolean.hashCode(true)) * 31
        + Long.hashCode(9205357640488583168L)) * 31
        + Float.hashCode(Float.NaN)) * 31
        + Float.hashCode(Float.NaN)) * 31
        + Boolean.hashCode(true)) * 31;
    int i = (shape.hashCode() + d) * 31;
    return size.hashCode() + i;
  }

  @Override
  public void update(Modifier.Node other) {
    OverlayNode node = (OverlayNode) other;
    // The old values are captured first, because the checks below compare them with the settings
    // written next.
    float oldZoom = node.zoom;
    long oldSize = node.size;
    float oldCornerRadius = node.cornerRadius;
    boolean oldUseDefaults = node.useDefaults;
    float oldElevation = node.elevation;
    boolean oldClipping = node.clipping;
    OverlayFactory oldFactory = node.factory;
    View oldView = node.view;
    Density oldDensity = node.density;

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
    // The view and density are taken again on every update, so a new host view or density also
    // triggers recreate.
    View newView = DelegatableNode_androidKt.requireView(node);
    Density newDensity =
        DelegatableNodeKt.requireDensity(node);
    // Without an overlay there is nothing to rebuild, so only refresh runs.
    if (node.overlay != null) {
      // Recreate the overlay when any setting it was built with has changed.
      if ((!Float.isNaN(Float.NaN) || !Float.isNaN(oldZoom)) && Float.NaN != oldZoom &&
          !newFactory.isSupported() || 9205357640488583168L != oldSize ||
          Float.compare(Float.NaN, oldCornerRadius) != 0 ||
          Float.compare(Float.NaN, oldElevation) != 0 || true != oldUseDefaults ||
          true != oldClipping || !newFactory.equals(oldFactory) ||
          !newView.equals(oldView) ||
          !Objects.equals(newDensity, oldDensity)) {
        node.recreate();
      }
    }
    // Runs whether or not the overlay was recreated.
    node.refresh();
  }
}
