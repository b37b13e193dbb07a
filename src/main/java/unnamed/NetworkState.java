/*
 * Static bridges that pass layout, padding, clipping and list drawing on to the app's own wrappers
 * (LayoutModifiers, FlowLayouts, ContentLayouts, ScreenLists), and that read a composer's key
 * hash. The class holds no state of its own.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/** A chip of actions (the guide's). */
public final class NetworkState {
    /** The space at the end of a list (HomeScreenContent's "foot" and "end"). */
    public static final Object footer = ListEnd.footer;

    /** Padding on every side, in dp. */
    public static UiModifier withPadding(Modifier modifier, float all) {
        return LayoutModifiers.padding(modifier, all);
    }

    /**
     * The constructor is private, so the class is only a holder of static members and is never
     * instantiated.
     */
    private NetworkState() {
    }

    /** The composition's key hash at this point, as a node takes it. */
    public static int currentKeyHash(Composer composer) {
        // compoundKeyHash is a long, and Long.hashCode folds it to an int by XOR of its high and
        // low halves. For example, a key of 0x1_00000001 gives 1 ^ 1 = 0.
        return Long.hashCode(composer.compoundKeyHash);
    }

    /** Clipped to the shape, as a ripple is. */
    public static Modifier interactive(Modifier modifier, InteractionState shape) {
        // The shape argument goes straight to Compose's clip, which limits drawing to that shape's
        // outline.
        return androidx.compose.ui.draw.ClipKt.clip(modifier, shape);
    }

    /** The track sheet's buttons in wrapping rows. */
    public static void flowLayout(Modifier modifier, ThumbConfig horizontal, ThumbConfig vertical, Object itemLimit, int maxItems, int maxLines,
            androidx.compose.runtime.internal.ComposableLambda content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        FlowLayouts.flowLayout(modifier, horizontal, vertical, content, composer);
    }

    public static void Chip(Modifier modifier, Object label, Object icon, ThumbConfig thumb, Object colors, Object border, boolean selected, Object content,
            Analytics onClick, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Spacers.spacer(composer, modifier);
    }

    /** The auto-scrolling list (ComposeContentLambda kind 2): a LazyColumn. */
    public static void render(Modifier modifier, ShapeState state, PaddingSpec padding, ThumbConfig arrangement, Object a, Object b, boolean reverse, Object c, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Every argument, the changed and defaults flags included, is passed through in the same
        // order, so ContentLayouts.render must take the same parameter list.
        ContentLayouts.render(modifier, state, padding, arrangement, a, b, reverse, c, content, composer, changed, defaults);
    }

    /** A list card: the rows that content adds, in padding (a thumb config for its scroll bar). */
    public static void showCard(Modifier modifier, Object state, androidx.compose.foundation.layout.PaddingValues padding, ThumbConfig thumb, Object arrangement, Object alignment,
            boolean reverse, Object fling, Analytics content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // ScreenLists.card is given modifier, padding and content, with a literal 0 in place of
        // this call's changed flags.
        ScreenLists.card(modifier, padding, content, composer, 0);
    }
}
