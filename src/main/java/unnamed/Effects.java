package unnamed;

import androidx.compose.runtime.EffectsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Compose's side effects as the screens call them: LaunchedEffect and DisposableEffect, handed on. */
public final class Effects {
    private Effects() {
    }

    /** Runs block in the composition's scope, restarting it when key changes. */
    public static void launched(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static void launchedEffect(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        launched(block, composer, key);
    }

    /** The same, restarting when either key changes. */
    public static void launched2(Object key1, Object key2, Function2 block, androidx.compose.runtime.Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** Runs block on entering the composition and its result's dispose on leaving it or when key changes. */
    public static void disposable(Object key, Function1 block, androidx.compose.runtime.Composer composer) {
        EffectsKt.DisposableEffect(key, block, composer, 0);
    }

    public static void LaunchedEffect(Function2 block, androidx.compose.runtime.Composer composer, Object key) {
        launched(block, composer, key);
    }
}
