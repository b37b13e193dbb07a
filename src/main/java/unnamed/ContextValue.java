/*
 * Lets a Kotlin coroutine context pass where the app's own context type is expected, and forwards
 * every context operation to the wrapped one.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** A coroutine context as AppUtils names it; Of hands a real one on. */
public interface ContextValue extends CoroutineContext {
    /** fold with the operation first, as AppUtils calls it. */
    default Object fold(ComposeKey operation, Object initial) {
        // This only swaps the arguments into Kotlin's order, so operation folds each element in,
        // starting from initial.
        return fold(initial, operation);
    }

    final class Of implements ContextValue {
        public final CoroutineContext real;

        public Of(CoroutineContext real) {
            this.real = real;
        }

        @Override
        public <E extends Element> E get(Key<E> key) {
            return real.get(key);
        }

        @Override
        public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            return real.fold(initial, operation);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            // plus and minusKey return the wrapped context's result as it is, so the new context
            // is no longer a ContextValue.
            return real.plus(context);
        }

        @Override
        public CoroutineContext minusKey(Key<?> key) {
            return real.minusKey(key);
        }
    }
}
