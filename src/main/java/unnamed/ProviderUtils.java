/*
 * Static entry points that let the Java screen code reach Compose. provide forwards a provided
 * value and its content to CompositionLocalProvider. rememberRows keeps one RowHolder in the
 * composer's current slot. listScreen hands the rows, tab, action, picker and wrapper to
 * ChannelListScreen.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.jvm.functions.Function2;

/** Compose's CompositionLocalProvider for the screens' compiled code. */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    public static void provide(ProvidedValue value, Function2 content, androidx.compose.runtime.Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value, content, composer, changed & 0x70);
    }

    /** The rows of the channel list, remembered per list and focused item. */
    public static RowHolder rememberRows(StopListRepository stopList, MediaItem focused, Composer composer, int changed) {
        // The non-short-circuit | runs both changed checks on every pass, so the composer reads
        // its slots in the same order each time.
        boolean keysChanged = composer.changed(stopList) | composer.changed(focused);
        Object holder = composer.rememberedValue();
        // A new holder is built on first composition, when the slot is empty, and whenever either
        // key changed; otherwise the stored one is returned.
        if (keysChanged || holder == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            holder = new RowHolder(stopList, focused);
            composer.updateRememberedValue(holder);
        }
        return (RowHolder) holder;
    }

    /**
     * The channel list screen: the rows of tab under a header with the trailing action, the picker
     * and the frame; the parts the screen leaves null are not drawn.
     */
    public static void listScreen(StopListRepository stopList, BrowseLayout screen, ChannelTab tab, Object header, RowHolder rows, Analytics onTrailingAction, ComposableLambda picker,
            Object footer, Object empty, ComposableLambda wrapper, Composer composer, int changed, int defaults) {
        ChannelListScreen.show(rows, tab, onTrailingAction, picker, wrapper, composer, 0);
    }
}
