package unnamed;

import androidx.compose.ui.Modifier;

/** The flow row scope under the quick settings' name: tint is the row's weight. */
public interface ColorTokens extends ShareScope {
    default Modifier tint(Modifier modifier, float weight, boolean fill) {
        return weight(modifier, weight, fill);
    }
}
