/*
 * Adapts MainActivity's root into the two-argument composable form that Compose calls with a
 * composer and its changed flags. invoke switches on kind. For kind 0 it either skips the group
 * when nothing changed, or reads the activity's view model and composes MainSurface.Root inside a
 * CompositionLocalProvider that binds localPip. Any other kind throws IllegalStateException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;

import app.fenrivan.mobile.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * MainActivity's root composable, handed to setContent through composableLambdaInstance. kind 0
 * takes the activity's main view model and shows the app's root surface, with the activity's
 * picture-in-picture helper for the player screen.
 */
public final class MainContent implements Function2<Composer, Integer, Unit> {
    public final byte kind;
    /**
     * For kind 0 this must be a MainActivity, because invoke casts it without a check and fails
     * with ClassCastException otherwise.
     */
    public final Object first;

    public MainContent(Object first, byte kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.first;
                int intValue = changed.intValue();
                // The body is skipped only when the caller reports nothing changed (low bits 2)
                // and the composer agrees.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The first composition creates the view model; MainSurface.Root clears its
                    // loading flag once the root has been applied, which lets the splash go.
                    MainViewModel viewModel = (MainViewModel) activity.viewModelHolder.getValue();
                    // The player screen finds the activity's picture-in-picture helper (PipLocals).
                    Function2 root = (c, ch) -> {
                        MainSurface.Root(viewModel, (Composer) c, 0);
                        return unit;
                    };
                    // The wrapped lambda runs inside the provider, so everything Root composes,
                    // the player screen included, reads the activity's pictureInPicture from
                    // localPip.
                    CompositionLocalKt.CompositionLocalProvider(PipLocals.localPip.provides(activity.pictureInPicture), (Function2) ComposableLambdas.create(-1047229837, root, composer), composer, 48);
                    return unit;
                }
                // Reached only when shouldExecute declines, so the composer keeps the content this
                // group produced last time.
                composer.skipToGroupEnd();
                return unit;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
