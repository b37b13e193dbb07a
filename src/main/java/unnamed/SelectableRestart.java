/*
 * Stores the arguments of either a selectable chip or an action card and replays the matching
 * composable when its restart scope fires. Each constructor fills only its own kind's fields and
 * leaves the rest null, so kind decides which fields hold values.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/** Restarts a selectable: kind 0 a chip (showSelectableChip), kind 1 an action card (showActionCard). */
public final class SelectableRestart implements lj1 {
    public final ex1 icon;
    public final String title;
    public final String subtitle;
    public final vi1 onSelect;
    public final xi1 onToggle;
    public final boolean selected;
    public final int changed;
    public final byte kind;

    /**
     * Chip form: kind is always 0, and subtitle and onToggle stay null.
     */
    public SelectableRestart(ex1 icon, String label, vi1 onSelect, boolean selected, int changed) {
        this.icon = icon;
        this.title = label;
        this.subtitle = null;
        this.onSelect = onSelect;
        this.onToggle = null;
        this.selected = selected;
        this.changed = changed;
        this.kind = 0;
    }

    /**
     * Kind comes from the caller and must be 1 for a card. invoke branches on it, and 0 would send
     * the null icon and onSelect to the chip.
     */
    public SelectableRestart(byte kind, int changed, String title, String subtitle, xi1 onToggle, boolean active) {
        this.icon = null;
        this.title = title;
        this.subtitle = subtitle;
        this.onSelect = null;
        this.onToggle = onToggle;
        // selected carries active for cards, so one field serves both kinds.
        this.selected = active;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object h(Object composer, Object changedValue) {
        // Computed once before the switch, from the stored mask with its low bit set.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                ComponentsKt.showSelectableChip(icon, title, onSelect, selected, (fk1) composer, flags);
                break;
            case 1:
                ComponentsKt.showActionCard(title, subtitle, selected, onToggle, (fk1) composer, flags);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
