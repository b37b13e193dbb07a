package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The composition locals that a layout node is given, under the merged lambdas' name. */
public interface LocalValues extends CompositionLocalMap {
}
