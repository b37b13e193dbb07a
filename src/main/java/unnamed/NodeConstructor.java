package unnamed;

import kotlin.jvm.functions.Function0;

/** Makes a layout node for Composer.createNode. */
public interface NodeConstructor extends Function0<Object> {
}
