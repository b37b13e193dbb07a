package unnamed;

import androidx.compose.foundation.layout.ColumnScope;

/** The column scope that the screens' column content is handed (pc0 is the one instance). */
public interface ComposeScope extends ColumnScope {
}
