/*
 * Wraps two Compose calls with fixed arguments: collectAsState with a null initial value, cast to
 * MutableState, and the default scrollable fling behaviour wrapped in a TextFieldIndicator for the
 * text panel.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableDefaults;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlinx.coroutines.flow.Flow;

/** A flow's latest value as state, and the default fling of a scrollable (TextFieldPanel's). */
public final class Flows {
    private Flows() {
    }

    /** A flow collected into state (null until its first value). */
    public static MutableState collectAsMutable(Flow flow, androidx.compose.runtime.Composer composer) {
        return (MutableState) SnapshotStateKt.collectAsState(flow, null, null, composer, 48, 2);
    }

    public static TextFieldIndicator defaultFling(androidx.compose.runtime.Composer composer) {
        return new TextFieldIndicator(ScrollableDefaults.INSTANCE.flingBehavior(composer, 6));
    }
}
