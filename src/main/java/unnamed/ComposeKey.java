/*
 * Wraps either one of Compose UI's node setters or, with no setter, the step that joins two
 * coroutine contexts. invoke picks between them by whether setter is null and never reads kind.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A two-argument block of the compiled code: a layout node's setter (node, value), handing on to
 * Compose UI's own, or (kind 27) the step that adds a context element to a context.
 */
public final class ComposeKey implements NodeSetter, SetterKey {
    public final byte kind;
    public final Function2 setter;

    public ComposeKey(byte kind) {
        this.kind = kind;
        this.setter = null;
    }

    public ComposeKey(Function2 setter) {
        this.kind = 0;
        this.setter = setter;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (setter != null) {
            return setter.invoke(first, second);
        }
        // Both arguments must be CoroutineContexts, and elements of second replace those of first
        // that have the same key.
        return new ContextValue.Of(((CoroutineContext) first).plus((CoroutineContext) second));
    }
}
