/*
 * Wraps a ViewModelProvider.Factory so it can also be called as a no-argument function. Every
 * create overload hands the call to the wrapped factory. The player constructors build that
 * factory themselves; the channel constructor first picks the media item and the progress store,
 * then delegates to the item constructor.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/** A view model factory that the screens build (ViewModelBuilder), handing each creation to the real one. */
public final class ViewModelFactory implements ViewModelProvider.Factory, Function0 {
    public final ViewModelProvider.Factory real;

    public ViewModelFactory(ViewModelProvider.Factory real) {
        this.real = real;
    }

    /**
     * The player screen's factory: its view model with the engine, the session id, the item, the
     * full-screen start and the progress store.
     */
    public ViewModelFactory(PlaybackEngine engine, String sessionId, MediaItem item, boolean startInFullscreen, Analytics progressStore) {
        this.real = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // A new PlayerViewModel is built on every call, whatever class was asked for, and
                // cast throws ClassCastException if modelClass can't hold it. Keeping a single
                // instance is left to the store.
                PlayerViewModel model = new PlayerViewModel(engine, sessionId, item, startInFullscreen, progressStore);
                // Start over hands the item at 0 (resumePosition): its first load plays from 0, not where it stopped.
                model.setRestartFromBeginning(Double.valueOf(0.0).equals(item.getResumePosition()));
                return modelClass.cast(model);
            }
        };
    }

    /**
     * The player screen's own factory: the engine of its controls (engine, model), the channel or
     * title it opens with, and the screen's search callback as the progress store.
     */
    public ViewModelFactory(ValuePair controls, String sessionId, Channel channel, boolean startInFullscreen, Function1 progressStore) {
        // A channel's own item wins over toMediaItem, and a progressStore that isn't an Analytics
        // is passed on as null.
        this((PlaybackEngine) controls.first, sessionId, channel.item != null ? channel.item : channel.toMediaItem(), startInFullscreen, progressStore instanceof Analytics ? (Analytics) progressStore : null);
    }

    /** The player screen's view model, as its remember call asks for it. */
    @Override
    public Object invoke() {
        // Lets the factory serve as remember's function: calling it asks for a PlayerViewModel.
        return create(PlayerViewModel.class);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return real.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return real.create(modelClass, extras);
    }

    @Override
    public <T extends ViewModel> T create(KClass<T> modelClass, CreationExtras extras) {
        return real.create(modelClass, extras);
    }
}
