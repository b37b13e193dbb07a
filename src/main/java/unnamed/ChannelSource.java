/*
 * Compose modifier node that answers bring-into-view requests from descendants by mapping the
 * requested rectangle into its own layout coordinates. onPlaced marks the node as placed, and
 * resolveCached does the mapping. bringIntoView runs the request in a coroutine scope, with a
 * provider built over the same context and pending rectangle.
 */
package unnamed;

import androidx.compose.foundation.relocation.BringIntoViewResponder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.LayoutAwareModifierNode;
import androidx.compose.ui.relocation.BringIntoViewModifierNode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ChannelSource extends Modifier.Node implements BringIntoViewModifierNode, LayoutAwareModifierNode {
   public BringIntoViewResponder responder;
   public boolean hasBeenPlaced;

   /**
    * Gives null unless the node is attached and placed, the context is attached and pending yields
    * a rectangle. Otherwise it shifts the rectangle by the context's top-left offset inside this
    * node: (0,0,10,10) with offset (5,20) becomes (5,20,15,30).
    */
   public static final Rect resolveCached(ChannelSource source, LayoutCoordinates context, Function0 pending) {
      if (source.isAttached() && source.hasBeenPlaced) {
         LayoutCoordinates coordinates = DelegatableNodeKt.requireLayoutCoordinates(source);
         if (!context.isAttached()) {
            context = null;
         }

         if (context != null) {
            Rect bounds = (Rect) pending.invoke();
            if (bounds != null) {
               Rect child = coordinates.localBoundingBoxOf(context, false);
               return bounds.translate(child.getLeft(), child.getTop());
            }
         }
      }

      return null;
   }

   @Override
   public final boolean getShouldAutoInvalidate() {
      return false;
   }

   @Override
   public final Object bringIntoView(LayoutCoordinates context, Function0 pending, Continuation continuation) {
      SourceLambda provider = new SourceLambda(this, context, pending, (byte) 2);
      Object result = CoroutineScopeKt.coroutineScope(new ResolveCoroutine(this, context, pending, provider, null), continuation);
      // The suspended marker must be passed back unchanged so the caller suspends; any other
      // result means the scope has finished, and Unit is returned.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }

      return Unit.INSTANCE;
   }

   @Override
   public final void onPlaced(LayoutCoordinates coordinates) {
      // This class sets hasBeenPlaced only here, and resolveCached gives null until it is true.
      this.hasBeenPlaced = true;
   }
}
