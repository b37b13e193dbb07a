/*
 * Holds three captured values and a kind byte, and invoke runs one of nine bodies chosen by that
 * byte, casting the captured values and both arguments to the types that body needs. Most kinds
 * treat the arguments as a composer and an Integer of change bits, skip when nothing changed, and
 * otherwise emit UI: a startup screen, a clickable node, a gesture wrapper, a guide chip, a list
 * of items with per-item actions, an address-fix hint, or a section with bound handlers. Kind 4
 * instead forwards a list edit to a listener, and kind 6 moves a drag offset from a float
 * position. Each composable body reads and writes remembered slots in a fixed order, which the
 * composer relies on to match them across recompositions.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KFunction;

public final class ComposeLambda3 implements BiFunction {
    /**
     * Selects the body in invoke: values 0 to 7 have their own case, and every other value,
     * including negative bytes, runs the section body in the default branch.
     */
    public final byte kind;
    /**
     * The meaning and type of the three captured values depend on kind. For example, kind 0 holds
     * error text, status and a retry callback, and kind 5 holds items, a controller and the
     * selected badge. A value of the wrong type for its kind fails with ClassCastException inside
     * invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeLambda3(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        final int i = kind;
        // Node constructor, used only when the composer is inserting a new node rather than
        // reusing one.
        Function0 nodeKey = ComposeUiNode.Companion.getConstructor();
        Modifier companion = Modifier.Companion;
        // Sentinel that rememberedValue returns for a slot never written; each remember step
        // compares against it so a value is built once and then reused.
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object obj = third;
        Object obj2 = second;
        Object obj3 = first;
        switch (i) {
            case 0:
                String error = (String) obj3;
                String status = (String) obj2;
                Callback onRetry = (Callback) obj;
                final Composer composer2 = (Composer) composer;
                final Integer num = (Integer) changed;
                // shouldExecute receives bit 0 of the change flags and whether the low two bits
                // differ from 2. When it returns false, the body is skipped and skipCurrentGroup
                // keeps the previous output. Every composable kind opens with this same test.
                if (composer2.shouldExecute(num.intValue() & 1, (num.intValue() & 3) != 2)) {
                    Modifier companion2 = SizeKt.fillMaxSize(companion, 1.0f);
                    WindowInsetsHolder.Companion insetsHolders = WindowInsetsHolder.Companion;
                    // Modifiers wrap in the order applied: the column fills the screen and the
                    // safe-drawing inset padding sits outside the scroll. The 28 and 24 padding is
                    // applied after verticalScroll, so it lies inside the scrolled content.
                    Modifier width = LayoutModifiers.padding(ScrollKt.verticalScroll(WindowInsetsPaddingKt.windowInsetsPadding(companion2, insetsHolders.current(composer2, 0).getSafeDrawing()), ScrollKt.rememberScrollState(0, composer2, 0, 1), true, null, false), 28.0f, 24.0f);
                    MeasurePolicy resume = ColumnKt.columnMeasurePolicy(Defaults.DEFAULT, ComposeKeys.STATE, composer2, 54);
                    int m = Long.hashCode(composer2.compositeKeyHash);
                    CompositionLocalMap density = composer2.currentLocals();
                    Modifier combineModifier = ComposedModifierKt.materializeModifier(composer2, width);
                    // Emits the column's layout node. A new node is created while inserting;
                    // otherwise the node already at this position is reused. The setters below
                    // must follow this choice so that they apply to that node.
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNodeWith(nodeKey);
                    } else {
                        composer2.useNode();
                    }
                    RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer2, resume);
                    RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer2, density);
                    RuntimeFunctions.set(ComposeKeys.SET_KEY_HASH, composer2, Integer.valueOf(m));
                    RuntimeFunctions.applyKeyHash(composer2);
                    RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer2, combineModifier);
                    AppUtils.PulseIndicator(composer2, 0);
                    SpacerKt.Spacer(SizeModifiers.height(companion, 18.0f), composer2, 0);
                    // The title is built from three appended pieces, and only the middle dot gets
                    // the title color. pop sits in a finally block, so the style is closed even if
                    // append throws, and the last piece is always unstyled.
                    AnnotatedString.Builder annotatedBuilder = new AnnotatedString.Builder();
                    annotatedBuilder.append("Lumen");
                    int pushStyle = annotatedBuilder.pushStyle(SpanStyles.of(Palette.titleColor, 1, null));
                    try {
                        annotatedBuilder.append("·");
                    } finally {
                        annotatedBuilder.pop(pushStyle);
                    }
                    annotatedBuilder.append("TV");
                    Widgets.annotatedText(annotatedBuilder.toAnnotatedString(), TypeStyles.serif40W300Lh11, Palette.subtitleColor, null, 0, new TextAlignment(3), composer2, 0, 24);
                    SpacerKt.Spacer(SizeModifiers.height(companion, 14.0f), composer2, 0);
                    Widgets.text(StringResources.getString("Premium Player · Android", null), TypeStyles.mono11W0Lh135, Palette.bodyColor, null, 0, 0, new TextAlignment(3), composer2, 0, 56);
                    SpacerKt.Spacer(SizeModifiers.height(companion, 40.0f), composer2, 0);
                    // A null error shows the boot screen, and any error text shows the error
                    // screen with its status and retry callback. The two branches use different
                    // group keys, so switching between them replaces the content instead of
                    // reusing the other branch's slots.
                    if (error == null) {
                        composer2.startReplaceableGroup(1467961168);
                        AppUtils.BootScreen(composer2, 0);
                    } else {
                        composer2.startReplaceableGroup(1467961674);
                        AppUtils.StartupErrorScreen(error, status, onRetry, composer2, 0);
                    }
                    // Closes the branch group; the following call with true closes the group
                    // opened by startReusableNode.
                    composer2.endReplaceableGroup(false);
                    composer2.endReplaceableGroup(true);
                    return unit;
                }
                composer2.skipCurrentGroup();
                return unit;
            case 1:
                Modifier modifier = (Modifier) obj3;
                final MutableState cursor = (MutableState) obj2;
                final ContentSlot content = (ContentSlot) obj;
                final Composer composer3 = (Composer) composer;
                final Integer num2 = (Integer) changed;
                final int iIntValue = num2.intValue();
                if (composer3.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    // Remembered with no keys, so the TextChangeAction on the cursor state is
                    // built on first composition only and kept at this position afterwards.
                    Object objRememberedValue = composer3.rememberedValue();
                    if (objRememberedValue == empty) {
                        objRememberedValue = new TextChangeAction(cursor, (byte) 0);
                        composer3.updateRememberedValue(objRememberedValue);
                    }
                    Modifier modifierOnClick = TestTags.onClick(modifier, (Analytics) objRememberedValue);
                    Painter painter = ProgressMeasurable.create(ComposeKeys.GrayColorFilter, true);
                    int m2 = Long.hashCode(composer3.compositeKeyHash);
                    DensityScopeImpl density2 = composer3.getDensity();
                    Modifier combineModifier2 = ComposeUtils.combineModifier(composer3, modifierOnClick);
                    // Same node emission as kind 0, opened with startRestartGroup and given the
                    // composer's density. The content slot is rendered as the node's child before
                    // the group closes.
                    composer3.startRestartGroup();
                    if (composer3.inserting) {
                        composer3.createNodeWith(nodeKey);
                    } else {
                        composer3.useNode();
                    }
                    RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer3, painter);
                    RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer3, density2);
                    RuntimeFunctions.set(ComposeKeys.SET_KEY_HASH, composer3, Integer.valueOf(m2));
                    RuntimeFunctions.applyKeyHash(composer3);
                    RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer3, combineModifier2);
                    content.render(composer3, 0);
                    composer3.endReplaceableGroup(true);
                    return unit;
                }
                composer3.skipCurrentGroup();
                return unit;
            case 2:
                GestureView gestureView = (GestureView) obj3;
                final ActionRenderer render = (ActionRenderer) obj2;
                final ContentSlot content2 = (ContentSlot) obj;
                final Composer composer4 = (Composer) composer;
                final Integer num3 = (Integer) changed;
                final int iIntValue2 = num3.intValue();
                if (composer4.shouldExecute(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    // Wraps the gesture rendering in its own group, so the surrounding slots stay
                    // aligned.
                    composer4.startReplaceableGroup(866651995);
                    GestureRenderer.render(gestureView, render.data, content2, composer4, 0);
                    composer4.endReplaceableGroup(false);
                } else {
                    composer4.skipCurrentGroup();
                }
                return unit;
            case 3:
                PlaylistInfo current = (PlaylistInfo) obj3;
                Collection history = (List) obj2;
                final ActionHandler interact = (ActionHandler) obj;
                final Composer composer5 = (Composer) composer;
                final Integer num4 = (Integer) changed;
                int iIntValue3 = num4.intValue();
                if (composer5.shouldExecute(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    // The chip shows only when there is a current playlist and a non-empty
                    // history. Otherwise an empty group with a different key is emitted, so the
                    // slot layout stays consistent. A null history with a non-null current throws
                    // NullPointerException at isEmpty.
                    if (current != null && !history.isEmpty()) {
                        composer5.startReplaceableGroup(1216795549);
                        // The peeked item of the current tracks is one of the remember keys below,
                        // so a different peeked item rebuilds the action.
                        final MediaItem peek = MediaUtils.peek(current.tracks);
                        ThumbConfig thumbConfig8 = new ThumbConfig(8.0f, true, new ShapeConfig((byte) 4));
                        Modifier modifierExtraSmall = TestTags.testTag(companion, "guide-actions");
                        // The non-short-circuit | makes changed run for all three keys on every
                        // pass. Each call consumes a composer slot, so skipping one would shift
                        // the slots that follow.
                        boolean zChanged = composer5.changed(history) | composer5.changed(interact) | composer5.changed(peek);
                        Object objRememberedValue2 = composer5.rememberedValue();
                        if (zChanged || objRememberedValue2 == empty) {
                            objRememberedValue2 = new ActionCallback(history, interact, peek, (byte) 8);
                            composer5.updateRememberedValue(objRememberedValue2);
                        }
                        NetworkState.Chip(modifierExtraSmall, null, null, thumbConfig8, null, null, false, null, (Analytics) objRememberedValue2, composer5, 24582, 494);
                        composer5.endReplaceableGroup(false);
                        return unit;
                    }
                    composer5.startReplaceableGroup(1217465366);
                    composer5.endReplaceableGroup(false);
                    return unit;
                }
                composer5.skipCurrentGroup();
                return unit;
            case 4:
                String str = (String) obj3;
                final BiFunction listener = (BiFunction) obj2;
                final MutableState watcher = (MutableState) obj;
                ListEntry list = (ListEntry) composer;
                // Kind 4 is not composable: the arguments are a list entry and a number, read with
                // intValue.
                final int iIntValue4 = ((Number) changed).intValue();
                // A null string sends nothing. Otherwise the event carries the int, the string and
                // the watcher's current value, read at this moment; that value must be a String or
                // the cast fails.
                if (str != null) {
                    listener.invoke(list, new ChangeEvent(iIntValue4, str, (String) watcher.getValue()));
                }
                return unit;
            case 5:
                final ArrayList items = (ArrayList) obj3;
                final PlaybackController controller = (PlaybackController) obj2;
                final BadgeKind badge = (BadgeKind) obj;
                final Composer composer6 = (Composer) composer;
                final Integer num5 = (Integer) changed;
                int iIntValue5 = num5.intValue();
                if (composer6.shouldExecute(iIntValue5 & 1, (iIntValue5 & 3) != 2)) {
                    // For each item, the first matching rule picks the click callback: favourite
                    // kind, then picture-in-picture kind, then a badge on the item, then the live
                    // item in warning status, else none. A favourite item that also has a badge
                    // therefore still gets the favourite toggle.
                    for (Object item : items) {
                        final ListItem listItem = (ListItem) item;
                        ListKind listKind = listItem.kind;
                        BadgeKind badgeKind = listItem.badge;
                        Callback callback10;
                        // Each branch opens a group with its own key, so an item that moves to
                        // another branch does not pick up that branch's remembered callback.
                        if (listKind == ListKind.FAVOURITE) {
                            composer6.startReplaceableGroup(-1165675006);
                            boolean zChanged2 = composer6.changed(controller);
                            Object objRememberedValue3 = composer6.rememberedValue();
                            if (zChanged2 || objRememberedValue3 == empty) {
                                // Bound reference to a controller method, rebuilt only when the
                                // controller changes. It is stored as a KFunction and then cast to
                                // Callback.
                                FunctionReference toggle = new FunctionReference(0, controller, PlaybackController.class, "toggleFavourite", "toggleFavourite()V", 0, (byte)13);
                                composer6.updateRememberedValue(toggle);
                                objRememberedValue3 = toggle;
                            }
                            callback10 = (Callback) ((KFunction) objRememberedValue3);
                            composer6.endReplaceableGroup(false);
                        } else if (listKind == ListKind.PIP) {
                            composer6.startReplaceableGroup(-1165588671);
                            boolean zChanged3 = composer6.changed(controller);
                            Object objRememberedValue4 = composer6.rememberedValue();
                            if (zChanged3 || objRememberedValue4 == empty) {
                                FunctionReference toggle2 = new FunctionReference(0, controller, PlaybackController.class, "pictureInPicture", "pictureInPicture()V", 0, (byte)14);
                                composer6.updateRememberedValue(toggle2);
                                objRememberedValue4 = toggle2;
                            }
                            callback10 = (Callback) ((KFunction) objRememberedValue4);
                            composer6.endReplaceableGroup(false);
                        } else if (badgeKind != null) {
                            composer6.startReplaceableGroup(-1165512659);
                            composer6.startReplaceableGroup(-1165512659);
                            // Keyed on both the controller and the badge ordinal, so a different
                            // badge on the same item rebuilds the action.
                            boolean zChanged4 = composer6.changed(controller) | composer6.changedInt(badgeKind.ordinal());
                            Object objRememberedValue5 = composer6.rememberedValue();
                            if (zChanged4 || objRememberedValue5 == empty) {
                                objRememberedValue5 = new BadgeAction(controller, badgeKind, (byte) 18);
                                composer6.updateRememberedValue(objRememberedValue5);
                            }
                            callback10 = (Callback) objRememberedValue5;
                            composer6.endReplaceableGroup(false);
                            composer6.endReplaceableGroup(false);
                        } else if (listItem.id.equals("live") && listItem.status == Status.WARN) {
                            composer6.startReplaceableGroup(-1165391449);
                            boolean zChanged5 = composer6.changed(controller);
                            Object objRememberedValue6 = composer6.rememberedValue();
                            if (zChanged5 || objRememberedValue6 == empty) {
                                FunctionReference backToLive = new FunctionReference(0, controller, PlaybackController.class, "backToLive", "backToLive()V", 0, (byte)15);
                                composer6.updateRememberedValue(backToLive);
                                objRememberedValue6 = backToLive;
                            }
                            callback10 = (Callback) ((KFunction) objRememberedValue6);
                            composer6.endReplaceableGroup(false);
                        } else {
                            // The empty group keeps the slot layout parallel to the other
                            // branches, and the item is then rendered with a null callback.
                            composer6.startReplaceableGroup(-1165348267);
                            composer6.endReplaceableGroup(false);
                            callback10 = null;
                        }
                        // An item is highlighted only when a badge is selected and it equals the
                        // item's badge. Example: selected X and item X give true; a null selected
                        // badge, or an item badge of null, gives false.
                        final boolean z = badge != null && badge == badgeKind;
                        CollectionUtils.renderItem(listItem, z, callback10, composer6, 0);
                    }
                    return unit;
                }
                composer6.skipCurrentGroup();
                return unit;
            case 6:
                final DragState state = (DragState) obj3;
                Scroller touch = (Scroller) obj2;
                final Flinger fling = (Flinger) obj;
                // Kind 6 receives numbers instead of a composer; the first is the new position.
                float dvX = ((Number) composer).floatValue();
                ((Number) changed).floatValue();
                // The distance from the stored offset is converted to units and then pixels,
                // sampled through the fling source's velocity, and converted back. The result is
                // added to state.offset, which the next call measures from.
                long jUnits = touch.toPixels(touch.toUnits(dvX - state.offset));
                Scroller other = fling.source;
                float fPixels = touch.toUnits(touch.toDp(other.sample(other.velocity, jUnits, 1)));
                state.offset += fPixels;
                return unit;
            case 7:
                final AddressError pendingFix = (AddressError) obj3;
                final MutableState urlText = (MutableState) obj2;
                final MutableState scheduledFocus = (MutableState) obj;
                final Composer composer7 = (Composer) composer;
                final Integer num7 = (Integer) changed;
                int iIntValue6 = num7.intValue();
                if (composer7.shouldExecute(iIntValue6 & 1, (iIntValue6 & 3) != 2)) {
                    // With no pending fix, only an empty group is emitted, under a key different
                    // from the populated branch.
                    if (pendingFix == null) {
                        composer7.startReplaceableGroup(1913528039);
                        composer7.endReplaceableGroup(false);
                        return unit;
                    }
                    composer7.startReplaceableGroup(1913528040);
                    Spacers.Spacer(composer7, Dimensions.dp(companion, 12.0f));
                    TextStyleRef styleRef3 = Typography.DEFAULT;
                    String suggestion = pendingFix.suggestion;
                    // The message is picked by the fix kind's ordinal, and the suggestion is
                    // filled into the fixed placeholder. Ordinals 0 and 1 have messages; any other
                    // ordinal calls unreachable and returns null instead of Unit.
                    int iOrdinal = pendingFix.kind.ordinal();
                    String stringResources2;
                    if (iOrdinal == 0) {
                        Map mapSingletonMap = Collections.singletonMap("fixed", suggestion);
                        stringResources2 = StringResources.getString("Did you mean {fixed}? The “:” before the port number seems to be missing.", mapSingletonMap);
                    } else {
                        if (iOrdinal != 1) {
                            ShapeConfig.unreachable();
                            return null;
                        }
                        Map mapSingletonMap2 = Collections.singletonMap("fixed", suggestion);
                        stringResources2 = StringResources.getString("Did you mean {fixed}? An address has dots between its parts, not commas.", mapSingletonMap2);
                    }
                    ComponentsKt2.StyledText(stringResources2, TypeStyles.sans13W0Lh14, Palette.hintColor, null, 0, 0, null, composer7, 0, 120);
                    String string = StringResources.getString("Correct the address", null);
                    // Keyed on the url state instance and the fix, so a new suggestion builds a
                    // new FixAction, which also holds the focus state.
                    boolean zChanged6 = composer7.changedInstance(urlText) | composer7.changed(pendingFix);
                    Object objRememberedValue7 = composer7.rememberedValue();
                    if (zChanged6 || objRememberedValue7 == empty) {
                        objRememberedValue7 = new FixAction(pendingFix, urlText, scheduledFocus, (byte) 17);
                        composer7.updateRememberedValue(objRememberedValue7);
                    }
                    ComponentsKt2.PaddedButton(string, (Callback) objRememberedValue7, null, composer7, 0);
                    composer7.endReplaceableGroup(false);
                    return unit;
                }
                composer7.skipCurrentGroup();
                return unit;
            default:
                // Every kind outside 0 to 7 lands here.
                final Section section = (Section) obj3;
                final ActionRenderer node = (ActionRenderer) obj2;
                final ContentSlot content3 = (ContentSlot) obj;
                final Composer composer8 = (Composer) composer;
                final Integer num8 = (Integer) changed;
                final int iIntValue7 = num8.intValue();
                if (composer8.shouldExecute(iIntValue7 & 1, (iIntValue7 & 3) != 2)) {
                    GestureView gestureView2 = section.view;
                    // Two handlers are remembered in sequence, each keyed on the section and bound
                    // to the section's view. The two remember steps must stay in this order,
                    // because the composer matches remembered slots by position.
                    boolean zChanged7 = composer8.changed(section);
                    Object objRememberedValue8 = composer8.rememberedValue();
                    if (zChanged7 || objRememberedValue8 == empty) {
                        objRememberedValue8 = new SectionHandler(section, null, (byte) 0);
                        composer8.updateRememberedValue(objRememberedValue8);
                    }
                    ModifierUtils.bind((BiFunction) objRememberedValue8, composer8, gestureView2);
                    boolean zChanged8 = composer8.changed(section);
                    Object objRememberedValue9 = composer8.rememberedValue();
                    if (zChanged8 || objRememberedValue9 == empty) {
                        objRememberedValue9 = new SectionHandler(section, null, (byte) 1);
                        composer8.updateRememberedValue(objRememberedValue9);
                    }
                    ModifierUtils.bind((BiFunction) objRememberedValue9, composer8, gestureView2);
                    node.render(gestureView2, content3, composer8, 0);
                    return unit;
                }
                composer8.skipCurrentGroup();
                return unit;
        }
    }
}
