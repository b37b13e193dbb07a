package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Composable paywall screens. Each int argument packs a change slot per parameter. In a slot, 2
 * means unchanged, 4 means changed and 0 means "ask the composer". The slot's top bit (8, 0x40,
 * ...) makes the composer compare by instance.
 */
public abstract class PaywallScreensKt {
    /**
     * Keyed by reason string. A reason missing from this map gets the default title in
     * LicenseContent.
     */
    public static final Map titles = MapUtils.mapOf(new ValuePair("expired", "Your trial has ended"), new ValuePair("revoked", "Your license is no longer active"), new ValuePair("blocked", "This television was taken off its licence"));
    /**
     * Uses the same keys as titles. A missing key gets the default subtitle in LicenseContent.
     */
    public static final Map subtitles = MapUtils.mapOf(new ValuePair("expired", "Pick a licence and keep watching."), new ValuePair("revoked", "Contact support if this is unexpected \u2014 otherwise, re-activate below."), new ValuePair("blocked", "The account holder took it off their licence. They can put it back from their account page, or scan the code to use a licence of your own."));

    /**
     * Slots: 0x6 holds paywallState and 0x30 holds screenSpec.
     */
    public static final void ScanToPay(PaywallState paywallState, ScreenSpec screenSpec, UiComposer composer, int i) {
        composer.startReplaceableGroup(48892362);
        int i2;
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? composer.changed(paywallState) : composer.changedInstance(paywallState)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= ((i & 0x40) == 0 ? composer.changed(screenSpec) : composer.changedInstance(screenSpec)) ? 32 : 16;
        }
        // 0x13 keeps the low bit and both "unchanged" bits. 2 | 16 = 18 means both parameters were
        // unchanged, so the body may be skipped.
        if (composer.shouldExecute(i2 & 1, (i2 & 0x13) != 18)) {
            String title = StringResources.getString("SCAN TO SIGN IN & PAY", null);
            int stable = ScreenSpec.stable;
            // 0x7e forwards both parameter slots as they are, since Header takes the same two
            // arguments first.
            PaywallParts.Header(paywallState, screenSpec, title, null, false, composer, i2 & 0x7e);
            // The notice appears only when the header is shown and a URL is pending.
            if (paywallState.showHeader && paywallState.pendingUrl != null) {
                // Each branch opens a group with its own key, and the one endGroup below closes
                // whichever was opened. A new branch needs its own key.
                composer.startReplaceGroup(-259075407);
                PaywallParts.Notice(LayoutModifiers.padding(EmptyModifier.INSTANCE, 0.0f, 12.0f, 0.0f, 0.0f, 13), composer, 6);
            } else {
                composer.startReplaceGroup(558634456);
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart scope keeps the arguments so this function can be re-run on its own.
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ScanToPayBlock((byte) 18, i, paywallState, screenSpec);
        }
    }

    /**
     * i3 marks defaulted arguments: 0x10 for biFunction and 0x20 for biFunction2. A defaulted one
     * counts as unchanged and is replaced by null before use.
     */
    public static final void LicenseContent(LicenseState licenseState, String str, PaywallState paywallState, Callback callback, BiFunction biFunction, BiFunction biFunction2, UiComposer composer, int i, int i3) {
        boolean showDevices = paywallState.showDevices;
        composer.startReplaceableGroup(856189524);
        int i4;
        if ((i & 6) == 0) {
            i4 = (((i & 8) == 0 ? composer.changed(licenseState) : composer.changedInstance(licenseState)) ? 4 : 2) | i;
        } else {
            i4 = i;
        }
        if ((i & 0x30) == 0) {
            i4 |= composer.changed(str) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i4 |= ((i & 0x200) == 0 ? composer.changed(paywallState) : composer.changedInstance(paywallState)) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i4 |= composer.changedInstance(callback) ? 2048 : 1024;
        }
        int obj3 = i3 & 0x10;
        BiFunction obj;
        if (obj3 != 0) {
            i4 |= 0x6000;
            obj = biFunction;
        } else if ((i & 0x6000) == 0) {
            obj = biFunction;
            i4 |= composer.changedInstance(biFunction) ? 16384 : 8192;
        } else {
            obj = biFunction;
        }
        int i5 = i3 & 0x20;
        BiFunction obj2;
        if (i5 != 0) {
            i4 |= 0x30000;
            obj2 = biFunction2;
        } else if ((0x30000 & i) == 0) {
            obj2 = biFunction2;
            i4 |= composer.changedInstance(biFunction2) ? 131072 : 65536;
        } else {
            obj2 = biFunction2;
        }
        // 0x12493 keeps the low bit and the "unchanged" bit of six slots. 2 + 16 + 128 + 1024 +
        // 8192 + 65536 = 74898, so skipping is possible only when all six are unchanged.
        if (composer.shouldExecute(i4 & 1, (i4 & 0x12493) != 74898)) {
            if (obj3 != 0) {
                obj = null;
            }
            if (i5 != 0) {
                obj2 = null;
            }
            EmptyModifier companion = EmptyModifier.INSTANCE;
            if (showDevices) {
                composer.startReplaceGroup(-1835579863);
                String describeDevices = ParentalLockUi.describeDevices(licenseState.devices);
                // When describeDevices returns null, no label is drawn, but a group is still
                // opened and closed.
                if (describeDevices == null) {
                    composer.startReplaceGroup(-1068400904);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-1068400903);
                    ComponentsKt.Label(describeDevices, LayoutModifiers.padding(companion, 0.0f, 0.0f, 0.0f, 12.0f, 7), 0L, composer, 48, 4);
                    composer.endGroup(false);
                }
            } else {
                composer.startReplaceGroup(-1068349970);
            }
            // Closes the group opened by either outer branch.
            composer.endGroup(false);
            // An unknown reason falls back to the default title, and the subtitle below follows
            // the same rule.
            String str2 = (String) titles.get(str);
            if (str2 == null) {
                str2 = "Activate Nordvue";
            }
            ComponentsKt.StyledText(StringResources.getString(str2, null), TypeStyles.serif30W300Lh112, Palette.titleColor, null, 0, 0, null, composer, 0, 120);
            Spacers.space(composer, SizeModifiers.height(companion, 12.0f));
            String str3 = (String) subtitles.get(str);
            if (str3 == null) {
                str3 = "Pick a licence and start watching.";
            }
            ComponentsKt.StyledText(StringResources.getString(str3, null), TypeStyles.sans15W0Lh145, Palette.bodyColor, null, 0, 0, null, composer, 0, 120);
            // Rows are built only when showDevices is set. Otherwise the list stays empty and no
            // device list is drawn. A null holder or null list also gives an empty list.
            List emptyList = EmptyCollections.EMPTY_LIST;
            if (showDevices) {
                DeviceList devices = licenseState.devices;
                List devices2 = devices != null ? devices.devices : null;
                if (devices2 != null) {
                    emptyList = devices2;
                }
                ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(emptyList, 10));
                for (DeviceItem deviceItem : (List<DeviceItem>) emptyList) {
                    String id = deviceItem.id;
                    String brand = deviceItem.brand;
                    String model = deviceItem.model;
                    // Brand and model are shown only when both are present; otherwise the fallback label is used.
                    String join = (model == null || model.length() == 0 || brand == null || brand.length() == 0) ? deviceItem.fallback : Formats.join(brand, "/", StringResources.getString(model, null));
                    String name = deviceItem.name;
                    // A missing name or detail becomes an empty string, so every row gets non-null
                    // text.
                    String string = name != null ? StringResources.getString(name, null) : null;
                    if (string == null) {
                        string = "";
                    }
                    String detail = deviceItem.detail;
                    String string2 = detail != null ? StringResources.getString(detail, null) : null;
                    if (string2 == null) {
                        string2 = "";
                    }
                    // The last flag is true for any non-null model, including an empty one whose
                    // row shows the fallback label.
                    arrayList.add(new DeviceRow(id, join, string, string2, deviceItem.kind, model != null));
                }
                emptyList = arrayList;
            }
            if (!emptyList.isEmpty()) {
                composer.startReplaceGroup(-1835567358);
                PaywallParts.DeviceList(emptyList, LayoutModifiers.padding(companion, 0.0f, 16.0f, 0.0f, 0.0f, 13), composer, 48);
            } else {
                composer.startReplaceGroup(-1067969042);
            }
            composer.endGroup(false);
            // An error message takes the place of the retry button. The button shows only when
            // there is no message.
            String str4 = licenseState.errorMessage;
            if (str4 != null) {
                composer.startReplaceGroup(-1067909925);
                Spacers.space(composer, SizeModifiers.height(companion, 16.0f));
                ComponentsKt.StyledText(StringResources.getString("Nordvue could not reach its licence server. Check the television\u2019s network connection, then try again.", null), TypeStyles.sans13W0Lh14, Palette.errorColor, null, 0, 0, null, composer, 0, 120);
                // The raw message is shown under the fixed explanation.
                ComponentsKt.StyledText(str4, TypeStyles.mono12W0Lh15, Palette.accentColor, LayoutModifiers.padding(companion, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0, 0, null, composer, 3072, 112);
                composer.endGroup(false);
            } else if (paywallState.showRetry) {
                composer.startReplaceGroup(-1067652873);
                PaywallParts.RetryButton(LayoutModifiers.padding(companion, 0.0f, 16.0f, 0.0f, 0.0f, 13), composer, 6);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1067600018);
                composer.endGroup(false);
            }
            // The banner does not depend on the error message and can appear alongside it.
            if (paywallState.showBanner) {
                composer.startReplaceGroup(-1835553076);
                PaywallParts.ErrorBanner(paywallState.bannerText, LayoutModifiers.padding(companion, 0.0f, 20.0f, 0.0f, 0.0f, 13), composer, 48);
            } else {
                composer.startReplaceGroup(-1067516690);
            }
            composer.endGroup(false);
            if (obj2 != null) {
                composer.startReplaceGroup(-1067489937);
                Spacers.space(composer, SizeModifiers.height(companion, 20.0f));
                // The shift by 15 moves biFunction2's slot into the first-parameter slot: 0x30000
                // >> 15 = 6.
                obj2.invoke(composer, (i4 >> 15) & 14);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1067429394);
                composer.endGroup(false);
            }
            // Drawn only when a URL is pending. The shift by 12 moves biFunction's slot down:
            // 0x6000 >> 12 = 6.
            if (obj != null && paywallState.pendingUrl != null) {
                composer.startReplaceGroup(-1067380786);
                Spacers.space(composer, SizeModifiers.height(companion, 20.0f));
                obj.invoke(composer, (i4 >> 12) & 14);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1067319282);
                composer.endGroup(false);
            }
            Spacers.space(composer, SizeModifiers.height(companion, 16.0f));
            // The label switches while a check runs. The shift by 6 moves callback's slot 0xc00
            // into 0x30, the second-parameter slot.
            ComponentsKt.ToggleButton(StringResources.getString(licenseState.checking ? "Checking\u2026" : "Already paid? Refresh license", null), callback, SizeModifiers.fillWidth(companion, 1.0f), false, false, composer, ((i4 >> 6) & 112) | 384, 24);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // i3 is passed along so that defaulted arguments are nulled again on restart.
            endRestartGroup.block = new LicenseContentBlock(licenseState, str, paywallState, callback, obj, obj2, i, i3);
        }
    }

    public static final void PaywallSection(LicenseState licenseState, String str, String str2, ScreenSpec screenSpec, SignInMode signInMode, Callback callback, Callback callback2, UiComposer composer, int i) {
        // getClass throws on null, so licenseState, signInMode and callback must be non-null.
        licenseState.getClass();
        signInMode.getClass();
        callback.getClass();
        composer.startReplaceableGroup(975533593);
        int i2;
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? composer.changed(licenseState) : composer.changedInstance(licenseState)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(str) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changed(str2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.changed(screenSpec) : composer.changedInstance(screenSpec)) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            // signInMode is compared by its ordinal.
            i2 |= composer.changedInt(signInMode.ordinal()) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i2 |= composer.changedInstance(callback) ? 131072 : 65536;
        }
        if ((1572864 & i) == 0) {
            i2 |= composer.changedInstance(callback2) ? 1048576 : 524288;
        }
        // 599187 keeps the low bit and seven "unchanged" bits. Their sum is 599186, so the body is
        // skipped only when all seven parameters are unchanged.
        if (composer.shouldExecute(i2 & 1, (599187 & i2) != 599186)) {
            PaywallState create = PaywallStateFactory.create(signInMode, str2, screenSpec);
            String link;
            // A link is built from str2 only when the state has no pending URL. Otherwise null is
            // passed on.
            if (create.pendingUrl == null) {
                LinkCodec codec = LinkHelper.INSTANCE;
                link = LinkHelper.link(str2, LinkType.LINK);
            } else {
                link = null;
            }
            // The content lambda is remembered under a fixed key and receives the computed link.
            ComponentsKt.Shimmer(null, ComposableLambdas.remember(-968204590, new PaywallSectionContent(signInMode, create, licenseState, str, callback, screenSpec, link, callback2), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PaywallSectionBlock(licenseState, str, str2, screenSpec, signInMode, callback, callback2, i);
        }
    }

    public static final void PaywallRoute(ProviderSettings providerSettings, String deviceID, String language, ScreenSpec spec, Callback callback, SignInMode signInMode, UiComposer composer, int i) {
        callback.getClass();
        composer.startReplaceableGroup(-1496223257);
        int i2;
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? composer.changed(providerSettings) : composer.changedInstance(providerSettings)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(deviceID) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changed(language) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= ((i & 0x1000) == 0 ? composer.changed(spec) : composer.changedInstance(spec)) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.changedInstance(callback) ? 16384 : 8192;
        }
        // signInMode is never compared. Its slot is simply set to "unchanged".
        if ((196608 & i) == 0) {
            i2 |= 65536;
        }
        SignInMode value2;
        if (composer.shouldExecute(i2 & 1, (74899 & i2) != 74898)) {
            composer.startDefaults();
            int i3;
            // On a restart with valid defaults, the signInMode passed in is kept. Otherwise
            // AppDefaults.signInMode is used. Both branches clear its slot.
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                i3 = i2 & ~0x70000;
                value2 = signInMode;
            } else {
                value2 = AppDefaults.signInMode;
                i3 = i2 & ~0x70000;
            }
            composer.endDefaults();
            // Rebuilds the factory when providerSettings changed (slot reads 4, or a changed
            // instance) or deviceID changed (slot reads 32).
            int i4 = (((i3 & 14) != 4 && ((i3 & 8) == 0 || !composer.changedInstance(providerSettings))) ? 0 : 1) | ((i3 & 112) == 32 ? 1 : 0);
            Object rememberedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (i4 != 0 || rememberedValue == empty) {
                rememberedValue = new StateCaptureHandler(providerSettings, deviceID, (byte) 10);
                composer.updateRememberedValue(rememberedValue);
            }
            Callback factory = (Callback) rememberedValue;
            int i5 = i3 >> 3;
            // The view model is looked up by deviceID, using the remembered factory.
            LicenseViewModel viewModel = (LicenseViewModel) Preconditions.viewModel(deviceID, factory, composer);
            StateHolder collectState = ChartConverters.collectState(viewModel.state, composer, 0);
            Boolean signedIn = ((LicenseState) collectState.getValue()).signedIn;
            // 57344 is callback's slot and 16384 means it changed, so the effect is rebuilt with
            // the new callback.
            boolean z = composer.changed(collectState) | (i3 & 57344) == 16384;
            Object rememberedValue2 = composer.rememberedValue();
            if (z || rememberedValue2 == empty) {
                rememberedValue2 = new EffectBlock(callback, collectState, null, (byte) 0);
                composer.updateRememberedValue(rememberedValue2);
            }
            // Keyed on signedIn, so the effect restarts whenever that value changes.
            Effects.launchedEffect((BiFunction) rememberedValue2, composer, signedIn);
            Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == empty) {
                // Created once and shared between the resume handler and callback3.
                rememberedValue3 = StringValues.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue3);
            }
            StateHolder mutableState = (StateHolder) rememberedValue3;
            LifecycleEvent event = LifecycleEvent.ON_RESUME;
            boolean changedViewModel = composer.changedInstance(viewModel);
            Object rememberedValue4 = composer.rememberedValue();
            if (changedViewModel || rememberedValue4 == empty) {
                // Runs on each ON_RESUME with the current view model and flag.
                rememberedValue4 = new StateCaptureHandler(viewModel, mutableState, (byte) 11);
                composer.updateRememberedValue(rememberedValue4);
            }
            MathUtils.OnLifecycleEvent(event, null, (Callback) rememberedValue4, composer, 6);
            LicenseState licenseState = (LicenseState) collectState.getValue();
            AccountLink accountLink = ((LicenseState) collectState.getValue()).account;
            String str2;
            // Without an account URL, the page address is built from the API base URL.
            if (accountLink == null || (str2 = accountLink.url) == null) {
                str2 = viewModel.config.api.baseUrl + "/account";
            }
            boolean changedViewModel2 = composer.changedInstance(viewModel);
            Object rememberedValue5 = composer.rememberedValue();
            if (changedViewModel2 || rememberedValue5 == empty) {
                // Bound to this viewModel and rebuilt when the instance changes.
                MethodReference reference = new MethodReference(0, viewModel, LicenseViewModel.class, "refreshNow", "refreshNow()V", 0, (byte) 3);
                composer.updateRememberedValue(reference);
                rememberedValue5 = reference;
            }
            Callback callback2 = (Callback) rememberedValue5;
            Object rememberedValue6 = composer.rememberedValue();
            if (rememberedValue6 == empty) {
                rememberedValue6 = new StateLambda(mutableState, (byte) 20);
                composer.updateRememberedValue(rememberedValue6);
            }
            Callback callback3 = (Callback) rememberedValue6;
            int stable = ScreenSpec.stable;
            // Moves language's slot 0x380 >> 3 into 0x70, which is str's slot. spec's slot 0x1C00
            // keeps its position. 8 makes licenseState compare by instance, and 1572864 fills
            // callback2's slot so it counts as unchanged.
            PaywallSection(licenseState, language, str2, spec, value2, callback2, callback3, composer, (i5 & 112) | 1572872 | (i3 & 7168));
        } else {
            composer.skipToGroupEnd();
            // When skipped, the signInMode passed in is kept for the restart.
            value2 = signInMode;
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PaywallRouteBlock(providerSettings, deviceID, language, spec, callback, value2, i);
        }
    }

    /**
     * Shows the intro, a chip that opens the sign-in page in a browser, and an error line if no
     * browser could.
     */
    public static final void SignInBrowserPage(String str, Callback callback, UiComposer composer, int i) {
        composer.startReplaceableGroup(-97826027);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(str) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        int i3 = (i & 48) == 0 ? i2 | (composer.changedInstance(callback) ? 32 : 16) : i2;
        if (composer.shouldExecute(i3 & 1, (i3 & 19) != 18)) {
            Context context = (Context) composer.consume(CompositionLocals.LocalContext);
            Object rememberedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedValue == empty) {
                rememberedValue = StringValues.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue);
            }
            // Becomes true when no browser could open the sign-in page.
            StateHolder mutableState = (StateHolder) rememberedValue;
            EmptyModifier companion = EmptyModifier.INSTANCE;
            UiModifier modifier = TagModifiers.testTag(SizeModifiers.fillWidth(companion, 1.0f), "paywall-sign-in");
            LayoutPolicy measurePolicy = ColumnLayouts.measurePolicy(new SpacedArrangement(8.0f, true, new AlignmentLambda((byte) 4)), ComposeKeys.startAlignment, composer, 6);
            int hashCodeIfUnresolved = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap currentCompositionLocalScope = composer.currentCompositionLocalMap();
            UiModifier materialized = ComposeUtils.materialize(composer, modifier);
            UiNodeFactory.companion.getClass();
            // The node is created only while inserting and is reused otherwise. It is closed by
            // endGroup(true) at the end.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.layoutNode);
            } else {
                composer.useNode();
            }
            StringValues.set(ComposeKeys.SetState, composer, measurePolicy);
            StringValues.set(ComposeKeys.SetDensity, composer, currentCompositionLocalScope);
            Integer hashCode = hashCodeIfUnresolved;
            StringValues.set(ComposeKeys.SetHashCode, composer, hashCode);
            StringValues.applyPending(composer);
            StringValues.set(ComposeKeys.SetModifier, composer, materialized);
            String intro = StringResources.getString("The sign-in page opens here. Once you have signed in, come back: this device unlocks by itself.", null);
            TypeStyle style = TypeStyles.sans13W0Lh14;
            ComponentsKt.StyledText(intro, style, Palette.bodyColor, null, 0, 0, null, composer, 0, 120);
            String string = StringResources.getString("I already have a licence", null);
            // The action is rebuilt when context changes, str's slot reads 4, or callback's slot
            // reads 32.
            boolean z = composer.changedInstance(context) | ((i3 & 14) == 4) | ((i3 & 112) == 32);
            Object rememberedValue2 = composer.rememberedValue();
            if (z || rememberedValue2 == empty) {
                rememberedValue2 = new OpenBrowserAction(context, str, callback, mutableState);
                composer.updateRememberedValue(rememberedValue2);
            }
            ComponentsKt.ChipLabel(string, (Callback) rememberedValue2, SizeModifiers.fillWidth(companion, 1.0f), false, composer, 384, 8);
            if ((Boolean) mutableState.getValue()) {
                composer.startReplaceGroup(1580597976);
                ComponentsKt.StyledText(StringResources.getString("No browser on this device could open the page. Use another device, below.", null), style, Palette.errorColor, null, 0, 0, null, composer, 0, 120);
            } else {
                composer.startReplaceGroup(1753970999);
            }
            composer.endGroup(false);
            // Closes the node opened by startReusableNode.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SignInPageBlock(str, callback, i, (byte) 0);
        }
    }
}
