/*
 * Implements one three-argument callable whose invoke switches on a kind byte to one of sixteen
 * behaviors (kinds 0 to 14 and a default), each casting the stored target to its own type. Most
 * kinds are UI bodies that take a scope or modifier, a UiComposer and an Integer of change flags.
 * They either emit text, layout nodes and nested groups through the composer or call skipGroup.
 * Other kinds forward an error, record a marker, cancel a subscription, release a resource, update
 * a text selection, or build a pointer-input modifier. Every branch returns UnitResult.INSTANCE
 * except kind 4, which returns a Boolean, and kind 14, which returns a UiModifier.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one target and a kind code. Because invoke casts target to the type its kind expects,
 * pairing a kind with the wrong object fails with ClassCastException only when invoke runs.
 */
public final class ComposeLambda2 implements ComposeFunction {
    /**
     * Values 0 to 14 select their own case. Any other value falls to the default branch, which
     * expects a UiState target.
     */
    public final byte kind;
    public final Object target;

    public ComposeLambda2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Always yields kind 8, so invoke will clear whenAdded on this subscription and cancel it.
     */
    public ComposeLambda2(Subscription subscription, Options options) {
        this.kind = 8;
        this.target = subscription;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        byte kind = this.kind;
        // Marks a slot that has never been written. Kinds 9 and 14 compare nextSlot results
        // against it so that their cached objects are built on the first pass and reused
        // afterward.
        Object empty = Composers.empty;
        NodeFactory factory = LayoutNodes.factory;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        // Used by kinds 9 and 12 as the "scope unchanged" bit when the composer reports no change.
        int unchangedFlag = 2;
        boolean forceUpdate = true;
        Object unit = UnitResult.INSTANCE;
        boolean noUpdate = false;
        Object target = this.target;
        switch (kind) {
            case 0: {
                TvShow show = (TvShow) target;
                LayoutScope scope = (LayoutScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                // Bits 1 and 2 (mask 6) carry the scope's change state. When neither is set, the
                // composer is asked and 4 (changed) or 2 (unchanged) is recorded. For example,
                // incoming flags 0 with an unchanged scope become 2, and 2 & 0x13 = 2 is not 18,
                // so shouldUpdate gets true as its second argument.
                if ((changedFlags & 6) == 0) {
                    changedFlags |= composer.changed(scope) ? 4 : 2;
                }
                // Skips the body when no input changed since the last composition.
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x13) != 18)) {
                    String title = show.title;
                    // A null title and an empty title both fall back to the formatted "Another
                    // television" string.
                    if (title != null) {
                        if (title.length() == 0) {
                            title = null;
                        }
                        if (title == null) {
                            title = StringResources.format("Another television", null);
                        }
                    } else {
                        title = StringResources.format("Another television", null);
                    }
                    // Forwards only bits 1 to 3 (mask 0xe), the scope's change bits, so the callee
                    // can skip its own work when the scope is unchanged.
                    ComponentsKt.showIconText(scope, title, 0L, composer, changedFlags & 0xe, 2);
                    String date = show.date;
                    String added;
                    // Without a date, added stays null and the text below renders an empty string
                    // instead.
                    if (date != null) {
                        // The date goes through TextUtils2.prefix with a length of 10 before it
                        // fills the {date} placeholder.
                        Map map = Collections.singletonMap("date", TextUtils2.prefix(date, 10));
                        added = StringResources.format("added {date}", map);
                    } else {
                        added = null;
                    }
                    ComponentsKt2.StyledText(added == null ? "" : added, TypeStyles.mono11W0Lh14, Palette.secondary, null, 0, 0, null, composer, 0, 120);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 1: {
                LayoutElement element = (LayoutElement) target;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                // This branch ignores arg1 and never asks about a scope, so only bits 0 and 4
                // decide. Flags 16 give false as the second argument, while flags 0 or 17 give
                // true.
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    Progress.showProgress(Sizes.sized(MathUtils.appendLayoutModifier(modifier, element), 60.0F), composer, 0);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 2: {
                InfoItem item = (InfoItem) target;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    // Fills the full width, then pads 16 horizontally and 8 vertically.
                    UiModifier padded = LayoutModifiers.paddingXY(Sizes.fillFraction(modifier, 1.0F), 16.0F, 8.0F);
                    ChannelState column = ChannelStateFactory.create(Defaults.center, ComposeKeys.defaultKey, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundHash);
                    LocalValues locals = composer.currentLocals();
                    UiModifier resolved = ComposeUtils.resolve(composer, padded);
                    // Node sequence: begin, create a new node while inserting or reuse the current
                    // one otherwise, set measure policy, locals and compound hash, commit, then
                    // set the modifier. Kinds 6 and 9 repeat the same order.
                    composer.beginNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(ComposeKeys.stateKey, composer, column);
                    NodeUpdater.set(ComposeKeys.densityKey, composer, locals);
                    Integer hash = hashCode;
                    NodeUpdater.set(ComposeKeys.hashKey, composer, hash);
                    NodeUpdater.commit(composer);
                    NodeUpdater.set(ComposeKeys.modifierKey, composer, resolved);
                    String primary = item.primary;
                    TextStyle2 style = TypeStyles.sans13W0Lh14;
                    long color = Palette.primary;
                    ComponentsKt2.StyledText(primary, style, color, null, 0, 0, null, composer, 0, 120);
                    String secondary = item.secondary;
                    // Each outcome opens a group with a distinct key and the shared
                    // endGroup(false) closes it. Group nesting therefore stays balanced whether or
                    // not the secondary text is emitted.
                    if (secondary == null) {
                        composer.startGroup(1163722357);
                    } else {
                        composer.startGroup(1163722358);
                        ComponentsKt2.StyledText(secondary, style, color, null, 0, 0, null, composer, 0, 120);
                    }
                    composer.endGroup(false);
                    // Closes the node opened by beginNode.
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 3: {
                Callback callback = (Callback) target;
                // Only arg1 is used; the Throwable goes straight to onError.
                Throwable error = (Throwable) arg1;
                callback.onError(error);
                return unit;
            }
            case 4: {
                TextFieldController controller = (TextFieldController) target;
                // arg1 and arg2 are the new range ends, and arg3 says whether they are already in
                // transformed coordinates.
                int start = (Integer) arg1;
                int end = (Integer) arg2;
                boolean alreadyTransformed = (Boolean) arg3;
                // Offsets in original coordinates are mapped through offsetMapping first. Both
                // ends use the same flag, so a range is never half-mapped.
                if (!alreadyTransformed) {
                    start = controller.offsetMapping.originalToTransformed(start);
                }
                if (!alreadyTransformed) {
                    end = controller.offsetMapping.originalToTransformed(end);
                }
                boolean handled;
                if (controller.enabled) {
                    // When the controller is disabled, or the requested range equals the current
                    // selection, nothing is emitted and false is returned.
                    long selection = controller.value.selection;
                    int unspecified = TextRanges.unspecified;
                    // Selection is packed as start in the high and end in the low 32 bits.
                    if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                        int min = Math.min(start, end);
                        Affinity none = Affinity.None;
                        // min and max accept reversed ranges, and the end may equal the text
                        // length. With text length 5, (5,2) and (2,5) pass, but (3,6) and (-1,2)
                        // fail: those clear focus, reset affinity to None and return false.
                        if (min >= 0 && Math.max(start, end) <= controller.value.annotatedString.text.length()) {
                            // Dragging is switched on only for a non-collapsed range given in
                            // original coordinates. Collapsed ranges and already-transformed
                            // offsets instead clear focus and reset affinity.
                            if (!alreadyTransformed && start != end) {
                                controller.editor.setDragging(true);
                            } else {
                                Editor editor = controller.editor;
                                editor.setFocused(false);
                                editor.setAffinity(none);
                            }
                            // Publishes the current annotated text with the new range, and the
                            // handled result becomes true.
                            controller.stateHolder.flow.emit(new SelectionChange(controller.value.annotatedString, TextRangeUtils.make(start, end), null));
                            handled = true;
                        } else {
                            Editor editor = controller.editor;
                            editor.setFocused(false);
                            editor.setAffinity(none);
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 5: {
                Analytics analytics = (Analytics) target;
                // arg1 is ignored; only the snapshot's time reaches the recorded marker.
                Snapshot current = (Snapshot) arg2;
                long time = current.time;
                analytics.record(new Marker(time));
                return unit;
            }
            case 6: {
                ContentHolder holder = (ContentHolder) target;
                UiModifier base = (UiModifier) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                if ((changedFlags & 6) == 0) {
                    changedFlags |= composer.changed(base) ? 4 : 2;
                }
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x13) != 18)) {
                    // Starting from the caller's modifier, applies a 16:9 aspect ratio (1.7777778
                    // is 16/9), 6 dp padding, a rounded border and the "guide-picture" test tag,
                    // in that order.
                    UiModifier picture = TestTags.testTag(Borders.border(NetworkState.withPadding(LayoutModifiers.aspectRatio(base, 1.7777778F), Dps.dp(6.0F)), Palette.border, Shapes.rounded), "guide-picture");
                    LayoutPolicy policy = Progress.create(ComposeKeys.imageKey, false);
                    int hashCode = Long.hashCode(composer.compoundHash);
                    LocalValues locals = composer.currentLocals();
                    UiModifier resolved = ComposeUtils.resolve(composer, picture);
                    composer.beginNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(ComposeKeys.stateKey, composer, policy);
                    NodeUpdater.set(ComposeKeys.densityKey, composer, locals);
                    Integer hash = hashCode;
                    NodeUpdater.set(ComposeKeys.hashKey, composer, hash);
                    NodeUpdater.commit(composer);
                    NodeUpdater.set(ComposeKeys.modifierKey, composer, resolved);
                    // The holder's content is itself a ComposeFunction. It is run inside the new
                    // node with the default content scope and fixed flags 6.
                    ComposeFunction content = (ComposeFunction) holder.content;
                    Integer contentFlags = 6;
                    content.invoke(ContentScopes.defaultScope, composer, contentFlags);
                    // Closes the node opened by beginNode.
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 7: {
                Sections sections = (Sections) target;
                ColumnContentScope scope = (ColumnContentScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                if ((changedFlags & 6) == 0) {
                    changedFlags |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x13) != 18)) {
                    composer.startGroup(-790755939);
                    // Each section opens and closes its own keyed group. Flipping a section's
                    // expanded flag swaps which key is used, rather than reusing the same group
                    // for a different shape of content.
                    for (Section section : (List<Section>) sections.items) {
                        // Expanded sections show a plain muted label. The rest get a rounded
                        // accent background with a border and 6 by 2 padding.
                        if (section.expanded) {
                            composer.startGroup(-1620274202);
                            ComponentsKt2.StyledText(section.label, TextStyle2.copyOf(TypeStyles.mono11W0Lh13c), Palette.muted, new NoDecoration(), 0, 0, null, composer, 0, 112);
                            composer.endGroup(false);
                            continue;
                        }
                        composer.startGroup(-1620110677);
                        String label = section.label;
                        TextStyle2 style = TypeStyles.mono11W0Lh13c;
                        int shade = Palette.shade;
                        ComponentsKt2.StyledText(label, style, Palette.primary,
                                LayoutModifiers.paddingXY(Backgrounds.roundedBackground(Borders.border(modifier, Palette.sizeOf(60, Palette.unit), Dps.dp(4.0F)), 1.0F, Palette.accent, Dps.dp(4.0F)),
                                6.0F, 2.0F), 0, 0, null, composer, 0, 112);
                        composer.endGroup(false);
                    }
                    // Closes the group opened before the loop.
                    composer.endGroup(false);
                    // Names are emitted after the section list and outside any group of their own,
                    // one text each.
                    Iterator iterator = sections.names.iterator();
                    while (iterator.hasNext()) {
                        ComponentsKt2.StyledText((String) iterator.next(), TypeStyles.mono11W0Lh13c, Palette.primary, new NoDecoration(), 1, 0, null, composer, 24576, 96);
                    }
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 8: {
                Subscription subscription = (Subscription) target;
                // whenAdded is set to null on this subscription before cancel(null) runs.
                Subscription.whenAdded.set(subscription, null);
                subscription.cancel(null);
                return unit;
            }
            case 9: {
                SlotKey modifierKey = ComposeKeys.modifierKey;
                SlotKey hashKey = ComposeKeys.hashKey;
                SlotKey densityKey = ComposeKeys.densityKey;
                SlotKey stateKey = ComposeKeys.stateKey;
                List choices = (List) target;
                ConstraintsScope scope = (ConstraintsScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                // Flags passed to the label and body lambdas: 48 when they sit in a row, 54 when
                // stacked in a column.
                Integer rowFlags = 48;
                CrossAlignment alignment = ComposeKeys.defaultKey;
                Integer columnFlags = 54;
                if ((changedFlags & 6) == 0) {
                    changedFlags |= composer.changed(scope) ? 4 : unchangedFlag;
                }
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x13) != 18)) {
                    FontResolver fontResolver = (FontResolver) composer.consume(Locals.fontResolverLocal);
                    DensityUnits density = (DensityUnits) composer.consume(Locals.densityLocal);
                    SizeClass sizeClass = (SizeClass) composer.consume(Locals.sizeClassLocal);
                    // The non-short-circuit | makes every changed() call run on every pass, so the
                    // composer sees the same sequence of calls each time. A change in any input,
                    // including the constant 8, rebuilds the cache.
                    boolean invalid = composer.changed(fontResolver) | composer.changed(density) | composer.changed(sizeClass.ordinal()) | composer.changed(8);
                    Object cached = composer.nextSlot();
                    // cached equals empty only before the slot was first written.
                    if (invalid || cached == empty) {
                        cached = new MeasureCache(fontResolver, density, sizeClass);
                        composer.updateSlot(cached);
                    }
                    MeasureCache measureCache = (MeasureCache) cached;
                    TextStyle2 titleStyle = TypeStyles.serif22W300Lh11;
                    BaseTextStyle defaultStyle = TextMeasures.defaultTextStyle;
                    MeasuredStyle measuredStyle = TextMeasures.measuredStyle(titleStyle, TextConfig.base);
                    // Width of the widest choice text, taken from the high 32 bits of the packed size.
                    Iterator iterator = choices.iterator();
                    Integer widest;
                    // An empty list leaves widest null, and the label width becomes 0.
                    if (!iterator.hasNext()) {
                        widest = null;
                    } else {
                        String first = ((Choice) iterator.next()).text;
                        // A null choice text is measured as an empty string.
                        widest = (int) (MeasureCache.measure(measureCache, first == null ? "" : first, measuredStyle).packedSize >> 32);
                        while (iterator.hasNext()) {
                            String text = ((Choice) iterator.next()).text;
                            if (text == null) {
                                text = "";
                            }
                            Integer width = (int) (MeasureCache.measure(measureCache, text, measuredStyle).packedSize >> 32);
                            // Keeps the maximum. For example, widths 80, 120 and 95 leave widest
                            // at 120.
                            if (widest.compareTo(width) < 0) {
                                widest = width;
                            }
                        }
                    }
                    int widestPx = widest != null ? widest.intValue() : 0;
                    float labelWidth = ((DensityUnits) composer.consume(Locals.densityLocal)).toPx(widestPx);
                    // Stack label above content when the label would take more than 42% of the width.
                    int stacked = DpMath.compare(labelWidth, scope.availableWidth() * 0.42F) > 0 ? 1 : 0;
                    UiModifier fullWidth = Sizes.fillFraction(modifier, 1.0F);
                    // Outer full-width column that holds every choice.
                    ChannelState column = ChannelStateFactory.create(Defaults.center, alignment, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundHash);
                    LocalValues locals = composer.currentLocals();
                    UiModifier resolved = ComposeUtils.resolve(composer, fullWidth);
                    composer.beginNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(stateKey, composer, column);
                    NodeUpdater.set(densityKey, composer, locals);
                    NodeUpdater.set(hashKey, composer, hashCode);
                    NodeUpdater.commit(composer);
                    NodeUpdater.set(modifierKey, composer, resolved);
                    composer.startGroup(-1424952632);
                    Iterator choiceIterator = choices.iterator();
                    int index = 0;
                    while (choiceIterator.hasNext()) {
                        Object next = choiceIterator.next();
                        int nextIndex = index + 1;
                        // index can only go negative after int overflow, that is, past
                        // Integer.MAX_VALUE items.
                        if (index < 0) {
                            CollectionUtils.throwIndexOverflow();
                            throw null;
                        }
                        Choice choice = (Choice) next;
                        // Each choice gets a label lambda (ItemContent kind 1) and a body lambda
                        // (kind 0) under fixed keys. Both are invoked inside the item node below.
                        ComposeSlot label = ComposableLambdas.composableLambda(665318325, new ItemContent(choice, (byte) 1), composer);
                        ComposeSlot body = ComposableLambdas.composableLambda(1231765077, new ItemContent(choice, (byte) 0), composer);
                        // Stacked: a column spaced 4, the label at its natural size and the body
                        // at full width. Otherwise: a row spaced 14, the label given exactly
                        // labelWidth, so every label matches the widest, and the body taking the
                        // remaining weight.
                        if (stacked != 0) {
                            composer.startGroup(-553217239);
                            UiModifier itemModifier = LayoutModifiers.paddingDefaults(Sizes.fillFraction(modifier, 1.0F), 0.0F, 10.0F, 1);
                            ChannelState itemColumn = ChannelStateFactory.create(new ThumbConfig(4.0F, true, new ShapeConfig((byte) 4)), alignment, composer, 6);
                            int itemHash = Long.hashCode(composer.compoundHash);
                            LocalValues itemLocals = composer.currentLocals();
                            UiModifier itemResolved = ComposeUtils.resolve(composer, itemModifier);
                            composer.beginNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(stateKey, composer, itemColumn);
                            NodeUpdater.set(densityKey, composer, itemLocals);
                            NodeUpdater.set(hashKey, composer, itemHash);
                            NodeUpdater.commit(composer);
                            NodeUpdater.set(modifierKey, composer, itemResolved);
                            label.invoke(modifier, composer, columnFlags);
                            body.invoke(Sizes.fillFraction(modifier, 1.0F), composer, columnFlags);
                            composer.endGroup(true);
                            // Closes the -553217239 group after the item node is closed.
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(-552945896);
                            UiModifier itemModifier = LayoutModifiers.paddingDefaults(Sizes.fillFraction(modifier, 1.0F), 0.0F, 10.0F, 1);
                            ThumbState itemRow = ThumbFactory.create(new ThumbConfig(14.0F, true, new ShapeConfig((byte) 4)), ComposeKeys.labelKey, composer, 54);
                            int itemHash = Long.hashCode(composer.compoundHash);
                            LocalValues itemLocals = composer.currentLocals();
                            UiModifier itemResolved = ComposeUtils.resolve(composer, itemModifier);
                            composer.beginNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(stateKey, composer, itemRow);
                            NodeUpdater.set(densityKey, composer, itemLocals);
                            NodeUpdater.set(hashKey, composer, itemHash);
                            NodeUpdater.commit(composer);
                            NodeUpdater.set(modifierKey, composer, itemResolved);
                            label.invoke(Sizes.widthOf(modifier, labelWidth), composer, rowFlags);
                            body.invoke(new WeightSpec(1.0F, true), composer, rowFlags);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                        // A spacer follows every choice except the last. With 3 choices, spacers
                        // come after index 0 and 1. Both paths open a keyed group so that the
                        // shared endGroup stays balanced.
                        if (index < choices.size() - 1) {
                            composer.startGroup(-1680393706);
                            Spacers.spacer(LayoutModifiers.paddingDefaults(modifier, 0.0F, 0.0F, 1), composer, 6);
                        } else {
                            composer.startGroup(-552559853);
                        }
                        composer.endGroup(false);
                        index = nextIndex;
                    }
                    // Closes the per-choice group started before the loop; the next line closes
                    // the outer column node.
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 10: {
                SectionRef section = (SectionRef) target;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    // Fills n with 2 and picks the lead text by whether a section is present.
                    ComposableLambdas.showText(StringResources.format("Type at least {n} characters. Everything is searched at once \u2014 {lead}.",
                            Maps.of(new Pair2[]{new Pair2("n", Integer.valueOf(2)), new Pair2("lead", StringResources.format(section != null ? "this section first" : "channels first", null))})), composer, 0);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 11: {
                HomeState search = (HomeState) target;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                    // The query text fills the {q} placeholder unchanged.
                    Map map = Collections.singletonMap("q", search.query);
                    ComposableLambdas.showText(StringResources.format("Nothing matches \u201c{q}\u201d.", map), composer, 0);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 12: {
                Caption caption = (Caption) target;
                LayoutScope scope = (LayoutScope) arg1;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                if ((changedFlags & 6) == 0) {
                    changedFlags |= composer.changed(scope) ? 4 : unchangedFlag;
                }
                // Same skip check as kind 0. forceUpdate is true here, so any result other than 18
                // under mask 0x13 allows the update.
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x13) == 18 ? false : forceUpdate)) {
                    // The caption is drawn first, then its text with the icon, using the scope's
                    // change bits.
                    Captions.showCaption(caption, composer, 0);
                    ComponentsKt.showIconText(scope, caption.text, 0L, composer, changedFlags & 0xe, 2);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 13: {
                Resource resource = (Resource) target;
                // Only release is called; all three arguments are ignored.
                resource.release();
                return unit;
            }
            case 14: {
                Editor editor = (Editor) target;
                UiModifier base = (UiModifier) arg1;
                UiComposer composer = (UiComposer) arg2;
                // This kind has no skip check: it always runs and always wraps its slot reads in
                // group 1980580247, so the slot order is the same on every call.
                composer.startGroup(1980580247);
                DensityUnits density = (DensityUnits) composer.consume(Locals.densityLocal);
                // The size state is created once with SizeValue(0L) and then kept across passes.
                Object sizeSlot = composer.nextSlot();
                if (sizeSlot == empty) {
                    sizeSlot = NodeUpdater.stateOf(new SizeValue(0L));
                    composer.updateSlot(sizeSlot);
                }
                ValueState size = (ValueState) sizeSlot;
                // The editor action is rebuilt only when a different editor instance arrives.
                boolean editorChanged = composer.changedInstance(editor);
                Object actionSlot = composer.nextSlot();
                if (editorChanged || actionSlot == empty) {
                    actionSlot = new EditorAction(editor, size, (byte) 1);
                    composer.updateSlot(actionSlot);
                }
                Producer action = (Producer) actionSlot;
                // The update action is rebuilt when density changes. Both actions share the same
                // size state.
                boolean densityChanged = composer.changed(density);
                Object updateSlot = composer.nextSlot();
                if (densityChanged || updateSlot == empty) {
                    updateSlot = new UnitAction(density, size, (byte) 0);
                    composer.updateSlot(updateSlot);
                }
                Analytics update = (Analytics) updateSlot;
                PointerKey pointerKey = PointerDefaults.key;
                // Returns the caller's modifier extended with a pointer handler that combines both
                // actions, instead of emitting UI.
                UiModifier result = ComposeUtils.pointerInput(base, new PointerHandler(action, update, (byte) 10));
                composer.endGroup(false);
                return result;
            }
            default: {
                UiState state = (UiState) target;
                UiComposer composer = (UiComposer) arg2;
                int changedFlags = (Integer) arg3;
                // Same mask 0x11 test as kinds 1, 2, 10 and 11. Flags 16 make the second argument
                // false.
                if (composer.shouldUpdate(changedFlags & 1, (changedFlags & 0x11) != 16 ? true : noUpdate)) {
                    String name = state.channel.name;
                    // A null channel name and an empty one both fall back to the formatted
                    // "Channels" string.
                    if (name != null) {
                        if (name.length() <= 0) {
                            name = null;
                        }
                        if (name == null) {
                            name = StringResources.format("Channels", null);
                        }
                    } else {
                        name = StringResources.format("Channels", null);
                    }
                    // Padding is 20 on three sides and 6 on the last.
                    ComponentsKt2.StyledText(name, TypeStyles.mono11W0Lh13f, Palette.secondary, LayoutModifiers.paddingEdges(modifier, 20.0F, 20.0F, 20.0F, 6.0F), 1, 0, null, composer, 24576, 96);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
        }
    }
}
