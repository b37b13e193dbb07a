package unnamed;

import kotlin.jvm.functions.Function2;

/** A layout node's setter (ComposeKey), as the button row names the key hash's. */
public interface SetterKey extends Function2 {
}
