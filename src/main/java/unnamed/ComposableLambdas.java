/*
 * Turns the code's content blocks into Compose ComposableLambda objects, and wraps those where the
 * shared components take content. create is the one path: every alias and wrapper goes through it.
 * The Wrapping it hands the runtime swaps the runtime's composer for the code's own Composer.of
 * wrapper before calling the block. The class also keeps a navigation item's indicator shape and
 * colour tokens, and forwards two of the search screen's small texts.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionBase;

/**
 * The code's composable lambdas on the real runtime: the block is remembered as a Compose
 * ComposableLambda, and the composer that the runtime hands in is wrapped before the block gets it.
 */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static ComposableLambda create(int key, Object block, androidx.compose.runtime.Composer composer) {
        // The key identifies the lambda's group, so each call site needs its own. true marks the
        // lambda as tracked, and 54 is passed to the runtime unchanged. A new Wrapping is made on
        // every call.
        return ComposableLambdaKt.rememberComposableLambda(key, true, new Wrapping(block), composer, 54);
    }

    public static ComposableLambda rememberLambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        // rememberLambda, lambda and remember are the same call as create under other names.
        return create(key, block, composer);
    }

    public static ComposableLambda lambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        return create(key, block, composer);
    }

    /** A navigation item's indicator: a pill. */
    public static final androidx.compose.ui.graphics.Shape INDICATOR_SHAPE = androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape();

    /** The theme's colour roles of a navigation item (ColorUtils.colorFor). */
    public static final ColorToken containerToken = new ColorToken(0);
    public static final ColorToken contentToken = new ColorToken(1);
    public static final ColorToken borderToken = new ColorToken(2);
    public static final ColorToken surfaceToken = new ColorToken(3);
    public static final ColorToken onSurfaceToken = new ColorToken(4);

    /** The block as the shared components take content, with a scope (xe0) or without (lj1). */
    public static ContentBlock composableLambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        return new ContentBlock(create(key, block, composer));
    }

    /** The guide's screen block remembered, as the nav host takes it (ComposeContentLambda kind 10). */
    public static ComposableBlock rememberLambda(int key, ScreenContentBlock block, androidx.compose.runtime.Composer composer) {
        // Java picks this overload over the Object one when the argument's static type is
        // ScreenContentBlock. An argument typed Object goes to the other overload and gets a bare
        // ComposableLambda.
        return new ComposableBlock(create(key, block, composer));
    }

    /** A text in the body style (the search's hint and note). */
    public static void showText(String text, androidx.compose.runtime.Composer composer, int changed) {
        // The padding values 0 and 12 are applied to a fresh modifier, so callers cannot add their
        // own.
        Widgets.text(text, TypeStyles.BODY, Palette.secondaryText, LayoutModifiers.paddingSymmetric(ModifierCompanion.INSTANCE, 0.0F, 12.0F, 0), 0, 0, null, composer, changed, 0);
    }

    /** A recent search's chip: select searches it again, second forgets it. */
    public static void itemRow(String query, Callback select, Callback second, androidx.compose.runtime.Composer composer, int changed) {
        RecentChip.chip(query, select, second, composer, changed);
    }

    public static ComposableLambda remember(int key, Object block, androidx.compose.runtime.Composer composer) {
        return create(key, block, composer);
    }

    /**
     * Hands the block its arguments, the composer among them wrapped. Its arity is the block's, as
     * Kotlin checks it before a call.
     */
    public static final class Wrapping implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object>, FunctionBase<Object> {
        /**
         * The block is held as Object, and each invoke casts it to the FunctionN that matches its
         * own argument count.
         */
        final Object block;

        public Wrapping(Object block) {
            this.block = block;
        }

        @Override
        public int getArity() {
            // A block that is a FunctionBase, as compiled Kotlin lambdas are, reports its own
            // arity. Otherwise the largest FunctionN interface it implements decides, with 2 as
            // the fallback.
            if (block instanceof FunctionBase) {
                return ((FunctionBase<?>) block).getArity();
            }
            return block instanceof Function4 ? 4 : block instanceof Function3 ? 3 : 2;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            // The composer and changed arguments come last, and only the composer is wrapped. A
            // block that isn't a Function2 throws ClassCastException, and the same holds for
            // Function3 and Function4 below.
            return ((Function2) block).invoke(Composer.of((androidx.compose.runtime.Composer) composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object composer, Object changed) {
            return ((Function3) block).invoke(p1, Composer.of((androidx.compose.runtime.Composer) composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object composer, Object changed) {
            return ((Function4) block).invoke(p1, p2, Composer.of((androidx.compose.runtime.Composer) composer), changed);
        }
    }
}
