/*
 * Returns MainActivity's MainViewModel from the activity's view model store, through a provider
 * built on the activity's default factory.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import app.fenrivan.mobile.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * Lazily creates MainActivity's view model (kind 5): taken from the activity's view model store,
 * so a recreated activity gets the same instance back.
 */
public final class ViewModelInitializer implements Function0<Object> {
    public final byte kind;
    public final MainActivity activity;

    public ViewModelInitializer(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 5:
                return new ViewModelProvider(this.activity).get(MainViewModel.class);
            default:
                // Any kind other than 5 throws, so a wrong kind fails on first use instead of
                // returning null.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
