/*
 * A restart callback that holds three untyped arguments and a kind. Invoking it casts the
 * arguments back to the chosen composable's parameter types and calls that composable with the
 * composer.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Restarts one of AppUtils' three-argument composables with the arguments it was called with:
 * kind 6 TabSection, kind 7 PlaylistStatus, kind 15 GroupFilterField.
 */
public final class GenericLambda implements BiFunction {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;
    public final byte kind;

    public GenericLambda(Object first, Object second, Object third, int changed, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The low bit forces the restarted call to run, and updateChangedFlags adjusts the
        // remaining bits of the stored mask.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (kind) {
            case 6:
                AppUtils.TabSection((Section) first, (String) second, (Callback) third, (Composer) composer, flags);
                break;
            case 7:
                AppUtils.PlaylistStatus((SectionState) first, (Callback) second, (Callback) third, (Composer) composer, flags);
                break;
            // Every kind other than 6 or 7 reaches this branch, so its arguments must be a String,
            // an Analytics and a Modifier, or the casts fail.
            default:
                AppUtils.GroupFilterField((String) first, (Analytics) second, (Modifier) third, (Composer) composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
