/*
 * Adapts one ComposableLambda to the code's content interfaces: g and invoke pass a scope, h does
 * not.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;

/** A remembered composable lambda as the shared components take content: with a scope (xe0) or without (lj1). */
public final class ContentBlock implements xe0, lj1, ComposeSlot {
    public final ComposableLambda lambda;

    public ContentBlock(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        // changed is unboxed from an Integer, so a null throws NullPointerException.
        return lambda.invoke(scope, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return g(scope, composer, changed);
    }

    @Override
    public Object h(Object composer, Object changed) {
        return lambda.invoke((androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by the wrapped lambda's identity, so two wrappers around the same remembered
        // lambda are equal. A Compose change check that uses equals then sees no change, and
        // hashCode uses the identity hash to match.
        return other instanceof ContentBlock && ((ContentBlock) other).lambda == lambda;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(lambda);
    }
}
