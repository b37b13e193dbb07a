/*
 * Packs many small composable content blocks into one class: a byte variant picks a branch, and
 * three untyped slots carry the values that branch captured. invoke receives a scope, a Composer
 * and a flags integer, casts the slots to the types its branch expects, and either emits UI or
 * skips to the group end when the composer says the content need not run again. Where a branch
 * hands callbacks to child components, it remembers them in the composer and rebuilds them only
 * when a listed input changed or nothing is stored yet, so children keep the same callback object
 * across recompositions. Branch 5 nests instances of branches 3 and 4 as the content of each card
 * it draws.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowRowScope;
import android.content.Context;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

public final class ScreenContentLambda implements ComposeFunction {
    /**
     * Chooses the branch in invoke and so fixes the types first, second and third must have;
     * pairing a variant with slot objects of other types fails with a ClassCastException when
     * invoke runs.
     */
    public final byte variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ScreenContentLambda(Object first, Object second, Object third, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes the variant at 7 and stores the VOD handler in the second slot and the screen state in
     * the third, the reverse of the argument order; branch 7 reads them back from these same
     * slots.
     */
    public ScreenContentLambda(GuideSection guideSection, ScreenState screenState, VodHandler vodHandler) {
        this.variant = (byte) 7;
        this.first = guideSection;
        this.third = screenState;
        this.second = vodHandler;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        // Variants 0 to 13 each have a case, and any other value falls to the default grid branch;
        // every branch returns Unit.INSTANCE.
        switch (this.variant) {
            case 0:
                SubscribePanel subscribePanel = (SubscribePanel) this.first;
                DeviceList deviceList = (DeviceList) this.second;
                ScreenState screenState = (ScreenState) this.third;
                ComposeScope composeScope2 = (ComposeScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                // getClass is called only for its side effect: it throws if the scope is null, so
                // this serves as a non-null check and its result is discarded.
                composeScope2.getClass();
                // Bit 0 and the bits under mask 17 are handed to the composer, which decides
                // whether to run the body; when it declines, skipToGroupEnd keeps the previously
                // emitted content.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    // While the panel is busy, a label describing the devices is shown above the
                    // headline, but only when describeDevices returns a non-null text.
                    if (subscribePanel.isBusy) {
                        composer.startReplaceableGroup(148807800);
                        String strDescribeDevices2 = ParentalLockUi.describeDevices(deviceList);
                        // The null and non-null paths open groups with different keys, so the
                        // composer treats the label's presence and absence as distinct structures.
                        if (strDescribeDevices2 == null) {
                            composer.startReplaceableGroup(318074505);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(318074506);
                            ComponentsKt2.Label(strDescribeDevices2, LayoutModifiers.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 6.0f, 7), 0L, composer, 48, 4);
                            composer.endGroup(false);
                        }
                    } else {
                        // The not-busy path opens an empty group of its own so both paths of the
                        // if close exactly one group at the endGroup below.
                        composer.startReplaceableGroup(318124478);
                    }
                    // Closes whichever outer group the busy or not-busy path opened; dropping it
                    // would leave the group stack unbalanced for the rest of the panel.
                    composer.endGroup(false);
                    ComponentsKt2.StyledText(StringResources.resolve("Keep Lumen\u00b7TV after the trial", null), TypeStyles.serif22W300Lh115, Palette.headline, null, 0, 0, null, composer, 0, 120);
                    // With a checkout URL, an explanatory text and the scan panel are shown;
                    // without one, only a QR placeholder driven by the panel's qrState is drawn.
                    if (subscribePanel.checkoutUrl != null) {
                        composer.startReplaceableGroup(318254709);
                        ComponentsKt2.StyledText(StringResources.resolve("Scan with your phone. You pay on our site, on your own connection \u2014 no card number is ever typed with a remote. This TV then unlocks by itself.", null), TypeStyles.sans13W0Lh14, Palette.accent, LayoutModifiers.padding(modifierCompanion, 0.0f, 6.0f, 0.0f, 12.0f, 5), 0, 0, null, composer, 3072, 112);
                        QrCodeSection.showScanPanel(subscribePanel, screenState, StringResources.resolve("Scan to subscribe", null), null, false, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(318487023);
                        QrCodeSection.showQrPlaceholder(subscribePanel.qrState, LayoutModifiers.padding(modifierCompanion, 0.0f, 8.0f, 0.0f, 0.0f, 13), composer, 48);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState = (MutableState) this.first;
                Context context = (Context) this.second;
                String str = (String) this.third;
                FlowRowScope shareScope = (FlowRowScope) scopeArg;
                Composer composer2 = (Composer) composerArg;
                int flags2 = ((Integer) flagsArg).intValue();
                shareScope.getClass();
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 17) != 16)) {
                    // The first button's label follows the boolean in mutableState, switching
                    // between the copy prompt and the copied confirmation.
                    String strResolve = StringResources.resolve(((Boolean) mutableState.getValue()).booleanValue() ? "Link copied" : "Copy the link", null);
                    // The copy action captures the context, the link string and the state, so it
                    // is rebuilt when any of the three changes; the results are combined with | so
                    // every changed call is made.
                    boolean zChanged = composer2.changed(mutableState) | composer2.changedValue(context) | composer2.changed(str);
                    Object objRememberedValue = composer2.rememberedValue();
                    if (zChanged || objRememberedValue == ComposerCompanion.Empty) {
                        objRememberedValue = new ShareLinkAction(context, str, mutableState, (byte) 0);
                        composer2.updateValue(objRememberedValue);
                    }
                    // The same boolean that picks the label is passed as the toggle state, so the
                    // button shows as on once the link has been copied.
                    ComponentsKt2.ToggleButton(strResolve, (Callback) objRememberedValue, null, (Boolean) mutableState.getValue(), false, composer2, 0, 20);
                    String strResolve2 = StringResources.resolve("Share the link", null);
                    // The share action does not capture the state, so only the context and link
                    // are checked before rebuilding it.
                    boolean zChanged2 = composer2.changedValue(context) | composer2.changed(str);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChanged2 || objRememberedValue2 == ComposerCompanion.Empty) {
                        objRememberedValue2 = new ShareAction(context, str, (byte) 0);
                        composer2.updateValue(objRememberedValue2);
                    }
                    ComponentsKt2.ToggleButton(strResolve2, (Callback) objRememberedValue2, null, false, false, composer2, 0, 28);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                SectionState playlistState = (SectionState) this.first;
                BrowseViewModel browseViewModel = (BrowseViewModel) this.second;
                SettingsHost settingsHost = (SettingsHost) this.third;
                ScopeHolder scopeHolder = (ScopeHolder) scopeArg;
                Composer composer3 = (Composer) composerArg;
                int flags3 = ((Integer) flagsArg).intValue();
                scopeHolder.getClass();
                if (composer3.shouldExecute(flags3 & 1, (flags3 & 17) != 16)) {
                    // Each callback is keyed on its own receiver, so a new view model rebuilds
                    // only the retry reference and a new settings host rebuilds only the settings
                    // reference.
                    boolean zChanged3 = composer3.changedValue(browseViewModel);
                    Object objRememberedValue3 = composer3.rememberedValue();
                    if (zChanged3 || objRememberedValue3 == ComposerCompanion.Empty) {
                        // Wraps a bound reference to retrySource on this view model; the stored
                        // object is cast to Callback before it is passed to PlaylistStatus.
                        FunctionRef functionRef = new FunctionRef(0, browseViewModel, BrowseViewModel.class, "retrySource", "retrySource()V", 0, (byte) 5);
                        composer3.updateValue(functionRef);
                        objRememberedValue3 = functionRef;
                    }
                    Callback callback = (Callback) ((FunctionWrapper) objRememberedValue3);
                    boolean zChanged4 = composer3.changedValue(settingsHost);
                    Object objRememberedValue4 = composer3.rememberedValue();
                    if (zChanged4 || objRememberedValue4 == ComposerCompanion.Empty) {
                        FunctionRef functionRef2 = new FunctionRef(0, settingsHost, SettingsHost.class, "openSettings", "openSettings()V", 0, (byte) 6);
                        composer3.updateValue(functionRef2);
                        objRememberedValue4 = functionRef2;
                    }
                    // The playlist state, the retry callback and the open-settings callback are
                    // all passed together to PlaylistStatus.
                    AppUtils.PlaylistStatus(playlistState, callback, (Callback) ((FunctionWrapper) objRememberedValue4), composer3, 8);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                GroupEntry groupEntry = (GroupEntry) this.first;
                Analytics analytics = (Analytics) this.second;
                ChannelSelection channelSelection = (ChannelSelection) this.third;
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer4 = (Composer) composerArg;
                int flags4 = ((Integer) flagsArg).intValue();
                rowScope.getClass();
                // When the caller has not already set bits under mask 6 for the scope, the branch
                // asks the composer whether the row scope changed and sets 4 if it did or 2 if
                // not, so that bit takes part in the skip check below.
                if ((flags4 & 6) == 0) {
                    flags4 |= composer4.changed(rowScope) ? 4 : 2;
                }
                // Uses mask 19 and compares against 18 because the scope's bits were merged into
                // the flags just above.
                if (composer4.shouldExecute(flags4 & 1, (flags4 & 19) != 18)) {
                    // The group name goes into a one-entry map under key q, matching the {q} token
                    // in the text resolved below.
                    Map mapSingletonMap = Collections.singletonMap("q", groupEntry.name);
                    mapSingletonMap.getClass();
                    // flags4 & 14 passes the row scope's flag bits on to showIconText.
                    ComponentsKt.showIconText(rowScope, StringResources.resolve("Groups containing \u201c{q}\u201d \u2014 kept automatically", mapSingletonMap), 0L, composer4, flags4 & 14, 2);
                    String strResolve3 = StringResources.resolve("Remove", null);
                    // The remove action captures the analytics object, the selection and this
                    // entry, and is rebuilt when any of them changes.
                    boolean zChanged5 = composer4.changed(analytics) | composer4.changedValue(channelSelection) | composer4.changedValue(groupEntry);
                    Object objRememberedValue5 = composer4.rememberedValue();
                    if (zChanged5 || objRememberedValue5 == ComposerCompanion.Empty) {
                        objRememberedValue5 = new ShareLinkAction(analytics, channelSelection, groupEntry, (byte) 4);
                        composer4.updateValue(objRememberedValue5);
                    }
                    ComponentsKt.showSwitchRow(strResolve3, (Callback) objRememberedValue5, null, false, false, composer4, 0, 28);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                KeptGroup keptGroup = (KeptGroup) this.first;
                Analytics analytics2 = (Analytics) this.second;
                ChannelSelection channelSelection2 = (ChannelSelection) this.third;
                RowScope rowScope2 = (RowScope) scopeArg;
                Composer composer5 = (Composer) composerArg;
                int flags5 = ((Integer) flagsArg).intValue();
                rowScope2.getClass();
                if ((flags5 & 6) == 0) {
                    flags5 |= composer5.changed(rowScope2) ? 4 : 2;
                }
                if (composer5.shouldExecute(flags5 & 1, (flags5 & 19) != 18)) {
                    // Same layout as branch 3, but the kept group's plain name is shown and the
                    // remove action is built with variant 3 instead of 4.
                    ComponentsKt.showIconText(rowScope2, keptGroup.name, 0L, composer5, flags5 & 14, 2);
                    String strResolve4 = StringResources.resolve("Remove", null);
                    boolean zChanged6 = composer5.changed(analytics2) | composer5.changedValue(channelSelection2) | composer5.changedValue(keptGroup);
                    Object objRememberedValue6 = composer5.rememberedValue();
                    if (zChanged6 || objRememberedValue6 == ComposerCompanion.Empty) {
                        objRememberedValue6 = new ShareLinkAction(analytics2, channelSelection2, keptGroup, (byte) 3);
                        composer5.updateValue(objRememberedValue6);
                    }
                    ComponentsKt.showSwitchRow(strResolve4, (Callback) objRememberedValue6, null, false, false, composer5, 0, 28);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                KeptGroups keptGroups = (KeptGroups) this.first;
                Analytics analytics3 = (Analytics) this.second;
                ChannelSelection channelSelection3 = (ChannelSelection) this.third;
                ComposeScope composeScope3 = (ComposeScope) scopeArg;
                Composer composer6 = (Composer) composerArg;
                int flags6 = ((Integer) flagsArg).intValue();
                composeScope3.getClass();
                if (composer6.shouldExecute(flags6 & 1, (flags6 & 17) != 16)) {
                    // This replaceable group wraps only the loop over active entries; the kept
                    // entries below are emitted after it closes.
                    composer6.startReplaceableGroup(-1619584437);
                    for (Object activeItem : keptGroups.active) {
                        GroupEntry groupEntry2 = (GroupEntry) activeItem;
                        String str2 = groupEntry2.name;
                        ArrayList arrayList = groupEntry2.items;
                        // Each card runs in a group keyed by "pattern:" plus the entry name, so
                        // the composer matches a card to its entry by name and not by position.
                        composer6.startGroupWithKey(1453207069, "pattern:" + str2);
                        // Picks the singular or plural template from the entry's count for the
                        // first part of the card text.
                        String strPlural = StringResources.plural(groupEntry2.count, "{n} group today", "{n} groups today", null);
                        String strConcat = "";
                        // The suffix stays empty when no items were left out; otherwise it lists
                        // at most the first three names.
                        if (!arrayList.isEmpty()) {
                            List listTake = CollectionsUtils.take(arrayList, 3);
                            // Counts names past the first three. With five items, take returns
                            // three names joined as "a, b, c", the count is 2, and the ellipsis is
                            // appended to give "a, b, c, …".
                            int iMax = Math.max(0, arrayList.size() - 3);
                            String strJoinToString$default = CollectionsUtils.joinToString$default(listTake, ", ", null, null, null, 62);
                            if (iMax > 0) {
                                strConcat = ", \u2026";
                            }
                            // The joined names fill the {names} token, and the resolved text is
                            // passed to Numbers.join with a " · " separator before being appended
                            // after the count.
                            strConcat = Numbers.join(" \u00b7 ", StringResources.resolve("left out by hand: {names}", Collections.singletonMap("names", strJoinToString$default.concat(strConcat))));
                        }
                        // Each card's content is a nested instance of branch 3 carrying this
                        // entry, the analytics object and the selection.
                        ComponentsKt.showTitledCard(null, false, false, strPlural + strConcat, 0L, null, null, ComposableLambdas.composableLambda(-2009534426, new ScreenContentLambda(groupEntry2, analytics3, channelSelection3, (byte) 3), composer6), composer6, 12582912, 119);
                        composer6.endGroup(false);
                    }
                    composer6.endGroup(false);
                    for (Object keptItem : keptGroups.kept) {
                        KeptGroup keptGroup2 = (KeptGroup) keptItem;
                        // Kept groups use a "kept:" key prefix, so a kept group and an active
                        // entry with the same name still get distinct keys.
                        composer6.startGroupWithKey(-1061767514, "kept:" + keptGroup2.name);
                        // A kept group missing from the playlist passes true to the card's third
                        // argument and also gets the "Not in the playlist any more" text;
                        // otherwise both stay off.
                        boolean z = !keptGroup2.inPlaylist;
                        // Each card's content is a nested instance of branch 4 carrying the kept
                        // group.
                        ComponentsKt.showTitledCard(null, false, z, z ? StringResources.resolve("Not in the playlist any more", null) : null, 0L, null, null, ComposableLambdas.composableLambda(938454786, new ScreenContentLambda(keptGroup2, analytics3, channelSelection3, (byte) 4), composer6), composer6, 12582912, 115);
                        composer6.endGroup(false);
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                VodState vodState = (VodState) this.first;
                VodHandler vodHandler = (VodHandler) this.second;
                GuideSection guideSection = (GuideSection) this.third;
                ScopeHolder scopeHolder2 = (ScopeHolder) scopeArg;
                Composer composer7 = (Composer) composerArg;
                int flags7 = ((Integer) flagsArg).intValue();
                scopeHolder2.getClass();
                if (composer7.shouldExecute(flags7 & 1, (flags7 & 17) != 16)) {
                    String strAll = StringResources.resolve("All", null);
                    // The "All" chip counts as selected exactly when no specific selection is
                    // stored in the VOD state.
                    boolean allSelected = vodState.selected == null;
                    boolean handlerChanged = composer7.changedValue(vodHandler);
                    Object allCallback = composer7.rememberedValue();
                    // The chip's action depends only on the handler, so it is rebuilt only when a
                    // different handler arrives.
                    if (handlerChanged || allCallback == ComposerCompanion.Empty) {
                        allCallback = new VodHandlerAction(vodHandler, (byte) 27);
                        composer7.updateValue(allCallback);
                    }
                    // The chip's extra text is the number of channels in the guide section,
                    // converted with String.valueOf.
                    ToggleChips.showToggleChip(strAll, allSelected, (Callback) allCallback, null, false, String.valueOf(guideSection.channels.size()), composer7, 0, 24);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                // Reads the guide section from the first slot and the screen state from the third,
                // matching where the three-argument constructor stored them.
                GuideSection guideSection2 = (GuideSection) this.first;
                ScreenState screenState2 = (ScreenState) this.third;
                VodHandler vodHandler2 = (VodHandler) this.second;
                ScopeHolder scopeHolder3 = (ScopeHolder) scopeArg;
                Composer composer8 = (Composer) composerArg;
                int flags8 = ((Integer) flagsArg).intValue();
                scopeHolder3.getClass();
                if (composer8.shouldExecute(flags8 & 1, (flags8 & 17) != 16)) {
                    List rows = guideSection2.rows;
                    boolean handlerChanged2 = composer8.changedValue(vodHandler2);
                    Object openCallback = composer8.rememberedValue();
                    if (handlerChanged2 || openCallback == ComposerCompanion.Empty) {
                        // Builds a bound one-argument reference to the handler's open method,
                        // cached until the handler changes, and passes it to showList as the item
                        // action.
                        UnaryFunctionRef openRef = new UnaryFunctionRef(1, vodHandler2, VodHandler.class, "open", "open(Lapp/fenrivan/domain/model/VodItem;)V", 0, (byte) 11);
                        composer8.updateValue(openRef);
                        openCallback = openRef;
                    }
                    // The section's rows and the screen state are passed to showList together with
                    // the open reference, cast to Analytics.
                    CollectionUtils.showList(rows, screenState2, (Analytics) ((FunctionWrapper) openCallback), composer8, 0);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                MediaRowState mediaRowState = (MediaRowState) this.first;
                MediaItem mediaItem = (MediaItem) this.second;
                Analytics analytics4 = (Analytics) this.third;
                Modifier modifier = (Modifier) scopeArg;
                Composer composer9 = (Composer) composerArg;
                int flags9 = ((Integer) flagsArg).intValue();
                // Here the scope argument is a Modifier, and it gets the same null check and
                // change-bit treatment as the row scopes in branches 3 and 4.
                modifier.getClass();
                if ((flags9 & 6) == 0) {
                    flags9 |= composer9.changed(modifier) ? 4 : 2;
                }
                if (composer9.shouldExecute(flags9 & 1, (flags9 & 19) != 18)) {
                    // flags9 << 9 & 7168 moves the modifier's bits from mask 14 up to mask 7168,
                    // the slot of showMediaRow's fourth argument; flags of 4 become 2048.
                    CollectionUtils.showMediaRow(mediaRowState, mediaItem, analytics4, modifier, composer9, flags9 << 9 & 7168);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                ArrayList arrayList2 = (ArrayList) this.first;
                NavTab navTab = (NavTab) this.second;
                Analytics analytics5 = (Analytics) this.third;
                RowScope rowScope3 = (RowScope) scopeArg;
                Composer composer10 = (Composer) composerArg;
                int flags10 = ((Integer) flagsArg).intValue();
                rowScope3.getClass();
                if ((flags10 & 6) == 0) {
                    flags10 |= composer10.changed(rowScope3) ? 4 : 2;
                }
                if (composer10.shouldExecute(flags10 & 1, (flags10 & 19) != 18)) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        NavTab navTab2 = (NavTab) it.next();
                        // Tabs are compared by identity, so exactly the tab that is the same
                        // object as the current one is drawn as selected.
                        boolean selected = navTab2 == navTab;
                        // Fixed colours for each item: primary as container, accent as surface,
                        // primary at alpha 14 as border, and the default colour for the remaining
                        // slots.
                        long containerColor = Palette.primary;
                        long surfaceColor = Palette.accent;
                        long borderColor = Palette.withAlpha(14, containerColor);
                        long unspecifiedColor = ColorDefaults.defaultColor;
                        ThemeHolder themeHolder = (ThemeHolder) composer10.consume(ColorUtils.themeLocal);
                        ButtonColors navColors = themeHolder.navColors;
                        // Theme-derived defaults are built once and cached on the theme
                        if (navColors == null) {
                            ColorToken surfaceToken;
                            ColorToken onSurfaceToken;
                            // The last two colours are the surface and on-surface theme colours at
                            // 0.38 alpha; the set is built only from theme tokens, so storing it
                            // on the theme lets later items reuse it.
                            navColors = new ButtonColors(ColorUtils.colorFor(themeHolder, ComposableLambdas.containerToken), ColorUtils.colorFor(themeHolder, ComposableLambdas.contentToken), ColorUtils.colorFor(themeHolder, ComposableLambdas.borderToken), ColorUtils.colorFor(themeHolder, surfaceToken = ComposableLambdas.surfaceToken), ColorUtils.colorFor(themeHolder, onSurfaceToken = ComposableLambdas.onSurfaceToken), ColorDefaults.withAlpha(0.38f, ColorUtils.colorFor(themeHolder, surfaceToken)), ColorDefaults.withAlpha(0.38f, ColorUtils.colorFor(themeHolder, onSurfaceToken)));
                            themeHolder.navColors = navColors;
                        }
                        // Any slot whose chosen colour equals 16 takes the cached theme colour
                        // instead. Since every slot given unspecifiedColor shares that one value,
                        // they all keep it or all fall back together.
                        if (containerColor == 16L) {
                            containerColor = navColors.container;
                        }
                        ButtonColors navItemColors = new ButtonColors(containerColor, unspecifiedColor != 16L ? unspecifiedColor : navColors.content, borderColor != 16L ? borderColor : navColors.border, surfaceColor != 16L ? surfaceColor : navColors.surface, unspecifiedColor != 16L ? unspecifiedColor : navColors.onSurface, unspecifiedColor != 16L ? unspecifiedColor : navColors.outline, unspecifiedColor != 16L ? unspecifiedColor : navColors.disabled);
                        // Locale.ROOT keeps the lower-casing the same on every device locale, so
                        // the "nav-" test tag built from the enum name stays stable.
                        String lowerCase = navTab2.name().toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        Modifier modifierWithTag = TestTags.withTag(ModifierCompanion.INSTANCE, "nav-".concat(lowerCase));
                        // The select callback is keyed on the analytics object and the tab's
                        // ordinal; changedInt compares the ordinal as a plain integer.
                        boolean zChanged8 = composer10.changed(analytics5) | composer10.changedInt(navTab2.ordinal());
                        Object objRememberedValue7 = composer10.rememberedValue();
                        if (zChanged8 || objRememberedValue7 == ComposerCompanion.Empty) {
                            objRememberedValue7 = new NavOnSelect(analytics5, navTab2, (byte) 0);
                            composer10.updateValue(objRememberedValue7);
                        }
                        // Each tab's label and icon are composable lambdas; the icon lambda gets
                        // both this tab and the current tab. flags10 & 14 forwards the row scope's
                        // bits along with fixed bits.
                        NavBarItem.showNavCard(rowScope3, selected, (Callback) objRememberedValue7, ComposableLambdas.composableLambda(-205879109, new NavLabel(navTab2, (byte) 16), composer10), modifierWithTag, false, ComposableLambdas.composableLambda(-1917845800, new NavSelectAction(navTab2, navTab, (byte) 0), composer10), navItemColors, composer10, flags10 & 14 | 14158848);
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                MutableState mutableState2 = (MutableState) this.first;
                MutableState mutableState3 = (MutableState) this.second;
                MutableState mutableState4 = (MutableState) this.third;
                FlowRowScope shareScope2 = (FlowRowScope) scopeArg;
                Composer composer11 = (Composer) composerArg;
                int flags11 = ((Integer) flagsArg).intValue();
                shareScope2.getClass();
                if (composer11.shouldExecute(flags11 & 1, (flags11 & 17) != 16)) {
                    String strResolve5 = StringResources.resolve("Change PIN", null);
                    // Neither PIN action lists any change keys, so each is created on the first
                    // composition at this position and reused afterwards.
                    Object objRememberedValue8 = composer11.rememberedValue();
                    if (objRememberedValue8 == ComposerCompanion.Empty) {
                        // Both actions capture the same three states and differ only in their
                        // variant byte, 3 for changing the PIN and 1 for turning locks off.
                        objRememberedValue8 = new PinActions(mutableState2, mutableState3, mutableState4, (byte) 3);
                        composer11.updateValue(objRememberedValue8);
                    }
                    ComponentsKt2.ToggleButton(strResolve5, (Callback) objRememberedValue8, null, false, false, composer11, 48, 28);
                    String strResolve6 = StringResources.resolve("Turn off and clear all locks", null);
                    Object objRememberedValue9 = composer11.rememberedValue();
                    if (objRememberedValue9 == ComposerCompanion.Empty) {
                        objRememberedValue9 = new PinActions(mutableState2, mutableState3, mutableState4, (byte) 1);
                        composer11.updateValue(objRememberedValue9);
                    }
                    ComponentsKt2.ToggleButton(strResolve6, (Callback) objRememberedValue9, null, false, false, composer11, 48, 28);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                MutableState mutableState5 = (MutableState) this.first;
                Analytics analytics6 = (Analytics) this.second;
                ProfileState profileState = (ProfileState) this.third;
                ComposeScope composeScope4 = (ComposeScope) scopeArg;
                Composer composer12 = (Composer) composerArg;
                int flags12 = ((Integer) flagsArg).intValue();
                composeScope4.getClass();
                if (composer12.shouldExecute(flags12 & 1, (flags12 & 17) != 16)) {
                    // Reads the current list from the state on each run; every entry gets its own
                    // keyed group and card.
                    for (ChannelEntry channelItem : (List<ChannelEntry>) mutableState5.getValue()) {
                        // The computed key serves both as the group key and as an argument to the
                        // card's content lambda, so each card and its content use the same key.
                        String strBuildKey = ComposeHelpers.buildKey(channelItem);
                        composer12.startGroupWithKey(839976318, strBuildKey);
                        ComponentsKt.showTitledCard(null, false, false, null, 0L, null, null, ComposableLambdas.composableLambda(-2057218574, new ComposeContentLambda(channelItem, analytics6, profileState, strBuildKey, (byte) 5), composer12), composer12, 12582912, 127);
                        composer12.endGroup(false);
                    }
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                String str3 = (String) this.first;
                GroupPicker groupPicker = (GroupPicker) this.second;
                GuideUi guideUi = (GuideUi) this.third;
                ScopeHolder scopeHolder4 = (ScopeHolder) scopeArg;
                Composer composer13 = (Composer) composerArg;
                int flags13 = ((Integer) flagsArg).intValue();
                scopeHolder4.getClass();
                if (composer13.shouldExecute(flags13 & 1, (flags13 & 17) != 16)) {
                    List list = guideUi.groups;
                    Iterator it2 = list.iterator();
                    // The chosen group only counts while the guide still lists it
                    while (true) {
                        if (!it2.hasNext()) {
                            str3 = null;
                            break;
                        }
                        // Stops at the first group whose name sameName reports as matching the
                        // chosen one.
                        if (Objects2.sameName(((ChannelGroupItem) it2.next()).name, str3)) {
                            break;
                        }
                    }
                    // Without a match the chip reads "All channels", otherwise the group name,
                    // each followed by two spaces and a down-pointing triangle.
                    String strConcat2 = (str3 == null ? StringResources.resolve("All channels", null) : str3) + "  \u25be";
                    // The chip is marked selected only when a listed group matched the stored
                    // name.
                    boolean z2 = str3 != null;
                    boolean zChanged9 = composer13.changedValue(groupPicker);
                    Object objRememberedValue10 = composer13.rememberedValue();
                    if (zChanged9 || objRememberedValue10 == ComposerCompanion.Empty) {
                        // Wraps a bound reference to the picker's pickGroup, cached until the
                        // picker changes; the chip is tagged "at-guide-group".
                        objRememberedValue10 = new GroupPickerRef(0, groupPicker, GroupPicker.class, "pickGroup", "pickGroup()V", 0, (byte) 5);
                        composer13.updateValue(objRememberedValue10);
                    }
                    ToggleChips.showToggleChip(strConcat2, z2, (Callback) ((FunctionWrapper) objRememberedValue10), TestTags.withTag(ModifierCompanion.INSTANCE, "at-guide-group"), false, null, composer13, 3072, 48);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                List list2 = (List) this.first;
                ListHolder listHolder = (ListHolder) this.second;
                ScrollState scrollState = (ScrollState) this.third;
                ScopeHolder scopeHolder5 = (ScopeHolder) scopeArg;
                Composer composer14 = (Composer) composerArg;
                int flags14 = ((Integer) flagsArg).intValue();
                scopeHolder5.getClass();
                if (composer14.shouldExecute(flags14 & 1, (flags14 & 17) != 16)) {
                    // Padding of 16 horizontally and 4 vertically, plus a thumb configuration of
                    // size 8, is built fresh on every run and passed to the card.
                    Padding padding = new Padding(16.0f, 4.0f, 16.0f, 4.0f);
                    ThumbConfig thumbConfig = new ThumbConfig(8.0f, true, new ShapeConfig((byte) 4));
                    // The list callback captures the list, its holder and the scroll state, so a
                    // change in any of them rebuilds it.
                    boolean zChanged10 = composer14.changedValue(list2) | composer14.changedValue(listHolder) | composer14.changedValue(scrollState);
                    Object objRememberedValue11 = composer14.rememberedValue();
                    if (zChanged10 || objRememberedValue11 == ComposerCompanion.Empty) {
                        objRememberedValue11 = new ListCallback(list2, listHolder, scrollState, (byte) 19);
                        composer14.updateValue(objRememberedValue11);
                    }
                    // The remembered callback is passed as the card's ninth argument, cast to
                    // Analytics; the remaining nulls and false keep the card's other options off.
                    NetworkState.showCard(null, null, padding, thumbConfig, null, null, false, null, (Analytics) objRememberedValue11, composer14, 24960, 491);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Handles every variant without its own case, including the 14 and above that no
            // constructor here sets.
            default:
                PlaybackEngine playbackEngine = (PlaybackEngine) this.first;
                UiState uiState = (UiState) this.second;
                Settings settings = (Settings) this.third;
                ScopeHolder scopeHolder6 = (ScopeHolder) scopeArg;
                Composer composer15 = (Composer) composerArg;
                int flags15 = ((Integer) flagsArg).intValue();
                scopeHolder6.getClass();
                if (composer15.shouldExecute(flags15 & 1, (flags15 & 17) != 16)) {
                    // The engine's queue is cast to ArrayList and shown with the UI state's items
                    // and the settings in a grid, padded by 16 and 10, with an alpha of 1.
                    CollectionUtils.showGrid((ArrayList) playbackEngine.queue, uiState.items, settings, LayoutModifiers.paddedBy(AlphaHelper.withAlpha(ModifierCompanion.INSTANCE, 1.0f), 16.0f, 10.0f), true, composer15, 27648, 0);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
