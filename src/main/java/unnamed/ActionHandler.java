/*
 * Adapts a two-argument h call into one Renderer.render call, passing the first argument as the
 * cell along with the stored ready flag, host, mode and visibility.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionHandler implements lj1 {

    public final boolean ready;
    public final vi1 host;
    public final int mode;
    public final boolean visible;

    public ActionHandler(boolean ready, vi1 host, int mode, int visible) {
        this.ready = ready;
        this.host = host;
        this.mode = mode;
        // Any nonzero int counts as visible.
        this.visible = visible != 0;
    }

    @Override
    public final Object h(Object first, Object second) {
        fk1 cell = (fk1) first;
        Renderer.render(ready, host, cell, RecomposeScopeImplKt.updateChangedFlags(mode | 1), visible ? 1 : 0);
        return kb5.a;
    }
}
