/*
 * Moves a graphics layer sideways from the progress state on each layer update; the offset in dp
 * is turned into pixels with the layer's density and given its sign by direction.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The boot sweep's layer: the bar (72 dp, two fifths of BootScreen's 180 dp track) moves from
 * just before the track's start to past its end as progress runs from 0 to 1, the other way when
 * direction is -1.
 */
public final class SweepLambda implements Function1 {
    public final float direction;
    public final State progress;
    public final byte kind;

    public SweepLambda(float direction, State progress, byte kind) {
        this.direction = direction;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        GraphicsLayerScope layer = (GraphicsLayerScope) scope;
        // Example: progress 0 gives -72 dp, 0.5 gives 54 dp and 1 gives 180 dp; kind is not read.
        float offset = ((Float) progress.getValue()).floatValue() * (180.0f + 72.0f) - 72.0f;
        layer.setTranslationX(direction * offset * layer.getDensity());
        return Unit.INSTANCE;
    }
}
