/*
 * Draws the recent-searches section through one class with two bodies chosen by kind. The default
 * kind opens a reusable column node, sets its measure policy, locals, key hash and modifier, and
 * then emits the title and a flow row. The row's content is a new instance of this class with kind
 * 0, sharing the same state and handlers. Kind 0 emits one item row per search string, each with
 * two callbacks remembered in consecutive composer slots keyed on the handlers and the string.
 * Both bodies skip their group when the composer allows it.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;

/**
 * Two composable bodies share this class. Kind 0 draws one row per entry of state.items. Any other
 * kind draws the titled section that hosts kind 0 in a flow row.
 */
public final class RecentSearchesContent implements ComposeFunction {
    public final byte kind;
    public final LabeledList state;
    public final HomeActions handlers;

    public RecentSearchesContent(LabeledList state, HomeActions handlers, byte kind) {
        this.kind = kind;
        this.state = state;
        this.handlers = handlers;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        HomeActions handlers = this.handlers;
        LabeledList state = this.state;
        switch (kind) {
        case 0:
            FlowRowScope constraintsScope = (FlowRowScope) receiver;
            Composer composer = (Composer) composerArg;
            int flags = (Integer) changedArg;
            // Dereferences the scope, so a null receiver fails here; the scope is not used
            // otherwise.
            constraintsScope.getClass();
            // Runs unless flags & 0x11 equals 16, which allows the group to be skipped.
            boolean shouldRun = composer.shouldExecute(flags & 1, (flags & 0x11) != 16);
            if (shouldRun) {
                // state.items must hold strings, because each entry is cast as it is read.
                List list = (List) state.items;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String str = (String) list.get(i);
                    // Non-short-circuit "|" makes both changed() calls run every time, keeping the
                    // composer's slot reads in a fixed order.
                    boolean changed = composer.changedInstance(handlers) | composer.changed(str);
                    // First of the two slots per entry, holding the select callback
                    // (ItemActionLambda kind 0).
                    Object value = composer.rememberedValue();
                    Object empty = Composers.EMPTY;
                    if (changed || value == empty) {
                        value = new ItemActionLambda(handlers, str, (byte) 0);
                        composer.updateRememberedValue(value);
                    }
                    Callback onSelect = (Callback) value;
                    // The second callback is remembered in the next slot with the same keys.
                    // Swapping these two blocks would swap the stored callbacks.
                    boolean changedAgain = composer.changedInstance(handlers) | composer.changed(str);
                    Object secondValue = composer.rememberedValue();
                    if (changedAgain || secondValue == empty) {
                        // Second slot: the same handlers and string, built as ItemActionLambda
                        // kind 1.
                        secondValue = new ItemActionLambda(handlers, str, (byte) 1);
                        composer.updateRememberedValue(secondValue);
                    }
                    // Receives both remembered callbacks, so a row is rebuilt with new callbacks
                    // only when its handlers or string change.
                    ComposableLambdas.itemRow(str, onSelect, (Callback) secondValue, composer, 0);
                }
            } else {
                // Skipping still has to consume this group so later slots line up.
                composer.skipToGroupEnd();
            }
            return unit;
        default:
            LazyItemScope itemScope = (LazyItemScope) receiver;
            composer = (Composer) composerArg;
            flags = (Integer) changedArg;
            // As in kind 0, the receiver is only dereferenced.
            itemScope.getClass();
            shouldRun = composer.shouldExecute(flags & 1, (flags & 0x11) != 16);
            if (shouldRun) {
                ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                Modifier paddingEdges = LayoutModifiers.paddingSymmetric(modifierCompanion, 16.0f, 0.0f, 2);
                Modifier padding = LayoutModifiers.paddingEach(paddingEdges, 0.0f, 12.0f, 0.0f, 0.0f, 13);
                // The measure policy, locals and materialized modifier are all read before the
                // node opens, and then written into it below.
                ColumnMeasurePolicy composeContainer = ChannelStateFactory.columnMeasurePolicy(Arrangements.VERTICAL,
                        ComposeKeys.HORIZONTAL_START, composer, 0);
                // Computed before the node starts, then stored in it as its key hash.
                int baselineContainerHeight = Long.hashCode(composer.compoundKeyHash);
                WebviewGestureDelegate locals = composer.currentLocals();
                Modifier fps = ComposeUtils.materialize(composer, padding);
                NodeFactory.INSTANCE.getClass();
                // Opens a node that must be closed by end(true). It is created while inserting and
                // reused otherwise.
                composer.startReusableNode();
                if (composer.inserting)
                    composer.createNode(NodeKey.CONSTRUCTOR);
                else
                    composer.useNode();

                // The node's policy, locals, key hash and modifier are set in this order before
                // any child is emitted.
                LayoutFunctions.update(ComposeKeys.SET_MEASURE_POLICY, composer, composeContainer);
                LayoutFunctions.update(ComposeKeys.SET_LOCALS, composer, locals);
                Integer modifierSlot = baselineContainerHeight;
                LayoutFunctions.update(ComposeKeys.SET_KEY_HASH, composer, modifierSlot);
                LayoutFunctions.updateKeyHash(composer);
                LayoutFunctions.update(ComposeKeys.SET_MODIFIER, composer, fps);
                Modifier paddingVertical = LayoutModifiers.paddingEach(modifierCompanion, 0.0f, 0.0f, 0.0f, 10.0f, 7);
                // First child of the column: the section title from state.title.
                ComponentsKt2.text(state.title, TypeStyles.HEADER, Palette.HEADER, paddingVertical, 1, 0, null, composer, 27648, 96);
                ThumbConfig build = new ThumbConfig(8.0f, true, new ShapeConfig((byte) 4));
                ThumbConfig lineSpacing = new ThumbConfig(8.0f, true, new ShapeConfig((byte) 4));
                // The flow row's content is a kind 0 instance with the same state and handlers,
                // wrapped as a composable lambda, so the rows compose inside the row.
                SettingsMeasurePolicy.flowRow(null, build, lineSpacing, null,
                         0, 0, ComposableLambdas.composableLambda(788901747, new RecentSearchesContent(state, handlers, (byte) 0), composer), composer, 1573296, 57);
                // Closes the node opened by startReusableNode; the title and flow row above become
                // its children.
                composer.end(true);
            } else {
                composer.skipToGroupEnd();
            }
            return unit;
        }
    }
}
