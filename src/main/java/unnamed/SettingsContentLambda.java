/*
 * Compose content block that draws one of two settings sections, fixed by the kind each
 * constructor sets. Kind 0 draws channel-group rows through g95.e and shows a no-match message
 * when the rows come out empty. Kind 1 shows the about text, the version and update status, an
 * install or store button, and then build, support, fingerprint, device and server rows. g() reads
 * only the values stored at construction, and when composer.N(...) returns false it calls
 * composer.Q() and draws nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SettingsContentLambda implements mj1 {
    /**
     * 0 selects the group list; g() treats any other value as the about section.
     */
    public final byte kind;
    public final xi1 callback;
    public final Object channelSelection;
    public final Object groups;
    public final Object handler;
    public final Object items;
    public final Object list;
    public final boolean flag;
    public final Object query;

    /**
     * Kind-0 constructor. items is the list the rows are drawn from, list holds the groups checked
     * for containment, and groups and query are the states read for the no-match message.
     */
    public SettingsContentLambda(List items, boolean flag, xi1 callback, ChannelSelection channelSelection, xi1 handler, List list, f53 groups, f53 query) {
        this.kind = 0;
        this.items = items;
        this.flag = flag;
        this.callback = callback;
        this.channelSelection = channelSelection;
        this.handler = handler;
        this.list = list;
        this.groups = groups;
        this.query = query;
    }

    /** The groups editor's call (ChannelGroupsContent): its blocks and states under their other names. */
    public SettingsContentLambda(List items, boolean flag, Analytics callback, ChannelSelection channelSelection, Analytics handler, List list, androidx.compose.runtime.MutableState groups, androidx.compose.runtime.MutableState query) {
        this(items, flag, (xi1) callback::invoke, channelSelection, (xi1) handler::invoke, list, new f53(groups), new f53(query));
    }

    /**
     * Casts its arguments to the scope, the composer and the changed bits, and returns kb5.a. The
     * one exception is kind 1, which returns null after e71.l() when it meets an install state or
     * failure reason it does not list.
     */
    @Override
    public final Object g(Object scopeValue, Object composerValue, Object changedValue) {
        switch (this.kind) {
            case 0: {
                List items = (List) this.items;
                ChannelSelection channelSelection = (ChannelSelection) this.channelSelection;
                xi1 handler = (xi1) this.handler;
                List selected = (List) this.list;
                f53 groupsState = (f53) this.groups;
                f53 queryState = (f53) this.query;
                pc0 scope = (pc0) scopeValue;
                fk1 composer = (fk1) composerValue;
                int changed = (Integer) changedValue;
                scope.getClass();
                // changed & 17 keeps bits 0 and 4: a value of 16 passes false as the second
                // argument, while 0 or 17 pass true.
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    composer.W(-505595928);
                    // For each group, callback.b(group) gives the enabled flag and n32.h over
                    // qb0.a1(selected) gives the contained flag; both go to g95.e with the fixed
                    // flag, channelSelection and handler.
                    for (String group : (List<String>) qb0.m1(items, 20)) {
                        composer.U(-1534033304, group);
                        boolean enabled = (Boolean) this.callback.b(group);
                        boolean contained = n32.h(qb0.a1(selected), group);
                        g95.e(group, this.flag, enabled, channelSelection, handler, true, contained, selected, composer, 196608, 0);
                        composer.p(false);
                    }
                    composer.p(false);
                    // The message appears only when items is empty but the list in groupsState is
                    // not, so an empty source list shows nothing. {q} takes the current query, so
                    // a query of news reads No group matches “news”.
                    if (items.isEmpty() && !((List) groupsState.getValue()).isEmpty()) {
                        composer.W(-505586981);
                        ComponentsKt.BodyText(StringResources.localize("No group matches “{q}”.", Collections.singletonMap("q", (String) queryState.getValue())), null, 0L, composer, 0, 6);
                    } else {
                        composer.W(1506724669);
                    }
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return kb5.a;
            }
            default: {
                UpdateCheckResult update = (UpdateCheckResult) this.items;
                DeviceInfo deviceInfo = (DeviceInfo) this.list;
                String supportCode = (String) this.handler;
                String fingerprint = (String) this.channelSelection;
                InstallState installState = (InstallState) this.groups;
                vi1 openStore = (vi1) this.query;
                pc0 scope = (pc0) scopeValue;
                fk1 composer = (fk1) composerValue;
                int changed = (Integer) changedValue;
                scope.getClass();
                if (composer.N(changed & 1, (changed & 17) != 16)) {
                    ComponentsKt.BodyText(StringResources.localize("A player for the playlists you already have. It ships with no channels and no provider relationships, sends nothing home but licence checks, fault reports and an anonymous check for a newer version, and stores everything else on this television.", null), null, 0L, composer, 0, 6);
                    // Up to date needs flag set and no update result. With flag false and no
                    // update, the Version row gets true as its fourth argument and the up-to-date
                    // line is skipped.
                    boolean upToDate = this.flag && update == null;
                    ComponentsKt.InfoRow(StringResources.localize("Version", null), "1.0.1105", 0L, !upToDate, composer, 0, 4);
                    n13 modifier = n13.b;
                    if (upToDate) {
                        composer.W(-1294421267);
                        ComponentsKt.BodyText(StringResources.localize("Sample Player is up to date ({version}).", Collections.singletonMap("version", "1.0.1105")), g95.f0(modifier, 0.0f, 4.0f, 0.0f, 12.0f, 5), 0L, composer, 48, 4);
                    } else {
                        composer.W(-1472232525);
                    }
                    composer.p(false);
                    // With no update result, nothing more is drawn here; otherwise an Update
                    // available row shows the version text, or the generic sentence when version
                    // is null.
                    if (update == null) {
                        composer.W(-1472179206);
                        composer.p(false);
                    } else {
                        UpdatePackage updatePackage = update.updatePackage;
                        boolean storeManaged = update.storeManaged;
                        composer.W(-1472179205);
                        String version = update.version;
                        // The row's fourth argument is true only when the update is neither
                        // store-managed nor packaged.
                        ComponentsKt.InfoRow(StringResources.localize("Update available", null), version != null ? StringResources.localize("Version {version} is available.", Collections.singletonMap("version", version)) : StringResources.localize("A newer version is available.", null), Palette.accent, !storeManaged && updatePackage == null, composer, 0, 0);
                        // A package takes priority over storeManaged: the install state picks a
                        // prompt holding the message, an optional percent, the action and the
                        // button label.
                        if (updatePackage != null) {
                            composer.W(1991733879);
                            UpdateInstaller installer = UpdateInstaller.INSTANCE;
                            installState.getClass();
                            InstallPrompt prompt;
                            if (installState.equals(InstallIdle.INSTANCE)) {
                                prompt = new InstallPrompt("From sampleplayer.example: downloaded, checked, then installed once you confirm.", null, InstallAction.INSTALL, "Install the update");
                            } else if (installState instanceof InstallPermissionNeeded) {
                                if (((InstallPermissionNeeded) installState).canOpenSettings) {
                                    prompt = new InstallPrompt("To install it, allow Sample Player to install apps in the system settings, then come back here.", null, InstallAction.OPEN_SETTINGS, "Allow installs");
                                } else {
                                    prompt = new InstallPrompt("To install it, allow Sample Player to install apps in the system settings, then come back here.", null, InstallAction.INSTALL, "Try again");
                                }
                            } else if (installState instanceof InstallDownloading) {
                                // When the percent is unknown, the plain message is used and the
                                // substitution below is skipped.
                                Integer downloaded = ((InstallDownloading) installState).percent;
                                if (downloaded != null) {
                                    prompt = new InstallPrompt("Downloading the update: {percent}%", downloaded, InstallAction.CANCEL, "Cancel");
                                } else {
                                    prompt = new InstallPrompt("Downloading the update…", null, InstallAction.CANCEL, "Cancel");
                                }
                            } else if (installState.equals(InstallVerifying.INSTANCE)) {
                                prompt = new InstallPrompt("Checking the update…", null, InstallAction.CANCEL, "Cancel");
                            } else if (!installState.equals(InstallAwaitingConfirmation.INSTANCE)) {
                                // Any state not listed ends g() here with null after e71.l().
                                if (!(installState instanceof InstallFailed)) {
                                    e71.l();
                                    return null;
                                }
                                // The failure text is chosen by the reason's ordinal, so the order
                                // of that enum's constants decides the message: 0 is the
                                // unfinished download, 1 the mismatched file, 2 the cancelled or
                                // refused install, and any higher ordinal takes the e71.l() path.
                                int ordinal = ((InstallFailed) installState).reason.ordinal();
                                if (ordinal == 0) {
                                    prompt = new InstallPrompt("The download did not finish. Nothing was installed.", null, InstallAction.INSTALL, "Try again");
                                } else if (ordinal == 1) {
                                    prompt = new InstallPrompt("The file did not match the published update and was deleted. Nothing was installed.", null, InstallAction.INSTALL, "Try again");
                                } else {
                                    if (ordinal != 2) {
                                        e71.l();
                                        return null;
                                    }
                                    prompt = new InstallPrompt("The installation was cancelled or refused. Nothing has changed.", null, InstallAction.INSTALL, "Try again");
                                }
                            } else {
                                prompt = new InstallPrompt("Confirm the installation on the screen that opens.", null, InstallAction.INSTALL, "Install the update");
                            }
                            String message = prompt.message;
                            Number percent = prompt.percent;
                            String text;
                            // Only a prompt that carries a percent fills {percent}, so 42 yields
                            // Downloading the update: 42%. If that lookup returns null, the
                            // message is looked up again without arguments.
                            if (percent != null) {
                                Map args = Collections.singletonMap("percent", String.valueOf(percent.intValue()));
                                args.getClass();
                                text = StringResources.localize(message, args);
                                if (text == null) {
                                    text = StringResources.localize(message, null);
                                }
                            } else {
                                text = StringResources.localize(message, null);
                            }
                            ComponentsKt.BodyText(text, g95.f0(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, composer, 48, 4);
                            String buttonLabel = StringResources.localize(prompt.buttonLabel, null);
                            // A new sx1 over callback and prompt is built and passed to
                            // composer.f0 when composer.f(callback) or composer.h(prompt) returns
                            // true, or when composer.K() gave tf0.a. Otherwise the object from
                            // composer.K() is reused.
                            boolean keysChanged = composer.f(this.callback) | composer.h(prompt);
                            Object onClick = composer.K();
                            if (keysChanged || onClick == tf0.a) {
                                onClick = new sx1(this.callback, prompt, (byte) 28);
                                composer.f0(onClick);
                            }
                            ComponentsKt.ActionButton(buttonLabel, (vi1) onClick, si3.R(g95.f0(modifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), "install-update"), false, false, composer, 384, 24);
                            composer.p(false);
                        } else if (storeManaged) {
                            composer.W(1992207931);
                            ComponentsKt.BodyText(StringResources.localize("Your television usually installs it by itself. If it has not, open the Google Play Store.", null), g95.f0(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13), 0L, composer, 48, 4);
                            ComponentsKt.ActionButton(StringResources.localize("Open Google Play", null), openStore, si3.R(g95.f0(modifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), "open-store"), false, false, composer, 384, 24);
                            composer.p(false);
                        } else {
                            composer.W(1992459713);
                            composer.p(false);
                        }
                        composer.p(false);
                    }
                    ComponentsKt.InfoRow(StringResources.localize("Build", null), StringResources.localize("production", null), 0L, false, composer, 0, 12);
                    // Missing values show a dash: a null support code or fingerprint, or an empty
                    // model or Android version string.
                    ComponentsKt.InfoRow(StringResources.localize("Support code", null), supportCode == null ? "—" : supportCode, 0L, false, composer, 0, 12);
                    // The fingerprint is passed with 12 to tu4.v0, and an ellipsis is appended to
                    // the result.
                    ComponentsKt.InfoRow(StringResources.localize("Device fingerprint", null), fingerprint != null ? tu4.v0(fingerprint, 12).concat("…") : "—", 0L, false, composer, 0, 12);
                    String modelLabel = StringResources.localize("Model", null);
                    String model = deviceInfo.model;
                    if (model.length() == 0) {
                        model = "—";
                    }
                    ComponentsKt.InfoRow(modelLabel, model, 0L, false, composer, 0, 12);
                    String androidVersionLabel = StringResources.localize("Android version", null);
                    String androidVersion = deviceInfo.androidVersion;
                    ComponentsKt.InfoRow(androidVersionLabel, androidVersion.length() != 0 ? androidVersion : "—", 0L, false, composer, 0, 12);
                    ComponentsKt.InfoRow(StringResources.localize("License server", null), "https://api.sampleplayer.example", 0L, false, composer, 3072, 4);
                } else {
                    composer.Q();
                }
                return kb5.a;
            }
        }
    }

    /**
     * Kind-1 constructor reusing the Object fields. items holds the update result, list the device
     * info, handler the support code, channelSelection the fingerprint, groups the install state
     * and query the store action, while callback is wrapped with the prompt for the install
     * button.
     */
    public SettingsContentLambda(boolean flag, UpdateCheckResult update, DeviceInfo deviceInfo, String supportCode, String fingerprint, InstallState installState, xi1 callback, vi1 openStore) {
        this.kind = 1;
        this.flag = flag;
        this.items = update;
        this.list = deviceInfo;
        this.handler = supportCode;
        this.channelSelection = fingerprint;
        this.groups = installState;
        this.callback = callback;
        this.query = openStore;
    }
}
