/*
 * Holds every argument of one NetworkState.show call so that h can repeat the call. h takes the
 * composer to pass on and a boxed Integer. Each stored field goes back unchanged in constructor
 * order. Only the two int flag words change on the way, each passed through Bits.updateChanged.
 */
package unnamed;

public final class ComposableWrapper implements lj1 {
    public final ScreenContext context;
    public final String title;
    public final String subtitle;
    public final DateRange dateRange;
    public final LayoutSpec layout;
    public final ThemeColors colors;
    public final Analytics onClick;
    public final Analytics onLongClick;
    public final ComposeFunction shape;
    public final Analytics onFocus;
    public final Analytics onSelect;
    public final lj1 content;
    public final Callback visible;
    public final Analytics onDismiss;
    public final Callback enabled;
    public final ModifierChain modifier;
    public final Analytics onChange;
    public final StyleSpec style;
    public final int changedBits;
    public final Long durationMs;
    public final Callback focusState;
    public final int flags;

    public ComposableWrapper(ScreenContext context, String title, String subtitle, Long durationMs, DateRange dateRange, LayoutSpec layout, ThemeColors colors, Analytics onClick, Analytics onLongClick, ComposeFunction shape, Analytics onFocus, Callback focusState, Analytics onSelect, lj1 content, Callback visible, Analytics onDismiss, Callback enabled, ModifierChain modifier, Analytics onChange, StyleSpec style, int flags, int changedBits) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.durationMs = durationMs;
        this.dateRange = dateRange;
        this.layout = layout;
        this.colors = colors;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.shape = shape;
        this.onFocus = onFocus;
        this.focusState = focusState;
        this.onSelect = onSelect;
        this.content = content;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onChange = onChange;
        this.style = style;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public final Object h(Object composer, Object flags) {
        // The composer must be an fk1 instance, or the cast throws ClassCastException.
        fk1 composerValue = (fk1) composer;
        ((Integer) flags).getClass();
        // The boxed Integer argument is only cast and null-checked above and its value is not
        // used; the flags come from the stored field with bit 1 forced on.
        int flagsValue = Bits.updateChanged(this.flags | 1);
        int changedValue = Bits.updateChanged(changedBits);
        // durationMs goes fourth, after subtitle, matching the constructor rather than the order
        // of the field declarations.
        NetworkState.show(context, title, subtitle, durationMs, dateRange, layout, colors, onClick, onLongClick, shape, onFocus, focusState, onSelect, content, visible, onDismiss, enabled, modifier, onChange, style, composerValue, flagsValue, changedValue);
        return kb5.a;
    }
}
