package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The composition locals of a layout node, as the settings sections name them. */
public interface LocalsMap extends CompositionLocalMap {
}
