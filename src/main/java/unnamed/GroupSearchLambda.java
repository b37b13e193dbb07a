/*
 * Restart callback for the searchable group list. It stores every argument of the earlier call
 * and, when invoked, calls GroupSearchList again with those arguments and the given composer.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;

/** Restarts the searchable group list (AppUtils.GroupSearchList), keeping the mask of the parameters left at their defaults. */
public final class GroupSearchLambda implements BiFunction {
    public final List groups;
    public final String heading;
    public final String query;
    public final Analytics trailing;
    public final Analytics onSelect;
    public final Modifier modifier;
    public final GroupInfo selected;
    public final boolean loading;
    public final LazyListState scrollState;
    public final int changed;
    public final int defaults;

    public GroupSearchLambda(List groups, String heading, String query, Analytics trailing, Analytics onSelect, Modifier modifier, GroupInfo selected, boolean loading, LazyListState scrollState, int changed, int defaults) {
        this.groups = groups;
        this.heading = heading;
        this.query = query;
        this.trailing = trailing;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.selected = selected;
        this.loading = loading;
        this.scrollState = scrollState;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only the changed mask gets the forcing low bit. The defaults mask is passed on
        // untouched, so parameters that were left at their defaults take their default values
        // again.
        AppUtils.GroupSearchList(groups, heading, query, trailing, onSelect, modifier, selected, loading, scrollState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
