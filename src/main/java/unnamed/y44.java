/*
 * An abstract restart scope whose one field, d, holds a two-argument block.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** The restart scope under the shared components' name: d composes the group again (see RecomposeScope). */
public abstract class y44 {
    public Function2 d;
}
