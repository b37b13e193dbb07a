package unnamed;

import androidx.compose.foundation.layout.BoxScope;

/** The box scope that a screen's boxed content is handed. */
public interface ScopeHolder extends BoxScope {
}
