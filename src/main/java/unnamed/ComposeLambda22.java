/*
 * Draws one of five composable slot bodies chosen by kind, as a function of a composer and a
 * changed-flags number, and always returns Unit. Every branch first asks the composer whether it
 * must compose and otherwise skips to the group end, so earlier output is kept. State and data are
 * untyped and each branch casts them, so whoever constructs it must pair kind with matching
 * objects. Branch 0 emits its own row layout node around a content slot; the other branches hand
 * off to helper composables.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.foundation.layout.RowScopeInstance;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// kind selects which slot content this lambda draws.
public final class ComposeLambda22 implements Function2 {
    public final byte kind;
    /**
     * Cast by kind: ComposeFunction for default, Dimension for 0, PlaybackState for 1,
     * IndicatorState for 2, InteractionState for 3.
     */
    public final Object state;
    /**
     * Cast by kind: ContentScope for default, ContentSlot for 0 and 1, IndicatorData for 2,
     * IndicationSpec for 3; a mismatch throws ClassCastException inside invoke.
     */
    public final Object data;

    public ComposeLambda22(final Object state, final Object data, final byte kind) {
        this.kind = kind;
        this.state = state;
        this.data = data;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Every kind other than 0 to 3, including negative byte values, takes this branch.
            default: {
                final Composer composer = (Composer)composerArg;
                final int changed = ((Number)changedArg).intValue();
                // shouldCompose gets the low flag bit and whether the low two bits differ from
                // binary 10; when it declines, skipToGroupEnd keeps what was composed before.
                if (composer.shouldCompose(changed & 0x1, (changed & 0x3) != 0x2)) {
                    ((ComposeFunction)this.state).invoke((ContentScope)this.data, composer, 6);
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
            case 0: {
                final Composer composer = (Composer)composerArg;
                final int changed = ((Number)changedArg).intValue();
                if (composer.shouldCompose(changed & 0x1, (changed & 0x3) != 0x2)) {
                    final Modifier modifier = LayoutModifiers.paddingValues(SizeModifiers.size(Modifier.Companion, Alignments.WIDTH, Alignments.HEIGHT), (Dimension)this.state);
                    final Object arrangement = DefaultShapes.CENTERED;
                    final Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
                    final ContentSlot contentSlot = (ContentSlot)this.data;
                    final RowState rowPolicy = RowFactory.create(arrangement, alignment, composer, 54);
                    // Key hash, locals and the materialized modifier are gathered before the node
                    // is opened and written into it by the setters below.
                    final int keyHash = NetworkState.currentKeyHash(composer);
                    final DensityScope locals = composer.currentLocals();
                    final Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused and the setters update it in place.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    }
                    else {
                        composer.useNode();
                    }
                    RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, rowPolicy);
                    RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer, locals);
                    final SetterKey keyHashSetter = ComposeKeys.SET_KEY_HASH;
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered value, so unchanged recompositions skip that update.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        Formats.setKeyHash(keyHash, composer, keyHash, keyHashSetter);
                    }
                    RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer, materialized);
                    // Children compose inside the open node with RowScopeInstance as their
                    // receiver, after every node property is set.
                    contentSlot.invoke(RowScopeInstance.INSTANCE, composer, 6);
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composer.endGroup(true);
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
            case 1: {
                final Composer composer = (Composer)composerArg;
                final int changed = ((Number)changedArg).intValue();
                if (composer.shouldCompose(changed & 0x1, (changed & 0x3) != 0x2)) {
                    // Hands the state's player and the data slot to PlaybackUi.render with zero
                    // changed flags.
                    PlaybackUi.render(((PlaybackState)this.state).player, (ContentSlot)this.data, composer, 0);
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
            case 2: {
                final Composer composer = (Composer)composerArg;
                final int changed = ((Number)changedArg).intValue();
                final IndicatorState indicatorState = (IndicatorState)this.state;
                if (composer.shouldCompose(changed & 0x1, (changed & 0x3) != 0x2)) {
                    final Modifier tagged = ModifierHelper.layoutId(Modifier.Companion, "indicator");
                    // The IndicatorCallback is remembered and rebuilt only when indicatorState
                    // changed or the slot still holds the composer's Empty marker, so repeated
                    // passes reuse one callback object.
                    final boolean stateChanged = composer.changed(indicatorState);
                    Object offsetAction = composer.rememberedValue();
                    if (stateChanged || offsetAction == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        offsetAction = new IndicatorCallback(indicatorState, (byte)2);
                        composer.updateRememberedValue(offsetAction);
                    }
                    // Background colour comes from IndicatorData.color and its shape from
                    // INDICATOR_SHAPE resolved through the composer, applied after the offset.
                    final Modifier background = LayoutUtils.background(ModifierHelper.offsetBy(tagged, (Analytics)offsetAction), ((IndicatorData)this.data).color, ColorHelper.resolveShape(ComposableLambdas.INDICATOR_SHAPE, composer));
                    ProgressIndicators.box(background, composer, 0);
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
            case 3: {
                final Composer composer = (Composer)composerArg;
                final int changed = ((Number)changedArg).intValue();
                if (composer.shouldCompose(changed & 0x1, (changed & 0x3) != 0x2)) {
                    // Tags the box "indicatorRipple", wires it to the interaction state, then
                    // draws the IndicationSpec as its indication.
                    final Modifier interactive = NetworkState.interactive(ModifierHelper.layoutId(Modifier.Companion, "indicatorRipple"), (InteractionState)this.state);
                    final IndicationSpec indication = (IndicationSpec)this.data;
                    ProgressIndicators.box(Ripples.indication(interactive, indication, Spacings.create(0.0f, 7)), composer, 0);
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
        }
        return unit;
    }
}
