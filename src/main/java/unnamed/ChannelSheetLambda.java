/*
 * Renders one of three composable bodies from a single invoke call, chosen by the kind byte set at
 * construction. The five-argument constructor always builds the channel sheet, while the
 * six-argument constructor takes the kind and stores its last three values in a different field
 * order from their declaration. Each branch casts the shared fields to the types it needs and
 * reads the composer and change flags from invoke's second and third arguments. It then either
 * emits its UI or skips to the end of its group. The channel sheet nests box, column and row
 * layout nodes whose start and end calls must stay paired, and it caches its callbacks in the
 * composer's remembered slots.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Composable body shared by several screens; {@link #kind} picks the channel sheet (0),
 * the group list (1) or the overlay content (any other value).
 */
public final class ChannelSheetLambda implements ComposeFunction {

    /**
     * Branch selector: only the six-argument constructor can set a value other than 0, and every
     * value besides 0 and 1 reaches the overlay branch.
     */
    public final byte kind;
    /**
     * Holds the sheet scope, the group list or the overlay model depending on kind; the fields
     * below are reused the same way, so a cast in invoke throws ClassCastException if kind and the
     * stored objects disagree.
     */
    public final Object scope;
    public final Object sheetState;
    /**
     * Callback in the channel-sheet and overlay branches, query state in the group branch.
     */
    public final Object onDismiss;
    public final Object onClose;
    public final Object openState;

    /**
     * Fixes kind to 0 and puts callback in onDismiss and analytics in onClose, which is where the
     * channel-sheet branch reads them back.
     */
    public ChannelSheetLambda(SheetScope sheetScope, MediaItem mediaItem, Callback callback, Analytics analytics, MutableValue mutableState) {
        this.kind = 0;
        this.scope = sheetScope;
        this.sheetState = mediaItem;
        this.onDismiss = callback;
        this.onClose = analytics;
        this.openState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        // Sentinel compared against rememberedValue; each cached lambda below is built when the
        // slot equals it or when a tracked input changed.
        Object empty = RememberDefaults.EMPTY;
        // OR-ed into flags when the composer reports the area unchanged; 4 is used instead when it
        // changed.
        int unchangedBit = 2;
        UnitValue unit = UnitValue.INSTANCE;
        // Always false, so the overlay branch's shouldExecute condition reduces to the (flags &
        // 0x13) != 18 test.
        boolean fallback = false;
        Object onDismiss = this.onDismiss;
        Object openState = this.openState;
        Object onClose = this.onClose;
        Object sheetState = this.sheetState;
        Object scope = this.scope;
        switch (kind) {
            case 0:
                {
                    SheetScope sheetScope = (SheetScope) scope;
                    MediaItem mediaItem = (MediaItem) sheetState;
                    Callback callback = (Callback) onDismiss;
                    Analytics analytics = (Analytics) onClose;
                    MutableValue mutableState = (MutableValue) openState;
                    BoxArea boxArea = (BoxArea) obj;
                    UiComposer composer = (UiComposer) obj2;
                    int flags = (Integer) obj3;
                    // Acts as a null check: a null box area throws NullPointerException before
                    // anything is emitted.
                    boxArea.getClass();
                    // Change bits are computed here only when the caller set neither bit of mask
                    // 6; e.g. flags 0 with an unchanged area becomes 2, and 2 & 0x13 = 2, which is
                    // not 18, so shouldExecute receives true.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(boxArea) ? 4 : unchangedBit;
                    }
                    // When shouldExecute is false, skipUntilGroupEnd moves past the whole sheet
                    // without emitting nodes.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Aligns the sheet in the box, fills full height, caps width at 380, adds
                        // the sheet background with its corners, then wraps the result in
                        // blockInput.
                        UiModifier sheetModifier = ModifierExtensions.blockInput(BackgroundModifiers.background(
                                SizeModifiers.maxWidth(SizeModifiers.fillHeight(boxArea.align(ComposeKeys.SHEET_ALIGN), 1.0F), 380.0F),
                                Palette.SHEET_BACKGROUND, Corners.SHEET));
                        WeakHashMap insetsViews = InsetsHolder.VIEWS;
                        Insets bars = InsetsProvider.current(composer).bars;
                        // Pads by the current bar insets for the side value 0x30 | 6 and tags the
                        // node "channel-sheet".
                        UiModifier taggedModifier = TestTags.tag(InsetsModifiers.insetsPadding(sheetModifier, new SideInsets(bars, 0x30 | 6)), "channel-sheet");
                        BoxPolicy boxPolicy = BoxPolicies.create(ComposeKeys.BOX_ALIGN, false);
                        // Key hash, locals and materialized modifier are captured before the node
                        // starts, then written into it by the four setters below.
                        int compoundKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalValues currentLocals = composer.currentLocals();
                        UiModifier boxModifier = ComposeUtils.materialize(composer, taggedModifier);
                        ComposeScheduler.COMPANION.getClass();
                        composer.startReusableNode();
                        boolean inserting = composer.inserting;
                        NodeFactory factory = NodeKey.CONSTRUCTOR;
                        // In insert mode a fresh node is created from the factory; otherwise the
                        // node at the current position is reused. The column and row repeat this
                        // pattern.
                        if (inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = ComposeKeys.SET_POLICY;
                        LayoutFunctions.set(setPolicy, composer, boxPolicy);
                        NodeSetter setLocals = ComposeKeys.SET_LOCALS;
                        LayoutFunctions.set(setLocals, composer, currentLocals);
                        Integer keyHash = compoundKeyHash;
                        NodeSetter setKeyHash = ComposeKeys.SET_KEY_HASH;
                        LayoutFunctions.set(setKeyHash, composer, keyHash);
                        // The box commits its key hash separately, while the column and row set
                        // theirs through NodeUpdates.setKeyHash.
                        LayoutFunctions.commitKeyHash(composer);
                        NodeSetter setModifier = ComposeKeys.SET_MODIFIER;
                        LayoutFunctions.set(setModifier, composer, boxModifier);

                        // Column that holds the header row, the action row and the channel list
                        FillModifier columnFill = SizeModifiers.FILL_MAX;
                        ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.TOP, ComposeKeys.COLUMN_ALIGN, composer, 0);
                        int compoundKeyHash2 = Long.hashCode(composer.compoundKeyHash);
                        LocalValues currentLocals2 = composer.currentLocals();
                        UiModifier columnModifier = ComposeUtils.materialize(composer, columnFill);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        LayoutFunctions.set(setPolicy, composer, columnPolicy);
                        LayoutFunctions.set(setLocals, composer, currentLocals2);
                        NodeUpdates.setKeyHash(compoundKeyHash2, composer, setKeyHash, composer);
                        LayoutFunctions.set(setModifier, composer, columnModifier);

                        // Header row with the title and the close button
                        UiModifier headerModifier = PaddingModifiers.padding(SizeModifiers.fillWidth(ModifierBuilders.BASE, 1.0F), 16.0F, 8.0F, 4.0F, 0.0F, 8);
                        VerticalAlign rowAlign = ComposeKeys.ROW_ALIGN;
                        RowPolicy rowPolicy = RowPolicies.create(Arrangements.START, rowAlign, composer, 48);
                        int compoundKeyHash3 = Long.hashCode(composer.compoundKeyHash);
                        LocalValues currentLocals3 = composer.currentLocals();
                        UiModifier rowModifier = ComposeUtils.materialize(composer, headerModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        LayoutFunctions.set(setPolicy, composer, rowPolicy);
                        LayoutFunctions.set(setLocals, composer, currentLocals3);
                        NodeUpdates.setKeyHash(compoundKeyHash3, composer, setKeyHash, composer);
                        LayoutFunctions.set(setModifier, composer, rowModifier);
                        // The title's weight of 1 fills the row's free width, placing the close
                        // button after it; the button calls the same callback object held in
                        // onDismiss.
                        ComponentsKt2.StyledText(StringResources.getString("Channel list", null), TypeStyles.TITLE, Palette.TEXT, new LayoutWeight(1.0F, true), 1, 0, null, composer, 24576, 96);
                        CollectionUtils.iconButton(AppIcons.CLOSE, StringResources.getString("Close", null), 48.0F, 20.0F, false, false, false, null, callback, composer, 1576320,
                                176);
                        // Closes the header row; the action row and channel list follow inside the
                        // column.
                        composer.end(true);
                        // Cached with no change check, so it is built on the first pass and reused
                        // afterwards; it captures only mutableState.
                        Object openAction = composer.rememberedValue();
                        if (openAction == empty) {
                            openAction = new StateLambda(mutableState, (byte) 26);
                            composer.updateRememberedValue(openAction);
                        }
                        CollectionUtils.actionRow(sheetScope, (Callback) openAction, composer, 48);
                        // The non-short-circuit | runs both changed checks every time; the select
                        // lambda is rebuilt when either callback or analytics differs.
                        boolean changed = composer.changed(callback) | composer.changed(analytics);
                        Object selectAction = composer.rememberedValue();
                        if (changed || selectAction == empty) {
                            selectAction = new PairLambda(callback, analytics, (byte) 18);
                            composer.updateRememberedValue(selectAction);
                        }
                        // A weight of 1 gives the list the column's remaining space below the
                        // header and action rows.
                        CollectionUtils.channelList(sheetScope, mediaItem, (Analytics) selectAction, SizeModifiers.fillWidth(new LayoutWeight(1.0F, true), 1.0F), composer, 0);
                        // Closes the column node.
                        composer.end(true);
                        // The dialog shows while mutableState holds true; each branch opens a
                        // replaceable group with its own key, and the single end(false) after them
                        // closes whichever was opened.
                        if ((Boolean) mutableState.getValue()) {
                            composer.startReplaceableGroup(-843716513);
                            Object dismissAction = composer.rememberedValue();
                            if (dismissAction == empty) {
                                dismissAction = new StateLambda(mutableState, (byte) 27);
                                composer.updateRememberedValue(dismissAction);
                            }
                            CollectionUtils.dialog(sheetScope, (Callback) dismissAction, composer, 48);
                        } else {
                            composer.startReplaceableGroup(-385361036);
                        }
                        composer.end(false);
                        // Closes the outer box node opened first.
                        composer.end(true);
                    } else {
                        composer.skipUntilGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // Reads onClose as a Function1, openState as the full group list and onDismiss
                    // as the query, matching the six-argument constructor's field layout.
                    List groups = (List) scope;
                    GroupSelection selection = (GroupSelection) sheetState;
                    Function1 analytics = (Function1) onClose;
                    ReadableValue allGroups = (MutableValue) openState;
                    ReadableValue query = (MutableValue) onDismiss;
                    ColumnArea columnArea = (ColumnArea) obj;
                    UiComposer composer = (UiComposer) obj2;
                    int flags = (Integer) obj3;
                    columnArea.getClass();
                    // Computes no change bits of its own and tests the caller's flags with mask
                    // 0x11 against 16.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        composer.startReplaceableGroup(1453809543);
                        // Each row is a movable group keyed by the group string, so the composer
                        // matches rows by value rather than by position.
                        for (String s : (List<String>) ListUtils.take(groups, 20)) {
                            composer.startMovableGroup(-590859409, s);
                            // Checked state comes from whether the selection's selected collection
                            // contains this string.
                            boolean contains = selection.selected.contains(s);
                            // The toggle lambda is rebuilt when analytics, the selection instance
                            // or the string changes.
                            boolean changed = composer.changed(analytics) | composer.changedInstance(selection) | composer.changed(s);
                            Object toggleAction = composer.rememberedValue();
                            if (changed || toggleAction == empty) {
                                toggleAction = new SelectionLambda(analytics, selection, s, (byte) 1);
                                composer.updateRememberedValue(toggleAction);
                            }
                            GroupRows.item(s, null, contains, (Callback) toggleAction, composer, 48);
                            composer.end(false);
                        }
                        composer.end(false);
                        // The hint appears only when the passed list is empty but the full list is
                        // not; with query "abc", the map {"q": "abc"} is passed to getString with
                        // the message. An empty full list shows nothing.
                        if (groups.isEmpty() && !((List) allGroups.getValue()).isEmpty()) {
                            composer.startReplaceableGroup(1453815919);
                            Map map = Collections.singletonMap("q", (String) query.getValue());
                            map.getClass();
                            HintText.show(StringResources.getString("No group matches \u201c{q}\u201d.", map), null, 0L, composer, 0, 6);
                        } else {
                            composer.startReplaceableGroup(2118677230);
                        }
                        composer.end(false);
                    } else {
                        composer.skipUntilGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Reached for every kind other than 0 or 1.
                    OverlayModel overlayModel = (OverlayModel) scope;
                    OverlayState overlayState = (OverlayState) sheetState;
                    OverlayConfig overlayConfig = (OverlayConfig) onClose;
                    OverlayColors overlayColors = (OverlayColors) openState;
                    Callback callback = (Callback) onDismiss;
                    BoxArea boxArea = (BoxArea) obj;
                    UiComposer composer = (UiComposer) obj2;
                    int flags = (Integer) obj3;
                    boxArea.getClass();
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(boxArea) ? 4 : unchangedBit;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18 ? true : fallback)) {
                        // Passes flags & 0xe, the bits of the box flags within mask 0xe, OR-ed
                        // with 0x40.
                        OverlayContent.render(boxArea, overlayModel, overlayState, overlayConfig, overlayColors, callback, composer, flags & 0xe | 0x40);
                    } else {
                        composer.skipUntilGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Stores o3 in onClose, o4 in openState and o5 in onDismiss, the layout the group and overlay
     * branches read; kind is not validated, so any byte is accepted.
     */
    public ChannelSheetLambda(Object o1, Object o2, Object o3, Object o4, Object o5, byte b) {
       this.kind = b;
       this.scope = o1;
       this.sheetState = o2;
       this.onClose = o3;
       this.openState = o4;
       this.onDismiss = o5;
    }
}
