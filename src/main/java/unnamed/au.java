/*
 * Wraps Compose's remembered composable lambdas so that one object can serve as content of either
 * arity. b0 builds the lambda from a key and a block and hands it out as Content, whose g, h and
 * invoke all forward to the same ComposableLambda.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

/** Remembered composable lambdas for the shared components (ComposableLambdas), as content of every arity. */
public final class au {
    private au() {
    }

    public static Content b0(int key, Object block, Composer composer) {
        return new Content(ComposableLambdas.create(key, block, composer));
    }

    /** A remembered composable lambda under the content names of the shared components. */
    public static final class Content implements xe0, mj1, lj1 {
        public final ComposableLambda lambda;

        Content(ComposableLambda lambda) {
            this.lambda = lambda;
        }

        @Override
        public Object g(Object scope, Object composer, Object changed) {
            // The changed value must be a non-null Integer, because it is unboxed to an int for
            // the call.
            return lambda.invoke(scope, (Composer) composer, (Integer) changed);
        }

        @Override
        public Object h(Object composer, Object changed) {
            return lambda.invoke((Composer) composer, (Integer) changed);
        }

        /**
         * Both xe0 and mj1 give a default three-argument invoke, so Java makes the class declare
         * its own to settle the clash; this one routes to g.
         */
        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return g(scope, composer, changed);
        }
    }
}
