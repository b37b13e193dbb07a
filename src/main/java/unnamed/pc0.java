/*
 * The one ColumnScope that column content receives. Every method forwards unchanged to
 * ColumnScopeInstance.INSTANCE, so modifiers built here behave as they do inside Compose's own
 * Column. The private constructor keeps a as the only instance.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.VerticalAlignmentLine;

import kotlin.jvm.functions.Function1;

/** Compose's column scope, as the shared components hand it to their content (a is the one instance). */
public final class pc0 implements ComposeScope {
    public static final pc0 a = new pc0();

    private pc0() {
    }

    /**
     * Compose rejects a weight that is not above zero; with fill true, the child takes its whole
     * share of the height.
     */
    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return ColumnScopeInstance.INSTANCE.weight(modifier, weight, fill);
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Horizontal alignment) {
        return ColumnScopeInstance.INSTANCE.align(modifier, alignment);
    }

    @Override
    public Modifier alignBy(Modifier modifier, VerticalAlignmentLine line) {
        return ColumnScopeInstance.INSTANCE.alignBy(modifier, line);
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1 alignmentLineBlock) {
        return ColumnScopeInstance.INSTANCE.alignBy(modifier, alignmentLineBlock);
    }
}
