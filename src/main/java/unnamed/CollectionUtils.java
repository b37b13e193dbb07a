package unnamed;

import java.util.Collection;

/** Kotlin's collection size hint, and a player list item's row. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The detail sheet's shift up (offset, bits of defaults: 1 x, 2 y left at 0). */
    public static UiModifier offsetDefault(float x, float y, int defaults) {
        return ModifierUtils.offsetOf(x, y, defaults);
    }

    /** The detail sheet's side padding: wider on a large screen. */
    public static float horizontalInset(boolean wide) {
        return wide ? 48.0f : 20.0f;
    }

    public static java.util.List listOf(Object[] items) {
        return java.util.Arrays.asList(items);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : fallback;
    }

    /** One row of the player's list: the item's id, marked when selected, clicking its action. */
    public static void renderItem(ListItem item, boolean selected, Callback action, androidx.compose.runtime.Composer composer, int changed) {
        Widgets.text((selected ? "\u25cf " : "") + item.id, TypeStyles.BODY_MEDIUM, selected ? Colors.ACCENT : Colors.SECONDARY_TEXT, null, 0, 0, null, composer, 0, 120);
    }
}
