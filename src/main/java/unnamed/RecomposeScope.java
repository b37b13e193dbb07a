/*
 * Wraps Compose's restart scope for the group just ended: the constructor registers one restart
 * lambda on real, and every later recomposition of the group goes through it.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The restart scope that Composer.endRestartGroup hands back (also named RestartScope and y44):
 * the code sets block (d under y44), which the real scope calls, with the wrapped composer, to compose the group again.
 */
public final class RecomposeScope extends RestartScope implements ScopeUpdateScope {
    public final ScopeUpdateScope real;

    public RecomposeScope(ScopeUpdateScope real) {
        this.real = real;
        real.updateScope((composer, changed) -> {
            // The block is looked up at each restart, not at construction, so one set later still
            // runs; block wins over endRestartGroup, then d, and with all three null the restart
            // does nothing.
            Function2 restart = block != null ? block : endRestartGroup != null ? endRestartGroup : d;
            if (restart != null) {
                restart.invoke(Composer.of(composer), changed);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> block) {
        real.updateScope(block);
    }
}
