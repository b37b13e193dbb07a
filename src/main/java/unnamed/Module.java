/*
 * An immutable holder for a container, a continuation and a kind byte, all set at construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// One of Coordinator's two modules over the container; kind 0 and kind 1 tell them apart.
public final class Module {
    public final AppComponents container;
    public final Continuation completion;
    public final byte kind;

    public Module(AppComponents container, Continuation completion, byte kind) {
        this.container = container;
        this.completion = completion;
        this.kind = kind;
    }
}
