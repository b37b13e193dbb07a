/*
 * Serves as a Compose restart block. When the runtime recomposes this scope, invoke calls
 * SignInBrowserPage again with the url and callback captured at construction.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts a sign-in part; kind 0 SignInBrowserPage. */
public final class SignInPageBlock implements Function2<Object, Object, Object> {
    public final String url;
    public final Callback onOpened;
    public final int changed;
    public final byte kind;

    public SignInPageBlock(String url, Callback onOpened, int changed, byte kind) {
        this.url = url;
        this.onOpened = onOpened;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changedValue) {
        // Only kind 0 has a body; any other kind throws IllegalStateException before anything is
        // composed.
        if (kind != 0) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // OR-ing 1 sets bit 0 of the changed flags, forcing the restarted call to recompose
        // instead of skipping while keeping the caller's other bits.
        PaywallScreensKt.SignInBrowserPage(url, onOpened, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
