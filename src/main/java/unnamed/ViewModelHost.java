package unnamed;

import androidx.lifecycle.ViewModel;

/** A view model that keeps closeables by key (the view model scope among them). */
public abstract class ViewModelHost extends ViewModel {
}
