/*
 * Holds a node factory as a Function0 so that fk1.k can pass it to createNode; each invoke calls
 * the factory again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A layout node's factory, as fk1.k creates the node with it. */
public final class ax0 implements Function0 {
    public final Function0 factory;

    public ax0(Function0 factory) {
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        return factory.invoke();
    }
}
