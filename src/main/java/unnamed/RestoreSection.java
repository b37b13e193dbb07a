/*
 * Composes the backup-and-restore settings section for one profile. It shows explanatory captions
 * and a card that lists this television's profiles two per row, with a take-copy button. Below the
 * card come an optional share panel, a restore area driven by a pairing code's status flow, and
 * trailing warning and hint texts. All changing data arrives as MutableState fields that invoke
 * reads on each run, so a write to any of them from an action or effect leads to the dependent
 * parts being composed again. Click handlers and effects are kept in the composer's remembered
 * slots and rebuilt only when the values they capture change. Groups opened with startNode or
 * startReplaceGroup are closed by endGroup in nested order.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** "This television", and the way back onto one. */
public final class RestoreSection implements ComposeFunction {
    /**
     * Captured by both button actions; when it is null, the boolean flag passed to each
     * ToggleButton is false.
     */
    public final String profileId;
    public final DataRepository restorer;
    public final BackupService backupManager;
    public final RestoreTheme theme;
    /**
     * Holds a SettingsMap whose "parental" entry decides whether the lock caption is shown; a null
     * map counts as no stored PIN.
     */
    public final MutableState parentalLockState;
    public final java.util.List rows;
    public final RestoreCallbacks callbacks;
    /**
     * Holds the last copy's URI string or null. It chooses the header summary and the button
     * label, and it is handed to the take-copy action and the share panel.
     */
    public final MutableState copyUri;
    /**
     * A Boolean; while it is true, the take-copy button's flag is false.
     */
    public final MutableState canTakeCopy;
    /**
     * Text shown as a hint at the bottom when non-null; it is handed to both button actions.
     */
    public final MutableState takeCopyStatus;
    /**
     * Text shown as a warning at the bottom when non-null; it is handed to both actions and to the
     * error, waiting and added-event effects.
     */
    public final MutableState infoMessage;
    /**
     * Holds a BackupSnapshot, not text; a non-null value shows the share panel.
     */
    public final MutableState qrCode;
    /**
     * Holds the current PairingCode or null. Null shows the restore button; otherwise the code's
     * status flow picks the restore content. Every restore effect and the apply action receive it.
     */
    public final MutableState restoreState;
    /**
     * This state and errorState are used only by the effect created for an ErrorStatus.
     */
    public final MutableState progress;
    public final MutableState errorState;

    /**
     * Stores the references as given; the MutableState objects are shared with the caller, so the
     * caller's writes are seen on the next composition.
     */
    public RestoreSection(String profileId, DataRepository restorer, BackupService backupManager, RestoreTheme theme, MutableState parentalLockState, java.util.List rows, RestoreCallbacks callbacks, MutableState copyUri, MutableState canTakeCopy, MutableState takeCopyStatus, MutableState infoMessage, MutableState qrCode, MutableState restoreState, MutableState progress, MutableState errorState) {
        this.profileId = profileId;
        this.restorer = restorer;
        this.backupManager = backupManager;
        this.theme = theme;
        this.parentalLockState = parentalLockState;
        this.rows = rows;
        this.callbacks = callbacks;
        this.copyUri = copyUri;
        this.canTakeCopy = canTakeCopy;
        this.takeCopyStatus = takeCopyStatus;
        this.infoMessage = infoMessage;
        this.qrCode = qrCode;
        this.restoreState = restoreState;
        this.progress = progress;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object scope, Object proc, Object changed) {
        // Local aliases for the four node setters from ComposeKeys; each layout node below applies
        // its measure policy, locals, key hash and modifier through them, in that order.
        ComposeKey LAYOUT_MODIFIER = ComposeKeys.SET_MODIFIER;
        ComposeKey NODE_ID = ComposeKeys.SET_KEY_HASH;
        ComposeKey FOCUS_ORDER = ComposeKeys.SET_LOCAL_MAP;
        ComposeKey KEYBOARD_INTERACTION = ComposeKeys.SET_MEASURE_POLICY;
        ComposeScope scope_ = (ComposeScope) scope;
        Composer composer = (Composer) proc;
        final int dirty = (Integer) changed;
        VerticalAlignment rowAlignment = ComposeKeys.ROW_ALIGNMENT;
        // Throws NullPointerException on a null scope before anything is emitted.
        scope_.getClass();
        // Unless the composer reports from the dirty bits that this call must run, skipToGroupEnd
        // keeps the previous content and nothing below runs.
        if (!composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComponentsKt.showCaptionText(
                StringResources.resolve(
                        "Your playlists, the channel list you built, your favourites, your recordings and your settings "
                                + "all travel. The licence does not \u2014 it belongs to this television \u2014 and neither do "
                                + "your other profiles, because their own favourites and locks would not be coming "
                                + "with them. A restored parental lock opens with the restored PIN.",
                        null),
                null,
                0L,
                composer,
                0,
                6);
        LockPolicy lockPolicy = LockPolicy.INSTANCE;
        SettingsMap settings = (SettingsMap) this.parentalLockState.getValue();
        StoredPin parentalPin = settings != null ? (StoredPin) settings.get("parental") : null;
        // A null settings map or a missing "parental" entry passes null to lockOf; the second
        // caption is added only when the evaluated lock reports locked.
        if (LockPolicy.evaluate(LockPolicy.lockOf(parentalPin), null).locked) {
            // The two branches open groups with different keys, so switching between locked and
            // unlocked replaces the caption instead of reusing its slots; the empty else group
            // keeps the single endGroup below balanced.
            composer.startReplaceGroup(-866346126);
            ComponentsKt.showCaptionText(
                    StringResources.resolve(
                            "This profile\u2019s parental lock is on, so a restore keeps it and its PIN \u2014 the lock a "
                                    + "backup carries is not applied.",
                            null),
                    null,
                    0L,
                    composer,
                    0,
                    6);
        } else {
            composer.startReplaceGroup(-1086854053);
        }
        composer.endGroup(false);

        // Card column
        CornerShape cardShape = CornerShapes.rounded(14f);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        // Full width, then SizeModifiers.sized with the surface colour and the 14-unit rounded
        // shape, then 16 units of padding around the card's children.
        Modifier cardModifier = LayoutModifiers.padding(
                SizeModifiers.sized(FillModifiers.fill(modifierCompanion, 1f), 1f, Palette.surface, cardShape), 16f);
        ColumnMeasurePolicy columnMeasure = ChannelStateFactory.create(
                new ThumbConfig(10f, true, new ShapeConfig((byte) 4)), ComposeKeys.COLUMN_ALIGNMENT, composer, 6);
        // The key hash is read before startNode, so it belongs to the enclosing group; it is
        // stored on the node through NODE_ID.
        int columnKeyHash = Long.hashCode(composer.currentKey);
        DensityScope columnLocals = composer.getDensity();
        Modifier columnModifier = ComposeUtils.resolveModifier(composer, cardModifier);
        M3Colors.Companion.getClass();
        composer.startNode();
        boolean inserting = composer.inserting;
        NodeFactory nodeFactory = NodeKey.CONSTRUCTOR;
        // While inserting, a new node is built from the factory; on later passes the existing node
        // is reused before the setters run.
        if (inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        LayoutFunctions.set(KEYBOARD_INTERACTION, composer, columnMeasure);
        LayoutFunctions.set(FOCUS_ORDER, composer, columnLocals);
        Formats.setInt(columnKeyHash, composer, NODE_ID, composer);
        LayoutFunctions.set(LAYOUT_MODIFIER, composer, columnModifier);

        // Header row
        Modifier headerModifier = FillModifiers.fill(modifierCompanion, 1f);
        RowMeasurePolicy headerMeasure = RowLayouts.rowMeasure(Arrangements.START, rowAlignment, composer, 6);
        int headerKeyHash = Long.hashCode(composer.currentKey);
        DensityScope headerLocals = composer.getDensity();
        Modifier resolvedHeaderModifier = ComposeUtils.resolveModifier(composer, headerModifier);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        LayoutFunctions.set(KEYBOARD_INTERACTION, composer, headerMeasure);
        LayoutFunctions.set(FOCUS_ORDER, composer, headerLocals);
        Formats.setInt(headerKeyHash, composer, NODE_ID, composer);
        LayoutFunctions.set(LAYOUT_MODIFIER, composer, resolvedHeaderModifier);
        ComponentsKt2.StyledText(StringResources.resolve("On this television", null), TypeStyles.sans15W500Lh13,
                Palette.onSurface, new WeightSpec(1f, true), 1, 0, null, composer, 24576, 96);
        String lastCopy = (String) this.copyUri.getValue();
        String copySummary;
        // copySummary is assigned inside the condition; the fallback text is used when there is no
        // URI or when formatCharacterCount returns null for it.
        if (lastCopy == null || (copySummary = ComposeHelpers.formatCharacterCount(lastCopy)) == null) {
            copySummary = StringResources.resolve("Nothing taken yet", null);
        }
        ComponentsKt2.StyledText(copySummary, TypeStyles.mono11W0Lh14, Palette.onSurfaceVariant, null, 1, 0, null,
                composer, 24576, 104);
        // Closes the header row node; the card column opened above stays open and receives the
        // profile rows.
        composer.endGroup(true);

        // Profile rows, two per line
        composer.startReplaceGroup(258381359);
        // Five rows give chunks of 2, 2 and 1, so three row nodes are emitted.
        ArrayList chunks = CollectionsUtils.chunked(this.rows, 2);
        int chunkCount = chunks.size();
        int chunkIndex = 0;
        while (chunkIndex < chunkCount) {
            Object element = chunks.get(chunkIndex);
            chunkIndex++;
            List chunk = (List) element;
            Modifier chunkModifier = FillModifiers.fill(modifierCompanion, 1f);
            RowMeasurePolicy chunkMeasure = RowLayouts.rowMeasure(new ThumbConfig(12f, true, new ShapeConfig((byte) 4)),
                    rowAlignment, composer, 6);
            int chunkKeyHash = Long.hashCode(composer.currentKey);
            DensityScope chunkLocals = composer.getDensity();
            Modifier resolvedChunkModifier = ComposeUtils.resolveModifier(composer, chunkModifier);
            M3Colors.Companion.getClass();
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutFunctions.set(KEYBOARD_INTERACTION, composer, chunkMeasure);
            LayoutFunctions.set(FOCUS_ORDER, composer, chunkLocals);
            Formats.setInt(chunkKeyHash, composer, NODE_ID, composer);
            LayoutFunctions.set(LAYOUT_MODIFIER, composer, resolvedChunkModifier);
            // The profiles of this chunk, each with weight 1, so they split the row evenly.
            composer.startReplaceGroup(29754311);
            for (ProfileItem item : (List<ProfileItem>) chunk) {
                if (!(1f > 0.0)) {
                    Checks.fail("invalid weight; must be greater than zero");
                }
                ComposeHelpers.ProfileRow(item, new WeightSpec(1f > Float.MAX_VALUE ? Float.MAX_VALUE : 1f, true),
                        composer, 0);
            }
            composer.endGroup(false);
            composer.startReplaceGroup(29756563);
            // Pads a short chunk with weighted spacers: a last chunk of one profile gets one
            // spacer, so that profile takes half the width, like the others.
            int emptySlots = 2 - chunk.size();
            for (int slot = 0; slot < emptySlots; slot++) {
                if (!(1f > 0.0)) {
                    Checks.fail("invalid weight; must be greater than zero");
                }
                Spacers.spacer(new WeightSpec(1f > Float.MAX_VALUE ? Float.MAX_VALUE : 1f, true), composer, 0);
            }
            composer.endGroup(false);
            // Closes this chunk's row node before the loop opens the next one.
            composer.endGroup(true);
        }
        composer.endGroup(false);

        // Take a copy
        String takeCopyLabel = StringResources.resolve(
                (String) this.copyUri.getValue() == null ? "Take a copy" : "Take it again", null);
        String profileId = this.profileId;
        boolean changedProfile = composer.changed(profileId);
        BackupService backupManager = this.backupManager;
        // The non-short-circuit | runs every changed check on each pass, keeping the composer's
        // recorded comparisons in a fixed order.
        boolean changedBackup = changedProfile | composer.changedInstance(backupManager);
        RestoreCallbacks callbacks = this.callbacks;
        boolean changedCallbacks = changedBackup | composer.changedInstance(callbacks);
        Object takeCopyAction = composer.rememberedValue();
        Object empty = RememberSlots.EMPTY;
        // The action is rebuilt only on the first composition or when profileId, backupManager or
        // callbacks changed; otherwise the remembered instance is reused, so the button keeps the
        // same callback object.
        if (changedCallbacks || takeCopyAction == empty) {
            takeCopyAction = new TakeCopyAction(profileId, backupManager, callbacks, this.canTakeCopy,
                    this.takeCopyStatus, this.infoMessage, this.copyUri, this.qrCode);
            composer.updateRememberedValue(takeCopyAction);
        }
        ComponentsKt2.ToggleButton(takeCopyLabel, (Callback) takeCopyAction, TestTags.tag(modifierCompanion, "take-copy"),
                false, profileId != null && !(Boolean) this.canTakeCopy.getValue(), composer, 384, 8);
        ComponentsKt2.StyledText(
                StringResources.resolve("Sends it to a page your phone opens: download the file, or keep it in your account.",
                        null),
                TypeStyles.sans13W0Lh14, Palette.onSurfaceVariant, null, 0, 0, null, composer, 0, 120);
        // Closes the card column, so the share panel and the restore area below sit outside the
        // card.
        composer.endGroup(true);

        BackupSnapshot snapshot = (BackupSnapshot) this.qrCode.getValue();
        RestoreTheme theme = this.theme;
        // The share panel appears only while qrCode holds a snapshot; it receives the current copy
        // URI, which may be null.
        if (snapshot == null) {
            composer.startReplaceGroup(-1084576949);
        } else {
            composer.startReplaceGroup(-1084576948);
            String copyUri = (String) this.copyUri.getValue();
            int themeFlags = RestoreTheme.flags;
            ComposeHelpers.ShareBackupSection(snapshot, copyUri, theme, composer, 0);
        }
        composer.endGroup(false);

        // Restore
        ComponentsKt.showSectionLabel(StringResources.resolve("Restore", null), null, composer, 0);
        MutableState restoreState = this.restoreState;
        PairingCode pairingCode = (PairingCode) restoreState.getValue();
        // With no pairing code yet, a caption and the restore button are shown instead of a
        // status.
        if (pairingCode == null) {
            composer.startReplaceGroup(-1084408091);
            ComponentsKt.showCaptionText(
                    StringResources.resolve("The television shows a code, you choose a backup on your phone, and it asks you here before applying it.",
                            null),
                    null,
                    0L,
                    composer,
                    0,
                    6);
            String restoreLabel = StringResources.resolve("Restore from my phone", null);
            boolean changedRestoreProfile = composer.changed(profileId);
            DataRepository restorer = this.restorer;
            // The restore action depends on profileId, restorer and backupManager; a change in any
            // of them replaces it.
            boolean changedRestore = changedRestoreProfile | composer.changedInstance(restorer)
                    | composer.changedInstance(backupManager);
            Object restoreAction = composer.rememberedValue();
            if (changedRestore || restoreAction == empty) {
                restoreAction = new RestoreAction(profileId, restorer, backupManager, this.infoMessage,
                        this.takeCopyStatus, restoreState, (byte) 0);
                composer.updateRememberedValue(restoreAction);
            }
            ComponentsKt2.ToggleButton(restoreLabel, (Callback) restoreAction, TestTags.tag(modifierCompanion, "restore"),
                    false, profileId != null, composer, 384, 8);
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-1083926847);
            // Reads the current value of the code's flow as composition state; its runtime type
            // chooses one of the branches below.
            RestoreStatus status = (RestoreStatus) ComposeHelpers.collectState(pairingCode.flow, composer, 0).getValue();
            if (status instanceof ReadyStatus) {
                composer.startReplaceGroup(-866246177);
                BackupSnapshot backup = ((ReadyStatus) status).backup;
                // The apply callback is tied to this pairing code and is rebuilt when a different
                // code instance arrives.
                boolean changedCode = composer.changedInstance(pairingCode);
                Object applyAction = composer.rememberedValue();
                if (changedCode || applyAction == empty) {
                    applyAction = new ApplyCodeAction(pairingCode, restoreState, (byte) 6);
                    composer.updateRememberedValue(applyAction);
                }
                Callback onApply = (Callback) applyAction;
                int themeFlags = RestoreTheme.flags;
                ComposeHelpers.RestoreCodeSection(backup, theme, onApply, composer, 0);
                composer.endGroup(false);
            } else if (status instanceof ErrorStatus) {
                composer.startReplaceGroup(-866240264);
                // The effect object is rebuilt for each new status instance and launched with the
                // status as its key, so a new error gets its own run.
                boolean changedStatus = composer.changedInstance(status);
                Object effect = composer.rememberedValue();
                if (changedStatus || effect == empty) {
                    effect = new ShowStatusAction((ErrorStatus) status, restoreState, this.progress, this.errorState,
                            this.infoMessage, null, (byte) 1);
                    composer.updateRememberedValue(effect);
                }
                Effects.LaunchedEffect((Function2) effect, composer, status);
                composer.endGroup(false);
            } else if (status instanceof WaitingStatus) {
                composer.startReplaceGroup(-866215431);
                boolean changedStatus = composer.changedInstance(status);
                Object effect = composer.rememberedValue();
                if (changedStatus || effect == empty) {
                    effect = new WaitingAction((WaitingStatus) status, restoreState, this.infoMessage, null, (byte) 0);
                    composer.updateRememberedValue(effect);
                }
                Effects.LaunchedEffect((Function2) effect, composer, status);
                composer.endGroup(false);
            } else if (ComposeUtils.isEqual(status, IdleStatus.INSTANCE)) {
                // The idle and added-event effects are built once and never replaced, although the
                // status is still passed as the effect's key.
                composer.startReplaceGroup(-866210547);
                Object effect = composer.rememberedValue();
                if (effect == empty) {
                    effect = new IdleAction(restoreState, null, (byte) 1);
                    composer.updateRememberedValue(effect);
                }
                Effects.LaunchedEffect((Function2) effect, composer, status);
                composer.endGroup(false);
            } else if (status instanceof AddedEvent) {
                composer.startReplaceGroup(-866204309);
                Object effect = composer.rememberedValue();
                if (effect == empty) {
                    effect = new BackupCheckFlow(restoreState, this.infoMessage, null, (byte) 0);
                    composer.updateRememberedValue(effect);
                }
                Effects.LaunchedEffect((Function2) effect, composer, status);
                composer.endGroup(false);
            } else {
                // Any status outside the handled set closes its group and calls
                // ShapeConfig.failNoBranch; if that returns, invoke returns null.
                if (!ComposeUtils.isEqual(status, PreparingStatus.INSTANCE)) {
                    composer.startReplaceGroup(-866246812);
                    composer.endGroup(false);
                    ShapeConfig.failNoBranch();
                    return null;
                }
                composer.startReplaceGroup(-866197815);
                // The preparing state only shows a waiting text; nothing is launched.
                ComponentsKt2.StyledText(StringResources.resolve("Preparing a code\u2026", null), TypeStyles.sans13W0Lh14,
                        Palette.onSurfaceVariant, null, 0, 0, null, composer, 0, 120);
                composer.endGroup(false);
            }
            composer.endGroup(false);
        }

        // The warning and then the hint follow the restore area, each in a replace group whose key
        // differs between the shown and empty branches.
        String warning = (String) this.infoMessage.getValue();
        if (warning == null) {
            composer.startReplaceGroup(-1082224731);
        } else {
            composer.startReplaceGroup(-1082224730);
            ComponentsKt.showWarningText(warning, composer, 0);
        }
        composer.endGroup(false);
        String hint = (String) this.takeCopyStatus.getValue();
        if (hint == null) {
            composer.startReplaceGroup(-1082189050);
        } else {
            composer.startReplaceGroup(-1082189049);
            ComponentsKt.showHintText(hint, composer, 0);
        }
        composer.endGroup(false);
        return Unit.INSTANCE;
    }
}
