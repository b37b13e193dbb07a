/*
 * The one RowScope that row content receives. Each method forwards unchanged to
 * RowScopeInstance.INSTANCE, so the modifiers match those inside Compose's own Row. The private
 * constructor keeps a as the only instance.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.HorizontalAlignmentLine;

import kotlin.jvm.functions.Function1;

/** Compose's row scope, as the shared components hand it to their content (a is the one instance). */
public final class vb4 implements TextSpan, RowScope {
    public static final vb4 a = new vb4();

    private vb4() {
    }

    /**
     * The weight must be above zero, or Compose throws.
     */
    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, fill);
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Vertical alignment) {
        return RowScopeInstance.INSTANCE.align(modifier, alignment);
    }

    @Override
    public Modifier alignBy(Modifier modifier, HorizontalAlignmentLine line) {
        return RowScopeInstance.INSTANCE.alignBy(modifier, line);
    }

    /**
     * Aligns the child by its first text baseline, together with its siblings that do the same.
     */
    @Override
    public Modifier alignByBaseline(Modifier modifier) {
        return RowScopeInstance.INSTANCE.alignByBaseline(modifier);
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1 alignmentLineBlock) {
        return RowScopeInstance.INSTANCE.alignBy(modifier, alignmentLineBlock);
    }
}
