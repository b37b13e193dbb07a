/*
 * Composes the action button inside a restart group and skips it when neither input changed, then
 * registers ActionHandler so the group can be composed again. The two static helpers hand a
 * receiver, a completion and a two-argument block to Kotlin's coroutine intrinsics.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * The action button that ActionHandler restarts: shown while visible is 1, enabled once ready, and a
 * click runs host.
 */
public final class Renderer {
    private Renderer() {
    }

    /** Kotlin's createCoroutineUnintercepted: block on receiver, ending in completion, not started. */
    public static Continuation createCoroutine(Object receiver, Continuation completion, Function2 block) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /** Invokes a suspending block that is not a compiled suspend lambda (startCoroutineUninterceptedOrReturn). */
    public static Object invokeBlock(Function2 block, Object receiver, Object completion) {
        // The arity check fails if block is not a two-argument function; the call then runs block
        // on the current thread and returns whatever it returns.
        return ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, completion);
    }

    public static void render(boolean ready, vi1 host, fk1 composer, int changed, int visible) {
        composer.startRestartGroup(-1352063931);
        // dirty adds what the composer knows to the caller's changed bits; a caller that already
        // set bits under mask 6 or 48 skips that composer check.
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer.changed(ready) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(host) ? 32 : 16;
        }
        // Example: with changed 0 and both inputs unchanged, dirty is 2 | 16 = 18, and 18 & 19 is
        // 18, so shouldExecute receives false; a changed ready gives 20, whose 19-mask is 16, and
        // bit 0 of changed gives 19, both making it true.
        if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            // With visible 0 nothing is drawn, yet the group still runs and the restart is still
            // registered.
            if (visible != 0) {
                ComponentsKt.ToggleButton(StringResources.translate("Continue", null), host, Modifier.Companion, true, ready, composer, 0, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart is built from the caller's original changed, not dirty, with the same
            // ready, host and visible.
            scope.updateScope(new ActionHandler(ready, host, changed, visible));
        }
    }
}
