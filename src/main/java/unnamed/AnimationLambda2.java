/*
 * Graphics layer block for the boot pulse. Because the alpha state is read inside the block, a new
 * alpha redoes only the layer, not the composition.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The boot pulse's layer: the glyph's alpha follows the animated phase. */
public final class AnimationLambda2 implements Function1 {
    public final State alpha;
    public final byte kind;

    public AnimationLambda2(State alpha, byte kind) {
        this.alpha = alpha;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        ((GraphicsLayerScope) scope).setAlpha(((Float) alpha.getValue()).floatValue());
        return Unit.INSTANCE;
    }
}
