/*
 * Both fields start null and are public, so the code that builds a scope sets one; RecomposeScope
 * tries block first, then endRestartGroup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** The restart scope under the paywall's name: block composes the group again (see RecomposeScope). */
public abstract class RestartScope extends y44 {
    public Function2 block;
    /** The same block, as the lock settings set it. */
    public Function2 endRestartGroup;
}
