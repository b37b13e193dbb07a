package unnamed;

import androidx.compose.foundation.gestures.ScrollableDefaults;

/** The default fling of a scrollable, for TextFieldPanel. */
public final class Flows {
    private Flows() {
    }

    public static TextFieldIndicator defaultFling(androidx.compose.runtime.Composer composer) {
        return new TextFieldIndicator(ScrollableDefaults.INSTANCE.flingBehavior(composer, 6));
    }
}
