/*
 * Bundles twelve composable bodies into one three-argument function object. The kind byte picks a
 * branch in invoke, and that branch casts the four captured fields to the types it needs. Each
 * branch takes the composer from the second argument and the change flags from the third. Most
 * follow the same pattern: widen the flags, run or skip to the group end, then remember helper
 * lambdas keyed on their inputs and pass them to rendering helpers. A remembered value is rebuilt
 * only when the composer returns EMPTY or a key changed. Only kind 8 returns a modifier; every
 * other branch returns the unit value.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.compose.runtime.State;

import app.fenrivan.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ComposeContentLambda implements ComposeFunction {
    /**
     * Selects the branch in invoke: 0 through 10 have their own cases, and any other value runs
     * the default player branch.
     */
    public final byte kind;
    /**
     * The four captured values have no fixed type, and each branch casts them, so a constructor
     * call must supply them in the order that kind reads them or the casts throw
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 1 only: the callback is stored in third and the function in fourth, which is where case
     * 1 reads them back.
     */
    public ComposeContentLambda(BiCallback biCallback, Scope scope, ComposeFunction composeFunction, Callback callback) {
        this.kind = (byte) 1;
        this.first = biCallback;
        this.second = scope;
        this.fourth = composeFunction;
        this.third = callback;
    }

    /**
     * Stores the arguments in field order. The MutableStateHolder parameter type separates this
     * overload from the next one, and cases 0 and 10 read third as that holder.
     */
    public ComposeContentLambda(Object first, Object second, MutableStateHolder third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Swaps the last two values: the third parameter is stored in fourth and the fourth parameter
     * in third.
     */
    public ComposeContentLambda(Object first, Object second, Object fourth, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        // Starts as the empty modifier; case 8 returns it and replaces it only when it applies the
        // decoration.
        UiModifier baseModifier = EmptyUiModifier.INSTANCE;
        NodeFactory nodeFactory = NodeKey.nodeFactory;
        // Marks a slot that has no remembered value yet; each remember step below compares against
        // it by identity.
        Object empty = Composers.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Prefetch setup: remembers a handle and a state once, then, only when a spec is
            // given, picks a scheduler and registers an effect keyed on spec, handle, state and
            // scheduler.
            case 0: {
                PrefetchSpec prefetchSpec = (PrefetchSpec) first;
                UiModifier modifier = (UiModifier) second;
                ListenerState listenerState = (ListenerState) fourth;
                MutableStateHolder mutableState = (MutableStateHolder) third;
                Environment environment = (Environment) obj;
                UiComposer composer = (UiComposer) obj2;
                ((Integer) obj3).intValue();
                Object handleValue = composer.rememberedValue();
                // Handle and state are created on the first pass only. No key is checked, so a
                // later change in environment or mutableState does not rebuild them.
                if (handleValue == empty) {
                    KeyedResult keyedResult = new KeyedResult(mutableState, (byte) 14);
                    handleValue = new PrefetchHandle(environment, keyedResult);
                    composer.updateRememberedValue(handleValue);
                }
                PrefetchHandle prefetchHandle = (PrefetchHandle) handleValue;
                Object stateValue = composer.rememberedValue();
                if (stateValue == empty) {
                    // The record ties the handle to a fresh Scheduler before it is wrapped as the
                    // state.
                    DerivedStateRecord record = new DerivedStateRecord();
                    record.handle = prefetchHandle;
                    Scheduler scheduler = Schedulers.DEFAULT;
                    record.scheduler = new Scheduler();
                    stateValue = new PrefetchState(record);
                    composer.updateRememberedValue(stateValue);
                }
                PrefetchState prefetchState = (PrefetchState) stateValue;
                if (prefetchSpec != null) {
                    composer.startReplaceableGroup(1743490539);
                    composer.startReplaceableGroup(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    PrefetchScheduler prefetchScheduler;
                    // Under Robolectric, Build.FINGERPRINT is the literal "robolectric", so one
                    // RobolectricScheduler is remembered instead of a scheduler tied to a View.
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.startReplaceableGroup(1345548711);
                        Object schedulerValue = composer.rememberedValue();
                        if (schedulerValue == empty) {
                            schedulerValue = new RobolectricScheduler();
                            composer.updateRememberedValue(schedulerValue);
                        }
                        prefetchScheduler = (RobolectricScheduler) schedulerValue;
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(1345729441);
                        // The scheduler is stored on the host View under a tag id, so compositions
                        // on the same view share it. A new ViewScheduler is made only when the tag
                        // holds no PrefetchScheduler.
                        View view = (View) composer.consume(Locals.LocalView);
                        // A different local view triggers a fresh tag lookup, so the scheduler
                        // follows the current view.
                        boolean changed = composer.changed(view);
                        Object schedulerValue = composer.rememberedValue();
                        if (changed || schedulerValue == empty) {
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            PrefetchScheduler taggedScheduler;
                            if (tag instanceof PrefetchScheduler) {
                                taggedScheduler = (PrefetchScheduler) tag;
                            } else {
                                taggedScheduler = null;
                            }
                            if (taggedScheduler == null) {
                                schedulerValue = new ViewScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, schedulerValue);
                            } else {
                                schedulerValue = taggedScheduler;
                            }
                            composer.updateRememberedValue(schedulerValue);
                        }
                        prefetchScheduler = (PrefetchScheduler) schedulerValue;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    // The keys array and the change checks cover the same four values. The spec is
                    // compared with changed and the other three with changedInstance.
                    Object[] keys = {prefetchSpec, prefetchHandle, prefetchState, prefetchScheduler};
                    boolean keysChanged = composer.changed(prefetchSpec) | composer.changedInstance(prefetchHandle)
                            | composer.changedInstance(prefetchState) | composer.changedInstance(prefetchScheduler);
                    Object effectValue = composer.rememberedValue();
                    if (keysChanged || effectValue == empty) {
                        CapturedBlock block = new CapturedBlock(prefetchSpec, prefetchHandle, prefetchState, prefetchScheduler, (byte) 11);
                        composer.updateRememberedValue(block);
                        effectValue = block;
                    }
                    Effects.rememberEffect(keys, (Action) effectValue, composer);
                    composer.endGroup(false);
                } else {
                    // The no-spec path opens its own empty group under a different key from the
                    // spec path.
                    composer.startReplaceableGroup(1744076749);
                    composer.endGroup(false);
                }
                int flags = Defaults.flags;
                // The prefetch modifier is chained after the caller's modifier only when a spec
                // exists.
                if (prefetchSpec != null) {
                    UiModifier prefetchModifier = modifier.then(new PrefetchModifier(prefetchSpec));
                    if (prefetchModifier != null) {
                        modifier = prefetchModifier;
                    }
                }
                // The listener block is rebuilt when the handle or the listener state changes,
                // then handed to provide with the state and the modifier.
                boolean listenerChanged = composer.changed(prefetchHandle) | composer.changed(listenerState);
                Object listenerValue = composer.rememberedValue();
                if (listenerChanged || listenerValue == empty) {
                    listenerValue = new ListenerBlock(prefetchHandle, listenerState, (byte) 11);
                    composer.updateRememberedValue(listenerValue);
                }
                ComposeUtils.provide(prefetchState, modifier, (BiCallback) listenerValue, composer, 8);
                return unit;
            }
            // Shows a labelled item. The label comes from invoking biCallback with the composer,
            // and a blank label triggers Checks.fail before show is called.
            case 1: {
                BiCallback biCallback = (BiCallback) first;
                Scope scope = (Scope) second;
                ComposeFunction composeFunction = (ComposeFunction) fourth;
                Callback callback = (Callback) third;
                Tag tag = (Tag) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                // Bits 1-2 at zero mean the caller did not say whether tag changed, so the
                // composer is asked: 4 means changed, 2 means the same.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(tag) ? 4 : 2;
                }
                // The second argument is false only when the flags masked with 0x13 equal 18. For
                // example, flags 0x12 give false and 0x14 give true. When shouldExecute returns
                // false, the group is skipped.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    String label = (String) biCallback.invoke(composer, 0);
                    if (TextUtils2.isBlank(label)) {
                        Checks.fail("Label must not be blank");
                    }
                    // getClass acts only as a null check on scope and throws NullPointerException
                    // if it is null.
                    scope.getClass();
                    // Moves tag's change bits up into bits 10-12 for show's flags. For example,
                    // flags 4 give 4<<9 = 0x800, and the mask 0x1c00 keeps only that range.
                    ContentDefaults.Standard.show(label, Boolean.TRUE, tag, composeFunction, callback, composer, intValue << 9 & 0x1c00);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Renders a scrolling strip. A launched effect re-runs when the selected index or the
            // item count changes, and the content block captures items, drag state, map and
            // config.
            case 2: {
                ItemsState itemsState = (ItemsState) first;
                DragState dragState = (DragState) second;
                Map map = (Map) fourth;
                Config config = (Config) third;
                ScrollerState scrollerState = (ScrollerState) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                scrollerState.getClass();
                // No argument check here: flags with bit 0x10 set and bit 0 clear give 16 under
                // the 0x11 mask, which passes false.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    ShapeState shapeState = Remembers.rememberShape(0, composer, 3);
                    Integer selectedIndex = itemsState.selectedIndex;
                    Integer itemCount = itemsState.items.size();
                    boolean effectChanged = composer.changedInstance(itemsState) | composer.changed(shapeState);
                    Object effectValue = composer.rememberedValue();
                    if (effectChanged || effectValue == empty) {
                        effectValue = new ScrollEffect(itemsState, shapeState, null, (byte) 1);
                        composer.updateRememberedValue(effectValue);
                    }
                    // The keys are the boxed selection index and the list size, so adding an item
                    // (size 5 to 6) restarts ScrollEffect even if the selection stays the same.
                    Effects.launchedEffect(selectedIndex, itemCount, (BiCallback) effectValue, composer);
                    UiModifier offsetModifier = CollectionUtils.offset(0.0F, -72.0F, 1);
                    ShapeConfig shapeConfig = new ShapeConfig((byte) 4);
                    ThumbConfig thumbConfig = new ThumbConfig(14.0F, true, shapeConfig);
                    PaddingSpec paddingSpec = new PaddingSpec(32.0F, 8.0F, 32.0F, 8.0F);
                    boolean contentChanged = composer.changedInstance(itemsState) | composer.changedInstance(dragState)
                            | composer.changedInstance(map) | composer.changedInstance(config);
                    Object contentValue = composer.rememberedValue();
                    // The content block is rebuilt when any of its four captured inputs is a
                    // different instance.
                    if (contentChanged || contentValue == empty) {
                        CapturedBlock block = new CapturedBlock(itemsState, dragState, map, config, (byte) 8);
                        composer.updateRememberedValue(block);
                        contentValue = block;
                    }
                    NetworkState.render(offsetModifier, shapeState, paddingSpec, thumbConfig, null, null, false, null, (Action) contentValue, composer, 24582, 488);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Builds the navigation rail: one nav item per section, then a spacer and a Settings
            // item when a settings callback exists.
            case 3: {
                // formatter holds the Section entries that the loop below renders.
                ArrayList formatter = (ArrayList) first;
                Callback settingsCallback = (Callback) second;
                Section selectedSection = (Section) fourth;
                Action onSelect = (Action) third;
                ConstraintsScope constraintsScope = (ConstraintsScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                constraintsScope.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(constraintsScope) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // Settings counts as one extra item. Example: 4 sections plus settings give a
                    // count of 5, and the height needed is 6*4 + 64*5 + 16 = 360. An unbounded
                    // height counts as infinity, so it always fits.
                    int count = formatter.size() + (settingsCallback != null ? 1 : 0);
                    PixelDensity density = constraintsScope.density;
                    long packed = constraintsScope.packed;
                    // The rail fits without scrolling when the available height covers every item and its spacing
                    boolean fits = FloatCompare.compare(
                            ConstraintUtils.hasBoundedHeight(packed) ? density.toPx(ConstraintUtils.maxHeight(packed)) : Float.POSITIVE_INFINITY,
                            (count + 1) * 4.0F + 64.0F * count + 16.0F) >= 0;
                    UiModifier widthModifier = SizeModifiers.widthIn(baseModifier, 80.0F);
                    UiModifier fillModifier;
                    // When the rail fits, the modifier is fillFraction(1.0). Otherwise it comes
                    // from modifierOf with the current scope. Each branch sits in its own keyed
                    // group.
                    if (fits) {
                        composer.startReplaceableGroup(-1097626247);
                        composer.endGroup(false);
                        fillModifier = SizeModifiers.fillFraction(baseModifier, 1.0F);
                    } else {
                        composer.startReplaceableGroup(-1097625265);
                        fillModifier = Effects.modifierOf(baseModifier, Effects.currentScope(composer), true);
                        composer.endGroup(false);
                    }
                    // Chain order: a minimum width of 80, then the fit choice, then pointer input,
                    // then withSpacing with 0 and 4.
                    UiModifier columnModifier = PaddingModifiers.withSpacing(
                            InputModifiers.pointerInput(widthModifier.then(fillModifier), new PointerBlock((byte) 17)), 0.0F, 4.0F, 1);
                    AlignmentKey alignmentKey = ComposeKeys.TopStart;
                    ShapeConfig shapeConfig = new ShapeConfig((byte) 4);
                    ChannelState channelState = ChannelStateFactory.create(new ThumbConfig(4.0F, true, shapeConfig), alignmentKey, composer, 54);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    DensityScope densityScope = composer.densityScope();
                    UiModifier materialized = ComposeUtils.materialize(composer, columnModifier);
                    NodeDefaults.INSTANCE.getClass();
                    // A new node is created only while the composer is inserting; otherwise the
                    // existing node is reused. The measure policy, density, composite hash and
                    // modifier are then set on that node.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    LayoutFunctions.set(ComposeKeys.MeasurePolicy, composer, channelState);
                    LayoutFunctions.set(ComposeKeys.DensityKey, composer, densityScope);
                    Integer hash = hashCode;
                    LayoutFunctions.set(ComposeKeys.CompositeHash, composer, hash);
                    LayoutFunctions.endNode(composer);
                    LayoutFunctions.set(ComposeKeys.ModifierKey, composer, materialized);
                    composer.startReplaceableGroup(-1593945735);
                    int size = formatter.size();
                    int index = 0;
                    // The index is advanced before the item is used, so each section is visited
                    // once, in list order.
                    while (index < size) {
                        Object item = formatter.get(index);
                        index++;
                        Section section = (Section) item;
                        SortedSetRegistry navIcon = LogUtil.toNavItem(section);
                        String label = StringResources.resolve(section.label, null);
                        // == compares section identity, so exactly the section equal to
                        // selectedSection is marked selected.
                        boolean isSelected = section == selectedSection;
                        // The click callback is keyed on onSelect and the section's ordinal, so it
                        // is rebuilt when the handler changes or a different section is in this
                        // position.
                        boolean clickChanged = composer.changed(onSelect) | composer.changed(section.ordinal());
                        Object clickValue = composer.rememberedValue();
                        if (clickChanged || clickValue == empty) {
                            clickValue = new SectionClick(onSelect, section, (byte) 1);
                            composer.updateRememberedValue(clickValue);
                        }
                        Callback onClick = (Callback) clickValue;
                        // Locale.ROOT keeps the test tag the same on every device locale. For
                        // example, a section named GUIDE yields "nav-guide".
                        String name = section.name().toLowerCase(Locale.ROOT);
                        name.getClass();
                        LogUtil.navItem(navIcon, label, isSelected, onClick, "nav-".concat(name), composer, 0);
                    }
                    composer.endGroup(false);
                    if (settingsCallback != null) {
                        composer.startReplaceableGroup(2127522982);
                        UiModifier spacerModifier;
                        // When the rail fits, a weighted spacer goes before Settings; when it does
                        // not, a spacer padded by 16 is used.
                        if (fits) {
                            composer.startReplaceableGroup(-1593937521);
                            spacerModifier = new WeightModifier(1.0F, true);
                        } else {
                            composer.startReplaceableGroup(-1593936458);
                            spacerModifier = SizeModifiers.paddingAll(baseModifier, 16.0F);
                        }
                        SpacerHelper.spacer(composer, spacerModifier);
                        // Closes the inner fits/no-fits group; the endGroup after the Settings
                        // item closes the outer one.
                        composer.endGroup(false);
                        LogUtil.navItem(AppIcons.SETTINGS, StringResources.resolve("Settings", null), false, settingsCallback, "nav-settings", composer, 24960);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(2127745934);
                        composer.endGroup(false);
                    }
                    // endGroup(true) closes the node started for the rail column.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Two controls in sequence: a toggle button and a chip, each with its own label and
            // callback. errorConfig is only null-checked.
            case 4: {
                String firstLabel = (String) first;
                Callback firstCallback = (Callback) second;
                String secondLabel = (String) fourth;
                Callback secondCallback = (Callback) third;
                ErrorConfig errorConfig = (ErrorConfig) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                errorConfig.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    ComponentsKt2.ToggleButton(firstLabel, firstCallback, null, false, false, composer, 0, 28);
                    ComponentsKt2.ChipLabel(secondLabel, secondCallback, null, false, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Row for one channel: its title next to an icon, then an Unlock switch whose action
            // captures action, searchState and key.
            case 5: {
                ChannelEntry entry = (ChannelEntry) first;
                Action action = (Action) second;
                GroupSelection searchState = (GroupSelection) fourth;
                String key = (String) third;
                TextSpan textSpan = (TextSpan) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                textSpan.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= !composer.changed(textSpan) ? 2 : 4;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // intValue & 0xe passes the span's change bits straight through.
                    ComponentsKt.showIconText(textSpan, entry.title, 0L, composer, intValue & 0xe, 2);
                    String unlockLabel = StringResources.resolve("Unlock", null);
                    // This branch builds KeyToggleAction with kind 2, while case 6 builds the same
                    // class with kind 0.
                    boolean toggleChanged = composer.changed(action) | composer.changedInstance(searchState) | composer.changed(key);
                    Object toggleValue = composer.rememberedValue();
                    if (toggleChanged || toggleValue == empty) {
                        toggleValue = new KeyToggleAction(action, searchState, key, (byte) 2);
                        composer.updateRememberedValue(toggleValue);
                    }
                    ComponentsKt.showSwitchRow(unlockLabel, (Callback) toggleValue, null, false, false, composer, 0, 28);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lists channel rows, each with a selection toggle, and adds a caption when the list
            // is empty.
            case 6: {
                List items = (List) first;
                GroupSelection searchState = (GroupSelection) second;
                Function1 action = (Function1) fourth;
                State query = (State) third;
                ComposeScope scope = (ComposeScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    composer.startReplaceableGroup(1595597834);
                    for (ChannelEntry channelEntry : (List<ChannelEntry>) items) {
                        String key = ComposeHelpers.buildKey(channelEntry);
                        // Each row runs in a group keyed by its built key, so its remembered
                        // toggle action follows the entry rather than its position.
                        composer.startGroupWithKey(-451562101, key);
                        String title = channelEntry.title;
                        String subtitle = channelEntry.subtitle;
                        // The row shows as checked when its key is in searchState.selectedKeys.
                        boolean contains = searchState.selectedKeys.contains(key);
                        boolean toggleChanged = composer.changed(action) | composer.changedInstance(searchState) | composer.changed(key);
                        Object toggleValue = composer.rememberedValue();
                        if (toggleChanged || toggleValue == empty) {
                            toggleValue = new KeyToggleAction(action, searchState, key, (byte) 0);
                            composer.updateRememberedValue(toggleValue);
                        }
                        ParentalLockUi.showSettingRow(title, subtitle, contains, (Callback) toggleValue, composer, 0);
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    if (items.isEmpty()) {
                        composer.startReplaceableGroup(1595606796);
                        // The current query value is passed as q to fill the placeholder in the
                        // no-match message.
                        Map map = Collections.singletonMap("q", (String) query.getValue());
                        map.getClass();
                        ComponentsKt.showCaptionText(StringResources.resolve("No channel matches \u201c{q}\u201d.", map), null, 0L, composer, 0, 6);
                    } else {
                        // The non-empty path still opens an empty group, so the endGroup below
                        // always has a group to close.
                        composer.startReplaceableGroup(-2075736331);
                    }
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Shows a channel row and hands it a callback bound to listAdder.startAdding.
            case 7: {
                ChannelFilter channelFilter = (ChannelFilter) first;
                ResourceRef resourceRef = (ResourceRef) second;
                BiCallback biCallback = (BiCallback) fourth;
                ListAdder listAdder = (ListAdder) third;
                ComposeScope scope = (ComposeScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    boolean adderChanged = composer.changedInstance(listAdder);
                    Object referenceValue = composer.rememberedValue();
                    // The method reference is rebuilt only when listAdder is a different instance.
                    if (adderChanged || referenceValue == empty) {
                        referenceValue = new MethodReference(0, listAdder, ListAdder.class, "startAdding", "startAdding()V", 0, (byte) 24);
                        composer.updateRememberedValue(referenceValue);
                    }
                    Callback startAdding = (Callback) (ReflectiveFunction) referenceValue;
                    int stableFlags = ResourceRef.stableFlags;
                    // Passes the scope's change bits (& 0xe) with 0x40 set. For example, flags 6
                    // give 0x46.
                    ChannelRows.showRow(scope, channelFilter, resourceRef, biCallback, startAdding, composer, intValue & 0xe | 0x40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Builds a decoration modifier and returns the empty modifier unless all four
            // conditions below hold.
            case 8: {
                TextUnitValue maxLines = (TextUnitValue) first;
                ToggleState toggleState = (ToggleState) second;
                TextPayload textPayload = (TextPayload) fourth;
                long selection = textPayload.selection;
                Controller handle = (Controller) third;
                UiModifier modifier = (UiModifier) obj;
                UiComposer composer = (UiComposer) obj2;
                ((Integer) obj3).intValue();
                composer.startReplaceableGroup(-84507373);
                boolean reduceMotion = (Boolean) composer.consume(AppLocals.LocalReduceMotion);
                boolean reduceMotionChanged = composer.changed(reduceMotion);
                Object motionValue = composer.rememberedValue();
                // MotionState is recreated whenever the reduce-motion local value changes.
                if (reduceMotionChanged || motionValue == empty) {
                    motionValue = new MotionState(reduceMotion);
                    composer.updateRememberedValue(motionValue);
                }
                MotionState motionState = (MotionState) motionValue;
                // maxLines counts as specified when its value is anything other than 16.
                boolean linesSpecified = maxLines.value != 16L;
                // Decoration needs accessibility enabled, a visible toggle, a specified selection
                // size and specified lines. If any check fails, the empty modifier is returned
                // rather than the incoming one.
                if (((Accessibility) (LocalService) composer.consume(AppLocals.LocalAccessibility)).isEnabled()
                        && toggleState.isVisible() && PackedSize.isSpecified(selection) && linesSpecified) {
                    composer.startReplaceableGroup(-707487962);
                    AnnotatedText text = textPayload.text;
                    PackedSize packedSize = new PackedSize(selection);
                    boolean motionChanged = composer.changedInstance(motionState);
                    Object collectorValue = composer.rememberedValue();
                    if (motionChanged || collectorValue == empty) {
                        collectorValue = new CollectorBlock(motionState, null, (byte) 16);
                        composer.updateRememberedValue(collectorValue);
                    }
                    // The collector restarts when the text or the packed selection size changes.
                    Effects.launchedEffect(text, packedSize, (BiCallback) collectorValue, composer);
                    // The capture is rebuilt when any of its five inputs changes; decorate then
                    // wraps the incoming modifier with it.
                    boolean captureChanged = composer.changedInstance(motionState) | composer.changedInstance(handle)
                            | composer.changed(textPayload) | composer.changedInstance(toggleState) | composer.changed(maxLines);
                    Object captureValue = composer.rememberedValue();
                    if (captureChanged || captureValue == empty) {
                        EffectCapture effectCapture = new EffectCapture(motionState, handle, textPayload, toggleState, maxLines);
                        composer.updateRememberedValue(effectCapture);
                        captureValue = effectCapture;
                    }
                    baseModifier = AppUtils.decorate(modifier, (Action) captureValue);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-705473241);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
                return baseModifier;
            }
            // Number pad card: shows the entered digits or a dash placeholder, the pad keys, and a
            // Close button.
            case 9: {
                String digits = (String) first;
                NumPadState numPadState = (NumPadState) second;
                Action onDigit = (Action) fourth;
                Callback onClose = (Callback) third;
                PadKeyConfig padKeyConfig = (PadKeyConfig) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                padKeyConfig.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(padKeyConfig) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // Modifier order from the inside out: centred alignment, surface background
                    // with rounding 20, border of width 1, clip, padding 20, then the "number-pad"
                    // test tag.
                    UiModifier padModifier = TestTags.tag(PaddingModifiers.padding(Borders.clip(Borders.border(
                            Sizing.background(padKeyConfig.align(ComposeKeys.CenterHorizontally), Palette.Surface, RoundedShapes.of(20.0F)),
                            1.0F, Palette.Border, RoundedShapes.of(20.0F))), 20.0F), "number-pad");
                    AlignmentKey alignmentKey = ComposeKeys.TopStart;
                    ShapeConfig shapeConfig = new ShapeConfig((byte) 4);
                    ChannelState channelState = ChannelStateFactory.create(new ThumbConfig(10.0F, true, shapeConfig), alignmentKey, composer, 54);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    DensityScope densityScope = composer.densityScope();
                    UiModifier materialized = ComposeUtils.materialize(composer, padModifier);
                    NodeDefaults.INSTANCE.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    LayoutFunctions.set(ComposeKeys.MeasurePolicy, composer, channelState);
                    LayoutFunctions.set(ComposeKeys.DensityKey, composer, densityScope);
                    Integer hash = hashCode;
                    LayoutFunctions.set(ComposeKeys.CompositeHash, composer, hash);
                    LayoutFunctions.endNode(composer);
                    LayoutFunctions.set(ComposeKeys.ModifierKey, composer, materialized);
                    // An empty digit string shows the three-dash placeholder in the muted colour;
                    // otherwise the digits appear as entered in the normal colour.
                    ComponentsKt2.styledText(digits.length() == 0 ? "\u2014 \u2014 \u2014" : digits, TextStyles.Display,
                            digits.length() == 0 ? Palette.TextMuted : Palette.TextNormal,
                            PaddingModifiers.paddingEdges(EmptyUiModifier.INSTANCE, 0.0F, 0.0F, 0.0F, 6.0F, 7), 0, 0, null, composer, 3072, 112);
                    // The pad block is rebuilt when the pad state or onDigit changes.
                    boolean padChanged = composer.changedInstance(numPadState) | composer.changed(onDigit);
                    Object padValue = composer.rememberedValue();
                    if (padChanged || padValue == empty) {
                        padValue = new ScreenBlock(numPadState, onDigit, (byte) 10);
                        composer.updateRememberedValue(padValue);
                    }
                    Borders.clickable((Action) padValue, null, false, composer, 432, 8);
                    ComponentsKt2.ToggleButton(StringResources.resolve("Close", null), onClose, null, false, false, composer, 0, 28);
                    // Closes the node opened for the pad column.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Wraps screen content in a remembered composable block. It is hosted under
            // Section.GUIDE when a navHost exists and invoked directly otherwise.
            case 10: {
                NavHost navHost = (NavHost) first;
                ScreenSlot screenSlot = (ScreenSlot) second;
                MutableStateHolder mutableState = (MutableStateHolder) third;
                Action action = (Action) fourth;
                ComposeFunction content = (ComposeFunction) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                content.getClass();
                if ((intValue & 6) == 0) {
                    // content is compared by instance to fill the change bits.
                    intValue |= !composer.changedInstance(content) ? 2 : 4;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    ComposableBlock block = ComposableLambdas.rememberLambda(664149662, new ScreenContentBlock(screenSlot, content, mutableState, action), composer);
                    if (navHost != null) {
                        composer.startReplaceableGroup(2017768031);
                        navHost.content(Section.GUIDE, block, composer, 54);
                    } else {
                        composer.startReplaceableGroup(2017769191);
                        block.invoke(composer, 6);
                    }
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Player host for any kind without its own case. It reads rating, player and position
            // from three states each time it composes.
            default: {
                PlaybackEngine engine = (PlaybackEngine) first;
                PlayerHostCallback hostCallback = (PlayerHostCallback) second;
                StateValue uiState = (MutableStateHolder) third;
                StateValue nowPlaying = (MutableStateHolder) fourth;
                UiModifier modifier = (UiModifier) obj;
                UiComposer composer = (UiComposer) obj2;
                int intValue = (Integer) obj3;
                modifier.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= !composer.changed(modifier) ? 2 : 4;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // The modifier's change bits move up by 12 within the 0xe000 mask, and 0x1000
                    // is added. For example, flags 4 give 0x4000 | 0x1000 = 0x5000.
                    PlayerScreens.playerHost((Rating) ((AppComponents) engine.components).ratingState.getValue(),
                            ((UiState) uiState.getValue()).player, ((LiveState) nowPlaying.getValue()).positionMs, hostCallback, modifier,
                            composer, 0x1000 | intValue << 12 & 0xe000);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
