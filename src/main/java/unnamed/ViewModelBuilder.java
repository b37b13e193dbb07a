/*
 * Collects initializers into Lifecycle's builder and wraps the finished factory in
 * ViewModelFactory, so callers get the app's factory type with the same initializers.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/** Lifecycle's initializer factory builder (viewModelFactory { initializer { ... } }) as the screens call it. */
public final class ViewModelBuilder {
    private final InitializerViewModelFactoryBuilder real = new InitializerViewModelFactoryBuilder();

    /** kind is the merged class's branch; the screens build only the factory builder (1). */
    public ViewModelBuilder(byte kind) {
    }

    public void addInitializer(KClass modelClass, Function1 initializer) {
        real.addInitializer(modelClass, initializer);
    }

    public ViewModelFactory build() {
        return new ViewModelFactory(real.build());
    }
}
