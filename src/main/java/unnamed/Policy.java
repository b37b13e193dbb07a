/*
 * Holds a suspend body's arity, the continuation to resume when it ends, and its kind byte, all
 * set once at construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// An Uploader's feed policy, a suspend body of arity 2 by kind: kind 1 for "app_apks", kind 0 for
// "app_releases".
public final class Policy {
    public final int arity;
    public final Continuation completion;
    public final byte kind;

    public Policy(int arity, Continuation completion, byte kind) {
        this.arity = arity;
        this.completion = completion;
        this.kind = kind;
    }
}
