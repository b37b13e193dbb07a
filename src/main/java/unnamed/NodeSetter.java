package unnamed;

import kotlin.jvm.functions.Function2;

/** A layout node's setter (node, value), as the compiled layout code hands it to LayoutFunctions. */
public interface NodeSetter extends Function2 {
}
