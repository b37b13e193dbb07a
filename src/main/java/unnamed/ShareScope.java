package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;

/** The flow row scope that the buttons of a flow row (Layouts.flowRow) are handed. */
public interface ShareScope extends FlowRowScope {
}
