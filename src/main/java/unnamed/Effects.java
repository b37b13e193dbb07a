/*
 * Static shims over Compose's LaunchedEffect, DisposableEffect and scroll helpers, so callers that
 * use different argument orders reach the same runtime calls. Every effect passes 0 as its changed
 * flags. The launched overloads differ only in name and parameter order, and the one-key variants
 * all forward to launched.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Compose's side effects as the screens call them: LaunchedEffect and DisposableEffect, handed on. */
public final class Effects {
    private Effects() {
    }

    /** Runs block in the composition's scope, restarting it when key changes. */
    public static void launched(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        // LaunchedEffect takes the key before the block. Its coroutine is cancelled and started
        // again when key differs from the key of the previous composition.
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** LaunchedEffect as the lock settings call it: block runs again when key changes. */
    public static void run(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        launched(block, composer, key);
    }

    public static void launchedEffect(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        launched(block, composer, key);
    }

    /** The same, restarting when either key changes (the guide's name). */
    public static void launch(Object key1, Object key2, Function2 block, androidx.compose.runtime.Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** The same, restarting when either key changes. */
    public static void launched2(Object key1, Object key2, Function2 block, androidx.compose.runtime.Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** The same, restarting when either key changes (the code's order: keys, block, composer). */
    public static void launchedEffect(Object key1, Object key2, Function2 block, androidx.compose.runtime.Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** DisposableEffect keyed on all of keys. */
    public static void rememberEffect(Object[] keys, Function1 block, androidx.compose.runtime.Composer composer) {
        // With an array of keys, the effect is disposed and run again when any element changes.
        EffectsKt.DisposableEffect(keys, block, composer, 0);
    }

    /** A scroll state remembered at the call site (rememberScrollState). */
    public static ScrollState currentScope(androidx.compose.runtime.Composer composer) {
        // Starts at scroll position 0 and keeps its state across recompositions at this call site.
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /** The modifier scrolled by state, vertically when vertical. */
    public static UiModifier modifierOf(Modifier modifier, ScrollState state, boolean vertical) {
        // Both branches pass enabled true, no fling behaviour and reverseScrolling false, so only
        // the axis differs.
        return UiModifier.of(vertical ? ScrollKt.verticalScroll(modifier, state, true, null, false)
                : ScrollKt.horizontalScroll(modifier, state, true, null, false));
    }

    /** Runs block on entering the composition and its result's dispose on leaving it or when key changes. */
    public static void disposable(Object key, Function1 block, androidx.compose.runtime.Composer composer) {
        EffectsKt.DisposableEffect(key, block, composer, 0);
    }

    /**
     * Capitalised twin of launched for callers that use Compose's own name.
     */
    public static void LaunchedEffect(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        launched(block, composer, key);
    }
}
