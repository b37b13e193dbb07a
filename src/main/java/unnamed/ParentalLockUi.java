/*
 * Parental-lock and profile screens built with a Compose-style composer, followed by general
 * static helpers. Each screen function follows the same pattern. It records which parameters
 * changed, and skips the body when none did. It keeps its state holders in remembered slots, which
 * are read back in the same order on every pass. It passes those holders into content lambdas and
 * dialogs. At the end it registers a restart call that carries the same arguments. The helpers
 * include a multi-value map API over MapState (put, removeIfEqual and removeAllWithValue share the
 * ValueBag convention), time-ago and plan text built with deviceLabel, argument checks, window
 * classing, bit packing and a coroutine runner.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Every member except the empty run is static, so callers use the class only as a holder of
 * functions and constants.
 */
public abstract class ParentalLockUi implements Runnable {
    /** The trailer overlay's close icon. */
    public static final androidx.compose.ui.graphics.vector.ImageVector closeIcon = Icons.CLOSE;

    /** A background in a packed colour (the trailer overlay's close button). */
    public static androidx.compose.ui.Modifier background(androidx.compose.ui.Modifier modifier, long color) {
        // The rectangle shape means the colour fills the modifier's whole bounds, with no corner
        // rounding.
        return Sizing.background(modifier, color, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
    }


    /**
     * Draws the lock settings. It has a filterable list of channel groups, a channel search whose
     * results appear once a search task fills them, and a section for channels locked one by one.
     * vmm feeds the three background tasks, and state supplies the locked ids.
     */
    public static final void showLockSettings(ParentalState state, ProviderSettings vmm, Analytics onAction, UiComposer composer, int flags) {
        composer.startRestartGroup(-591698792);
        int dirty;
        // When the caller's bits for state (mask 6) are zero, the composer is asked instead. 4
        // marks the value as changed and 2 marks it as unchanged.
        if ((flags & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            // Bit 0x40 selects composer.changed instead of changedValue for vmm. Either way 32
            // means changed and 16 means unchanged.
            dirty |= ((flags & 0x40) == 0 ? composer.changedValue(vmm) : composer.changed(vmm)) ? 32 : 16;
        }
        int dirtyAll = (flags & 0x180) == 0 ? dirty | (composer.changed(onAction) ? 256 : 128) : dirty;
        // Mask 0x93 keeps bit 0 and the three parameters' unchanged bits. It equals 146 (2 | 16 |
        // 128) only when state, vmm and onAction were all reported unchanged, and in that case the
        // else branch skips to the group end.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            // Slots are read back in call order, so the five state holders and the later tasks
            // must be remembered in this same sequence on every pass. Inserting one shifts every
            // later slot.
            Object rememberedGroups = composer.rememberedValue();
            List emptyList = CollectionsKt.emptyList();
            Object empty = EmptySlot.MARKER;
            // The marker shows that the slot has never been filled. The holder is created only on
            // the first pass and then reused.
            if (rememberedGroups == empty) {
                rememberedGroups = LayoutFunctions.stateOf(emptyList);
                composer.updateRememberedValue(rememberedGroups);
            }
            ReadableValue groups = (MutableValue) rememberedGroups;
            Object rememberedFilter = composer.rememberedValue();
            if (rememberedFilter == empty) {
                rememberedFilter = LayoutFunctions.stateOf("");
                composer.updateRememberedValue(rememberedFilter);
            }
            MutableValue groupFilter = (MutableValue) rememberedFilter;
            Object rememberedQuery = composer.rememberedValue();
            if (rememberedQuery == empty) {
                rememberedQuery = LayoutFunctions.stateOf("");
                composer.updateRememberedValue(rememberedQuery);
            }
            MutableValue channelQuery = (MutableValue) rememberedQuery;
            Object rememberedResults = composer.rememberedValue();
            if (rememberedResults == empty) {
                rememberedResults = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedResults);
            }
            MutableValue channelResults = (MutableValue) rememberedResults;
            Object rememberedLocked = composer.rememberedValue();
            if (rememberedLocked == empty) {
                rememberedLocked = LayoutFunctions.stateOf(emptyList);
                composer.updateRememberedValue(rememberedLocked);
            }
            ReadableValue lockedChannels = (MutableValue) rememberedLocked;
            int vmmBits = dirtyAll & 0x70;
            // The groups loader is rebuilt only when vmm changed. That is the case when its bits
            // read 32, or when bit 0x40 is set and the composer sees a new vmm.
            int reloadGroups = vmmBits != 32 && ((dirtyAll & 0x40) == 0 || !composer.changed(vmm)) ? 0 : 1;
            Object loadGroups = composer.rememberedValue();
            if (reloadGroups != 0 || loadGroups == empty) {
                loadGroups = new LaunchedTask(vmm, groups, null, (byte) 29);
                composer.updateRememberedValue(loadGroups);
            }
            // The key is a constant, so only the task object changes between passes. It is
            // replaced just when vmm changes.
            Effects.run((Action2) loadGroups, composer, UnitValue.INSTANCE);
            List lockedIds = state.lockedChannels;
            boolean stateChanged = composer.changed(state);
            // The locked-channel loader also captures state, so a change to either state or vmm
            // rebuilds it.
            boolean reloadLocked = (vmmBits == 32 || (dirtyAll & 0x40) != 0 && composer.changed(vmm)) | stateChanged;
            Object loadLocked = composer.rememberedValue();
            if (reloadLocked || loadLocked == empty) {
                loadLocked = new KeyedTask(state, vmm, lockedChannels, null, (byte) 14);
                composer.updateRememberedValue(loadLocked);
            }
            // Keyed by the state's locked-channel ids, so a different id list runs the loader
            // again.
            Effects.run((Action2) loadLocked, composer, lockedIds);
            String query = (String) channelQuery.getValue();
            // Same vmm test as for the groups loader. The search task captures vmm along with the
            // query and result holders.
            int restartSearch = vmmBits != 32 && ((dirtyAll & 0x40) == 0 || !composer.changed(vmm)) ? 0 : 1;
            Object search = composer.rememberedValue();
            if (restartSearch != 0 || search == empty) {
                search = new ChannelSearchTask(vmm, channelQuery, channelResults, null);
                composer.updateRememberedValue(search);
            }
            // Keyed by the current query text, so each edit of the search field runs the search
            // again.
            Effects.run((Action2) search, composer, query);
            List groupsKey = (List) groups.getValue();
            String filterKey = (String) groupFilter.getValue();
            // The filtered list is recomputed only when the loaded groups or the filter text
            // changes. Otherwise the cached list from the slot is reused.
            boolean filterChanged = composer.changedValue(groupsKey) | composer.changedValue(filterKey);
            Object filtered = composer.rememberedValue();
            if (filterChanged || filtered == empty) {
                TextPattern pattern = ChannelFilters.PATTERN;
                Iterable allGroups = (List) groups.getValue();
                String filterText = (String) groupFilter.getValue();
                String needle = ChannelFilters.normalize(filterText);
                // An empty normalised filter shows the loaded list itself, unfiltered and
                // uncopied.
                if (needle.length() == 0) {
                    filtered = allGroups;
                } else {
                    ArrayList matches = new ArrayList<>();
                    for (Object group : allGroups) {
                        TextPattern groupPattern = ChannelFilters.PATTERN;
                        String name = (String) group;
                        // The group name and the filter are normalised the same way before the
                        // containment test. For groups Sports and News, a filter that occurs only
                        // in the normalised Sports keeps just Sports.
                        if (TextSearch.contains(ChannelFilters.normalize(name), needle, false)) {
                            matches.add(group);
                        }
                    }
                    filtered = matches;
                }
                composer.updateRememberedValue(filtered);
            }
            // shown is either the full loaded list or a new list of matches. Its order follows the
            // loaded groups.
            List shown = (List) filtered;
            ComponentsKt.sectionTitle(StringResources.text("What the PIN protects", null), null, composer, 0);
            ComponentsKt.bodyText(StringResources.text("Lock a whole group and everything in it is locked, including whatever the provider adds to it later. Lock a channel and only that channel is.",
                    null), null, 0L, composer, 0, 6);
            String filterValue = (String) groupFilter.getValue();
            Object onFilterChange = composer.rememberedValue();
            if (onFilterChange == empty) {
                onFilterChange = new StateSetter(groupFilter, (byte) 18);
                composer.updateRememberedValue(onFilterChange);
            }
            ComponentsKt.searchField(filterValue, (Action1) onFilterChange, StringResources.text("Filter groups", null), null, composer, 48);
            Integer total = ((List) groups.getValue()).size();
            Map shownArgs = Collections.singletonMap("shown", shown.size());
            // The plural form follows the total group count, and {shown} is filled from shownArgs.
            // For 45 groups with 3 matching, the text reads "3 of 45 groups".
            String summary = StringResources.plural(total, "{shown} of {n} group", "{shown} of {n} groups", shownArgs);
            // Past 20 matches the summary says only the first 20 are shown. This check limits only
            // the text, not the list passed to the lambda.
            if (shown.size() > 20) {
                Map limitArgs = Collections.singletonMap("n", 20);
                summary = TextUtils2.concat(summary, " · ", StringResources.text("showing the first {n}", limitArgs));
            }
            TextStyleSpec caption = TypeStyles.CAPTION;
            long muted = Palette.MUTED;
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            ComponentsKt2.label(summary, caption, muted, LayoutModifiers.padding(modifier, 0.0F, 6.0F, 0.0F, 10.0F, 5), 0, 0, null, composer, 3072, 112);
            UiModifier groupsModifier = TestTags.tag(modifier, "lock-groups");
            // The lambda receives the filtered list together with the groups and filter holders,
            // plus state and onAction, so it can draw the rows and act on them.
            ComponentsKt.group(groupsModifier, ComposableLambdas.lambda(-869994604, new ChannelSheetLambda(shown, state, onAction, groups, groupFilter, (byte) 1), composer), composer, 54, 0);
            ComponentsKt.sectionTitle(StringResources.text("One channel at a time", null), null, composer, 0);
            String queryValue = (String) channelQuery.getValue();
            Object onQueryChange = composer.rememberedValue();
            if (onQueryChange == empty) {
                onQueryChange = new StateSetter(channelQuery, (byte) 19);
                composer.updateRememberedValue(onQueryChange);
            }
            ComponentsKt.searchField(queryValue, (Action1) onQueryChange, StringResources.text("Find a channel", null), null, composer, 48);
            ComponentsKt2.label(StringResources.text("Two letters is enough.", null), caption, muted, LayoutModifiers.padding(modifier, 0.0F, 6.0F, 0.0F, 10.0F, 5), 0, 0, null, composer,
                    3072, 112);
            // Each branch opens its own keyed replaceable group, so the slots that follow stay
            // aligned whether or not results exist.
            List results = (List) channelResults.getValue();
            if (results == null) {
                composer.startReplaceableGroup(-750794934);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-750794933);
                ComponentsKt.group(null, ComposableLambdas.lambda(1002776557, new ComposeContentLambda(results, state, onAction, channelQuery, (byte) 6), composer), composer, 48, 1);
                composer.endReplaceableGroup(false);
            }
            // The locked-channel section appears only after the loader has put a non-empty list
            // into lockedChannels. Its initial empty list hides it.
            if (!((List) lockedChannels.getValue()).isEmpty()) {
                composer.startReplaceableGroup(-750343170);
                ComponentsKt.sectionTitle(StringResources.text("Locked channel by channel", null), null, composer, 0);
                ComponentsKt.group(null, ComposableLambdas.lambda(-275663015, new ScreenContentLambda(lockedChannels, onAction, state, (byte) 11), composer), composer, 48, 1);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-749901110);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means nothing can restart this group. Otherwise the restart call holds the
        // original arguments and flags, so the composer can run this function again on its own.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.endRestartGroup = new RestartCall(state, vmm, onAction, flags, (byte) 22);
        }
    }

    /**
     * Draws one settings row. The title and the settings flag go into the row's content lambda,
     * and the subtitle is passed to the row directly.
     */
    public static final void showSettingRow(String title, String subtitle, boolean settings, Callback onAction, UiComposer composer, int flags) {
        composer.startRestartGroup(-350478651);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (composer.changedValue(title) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.changedValue(subtitle) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= composer.changed(settings) ? 256 : 128;
        }
        if ((flags & 0xc00) == 0) {
            dirty |= composer.changed(onAction) ? 2048 : 1024;
        }
        // 0x493 adds bit 10 for onAction to the earlier pattern. 1170 is 2 | 16 | 128 | 1024,
        // meaning all four parameters are unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // An empty subtitle becomes null, just as a missing one does. dirty >> 3 & 0x70 moves
            // the settings bits (0x180) into the slot of settingRow's second argument, so 256
            // (changed) becomes 32.
            ComponentsKt.settingRow(null, settings, false, subtitle != null && subtitle.length() > 0 ? subtitle : null, 0L, null, null,
                    ComposableLambdas.lambda(-1679190115, new SettingRowContent(title, settings, onAction, (byte) 3), composer), composer, dirty >> 3 & 0x70 | 0xc00000, 117);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.endRestartGroup = new RowRestartCall(title, subtitle, settings, onAction, flags, (byte) 1);
        }
    }

    /**
     * Draws the PIN settings screen, the PIN entry dialog while a request is pending, and the
     * confirmation for turning the lock off. Five remembered holders carry the request, the first
     * and pending entries, the confirm flag and a working flag between these parts.
     */
    public static final void showPinDialog(ParentalState state, ProviderSettings vmm, Callback onAction, Analytics analytics, UiComposer composer, int flags) {
        composer.startRestartGroup(1962710104);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((flags & 0x40) == 0 ? composer.changedValue(vmm) : composer.changed(vmm)) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= composer.changed(onAction) ? 256 : 128;
        }
        // Analytics takes the fourth slot (mask 0xc00). 2048 marks it as changed and 1024 as
        // unchanged.
        int dirtyAll = (flags & 0xc00) == 0 ? dirty | (composer.changed(analytics) ? 2048 : 1024) : dirty;
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            // These holders start as null or false: no request, no entries, no confirmation shown,
            // nothing in progress.
            Object rememberedRequest = composer.rememberedValue();
            Object empty = EmptySlot.MARKER;
            if (rememberedRequest == empty) {
                rememberedRequest = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedRequest);
            }
            MutableValue pinRequest = (MutableValue) rememberedRequest;
            Object rememberedFirst = composer.rememberedValue();
            if (rememberedFirst == empty) {
                rememberedFirst = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedFirst);
            }
            MutableValue firstEntry = (MutableValue) rememberedFirst;
            Object rememberedPending = composer.rememberedValue();
            if (rememberedPending == empty) {
                rememberedPending = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedPending);
            }
            MutableValue pendingEntry = (MutableValue) rememberedPending;
            Object rememberedConfirm = composer.rememberedValue();
            if (rememberedConfirm == empty) {
                rememberedConfirm = LayoutFunctions.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedConfirm);
            }
            MutableValue confirmOff = (MutableValue) rememberedConfirm;
            Object rememberedWorking = composer.rememberedValue();
            if (rememberedWorking == empty) {
                rememberedWorking = LayoutFunctions.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedWorking);
            }
            MutableValue working = (MutableValue) rememberedWorking;
            // The screen content gets the entry, request and working holders, so it can start a
            // request that the dialog below then picks up.
            ComponentsKt.screen(null, ComposableLambdas.lambda(231960028, new SettingsContent(state, vmm, analytics, firstEntry, pendingEntry, pinRequest, working), composer), composer, 48);
            PinRequest request = (PinRequest) pinRequest.getValue();
            // The PIN dialog exists only while pinRequest holds a request.
            if (request == null) {
                composer.startReplaceableGroup(-584849832);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-584849831);
                Map labels = PinStrings.LABELS;
                PinMode mode = request.mode;
                RequestMethod step = request.step;
                RequestMethod current = RequestMethod.CURRENT;
                PinLabels pinLabels;
                // Labels depend first on the step. The CURRENT step has separate hints for OFF,
                // EDIT and any other mode. CHOOSE asks for a new PIN, and any other step is
                // treated as the repeat step.
                if (step == current && mode == PinMode.OFF) {
                    pinLabels = new PinLabels("Your current PIN", "Needed before the lock comes off");
                } else if (step == current && mode == PinMode.EDIT) {
                    pinLabels = new PinLabels("Your current PIN", "Needed before a lock is changed");
                } else if (step == current) {
                    pinLabels = new PinLabels("Your current PIN", "Then you can choose a new one");
                } else if (step == RequestMethod.CHOOSE) {
                    pinLabels = new PinLabels("Choose a PIN", "4 to 8 digits");
                } else {
                    pinLabels = new PinLabels("Repeat the PIN", "The two must match");
                }
                String title = StringResources.text("Parental lock", null);
                String heading = StringResources.text(pinLabels.title, null);
                String hint = StringResources.text(pinLabels.hint, null);
                // The state's own change bits are passed on, so the helpers can tell whether state
                // changed.
                int stateBits = dirtyAll & 0xe;
                String status = StringResources2.statusText(state, composer, stateBits);
                String done = StringResources.text("Done", null);
                // Submission is allowed only while the remaining lockout for state is exactly
                // zero.
                boolean unlocked = StringResources2.remainingLockout(state, composer, stateBits) == 0L;
                // The submit handler is rebuilt when state changes, when onAction's bits equal 256
                // (changed), or when analytics' bits equal 2048 (changed). Otherwise it would keep
                // stale references.
                boolean submitChanged = composer.changed(state) | (dirtyAll & 0x380) == 256 | (dirtyAll & 0x1c00) == 2048;
                Object submit = composer.rememberedValue();
                if (submitChanged || submit == empty) {
                    PinSubmit pinSubmit = new PinSubmit(state, onAction, analytics, pinRequest, firstEntry, confirmOff, working, pendingEntry);
                    composer.updateRememberedValue(pinSubmit);
                    submit = pinSubmit;
                }
                Action1 onSubmit = (Action1) submit;
                Object dismiss = composer.rememberedValue();
                // Built once, because it captures only the remembered pinRequest holder, and that
                // holder is the same object on every pass.
                if (dismiss == empty) {
                    dismiss = new StateReset(pinRequest, (byte) 18);
                    composer.updateRememberedValue(dismiss);
                }
                StringResources2.pinDialog(request, title, heading, hint, status, done, unlocked, onSubmit, (Pane) dismiss, composer, 100663296);
                composer.endReplaceableGroup(false);
            }
            // confirmOff switches the turn-off confirmation on. The PIN dialog and this
            // confirmation can both be present in the same pass.
            if ((Boolean) confirmOff.getValue()) {
                composer.startReplaceableGroup(-584355505);
                LongPair[] pairs = new LongPair[2];
                // The counts come from the current state. With 3 locked channels and 1 locked
                // group, the message names "3 channels" and "1 group".
                String channels = StringResources.plural(state.lockedChannels.size(), "{n} channel", "{n} channels", null);
                pairs[0] = new LongPair("channels", channels);
                String groups = StringResources.plural(state.lockedGroups.size(), "{n} group", "{n} groups", null);
                pairs[1] = new LongPair("groups", groups);
                Map counts = Objects2.mapOf(pairs);
                String dialogTitle = StringResources.text("Turn the parental lock off?", null);
                String message = TextUtils2.concat(StringResources.text("The PIN is forgotten, and the {channels} and {groups} you locked stop being locked.",
                        counts), " ", StringResources.text("Locking them again means locking each one again.", null));
                String confirm = StringResources.text("Turn it off", null);
                String cancel = StringResources.text("Cancel", null);
                // The confirm action captures analytics along with stable holders, so only a
                // change in analytics forces a rebuild.
                int analyticsChanged = (dirtyAll & 0x1c00) == 2048 ? 1 : 0;
                Object onConfirm = composer.rememberedValue();
                if (analyticsChanged != 0 || onConfirm == empty) {
                    PinCancel cancelAction = new PinCancel(analytics, confirmOff, firstEntry, working, pendingEntry, (byte) 1);
                    composer.updateRememberedValue(cancelAction);
                    onConfirm = cancelAction;
                }
                Pane confirmAction = (Pane) onConfirm;
                Object onDismiss = composer.rememberedValue();
                if (onDismiss == empty) {
                    onDismiss = new StateReset(confirmOff, (byte) 19);
                    composer.updateRememberedValue(onDismiss);
                }
                ComponentsKt.confirmDialog(dialogTitle, message, confirm, cancel, confirmAction, (Pane) onDismiss, composer, 196608);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-583560758);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.endRestartGroup = new DialogRestartCall(state, vmm, onAction, analytics, flags, (byte) 9);
        }
    }

    /**
     * Starts a fresh PIN request and clears both stored entries first, so no earlier digits carry
     * over.
     */
    public static final void resetPinState(MutableValue firstEntry, MutableValue secondEntry, MutableValue request, PinMode mode) {
        firstEntry.setValue(null);
        secondEntry.setValue(null);
        Map labels = PinStrings.LABELS;
        // Turning the lock on has no existing PIN to check, so it starts at CHOOSE. Every other
        // mode first asks for the current PIN.
        request.setValue(new PinRequest(mode, mode == PinMode.ON ? RequestMethod.CHOOSE : RequestMethod.CURRENT, null));
    }

    /**
     * Draws the profile list screen and, while a profile is marked for deletion, a confirmation
     * dialog. The list content gets every callback and the five state holders.
     */
    public static final void showDeleteProfileDialog(ProfileList list, int position, Pane onClose, Action1 onSelect, Action1 onDelete, ComposeFunction onEdit, UiComposer composer, int flags) {
        composer.startRestartGroup(1655491002);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (composer.changed(list) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.changed(position) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= composer.changed(onClose) ? 256 : 128;
        }
        if ((flags & 0xc00) == 0) {
            dirty |= composer.changed(onSelect) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            dirty |= composer.changed(onDelete) ? 16384 : 8192;
        }
        // onEdit's bits use mask 0x30000. 131072 marks it as changed and 65536 as unchanged.
        int dirtyAll = (0x30000 & flags) == 0 ? dirty | (composer.changed(onEdit) ? 131072 : 65536) : dirty;
        boolean always = true;
        // 74898 is the sum of the unchanged bits for all six parameters (2, 16, 128, 1024, 8192,
        // 65536). Only that case skips the body.
        if (composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
            // showList starts true, and the other holders start empty or null. They are remembered
            // in this fixed order.
            Object rememberedName = composer.rememberedValue();
            Object empty = EmptySlot.MARKER;
            if (rememberedName == empty) {
                rememberedName = LayoutFunctions.stateOf("");
                composer.updateRememberedValue(rememberedName);
            }
            MutableValue draftName = (MutableValue) rememberedName;
            Object rememberedOpen = composer.rememberedValue();
            if (rememberedOpen == empty) {
                rememberedOpen = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedOpen);
            }
            MutableValue openProfile = (MutableValue) rememberedOpen;
            Object rememberedShowList = composer.rememberedValue();
            if (rememberedShowList == empty) {
                rememberedShowList = LayoutFunctions.stateOf(Boolean.TRUE);
                composer.updateRememberedValue(rememberedShowList);
            }
            MutableValue showList = (MutableValue) rememberedShowList;
            Object rememberedEdit = composer.rememberedValue();
            if (rememberedEdit == empty) {
                rememberedEdit = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedEdit);
            }
            MutableValue editProfile = (MutableValue) rememberedEdit;
            Object rememberedDelete = composer.rememberedValue();
            if (rememberedDelete == empty) {
                rememberedDelete = LayoutFunctions.stateOf(null);
                composer.updateRememberedValue(rememberedDelete);
            }
            MutableValue pendingDelete = (MutableValue) rememberedDelete;
            ComponentsKt.screen(null, ComposableLambdas.lambda(-235704258, new ProfileListContent(position, openProfile, draftName, editProfile, onDelete, list, onClose, onEdit, showList, onSelect, pendingDelete), composer), composer, 48);
            ProfileItem profile = (ProfileItem) pendingDelete.getValue();
            // A profile marked in pendingDelete is what opens the dialog. The list content is the
            // code that can set it.
            if (profile == null) {
                composer.startReplaceableGroup(-372028912);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-372028911);
                Map nameArgs = Collections.singletonMap("name", profile.name);
                String title = StringResources.text("Delete the profile “{name}”?", nameArgs);
                String message = StringResources.text("Its favourites, its hidden channels, its parental lock and its list of playlists go with it. Nothing on the other profiles changes, and the television’s licence is untouched.",
                        null);
                String confirm = StringResources.text("Delete it", null);
                String cancel = StringResources.text("Cancel", null);
                // The delete action is rebuilt when onDelete's bits equal 16384 (changed), when
                // list changes, or when the marked profile changes.
                boolean deleteChanged = ((0xe000 & dirtyAll) != 16384 ? false : always) | composer.changed(list) | composer.changed(profile);
                Object onConfirm = composer.rememberedValue();
                if (deleteChanged || onConfirm == empty) {
                    ProfileDeleteAction deleteAction = new ProfileDeleteAction(pendingDelete, onDelete, list, profile, (byte) 5);
                    composer.updateRememberedValue(deleteAction);
                    onConfirm = deleteAction;
                }
                Pane confirmAction = (Pane) onConfirm;
                Object onDismiss = composer.rememberedValue();
                if (onDismiss == empty) {
                    onDismiss = new StateReset(pendingDelete, (byte) 28);
                    composer.updateRememberedValue(onDismiss);
                }
                ComponentsKt.confirmDialog(title, message, confirm, cancel, confirmAction, (Pane) onDismiss, composer, 196608);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.endRestartGroup = new ProfileRestartCall(list, position, onClose, onSelect, onDelete, onEdit, flags);
        }
    }

    // Adds the value under the key; several values under one key are kept in a ValueBag.
    public static final void put(MapState map, Object key, Object value) {
        // A negative index means the key is absent. Its bitwise complement gives the slot where
        // the key should be placed.
        int index = map.indexFor(key);
        int absent;
        if (index < 0) {
            absent = 1;
        } else {
            absent = 0;
        }
        Object existing;
        if (absent != 0) {
            existing = null;
        } else {
            existing = map.values[index];
        }
        if (existing != null) {
            if (existing instanceof ValueBag) {
                ((ValueBag) existing).add(value);
                // An existing bag absorbs the new value, and the bag object stays stored under the
                // key.
                value = existing;
            } else if (existing != value) {
                ValueBag bag = new ValueBag();
                bag.add(existing);
                bag.add(value);
                value = bag;
            } else {
                value = existing;
            }
        }
        if (absent != 0) {
            // For example, index -4 gives slot 3. The key and the value are both written there.
            int slot = ~index;
            map.keys[slot] = key;
            map.values[slot] = value;
            return;
        }
        map.values[index] = value;
    }

    /**
     * Gives relative text for how long ago lastTime was, measured against now in milliseconds.
     */
    public static String formatTimeAgo(Long lastTime, long now) {
        // A null lastTime or zero both read as "never".
        if (lastTime != null && lastTime.longValue() != 0L) {
            // Elapsed milliseconds are converted to whole minutes. 120000 ms gives 2 minutes, and
            // any result below 1, including a lastTime later than now, gives "just now".
            long minutes = MathUtils.roundToLong((now - lastTime) / 60000.0);
            if (minutes < 1L) {
                return StringResources.text("just now", null);
            }
            if (minutes < 60L) {
                Map args = Collections.singletonMap("n", minutes);
                return StringResources.text("{n} min ago", args);
            }
            // Hours are rounded from the minute count. For example, 120 minutes gives 2, which
            // reads "2 h ago".
            long hours = MathUtils.roundToLong(minutes / 60.0);
            if (hours < 24L) {
                Map args = Collections.singletonMap("n", hours);
                return StringResources.text("{n} h ago", args);
            }
            // From 24 hours on, the count is shown in days. For example, 48 hours gives "2 days
            // ago".
            return StringResources.plural(MathUtils.roundToLong(hours / 24.0), "{n} day ago", "{n} days ago", null);
        }
        return StringResources.text("never", null);
    }

    /**
     * Appends count question marks joined by commas. 3 gives "?,?,?", while zero or a negative
     * count appends nothing.
     */
    public static final void appendPlaceholders(int count, StringBuilder builder) {
        for (int index = 0; index < count; index++) {
            builder.append("?");
            // The comma is added after every mark except the last, so no trailing comma appears.
            if (index < count - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * Zero passes the check. Only strictly negative values throw.
     */
    public static void checkNonNegative(long value, String name) {
        if (value < 0L) {
            // For name "limit" and value -2, the message is "limit (-2) must be >= 0".
            throw new IllegalArgumentException(new StringBuilder(name).append(" (").append(value).append(") must be >= 0")
                    .toString());
        }
    }

    /**
     * Throws when the condition is false. Callers pass whether the value was already exact.
     */
    public static void checkRoundingNecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * Returns a new, empty MapState on each call.
     */
    public static MapState createMap() {
        long[] metadata = MapDefaults.EMPTY_METADATA;
        return new MapState();
    }

    /**
     * Summarises the chosen plan as its label and device count, or returns null when the list is
     * null or has no items.
     */
    public static String describeDevices(DeviceList list) {
        List plans;
        if (list != null) {
            plans = list.items;
        } else {
            plans = null;
        }
        // A missing list or missing items both become an empty list, which leads to the null
        // result below.
        if (plans == null) {
            plans = CollectionsKt.emptyList();
        }
        Iterator iterator = plans.iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!Equality.equal(((DeviceInfo) candidate).id, "lifetime"));
        DeviceInfo plan = (DeviceInfo) candidate;
        if (plan == null) {
            Iterator fallback = plans.iterator();
            Object other;
            do {
                if (!fallback.hasNext()) {
                    other = null;
                    break;
                }
                other = fallback.next();
            } while (((DeviceInfo) other).period != null);
            plan = (DeviceInfo) other;
            if (plan == null) {
                plan = (DeviceInfo) CollectionsUtils.firstOrNull(plans);
            }
        }
        if (plan == null) {
            return null;
        }
        // The plural text follows the device count. 1 gives "one device" and 3 gives "3 devices".
        String devices = StringResources.plural(plan.deviceCount, "one device", "{n} devices", null);
        // An item with a period gives "label · devices". One without a period also gets " ·
        // one-time".
        if (plan.period != null) {
            return TextUtils2.concat(deviceLabel(plan), " · ", devices);
        }
        return deviceLabel(plan) + " · " + devices + " · " + StringResources.text("one-time", null);
    }

    /**
     * -0.4 and NaN give true. 0.5 and -0.5 give false, because the bound is strict.
     */
    public static final boolean isSmallOrNaN(float value) {
        return Float.isNaN(value) || Math.abs(value) < 0.5F;
    }

    public static SequenceIterator createCoroutineState(Action2 block) {
        SequenceIterator iterator = new SequenceIterator();
        // The iterator is passed as both the receiver and the completion, and the returned value
        // is kept in its result field.
        iterator.result = Renderer.createCoroutine(iterator, iterator, block);
        return iterator;
    }

    public static boolean isNotClassFile(FileEntry entry) {
        // For example, "Foo.class" gives false and "Foo.java" gives true.
        return !Suffixes.endsWith(entry.name(), ".class", true);
    }

    public static final long scaleLong(float fraction, long color) {
        // NaN and any fraction of 1 or more return the colour unchanged. Otherwise the alpha is
        // multiplied, so alpha 0.8 with fraction 0.5 becomes 0.4.
        if (!Float.isNaN(fraction) && !(fraction >= 1.0F)) {
            return Colors.withAlpha(Colors.alpha(color) * fraction, color);
        }
        return color;
    }

    /**
     * Classes the window by width and builds the window description from that class, the height,
     * the short side and the orientation.
     */
    public static WindowSize computeWindowSizeClass(int width, int height, int shortSide) {
        WidthSizeClass compact = WidthSizeClass.COMPACT;
        WidthSizeClass expanded = WidthSizeClass.EXPANDED;
        WidthSizeClass widthClass;
        // The width breakpoints are 840 for expanded and 600 for medium. Anything narrower is
        // compact.
        if (width >= 840) {
            widthClass = expanded;
        } else if (width >= 600) {
            widthClass = WidthSizeClass.MEDIUM;
        } else {
            widthClass = compact;
        }
        // Compact uses a bottom bar, and medium or expanded uses a rail. The third flag needs both
        // expanded and a height of at least 480. A 700x500 window with short side 500 gives
        // MEDIUM, RAIL, false, PHONE and landscape true.
        return new WindowSize(widthClass, widthClass == compact ? NavigationType.BOTTOM_BAR : NavigationType.RAIL, widthClass == expanded && height >= 480,
                shortSide >= 600 ? DeviceType.TABLET : DeviceType.PHONE, width > height);
    }

    // Packs four 15-bit values into one long with the sign bit set.
    public static long packFourInts(int first, int second, int third, int fourth) {
        // first fills bits 0–14, second 15–29, third 30–44 and fourth 45–59, and bits 60–62 stay
        // zero. Values above 32767 or below zero keep only their low 15 bits. (1, 2, 0, 0) gives
        // 65537 with the sign bit set.
        return (long) (second & 0x7fff) << 15 | first & 0x7fff | (long) (third & 0x7fff) << 30 | (long) (fourth & 0x7fff) << 45
                | 0x8000000000000000L;
    }

    public static String deviceLabel(DeviceInfo info) {
        String price = info.price;
        String period = info.period;
        // Price and period must both be non-empty. "4.99" with period "month" gives "4.99/"
        // followed by the resource text for "month".
        if (period != null && period.length() != 0 && price != null && price.length() != 0) {
            return TextUtils2.concat(price, "/", StringResources.text(period, null));
        }
        return info.label;
    }

    /**
     * Returns true only if the value was removed from under key.
     */
    public static final boolean removeIfEqual(MapState map, Object key, Object value) {
        Object current = map.get(key);
        // A missing key and a stored null both return false.
        if (current == null) {
            return false;
        }
        // A bag loses only the given value. The key goes once the bag is empty, so no empty bags
        // stay in the map.
        if (current instanceof ValueBag) {
            ValueBag bag = (ValueBag) current;
            boolean removed = bag.remove(value);
            if (removed && bag.isEmpty()) {
                map.remove(key);
            }
            return removed;
        }
        // A single value is compared with equals here, whereas put compares by identity.
        if (current.equals(value)) {
            map.remove(key);
            return true;
        }
        return false;
    }

    // Walks the metadata one group of eight slots at a time and drops every occupied slot holding the value.
    public static final void removeAllWithValue(MapState map, Object value) {
        // Each long holds eight one-byte slot markers. Slot index i maps to byte i % 8 of word i /
        // 8.
        long[] metadata = map.metadata;
        // Metadata shorter than two words means there are no slots to scan.
        int last = metadata.length - 2;
        if (last >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // A word is skipped when all eight of its bytes have the high bit set and the
                // lowest bit clear.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Evaluates to 8 for every group before last. When group equals last, group -
                    // last is 0 and ~0 >>> 31 is 1, so the last group scans only 7 slots.
                    int count = 8 - (~(group - last) >>> 31);
                    for (int slot = 0; slot < count; slot++) {
                        // A byte below 128 (high bit clear) marks an occupied slot.
                        if ((0xffL & word) < 128L) {
                            // For example, group 2 and slot 5 give index 21.
                            int index = (group << 3) + slot;
                            Object key = map.keys[index];
                            Object current = map.values[index];
                            boolean drop;
                            if (current instanceof ValueBag) {
                                ValueBag bag = (ValueBag) current;
                                bag.remove(value);
                                drop = bag.isEmpty();
                            } else {
                                // A single value is dropped only if it is the same object as
                                // value.
                                drop = current == value;
                            }
                            if (drop) {
                                map.removeValueAt(index);
                            }
                        }
                        // Shifts the next slot's byte into the low 8 bits.
                        word >>= 8;
                    }
                    // Only the last group has a count other than 8, so finishing it ends the scan.
                    if (count != 8) {
                        return;
                    }
                }
                if (group == last) {
                    return;
                }
                group++;
            }
        }
    }

    /**
     * Runs block with receiver and coroutine as its arguments and completes the coroutine from the
     * outcome. It returns the unboxed result, or the suspended marker while the coroutine is still
     * pending.
     */
    public static final Object runCoroutine(CoroutineScopeLike coroutine, boolean alwaysThrow, Object receiver, Action2 block) {
        try {
            Object result;
            try {
                if (false) {
                    throw (DispatchFailure) null;
                }
                // A block that is not a SuspendLambdaBase goes through the renderer. A
                // SuspendLambdaBase is checked for two arguments first and then invoked directly.
                if (!(block instanceof SuspendLambdaBase)) {
                    result = Renderer.invokeBlock(block, receiver, coroutine);
                } else {
                    LayoutModifiers.checkFunctionArity(2, block);
                    result = block.invoke(receiver, coroutine);
                }
            } catch (DispatchFailure failure) {
                Throwable error = failure.error;
                coroutine.completeWith(new FailedResult(error, false));
                throw error;
            } catch (Throwable e) {
                result = new FailedResult(e, false);
            }
            Object suspended = CoroutineState.COROUTINE_SUSPENDED;
            // The suspended marker and the WAITING_CHILDREN state both return the marker to the
            // caller without finishing.
            if (result != suspended) {
                Object state = coroutine.makeCompleting(result);
                if (state != JobStates.WAITING_CHILDREN) {
                    coroutine.afterCompleting();
                    // A failed final state is thrown, except in one case. Without alwaysThrow, a
                    // timeout owned by this coroutine returns the block's own result, or throws
                    // that result's error if it had failed.
                    if (state instanceof FailedResult) {
                        if (!alwaysThrow) {
                            Throwable error = ((FailedResult) state).error;
                            if (error instanceof TimeoutFailure && ((TimeoutFailure) error).owner == coroutine) {
                                if (result instanceof FailedResult) {
                                    throw ((FailedResult) result).error;
                                }
                                return result;
                            }
                        }
                        throw ((FailedResult) state).error;
                    }
                    // A normal completion returns the state with any boxing removed.
                    result = JobStates.unbox(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Satisfies Runnable with no action.
     */
    public void run() {}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so thrown leaves as its real type. T is inferred as
        // unchecked at the call site, and the declared return value is never produced.
        throw (T) thrown;
    }
}
