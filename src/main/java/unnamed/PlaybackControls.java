/*
 * Composable body that lays out a row of five icon buttons: previous, back 30, play/pause, forward
 * 30, next. It emits one reusable layout node with a row measure policy whose spacing and button
 * sizes depend on compact. It then adds each button in order and closes the node. Each button's
 * click action is remembered in the composition and rebuilt only when playerState changes or
 * nothing is remembered yet. The previous and next actions pass through callbacks.wrap. The seek
 * and play/pause actions are handed over directly.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;

public final class PlaybackControls implements BiCallable {
    public final boolean compact;
    public final QueueState mediaState;
    public final Analytics callbacks;
    public final PlaybackController playerState;
    public final boolean showSeekButtons;
    public final boolean paused;

    public PlaybackControls(boolean compact, QueueState mediaState, Analytics callbacks, PlaybackController playerState, boolean showSeekButtons, boolean paused) {
        this.compact = compact;
        this.mediaState = mediaState;
        this.callbacks = callbacks;
        this.playerState = playerState;
        this.showSeekButtons = showSeekButtons;
        this.paused = paused;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // When the composer reports there is nothing to redo for these flags, the whole group is
        // skipped and the row keeps its previous content.
        if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        AlignmentSpec alignment = ComposeKeys.FILL_ALIGNMENT;
        Modifier baseModifier = ModifierFactory.DEFAULT.create(alignment);
        // Gap between buttons: 10 when compact, 24 otherwise.
        float spacing = this.compact ? 10.0F : 24.0F;
        ThumbConfig thumbConfig = new ThumbConfig(spacing, true, new Assert((byte) 4));
        RowMeasurePolicy measurePolicy = RowPolicies.create(thumbConfig, Alignment.Companion.getCenterVertically(), composer, 48);
        int keyHash = Long.hashCode(composer.compoundKeyHash);
        DensityScope density = composer.currentLocals();
        Modifier modifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
        // A new node is created only while inserting; on recomposition the existing node is reused
        // and only its properties are set again.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
        } else {
            composer.useNode();
        }
        // The measure policy, locals, key hash and modifier are applied to the node just created
        // or reused, before any children are added.
        RuntimeFunctions.set(ComposeKeys.SET_MEASURE_POLICY, composer, measurePolicy);
        RuntimeFunctions.set(ComposeKeys.SET_LOCALS, composer, density);
        Integer keyHashValue = keyHash;
        RuntimeFunctions.set(ComposeKeys.SET_KEY_HASH, composer, keyHashValue);
        RuntimeFunctions.applyKeyHash(composer);
        RuntimeFunctions.set(ComposeKeys.SET_MODIFIER, composer, modifier);
        // Compact gives buttons of 48 with icons of 22 (seek icons 34); otherwise 56, 28 and 42.
        float buttonSize = this.compact ? 48.0F : 56.0F;
        float iconSize = this.compact ? 22.0F : 28.0F;
        float seekIconSize = this.compact ? 34.0F : 42.0F;
        IconAsset previous = PlayerIcons.PREVIOUS;
        String previousLabel = this.mediaState.previousTitle;
        MediaKind kind = this.mediaState.kind;
        // Without a previous title the translated "Previous" label is used.
        if (previousLabel == null) {
            previousLabel = StringResources.translate("Previous", null);
        }
        // A CHANNEL always allows previous; other kinds need a previous item.
        boolean hasPrevious = kind == MediaKind.CHANNEL || this.mediaState.previousItem != null;
        PlaybackController state = this.playerState;
        boolean changed = composer.changed(state);
        Object skipPrevious = composer.rememberedValue();
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        // Rebuilding only on change keeps the same action instance across recompositions, so the
        // button does not see a new callback every time.
        if (changed || skipPrevious == empty) {
            skipPrevious = new MethodReference(0, state, PlaybackController.class, "skipPrevious", "skipPrevious()V", 0, (byte) 17);
            composer.updateRememberedValue(skipPrevious);
        }
        CollectionUtils.iconButton(previous, previousLabel, buttonSize, iconSize, hasPrevious, false, false, null, (Callback) this.callbacks.wrap((FunctionRef) skipPrevious), composer, 0, 224);
        IconAsset rewind = PlayerIcons.REWIND;
        String rewindLabel = StringResources.translate("Back 30 seconds", null);
        boolean changedRewind = composer.changed(state);
        Object seekBack = composer.rememberedValue();
        if (changedRewind || seekBack == empty) {
            // SeekAction with kind 0 serves the rewind button; the forward button below uses kind
            // 1.
            seekBack = new SeekAction(state, (byte) 0);
            composer.updateRememberedValue(seekBack);
        }
        // Both seek buttons are enabled by showSeekButtons alone and show "30" as extra text.
        CollectionUtils.iconButton(rewind, rewindLabel, buttonSize, seekIconSize, this.showSeekButtons, false, false, "30", (Callback) seekBack, composer, 12582912, 96);
        // The icon and label show the action a tap performs: Play while paused, Pause while
        // playing.
        IconAsset toggleIcon = this.paused ? PlayerIcons.PLAY : PlayerIcons.PAUSE;
        String toggleLabel = StringResources.translate(this.paused ? "Play" : "Pause", null);
        // The toggle is the largest button: 56 when compact, 76 otherwise.
        float toggleSize = !this.compact ? 76.0F : 56.0F;
        float toggleIconSize = this.compact ? 26.0F : 34.0F;
        boolean changedToggle = composer.changed(state);
        Object togglePause = composer.rememberedValue();
        if (changedToggle || togglePause == empty) {
            togglePause = new MethodReference(0, state, PlaybackController.class, "togglePause", "togglePause()V", 0, (byte) 18);
            composer.updateRememberedValue(togglePause);
        }
        CollectionUtils.iconButton(toggleIcon, toggleLabel, toggleSize, toggleIconSize, false, true, false, null, (Callback) (FunctionRef) togglePause, composer, 196608, 208);
        IconAsset forward = PlayerIcons.FORWARD;
        String forwardLabel = StringResources.translate("Forward 30 seconds", null);
        boolean changedForward = composer.changed(state);
        Object seekForward = composer.rememberedValue();
        if (changedForward || seekForward == empty) {
            seekForward = new SeekAction(state, (byte) 1);
            composer.updateRememberedValue(seekForward);
        }
        CollectionUtils.iconButton(forward, forwardLabel, buttonSize, seekIconSize, this.showSeekButtons, false, false, "30", (Callback) seekForward, composer, 12582912, 96);
        IconAsset next = PlayerIcons.NEXT;
        String nextLabel = this.mediaState.nextTitle;
        if (nextLabel == null) {
            nextLabel = StringResources.translate("Next", null);
        }
        // Same rule as hasPrevious, using nextItem.
        boolean hasNext = kind == MediaKind.CHANNEL || this.mediaState.nextItem != null;
        boolean changedNext = composer.changed(state);
        Object skipNext = composer.rememberedValue();
        if (changedNext || skipNext == empty) {
            skipNext = new MethodReference(0, state, PlaybackController.class, "skipNext", "skipNext()V", 0, (byte) 19);
            composer.updateRememberedValue(skipNext);
        }
        CollectionUtils.iconButton(next, nextLabel, buttonSize, iconSize, hasNext, false, false, null, (Callback) this.callbacks.wrap((FunctionRef) skipNext), composer, 0, 224);
        // Closes the node opened by startReusableNode above.
        composer.end(true);
        return Unit.INSTANCE;
    }
}
