/*
 * Wraps Compose's weight modifier so it can pass as a UiModifier. Folding and the any and all
 * queries go straight to the wrapped modifier. Chaining never changes this object; it builds a new
 * UiModifier over the combined Compose chain.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The layout weight of a row's or column's child: the real weight modifier. */
public class WeightModifier implements UiModifier {
    public final Modifier real;

    public WeightModifier(float weight, boolean fill) {
        // Compose's weight rejects a weight that is not greater than zero with
        // IllegalArgumentException; fill true makes the child occupy all of its share.
        this.real = RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }

    @Override
    public <R> R foldIn(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return real.foldIn(initial, operation);
    }

    @Override
    public <R> R foldOut(R initial, Function2<? super Element, ? super R, ? extends R> operation) {
        return real.foldOut(initial, operation);
    }

    @Override
    public boolean any(Function1<? super Element, Boolean> predicate) {
        return real.any(predicate);
    }

    @Override
    public boolean all(Function1<? super Element, Boolean> predicate) {
        return real.all(predicate);
    }

    @Override
    public UiModifier then(Modifier other) {
        // other is turned into a Compose Modifier first and appended after the weight, so the
        // weight stays the outer element of the chain.
        return UiModifier.of(real.then(ComponentLibraryKt.toCompose(other)));
    }
}
