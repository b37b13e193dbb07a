/*
 * Renders the channel-group settings pane as one composable body, top to bottom. It shows two
 * choice rows that switch between hiding chosen groups and keeping only chosen ones, then a
 * caption for the active mode and a note listing groups new since the last visit. Below those come
 * a filter field with a count line, a matches section while filtering, the main group list, a
 * kept-groups section in keep mode and a reset-order row. All state arrives through the
 * constructor, and the remembered callbacks and child lambdas are all handed the same onToggle and
 * selection. Each optional section opens and closes its own replaceable group in both branches, so
 * the slot layout matches whichever branch runs.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class ChannelGroupsContent implements ComposeFunction {
    /**
     * True in keep-only mode; it picks which choice row is marked, which caption is shown and
     * whether the kept-groups section can appear.
     */
    public final boolean keepMode;
    public final ChannelSelection selection;
    public final List newGroups;
    public final MutableState filterText;
    public final List allGroups;
    public final List shownGroups;
    /**
     * Applied to each shown group and cast to Boolean; a true result counts the group as already
     * chosen, and the same object is handed to the child lists.
     */
    public final Analytics predicate;
    public final KeptGroups keptGroups;
    public final Analytics onToggle;
    public final MutableState orderState;

    public ChannelGroupsContent(boolean keepMode, ChannelSelection selection, List newGroups, MutableState filterText, List allGroups, List shownGroups, Analytics predicate, KeptGroups keptGroups, Analytics onToggle, MutableState orderState) {
        this.keepMode = keepMode;
        this.selection = selection;
        this.newGroups = newGroups;
        this.filterText = filterText;
        this.allGroups = allGroups;
        this.shownGroups = shownGroups;
        this.predicate = predicate;
        this.keptGroups = keptGroups;
        this.onToggle = onToggle;
        this.orderState = orderState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str;
        ComposeScope composeScope = (ComposeScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        composeScope.getClass();
        // Runs the body unless the flag bits in the third argument allow skipping; in that case
        // the else branch skips to the group end and the earlier output stays in place.
        if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            ModifierCompanion modifierCompanion = ModifierCompanion.instance;
            final ComposeModifier padding = LayoutModifiers.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 12.0f, 7);
            final ChannelState channelState = ChannelStateFactory.create(new ThumbConfig(8.0f, true, new ShapeConfig((byte) 4)), ComposeKeys.channelStateKey, composer, 6);
            final int hashCode = Long.hashCode(composer.compositeKeyHash);
            final DensityScope band = composer.currentDensity();
            final ComposeModifier materialize = ComposeUtils.materialize(composer, padding);
            MaterialTheme.colors.getClass();
            // Opens a layout node, creating it while inserting and reusing it on recomposition,
            // then writes state, density, composite hash and modifier into it; endGroup(true)
            // after the two choice rows closes it.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeKey.constructorKey);
            } else {
                composer.useNode();
            }
            LayoutFunctions.set(ComposeKeys.setChannelState, composer, channelState);
            LayoutFunctions.set(ComposeKeys.setDensity, composer, band);
            LayoutFunctions.set(ComposeKeys.setCompositeHash, composer, Integer.valueOf(hashCode));
            LayoutFunctions.applyKeyHash(composer);
            LayoutFunctions.set(ComposeKeys.setModifier, composer, materialize);
            String hideTitle = StringResources.getString("Hide what I choose", null);
            String hideSubtitle = StringResources.getString("Everything shows, minus the ones you take out.", null);
            boolean z = this.keepMode;
            Analytics onToggle = this.onToggle;
            ChannelSelection selection = this.selection;
            // The callback is rebuilt only when onToggle or selection changed or the slot is still
            // empty, so otherwise recomposition hands the row the same instance.
            boolean changed = composer.changed(onToggle) | composer.changedInstance(selection);
            Object rememberedValue = composer.rememberedValue();
            Object emptySlot = Composers.empty;
            if (changed || rememberedValue == emptySlot) {
                // Tag 0 picks this row's action inside ToggleAction; the keep row uses tag 1 and
                // the reset row tag 2.
                rememberedValue = new ToggleAction(onToggle, selection, (byte) 0);
                composer.updateRememberedValue(rememberedValue);
            }
            // The hide row is marked when keepMode is false and the keep row below takes keepMode
            // itself, so exactly one of the two is marked.
            LayoutModifiers.choiceRow(hideTitle, hideSubtitle, !z, (Callback) rememberedValue, composer, 0);
            String keepTitle = StringResources.getString("Keep only what I choose", null);
            String keepSubtitle = StringResources.getString("Nothing shows but the ones you pick.", null);
            boolean changed2 = composer.changed(onToggle) | composer.changedInstance(selection);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == emptySlot) {
                rememberedValue2 = new ToggleAction(onToggle, selection, (byte) 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            LayoutModifiers.choiceRow(keepTitle, keepSubtitle, z, (Callback) rememberedValue2, composer, 0);
            composer.endGroup(true);
            // Outside keep mode one fixed caption is shown; in keep mode the caption depends on
            // whether anything has been picked.
            if (!z) {
                str = StringResources.getString("Hidden groups disappear from the rails, from the full list and from the channel keys — a hidden channel that still turns up when you hold channel-up has not been hidden. Order decides the rails and the channel numbers.", null);
            } else {
                int i;
                // The pick count follows selection.mode, not keepMode: with mode "keep", 2 kept
                // groups, 1 kept channel and 0 extras it is 3 and the second message shows; with
                // nothing picked it is 0 and the "nothing picked yet" message shows.
                if (ComposeUtils.areEqual(selection.mode, "keep")) {
                    i = selection.keptGroups.size() + selection.keptChannels.size() + selection.keptExtras.size();
                } else {
                    i = selection.hiddenGroups.size() + selection.hiddenChannels.size();
                }
                str = i == 0 ? StringResources.getString("Nothing picked yet, so everything still shows. The first thing you keep is what starts it.", null) : StringResources.getString("What you keep decides the rails, the full list and the channel keys. Switching back finds your hidden list exactly where you left it — the two are kept apart.", null);
            }
            ComponentsKt.showCaptionText(str, null, 0L, composer, 0, 6);
            List newGroups = this.newGroups;
            String suffix = "";
            Analytics predicate = this.predicate;
            // With five new groups A to E the names become "A, B, C, …" because only three are
            // taken and the remainder 5 - 3 = 2 is above zero; the plural form is chosen by the
            // full count of 5.
            if (!newGroups.isEmpty()) {
                // Both branches open and close a replaceable group with distinct keys, so adding
                // or removing the note does not shift the slots of later sections.
                composer.startReplaceableGroup(2019800052);
                Integer valueOf2 = Integer.valueOf(newGroups.size());
                str = CollectionsUtils.joinToString(CollectionsUtils.take(newGroups, 3), ", ", null, null, null, 62);
                if (Math.max(0, newGroups.size() - 3) > 0) {
                    str = str + ", …";
                }
                Map singletonMap = Collections.singletonMap("names", str);
                singletonMap.getClass();
                ComponentsKt.showCaptionText(StringResources.getPlural(valueOf2, "{n} new group since your last visit: {names}", "{n} new groups since your last visit: {names}", singletonMap), TestTags.tag(modifierCompanion, "new-groups"), Palette.captionColor, composer, 48, 0);
                ComponentsKt.showSlotBox(LayoutModifiers.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 12.0f, 7), ComposableLambdas.composableLambda(-699704960, new TrackPickerContent(newGroups, z, predicate, selection, onToggle), composer), composer, 54, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(2020304577);
                composer.endGroup(false);
            }
            MutableState filterText = this.filterText;
            String filterValue = (String) filterText.getValue();
            boolean changed3 = composer.changed(filterText);
            Object rememberedValue3 = composer.rememberedValue();
            // The updater is keyed only on filterText, so typing, which changes the state's value
            // but not the state object, reuses the remembered instance.
            if (changed3 || rememberedValue3 == emptySlot) {
                rememberedValue3 = new StateUpdate(filterText, (byte) 5);
                composer.updateRememberedValue(rememberedValue3);
            }
            ComponentsKt.showPaneFilter(filterValue, (Analytics) rememberedValue3, StringResources.getString("Filter groups", null), null, composer, 0);
            List allGroups = this.allGroups;
            Integer valueOf3 = Integer.valueOf(allGroups.size());
            List shownGroups = this.shownGroups;
            Map singletonMap2 = Collections.singletonMap("shown", Integer.valueOf(shownGroups.size()));
            singletonMap2.getClass();
            // The plural form follows the total group count: 7 shown out of 40 reads "7 of 40
            // groups".
            str = StringResources.getPlural(valueOf3, "{shown} of {n} group", "{shown} of {n} groups", singletonMap2);
            // Only the label changes here: more than 20 shown groups append " · showing the first
            // 20", and this code does not trim the list itself.
            if (shownGroups.size() > 20) {
                Map singletonMap3 = Collections.singletonMap("n", 20);
                singletonMap3.getClass();
                str = StringBuilders.join(str, " · ", StringResources.getString("showing the first {n}", singletonMap3));
            }
            ComponentsKt2.StyledText(str, TypeStyles.mono11W0Lh14, Palette.textColor, LayoutModifiers.padding(modifierCompanion, 0.0f, 6.0f, 0.0f, 10.0f, 5), 0, 0, null, composer, 3072, 112);
            // The matches section appears only while the filter text is non-empty and at least one
            // group is shown.
            if (!TextUtils2.isEmpty((String) filterText.getValue()) && !shownGroups.isEmpty()) {
                composer.startReplaceableGroup(2021030721);
                int i7 = 0;
                if (!shownGroups.isEmpty()) {
                    Iterator it = shownGroups.iterator();
                    while (it.hasNext()) {
                        // Counts the shown groups that the predicate accepts; a count that wraps
                        // below zero hits the overflow helper, which throws.
                        if (((Boolean) predicate.apply(it.next())).booleanValue() && (i7 = i7 + 1) < 0) {
                            CollectionUtils.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                String plural = StringResources.getPlural(Integer.valueOf(shownGroups.size()), "{n} group matches", "{n} groups match", null);
                if (i7 > 0) {
                    Map singletonMap4 = Collections.singletonMap("n", Integer.valueOf(i7));
                    singletonMap4.getClass();
                    suffix = StringBuilders.prefix(" · ", StringResources.getString("{n} already chosen", singletonMap4));
                }
                // With 4 shown groups of which 1 is already chosen the title is "4 groups match ·
                // 1 already chosen"; with none chosen the suffix stays empty.
                String title = plural + suffix;
                MatchedGroups pickedList = new MatchedGroups(z, onToggle, selection, filterText, shownGroups, i7);
                LayoutModifiers.labeledSection(title, ComposableLambdas.composableLambda(2060084115, pickedList, composer), composer, 48);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(2021738017);
                composer.endGroup(false);
            }
            // The main list is always composed and gets both group lists, the order state and the
            // filter state, unlike the conditional sections around it.
            ComponentsKt.showSlotBox(null, ComposableLambdas.composableLambda(1130198885, new SettingsContentLambda(shownGroups, z, predicate, selection, onToggle, allGroups, this.orderState, filterText), composer), composer, 48, 1);
            KeptGroups keptGroups = this.keptGroups;
            // Appears only in keep mode and only when kept group ids or kept channels exist; the
            // label shows keptCount rather than the size of either collection.
            if (z && (!keptGroups.keptGroupIds.isEmpty() || !keptGroups.keptChannels.isEmpty())) {
                composer.startReplaceableGroup(2022480126);
                Map singletonMap5 = Collections.singletonMap("n", keptGroups.keptCount);
                singletonMap5.getClass();
                ComponentsKt.showSectionLabel(StringResources.getString("Kept groups — {n}", singletonMap5), null, composer, 0);
                ComponentsKt.showSlotBox(TestTags.tag(modifierCompanion, "kept-groups"), ComposableLambdas.composableLambda(-636321480, new ScreenContentLambda(keptGroups, onToggle, selection, (byte) 5), composer), composer, 54, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(2023713089);
                composer.endGroup(false);
            }
            ComponentsKt.showCaptionText(StringResources.getString("Puts the groups back in the order the provider sent them. Hidden groups and channels stay hidden.", null), LayoutModifiers.padding(modifierCompanion, 0.0f, 24.0f, 0.0f, 0.0f, 13), 0L, composer, 48, 4);
            String resetLabel = StringResources.getString("Reset order", null);
            boolean changed4 = composer.changed(onToggle) | composer.changedInstance(selection);
            Object rememberedValue4 = composer.rememberedValue();
            if (changed4 || rememberedValue4 == emptySlot) {
                rememberedValue4 = new ToggleAction(onToggle, selection, (byte) 2);
                composer.updateRememberedValue(rememberedValue4);
            }
            // Reset order runs through the same remembered-callback pattern as the choice rows,
            // with tag 2.
            ComponentsKt.showSwitchRow(resetLabel, (Callback) rememberedValue4, null, false, false, composer, 0, 28);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
