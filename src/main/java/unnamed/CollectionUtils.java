/*
 * Static helpers for Java screen code: Kotlin's overflow failures and size hint, modifier offsets,
 * the detail sheet's inset, and forwards to SheetParts, Widgets and ScreenLists that draw the
 * channel sheet, list rows and the queue grid. It keeps no state beyond footer, taken from
 * ListEnd. The Compose methods pass the caller's composer straight on, so they must run during
 * composition. The list forwards pass 0 for the changed flags rather than the caller's value.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Kotlin's collection size hint, and a player list item's row. */
public final class CollectionUtils {
    /** The space at the end of a list (HomeScreenContent's "foot" and "end"). */
    public static final Object footer = ListEnd.footer;

    /** Kotlin's failure for an index past Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        // Declared void but never returns normally; a caller that needs a value must still return
        // or throw after calling it.
        throw new ArithmeticException("Index overflow has happened.");
    }

    private CollectionUtils() {
    }

    /** The detail sheet's shift up (offset, bits of defaults: 1 x, 2 y left at 0). */
    public static UiModifier offsetDefault(float x, float y, int defaults) {
        // Same arguments as offset below, but built through ModifierUtils.offsetOf rather than
        // PaddingModifiers.
        return ModifierUtils.offsetOf(x, y, defaults);
    }

    /** The detail sheet's side padding: wider on a large screen. */
    public static float horizontalInset(boolean wide) {
        // Only two widths exist: wide gives 48 and narrow gives 20, with nothing in between.
        return wide ? 48.0f : 20.0f;
    }

    public static java.util.List listOf(Object[] items) {
        // Arrays.asList gives a fixed-size list backed by items: set writes through to the array,
        // while add or remove throws UnsupportedOperationException.
        return java.util.Arrays.asList(items);
    }

    /** The modifier moved by x and y dp (bit 1 of defaults leaves x 0). */
    public static UiModifier offset(float x, float y, int defaults) {
        // Forwards all three arguments unchanged, so the bit layout of defaults must match
        // PaddingModifiers.offset's.
        return PaddingModifiers.offset(x, y, defaults);
    }

    // The channel sheet's parts (SheetParts).

    public static void iconButton(Object icon, String description, float size, float iconSize, boolean enabled, boolean primary, boolean c, String badge, Callback onClick,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Every argument, including the composer and both masks, is passed on in the same order,
        // so the caller's bits must fit SheetParts.iconButton's parameters.
        SheetParts.iconButton(icon, description, size, iconSize, enabled, primary, c, badge, onClick, composer, changed, defaults);
    }

    public static void actionRow(SheetScope scope, Callback onGroups, androidx.compose.runtime.Composer composer, int changed) {
        SheetParts.actionRow(scope, onGroups, composer, changed);
    }

    public static void channelList(SheetScope scope, MediaItem current, Analytics onSelect, Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        SheetParts.channelList(scope, current, onSelect, modifier, composer, changed);
    }

    public static void dialog(SheetScope scope, Callback onDismiss, androidx.compose.runtime.Composer composer, int changed) {
        SheetParts.dialog(scope, onDismiss, composer, changed);
    }

    /** Kotlin's count overflow (a count past Int.MAX_VALUE). */
    public static void throwCountOverflow() {
        // Like throwIndexOverflow, it always throws, so code after the call is never reached.
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static int collectionSizeOrDefault(Iterable iterable, int fallback) {
        // Applies the same rule as CollectionSizes.sizeOrDefault, but inline: an ArrayList of 5
        // gives 5, and any Iterable that is not a Collection gives fallback.
        return iterable instanceof Collection ? ((Collection) iterable).size() : fallback;
    }

    /** One row of the player's list: the item's id, marked when selected, clicking its action. */
    public static void renderItem(ListItem item, boolean selected, Callback action, androidx.compose.runtime.Composer composer, int changed) {
        // When selected, the text gets the black circle character and a space in front of it, and
        // its colour switches from SECONDARY_TEXT to ACCENT. For example, id a7 unselected shows
        // just a7 in the secondary colour.
        Widgets.text((selected ? "\u25cf " : "") + item.id, TypeStyles.BODY_MEDIUM, selected ? Colors.ACCENT : Colors.SECONDARY_TEXT, null, 0, 0, null, composer, 0, 120);
    }

    /** A row of the films list (its title and note), opening the item. */
    public static void showMediaRow(MediaRowState state, MediaItem item, Analytics onOpen, Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        // The caller's changed flags are replaced by 0 on the way to ScreenLists.
        ScreenLists.mediaRow(state, item, onOpen, modifier, composer, 0);
    }

    /** The films list's rows, each opening its item. */
    public static void showList(List rows, ScreenState screen, Analytics onOpen, androidx.compose.runtime.Composer composer, int changed) {
        ScreenLists.list(rows, screen, onOpen, composer, 0);
    }

    /** The queue as a grid; compact takes narrower cells. */
    public static void showGrid(ArrayList queue, List items, Settings settings, Modifier modifier, boolean compact, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // compact and the modifier reach ScreenLists.grid as given; changed becomes 0.
        ScreenLists.grid(queue, items, settings, modifier, compact, composer, 0);
    }
}
