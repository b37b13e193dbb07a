package unnamed;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import java.util.Objects;

/** Equality of slot values and the materializing of a node's modifier, on the real Compose. */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Kotlin's == on two values: equal when both are null or the first equals the second. */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static Modifier materialize(androidx.compose.runtime.Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Modifier combineModifier(androidx.compose.runtime.Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static UiModifier materializeModifier(androidx.compose.runtime.Composer composer, UiModifier modifier) {
        return materialize(composer, modifier);
    }

    /** The same for the paywall's modifiers. */
    public static UiModifier materialize(androidx.compose.runtime.Composer composer, UiModifier modifier) {
        return UiModifier.of(ComposedModifierKt.materializeModifier(composer, ComponentLibraryKt.toCompose(modifier)));
    }

    /** A node's modifier materialized (ComposeLambda2's name). */
    public static UiModifier resolve(androidx.compose.runtime.Composer composer, Modifier modifier) {
        return UiModifier.of(ComposedModifierKt.materializeModifier(composer, ComponentLibraryKt.toCompose(modifier)));
    }

    /** The modifier with the pointer input of the handler. */
    public static UiModifier pointerInput(Modifier modifier, PointerHandler handler) {
        return UiModifier.of(androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt.pointerInput(ComponentLibraryKt.toCompose(modifier), kotlin.Unit.INSTANCE, handler));
    }

    /** The same for the groups editor's modifiers. */
    public static ComposeModifier materialize(androidx.compose.runtime.Composer composer, ComposeModifier modifier) {
        return UiModifier.of(ComposedModifierKt.materializeModifier(composer, ComponentLibraryKt.toCompose(modifier)));
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static Modifier resolveModifier(androidx.compose.runtime.Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** The lazy layout of the prefetch copy (ComposeContentLambda kind 0): the real LazyLayout. */
    public static void provide(PrefetchState state, Modifier modifier, BiCallback listener, androidx.compose.runtime.Composer composer, int changed) {
        ContentLayouts.provide(state, modifier, (ListenerBlock) listener, composer, changed);
    }

    /** A fill modifier materialized, as the channel sheet's column holds it. */
    public static UiModifier materialize(androidx.compose.runtime.Composer composer, FillModifier modifier) {
        return UiModifier.of(materialize(composer, (Modifier) modifier));
    }
}
