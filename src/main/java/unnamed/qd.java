/*
 * Holds a ComposeUiNode setter as a Function2: the key that xs2.y hands to RuntimeFunctions.set.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** A layout node's setter (ComposeUiNode's), as xs2.y applies it. */
public final class qd {
    public final Function2 setter;

    public qd(Function2 setter) {
        this.setter = setter;
    }
}
