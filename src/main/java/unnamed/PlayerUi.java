/*
 * Builds the video player screen with Jetpack Compose. PlayerScreen collects view-model state,
 * picks a layout from the window and picture-in-picture status, and starts the screen's side
 * effects. It then hands everything to PlayerControls, which derives status chips and a progress
 * bar and lays out the picture through MainPlayerLayout, followed by drawers, overlays and sheets.
 * PlayerHost owns the ExoPlayer and its AndroidView, and syncFullScreenActivity ties the host
 * activity's full-screen state to the chosen layout. Every composable folds caller change bits
 * into a dirty word, runs or skips its body, keeps each branch in a keyed group and registers a
 * restart block. Remembered values are rebuilt only when their listed inputs change, so a new
 * captured input must also be added to that value's invalidation check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public abstract class PlayerUi {

    /**
     * A single Options instance created when the class loads, so every reader of defaultConfig
     * sees the same object rather than a fresh copy.
     */
    public static final Options defaultConfig;

    static {
        defaultConfig = new Options(3, 0, 1, 1, 0, false, true);
    }

    /**
     * Fixed height of the bar that ErrorScreen draws. It is passed straight to Sizes.height, so
     * changing it changes that bar's height.
     */
    public static final float overlayHeight = 60.0F;

    /**
     * Keeps the hosting activity's full-screen state in step with active by running a disposable
     * effect built from FullScreenEffect. The activity is found by walking the Context chain, and
     * nothing is set up when no activity is found.
     */
    public static final void syncFullScreenActivity(
            final boolean active,
            Composer composer,
            final int $changed) {
        // The integer is this function's group key. It must stay stable and distinct from other
        // keys in the file, because the composer matches stored slots by it.
        composer.startRestartGroup(774281277);

        // $changed carries three bits per parameter from the caller, and bit 0 forces execution.
        // When the caller left active's bits clear (unknown), the composer compares active with
        // the stored value and records 4 for different or 2 for same in bits 1–3.
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.changedBoolean(active) ? 4 : 2;
        }

        // The body runs when forced or when active is not known to be unchanged. With $dirty & 3
        // equal to 2 (same, not forced), everything is skipped and the earlier output stays.
        if (composer.shouldExecute(
                $dirty & 1,
                ($dirty & 3) != 2)) {
            // The host View and the Context both come from composition locals. A different host
            // view or activity therefore rebuilds the remembered effect lambda below.
            View ctx = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Activity activity = null;

            // Unwrap context wrappers until the hosting activity is found.
            Context current = context;
            // The walk stops at the first Activity. Any Context that is neither an Activity nor a
            // ContextWrapper ends the walk with activity still null.
            while (true) {
                if (current instanceof Activity) {
                    activity = (Activity) current;
                    break;
                }
                if (current instanceof ContextWrapper) {
                    Context base =
                            ((ContextWrapper) current).getBaseContext();
                    current = base;
                } else {
                    break;
                }
            }

            // With no activity there is nothing to drive, so the restart group is closed here and
            // a restart block is registered before returning. The effect is not set up in this
            // composition at all.
            if (activity == null) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block =
                            new FullScreenRestart(active, $changed, (byte) 2);
                }
                return;
            }

            // The boolean is boxed because it also serves as the DisposableEffect key.
            Boolean key = active;
            // The effect lambda is rebuilt when the activity or view object differs, or when
            // active's slot reads different (value 4 within bits 1–3).
            boolean invalid =
                    composer.changedInstance(activity)
                            | composer.changedInstance(ctx)
                            | (($dirty & 0xE) == 4);

            // rememberedValue returns the composer's empty sentinel on first composition, and that
            // sentinel also forces the lambda to be created.
            Object next = composer.rememberedValue();
            if (invalid
                    || next == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                next = new FullScreenEffect(
                        activity, ctx, active);
                composer.updateRememberedValue(next);
            }

            // The effect is keyed on active alone. A changed value disposes the old effect and
            // runs the new lambda. A lambda rebuilt for a new activity or view while active stays
            // the same is stored, but it does not rerun the effect.
            EffectsKt.DisposableEffect(key, (Function1) next, composer, 0);

        } else {
            // A skipped composition must still step over this group's stored slots, and
            // skipToGroupEnd does that.
            composer.skipToGroupEnd();
        }

        // endRestartGroup returns null when nothing in the body read observable state. Otherwise
        // the block calls the function again with the same active and $changed, which is how this
        // scope recomposes on its own.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block =
                    new FullScreenRestart(active, $changed, (byte) 3);
        }
    }

    /**
     * Draws the live-stream overlay inside a Box. Through the given BoxScope it places the
     * picture, a tap target covering the box, an optional LIVE badge with the video quality, a
     * loading spinner, a notice banner and a full-screen icon.
     */
    public static final void LiveOverlay(
            BoxScope boxScope,
            PlayerUiState uiState,
            LoadState streamState,
            Notice seekIndicator,
            Function3 pip,
            Function0 onTapToEnterFullScreen,
            Composer rcc,
            final int $changedFull) {

        // Read once up front, so both notice branches place their banner at the same alignment.
        Alignment noticeAlignment = LayoutDefaults.noticeAlignment;

        rcc.startRestartGroup(1363381833);

        // The six parameters take bits 1–18 of $dirty, three bits each. Where the caller set a
        // slot's high bit (0x40 for uiState, 0x1000 for seekIndicator), the argument is compared
        // by identity instead of equals.
        int $dirty = $changedFull;
        if (($changedFull & 6) == 0) {
            $dirty |= rcc.changed(boxScope) ? 4 : 2;
        }
        if (($changedFull & 0x30) == 0) {
            $dirty |= (($changedFull & 0x40) == 0
                    ? rcc.changed(uiState)
                    : rcc.changedInstance(uiState)) ? 32 : 16;
        }
        if (($changedFull & 0x180) == 0) {
            $dirty |= rcc.changedInstance(streamState) ? 256 : 128;
        }
        if (($changedFull & 0xC00) == 0) {
            $dirty |= (($changedFull & 0x1000) == 0
                    ? rcc.changed(seekIndicator)
                    : rcc.changedInstance(seekIndicator)) ? 2048 : 1024;
        }
        if (($changedFull & 0x6000) == 0) {
            $dirty |= rcc.changedInstance(pip) ? 16384 : 8192;
        }
        if (($changedFull & 0x30000) == 0) {
            $dirty |= rcc.changedInstance(onTapToEnterFullScreen)
                    ? 131072 : 65536;
        }

        // 0x12493 selects bit 0 plus the low 'same' bit of each slot. When all six read same and
        // nothing is forced, the masked value is exactly 74898, and only then is the body skipped.
        if (rcc.shouldExecute($dirty & 1,
                ($dirty & 0x12493) != 74898)) {

            // pip draws the video picture across the whole box. ($dirty >> 9) & 0x70 moves pip's
            // own slot from bits 13–15 down to bits 4–6 of this call's flags.
            pip.invoke(
                    boxScope.matchParentSize(Modifier.Companion),
                    rcc,
                    ($dirty >> 9) & 0x70);

            Modifier liveModifier =
                    boxScope.matchParentSize(Modifier.Companion);

            // The tap target matches the parent size and is drawn above the picture. Its
            // accessible label is the translated "Full screen", and a tap calls
            // onTapToEnterFullScreen.
            Modifier tapModifier =
                    UiHelpers.clickable(
                            liveModifier,
                            false,
                            StringResources.translate("Full screen", null),
                            new SemanticsRole(0),
                            onTapToEnterFullScreen,
                            9);

            // The "picture" test tag lets UI tests locate the tap surface.
            BoxKt.Box(
                    TestTagKt.testTag(tapModifier, "picture"),
                    rcc,
                    0);

            // Each branch opens a replace group with its own key, so toggling isLive swaps stored
            // slots instead of mixing them. The false branch opens an empty group for the same
            // reason.
            if (uiState.isLive) {

                rcc.startReplaceGroup(-997103505);

                // Modifier order matters here. The 8 of outer padding is applied before the
                // background, which has alpha 70 and corner radius 4. The 6 by 3 symmetric padding
                // comes after it and so lies inside the coloured area.
                Modifier liveBadgeBase =
                        UiDsl.padding(boxScope.align(Modifier.Companion, Alignment.Companion.getTopStart()), 8.0F);

                int p = Palette.shades;

                Modifier liveBadgeModifier =
                        UiDsl.paddingSymmetric(Backgrounds.background(liveBadgeBase,
                                        Palette.withAlpha(70, Palette.base),
                                        Shapes.rounded(4.0F)),
                                6.0F, 3.0F);

                // The badge is a Row emitted by hand. Its measure policy spaces children 5 apart
                // and centres them vertically, and the node steps below follow the same order as a
                // regular Row.
                MeasurePolicy row =
                        RowKt.rowMeasurePolicy(
                                UiDsl.spacedBy(5.0F),
                                Alignment.Companion.getCenterVertically(),
                                rcc,
                                54);

                int hash =
                        Long.hashCode(rcc.compoundKeyHash);

                CompositionLocalMap ld = rcc.currentCompositionLocalMap();

                Modifier badgeMod =
                        ComposedModifierKt.materializeModifier(rcc, liveBadgeModifier);

                // The node is reused when the composer is not inserting, and a new ComposeUiNode
                // is created otherwise. The setters then update measure policy, resolved locals
                // and key hash, and set the modifier last.
                rcc.startReusableNode();

                if (rcc.inserting) {
                    rcc.createNode(ComposeUiNode.Companion.getConstructor());
                } else {
                    rcc.useNode();
                }

                RuntimeFunctions.set(ComposeUiNode.Companion.getSetMeasurePolicy(), rcc, row);
                RuntimeFunctions.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), rcc, ld);

                RuntimeFunctions.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), rcc, (Integer) hash);

                RuntimeFunctions.applyKeyHash(rcc);
                RuntimeFunctions.set(ComposeUiNode.Companion.getSetModifier(), rcc, badgeMod);

                // A 6-sized circle filled with Palette.liveRed, drawn before the LIVE text inside
                // the row.
                Modifier dot =
                        Sizes.size(Modifier.Companion, 6.0F);

                BoxKt.Box(
                        Backgrounds.background(dot,
                                Palette.liveRed,
                                RoundedCornerShapeKt.getCircleShape()),
                        rcc,
                        0);

                Texts.text(
                        StringResources.translate("LIVE", null),
                        Typography.badge,
                        Palette.textPrimary,
                        null, 0, 0, null,
                        rcc,
                        0, 120);

                List qualities = VideoFacts.labels;

                // factsLabel can return null for the stream's videoQuality. In that case the badge
                // shows only the dot and the LIVE text.
                String qLabel =
                        VideoFacts.factsLabel(
                                streamState.videoQuality);

                if (qLabel != null) {
                    rcc.startReplaceGroup(1649251837);

                    Texts.text(
                            qLabel,
                            Typography.badge,
                            Palette.textSecondary,
                            null, 0, 0, null,
                            rcc,
                            0, 120);

                } else {
                    rcc.startReplaceGroup(1649251836);
                }

                // Three ends run innermost first: the quality branch group, then the Row node
                // (true marks a node end), then the isLive group opened above.
                rcc.end(false);
                rcc.end(true);
                rcc.end(false);

            } else {
                rcc.startReplaceGroup(-996509607);
                rcc.end(false);
            }

            // The spinner is hidden only when not buffering, the stream is either not opening or
            // has rendered its first frame, and uiState.title is null. Failing any of these shows
            // it. For example, opening with firstFrameRendered false shows the spinner even while
            // not buffering.
            if (!streamState.buffering
                    && (!streamState.opening || streamState.firstFrameRendered)
                    && uiState.title == null) {

                rcc.startReplaceGroup(-996290375);
                rcc.end(false);

            } else {

                rcc.startReplaceGroup(-996420110);

                // A 32-sized spinner in the accent colour with stroke width 2, aligned at
                // LayoutDefaults.spinnerAlignment.
                Progress.spinner(
                        Sizes.size(
                                boxScope.align(Modifier.Companion, LayoutDefaults.spinnerAlignment),
                                32.0F),
                        Palette.accent,
                        2.0F,
                        0L, 0, 0.0F, rcc,
                        384);

                rcc.end(false);
            }

            // ErrorNotice and InfoNotice both go through noticeBanner, which gets true for an
            // error and false for info. A null notice and any other Notice subtype open the same
            // empty group key 244965645, so they share one slot layout.
            if (seekIndicator != null) {
                if (seekIndicator
                        instanceof ErrorNotice) {
                    rcc.startReplaceGroup(244958302);

                    PlayerOverlays.noticeBanner(((ErrorNotice) seekIndicator)
                            .message, true, boxScope.align(Modifier.Companion, noticeAlignment), rcc, 48);

                    rcc.end(false);

                } else if (
                        seekIndicator
                                instanceof InfoNotice) {
                    rcc.startReplaceGroup(244962431);

                    PlayerOverlays.noticeBanner(((InfoNotice) seekIndicator)
                            .message, false, boxScope.align(Modifier.Companion, noticeAlignment), rcc, 48);

                    rcc.end(false);

                } else {
                    rcc.startReplaceGroup(244965645);
                    rcc.end(false);
                }
            } else {
                rcc.startReplaceGroup(244965645);
                rcc.end(false);
            }

            // The full-screen icon has a null content description. The tap target above already
            // carries the "Full screen" action for accessibility.
            ImageVector iconSize = PlayerIcons.fullScreen;

            Modifier liveIconModifier =
                    Sizes.size(
                            UiDsl.padding(
                                    boxScope.align(Modifier.Companion, LayoutDefaults.fullScreenIconAlignment),
                                    10.0F),
                            22.0F);

            IconViews.icon(
                    iconSize,
                    null,
                    liveIconModifier,
                    Palette.textPrimary,
                    rcc, 48, 0);

        } else {
            rcc.skipToGroupEnd();
        }

        // The restart block captures every argument and the original $changedFull, so recomposing
        // just this scope redraws the overlay with identical inputs.
        RecomposeScope scope = rcc.endRestartGroup();
        if (scope != null) {
            scope.block =
                    new LiveOverlayRestart(
                            boxScope,
                            uiState,
                            streamState,
                            seekIndicator,
                            pip,
                            onTapToEnterFullScreen,
                            $changedFull);
        }
    }

    /**
     * Lays out the player area inside a background Box. It draws the picture from pip, a "picture"
     * box carrying two pointer handlers, fading controls built by ControlsContent, a notice banner
     * and the digits overlay. targetState, controlsVisible, externals and giveaway reach the
     * screen only through ControlsContent.
     */
    public static final void MainPlayerLayout(
            PlayerUiState uiState,
            LoadState streamState,
            ValuePair targetState,
            boolean player,
            boolean controlsVisible,
            Notice seekIndicator,
            boolean showResult,
            Function1 onPlayPause,
            PlayerActions accessibility,
            Function3 pip,
            Modifier modifier,
            OverlayActions externals,
            GuideBadge giveaway,
            Composer composer,
            final int $changed,
            final int $changed1) {

        Alignment noticeAlignment = LayoutDefaults.noticeAlignment;

        composer.startRestartGroup(1318601137);

        // Ten parameters fill bits 1–30 of $dirty and three more fill $dirty1. A slot whose top
        // bit was set by the caller (for example 8 for uiState) is compared by identity.
        int $dirty = $changed;

        if (($changed & 6) == 0) {
            $dirty |= (($changed & 8) == 0
                    ? composer.changed(uiState)
                    : composer.changedInstance(uiState)) ? 4 : 2;
        }

        if (($changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(streamState)
                    ? 32 : 16;
        }

        if (($changed & 0x180) == 0) {
            $dirty |= (($changed & 0x200) == 0
                    ? composer.changed(targetState)
                    : composer.changedInstance(targetState)) ? 256 : 128;
        }

        if (($changed & 0xC00) == 0) {
            $dirty |= composer.changedBoolean(player)
                    ? 2048 : 1024;
        }

        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changedBoolean(controlsVisible)
                    ? 16384 : 8192;
        }

        if (($changed & 0x30000) == 0) {
            $dirty |= (($changed & 0x40000) == 0
                    ? composer.changed(seekIndicator)
                    : composer.changedInstance(seekIndicator)) ? 131072 : 65536;
        }

        if (($changed & 0x180000) == 0) {
            $dirty |= composer.changedBoolean(showResult)
                    ? 1048576 : 524288;
        }

        if (($changed & 0xC00000) == 0) {
            $dirty |= composer.changedInstance(onPlayPause)
                    ? 8388608 : 4194304;
        }

        if (($changed & 0x6000000) == 0) {
            $dirty |= (($changed & 0x8000000) == 0
                    ? composer.changed(accessibility)
                    : composer.changedInstance(accessibility)) ? 67108864 : 33554432;
        }

        if (($changed & 0x30000000) == 0) {
            $dirty |= composer.changedInstance(pip)
                    ? 536870912 : 268435456;
        }

        int $dirty1 = $changed1;

        if (($changed1 & 6) == 0) {
            $dirty1 |= composer.changed(modifier)
                    ? 4 : 2;
        }

        if (($changed1 & 0x30) == 0) {
            $dirty1 |= (($changed1 & 0x40) == 0
                    ? composer.changed(externals)
                    : composer.changedInstance(externals)) ? 32 : 16;
        }

        if (($changed1 & 0x180) == 0) {
            $dirty1 |= (($changed1 & 0x200) == 0
                    ? composer.changed(giveaway)
                    : composer.changedInstance(giveaway)) ? 256 : 128;
        }

        // 306783378 means bit 0 is clear and each of the ten slots reads same. 146 is the same
        // test for the three slots in $dirty1. A mismatch in either word runs the body.
        if (composer.shouldExecute(
                $dirty & 1,
                ($dirty & 0x12492493) != 306783378
                        || ($dirty1 & 0x93) != 146)) {

            // No parameter has a default value. The defaults group is still opened and closed, and
            // when the call is forced with valid defaults its content is skipped.
            composer.startDefaults();

            if (($changed & 1) != 0
                    && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }

            composer.endDefaults();

            // The haptic feedback handle is captured by both pointer handlers, so a different
            // instance rebuilds both of them.
            HapticFeedback lifecycle =
                    (HapticFeedback) composer.consume(
                            CompositionLocalsKt.getLocalHapticFeedback());

            // The union of system-gesture and display-cutout insets goes to TapHandler together
            // with density and layout direction. A change in any of these rebuilds that handler.
            WindowInsets captions =
                    WindowInsets_androidKt.getSystemGestures(WindowInsets.Companion, composer, 6);

            WindowInsets video =
                    WindowInsets_androidKt.getDisplayCutout(WindowInsets.Companion, composer, 6);

            WindowInsets giveawayInsets =
                    WindowInsetsKt.union(captions, video);

            Density giveawayDensity =
                    (Density) composer.consume(
                            CompositionLocalsKt.getLocalDensity());

            LayoutDirection direction =
                    (LayoutDirection) composer.consume(
                            CompositionLocalsKt.getLocalLayoutDirection());

            // A BlockingNotice hides the animated controls no matter what uiState.controlsVisible
            // says.
            boolean giveawayVisible =
                    seekIndicator
                            instanceof BlockingNotice;

            // The caller's modifier gets the screen background first. The Box is emitted by hand
            // with a top-start, non-propagating measure policy.
            Modifier gateBackground =
                    Backgrounds.background(
                            modifier,
                            Palette.screenBackground,
                            RectangleShapeKt.getRectangleShape());

            MeasurePolicy gateMeasure =
                    BoxKt.maybeCachedBoxMeasurePolicy(
                            Alignment.Companion.getTopStart(),
                            false);

            int gateHash =
                    Long.hashCode(composer.compoundKeyHash);

            CompositionLocalMap gateLd =
                    composer.currentCompositionLocalMap();

            Modifier gateMod =
                    ComposedModifierKt.materializeModifier(
                            composer,
                            gateBackground);

            composer.startReusableNode();

            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }

            RuntimeFunctions.set(
                    ComposeUiNode.Companion.getSetMeasurePolicy(),
                    composer,
                    gateMeasure);

            RuntimeFunctions.set(
                    ComposeUiNode.Companion.getSetResolvedCompositionLocals(),
                    composer,
                    gateLd);

            RuntimeFunctions.set(ComposeUiNode.Companion.getSetCompositeKeyHash(),
                    composer,
                    (Integer) gateHash);

            RuntimeFunctions.applyKeyHash(composer);

            RuntimeFunctions.set(
                    ComposeUiNode.Companion.getSetModifier(),
                    composer,
                    gateMod);

            Modifier screen =
                    SizeKt.fillMaxSize(Modifier.Companion, 1.0F);

            // ($dirty >> 24) & 0x70 moves the pip slot from bits 28–30 to bits 4–6. The 6 fills
            // the slot of the fresh fillMaxSize modifier so it is not compared.
            pip.invoke(
                    screen,
                    composer,
                    (($dirty >> 24) & 0x70) | 6);

            Modifier faceFlip =
                    TestTagKt.testTag(
                            screen,
                            "picture");

            // These locals copy uiState.isLive and uiState.controlsVisible. As pointerInput keys,
            // they cancel and restart the first handler's gesture coroutine whenever either value
            // flips.
            boolean accessibilityVisible =
                    uiState.isLive;

            String statusText =
                    uiState.digits;

            boolean isPlaying =
                    uiState.controlsVisible;

            Boolean key1 =
                    accessibilityVisible;

            Boolean key2 =
                    isPlaying;

            boolean lifecycleChanged =
                    composer.changedInstance(lifecycle);

            // 0xE000000 is the accessibility slot, and 67108864 there means different. The
            // identity comparison applies only when the caller set the slot's top bit, 0x8000000.
            int accessibilityDirty = $dirty & 0xE000000;

            boolean actionsChanged =
                    lifecycleChanged
                            | (accessibilityDirty == 67108864
                            || ($dirty & 0x8000000) != 0 && composer.changedInstance(accessibility));

            int uiStateDirty = $dirty & 0xE;

            // ControlsPointerHandler captures haptics, actions, the whole uiState and onPlayPause.
            // Each of these appears here, the last through its slot reading different (8388608
            // within 0x1C00000), so the handler never keeps an older uiState.
            boolean invalid1 =
                    actionsChanged
                            | (uiStateDirty == 4
                            || ($dirty & 8) != 0 && composer.changedInstance(uiState))
                            | ($dirty & 0x1C00000) == 8388608;

            Object next1 =
                    composer.rememberedValue();

            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();

            if (invalid1
                    || next1 == empty) {
                next1 = new ControlsPointerHandler(
                        lifecycle,
                        accessibility,
                        uiState,
                        onPlayPause);

                composer.updateRememberedValue(next1);
            }

            PointerInputEventHandler handler =
                    (PointerInputEventHandler) next1;

            Modifier faceFlipClickable =
                    SuspendingPointerInputFilterKt.pointerInput(
                            faceFlip,
                            key1,
                            key2,
                            handler);

            // Only uiState.isLive restarts the second handler's coroutine. Its other inputs take
            // effect only by rebuilding the remembered handler object.
            Boolean tapKey = uiState.isLive;

            // invalid2 covers the player slot reading different (2048 within 0x1C00), the insets,
            // density, layout direction (compared by ordinal), uiState, haptics and actions. These
            // are exactly the values TapHandler is built from.
            boolean invalid2 =
                    ($dirty & 0x1C00) == 2048
                            | composer.changed(giveawayInsets)
                            | composer.changed(giveawayDensity)
                            | composer.changedInt(direction.ordinal())
                            | (uiStateDirty == 4
                            || ($dirty & 8) != 0 && composer.changedInstance(uiState))
                            | composer.changedInstance(lifecycle)
                            | (accessibilityDirty == 67108864
                            || ($dirty & 0x8000000) != 0 && composer.changedInstance(accessibility));

            Object next2 =
                    composer.rememberedValue();

            if (invalid2
                    || next2 == empty) {
                TapHandler tapScope =
                        new TapHandler(
                                player,
                                giveawayInsets,
                                giveawayDensity,
                                direction,
                                uiState,
                                lifecycle,
                                accessibility);

                composer.updateRememberedValue(
                        tapScope);
                next2 = tapScope;
            }

            // The tap handler is chained after the first pointerInput on the same modifier, so the
            // "picture" box carries both handlers at once.
            Modifier tapModifier =
                    SuspendingPointerInputFilterKt.pointerInput(
                            faceFlipClickable,
                            tapKey,
                            (PointerInputEventHandler)
                                    next2);

            BoxKt.Box(
                    tapModifier,
                    composer,
                    0);

            // The controls show only while uiState.controlsVisible is true and no blocking notice
            // is present.
            boolean hasGateIndicator =
                    isPlaying
                            && !giveawayVisible;

            // Fade-in is a 160 ms tween with FastOutSlowIn easing. In the exit-spec expression 2 &
            // 1 evaluates to 0, so the fade-out uses the same 160 ms tween rather than the spring.
            EnterTransition normalEnter =
                    EnterExitTransitionKt.fadeIn(
                            AnimationSpecKt.tween(160, 0, EasingKt.getFastOutSlowInEasing()),
                            2);

            FiniteAnimationSpec normalExit =
                    AnimationSpecKt.tween(160, 0, EasingKt.getFastOutSlowInEasing());

            FiniteAnimationSpec slideOut =
                    (2 & 1) != 0
                            ? AnimationSpecKt.spring(1.0F, 400.0F, null)
                            : normalExit;

            // The controls body is a remembered composable lambda, key -1468955245, built from
            // ControlsContent. AnimatedVisibility keeps it composed until the fade-out finishes.
            AnimatedVisibilityKt.AnimatedVisibility(hasGateIndicator, null, normalEnter, EnterExitTransitionKt.fadeOut(slideOut, 0.0F), null, (Function3) ComposableLambdas.create(-1468955245,
                            new ControlsContent(
                                    uiState,
                                    streamState,
                                    targetState,
                                    player,
                                    controlsVisible,
                                    accessibility,
                                    externals,
                                    giveaway),
                            composer), composer, 200064, 18);

            // align needs a BoxScope. The singleton works here because these children are emitted
            // inside the Box node opened above.
            BoxScopeInstance boxScope =
                    BoxScopeInstance.INSTANCE;

            // Same notice rule as in LiveOverlay. Only ErrorNotice and InfoNotice draw a banner,
            // and null or any other subtype shares the empty group -1481828625.
            if (seekIndicator != null) {

                if (seekIndicator
                        instanceof ErrorNotice) {

                    composer.startReplaceGroup(-1481836224);

                    PlayerOverlays.noticeBanner(((ErrorNotice) seekIndicator)
                            .message, true, boxScope.align(Modifier.Companion, noticeAlignment), composer, 48);

                    composer.end(false);

                } else if (
                        seekIndicator
                                instanceof InfoNotice) {

                    composer.startReplaceGroup(-1481831967);

                    PlayerOverlays.noticeBanner(((InfoNotice) seekIndicator)
                            .message, false, boxScope.align(Modifier.Companion, noticeAlignment), composer, 48);

                    composer.end(false);

                } else {
                    composer.startReplaceGroup(-1481828625);
                    composer.end(false);
                }

            } else {
                composer.startReplaceGroup(-1481828625);
                composer.end(false);
            }

            // The digits overlay shows only when uiState.digits is non-empty and showResult is
            // false. ($dirty >> 6) & 0x70 forwards the player slot from bits 10–12 into bits 4–6,
            // the slot of digitsOverlay's second argument.
            if (statusText.length() > 0
                    && !showResult) {

                composer.startReplaceGroup(-1481824820);

                Modifier statusMod =
                        boxScope.align(Modifier.Companion, LayoutDefaults.digitsAlignment);

                PlayerOverlays.digitsOverlay(
                        statusText,
                        player,
                        statusMod,
                        composer,
                        ($dirty >> 6) & 0x70);

            } else {
                composer.startReplaceGroup(1308133303);
            }

            // Closes whichever digits group was opened. The following end(true) closes the
            // background Box node.
            composer.end(false);

            composer.end(true);

        } else {
            composer.skipToGroupEnd();
        }

        // The restart block repeats the call with both original change words, so a scoped
        // recomposition sees identical arguments.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block =
                    new MainPlayerLayoutRestart(
                            uiState,
                            streamState,
                            targetState,
                            player,
                            controlsVisible,
                            seekIndicator,
                            showResult,
                            onPlayPause,
                            accessibility,
                            pip,
                            modifier,
                            externals,
                            giveaway,
                            $changed,
                            $changed1);
        }
    }

    /**
     * Creates and keeps an ExoPlayer from client and binds it to lifecycleOwner through a
     * disposable effect. The player is shown in an AndroidView whose update step applies surface.
     */
    public static final void PlayerHost(

            PlaybackController client,

            ScaleMode surface,

            long tick,

            PlaybackRepository lifecycleOwner,

            Modifier viewModifier,

            Composer composer,

            final int $changed) {

        composer.startRestartGroup(-271077274);

        int $dirty = $changed;

        // Five slots are tracked. surface is compared by enum ordinal and tick as a long.
        // lifecycleOwner switches to identity comparison when the caller sets 0x1000.
        if (($changed & 6) == 0) {
            $dirty |= composer.changedInstance(client) ? 4 : 2;
        }

        if (($changed & 0x30) == 0) {
            $dirty |= composer.changedInt(surface.ordinal()) ? 32 : 16;
        }

        if (($changed & 0x180) == 0) {
            $dirty |= composer.changedLong(tick) ? 256 : 128;
        }

        if (($changed & 0xC00) == 0) {
            $dirty |= (($changed & 0x1000) == 0
                    ? composer.changed(lifecycleOwner)
                    : composer.changedInstance(lifecycleOwner)) ? 2048 : 1024;
        }

        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changed(viewModifier) ? 16384 : 8192;
        }

        // 9362 is bit 0 clear with all five slots reading same, the only case in which the player
        // setup is skipped.
        if (composer.shouldExecute(
                $dirty & 1,
                ($dirty & 0x2493) != 9362)) {

            // A new tick value recreates the player.
            boolean rebind =
                    ($dirty & 0x380) == 256;

            // ($dirty & 0x380) == 256 means the tick slot (bits 7–9) reads different. Only then,
            // or on first composition, is createPlayer called and its result stored.
            Object key =
                    composer.rememberedValue();

            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();

            if (rebind
                    || key == empty) {
                key = client.createPlayer();
                composer.updateRememberedValue(key);
            }

            ExoPlayer player = (ExoPlayer) key;

            // The binding lambda is rebuilt for a new player object or for a lifecycleOwner whose
            // slot reads different (2048), or whose identity changed when flagged by 0x1000.
            boolean invalid =
                    composer.changedInstance(player)
                            | (($dirty & 0x1C00) == 2048
                            || ($dirty & 0x1000) != 0
                            && composer.changedInstance(lifecycleOwner));

            Object next = composer.rememberedValue();

            if (invalid
                    || next == empty) {
                next = new PlayerBinding(
                        player,
                        lifecycleOwner,
                        (byte) 11);
                composer.updateRememberedValue(
                        next);
            }

            // The effect is keyed on the player only. A new player disposes the previous binding
            // and runs the new one. A new lifecycleOwner with the same player only replaces the
            // stored lambda and does not rerun the effect.
            EffectsKt.DisposableEffect(player, (Function1) next, composer, 0);

            boolean hasPlayer =
                    composer.changedInstance(player);

            Object next2 = composer.rememberedValue();

            // This is AndroidView's factory lambda, remembered per player instance. It is rebuilt
            // only when the player object changes.
            if (hasPlayer
                    || next2 == empty) {
                next2 = new PlayerViewFactory(
                        player,
                        (byte) 2);
                composer.updateRememberedValue(
                        next2);
            }

            Function1 onVideoSize =
                    (Function1)
                            next2;

            Object next3 = composer.rememberedValue();

            // ViewReset has no inputs, so it is created once and kept for as long as this
            // composition lasts.
            if (next3 == empty) {
                next3 = new ViewReset(
                        (byte) 7);
                composer.updateRememberedValue(next3);
            }

            Function1 onVideoSurfaceChanged =
                    (Function1)
                            next3;

            // The update lambda is rebuilt for a new player or when surface's slot reads different
            // (32). This lets a scale-mode change reach the existing view through AndroidView's
            // update step.
            boolean hasSurface =
                    composer.changedInstance(player)
                            | (($dirty & 0x70) == 32);

            Object next4 = composer.rememberedValue();

            if (hasSurface
                    || next4 == empty) {
                next4 = new PlayerBinding(
                        player,
                        surface,
                        (byte) 12);
                composer.updateRememberedValue(
                        next4);
            }

            // ($dirty >> 9) & 0x70 moves viewModifier's slot from bits 13–15 to bits 4–6, the
            // modifier slot of AndroidView.
            AndroidView_androidKt.AndroidView(onVideoSize, viewModifier, null, onVideoSurfaceChanged, (Function1)
                            next4, composer, (($dirty >> 9) & 0x70)
                            | 0xC00, 4);

        } else {
            composer.skipToGroupEnd();
        }

        // Even when the body was skipped, the restart block keeps the current arguments so a later
        // scoped recomposition rebuilds the same host.
        RecomposeScope scope = composer.endRestartGroup();

        if (scope != null) {
            scope.block =
                    new PlayerHostRestart(
                            client,
                            surface,
                            tick,
                            lifecycleOwner,
                            viewModifier,
                            $changed);
        }
    }

    /**
     * Turns uiState and streamState into a ValuePair of status chips and optional progress info.
     * It then draws a full-screen background Box holding the bare picture, a cards layout, an
     * upright column with player and info panel, or a full-screen MainPlayerLayout. When gateOpen
     * is false, it adds drawers, digit entry, a blocking overlay and a gate prompt.
     */
    public static final void PlayerControls(

            PlayerUiState uiState,
            LoadState streamState,
            ScreenLayout config,

            boolean gateOpen,
            boolean autoLockActive,

            Notice seekIndicator,
            List infoCards,

            LazyListState cardResolver,

            boolean isPipActive,
            boolean supportsAnswerGate,

            Function1 onAnswer,
            PlayerActions accessibility,

            Function3 pip,

            long cardClockMs,

            Function3 cards,

            Function0 onClearHolding,
            OverlayActions externals,
            GuideBadge giveaway,
            Composer composer,
            final int $changed,
            final int $changed1) {

        composer.startRestartGroup(-781302284);

        // liveProgress is this function's first dirty word (ten slots in bits 1–30), and
        // cardSurface below is the second (eight slots in bits 1–24).
        int liveProgress = $changed;

        if (($changed & 6) == 0) {
            liveProgress |=
                    (($changed & 8) == 0
                            ? composer.changed(uiState)
                            : composer.changedInstance(uiState)) ? 4 : 2;
        }

        if (($changed & 0x30) == 0) {
            liveProgress |= composer.changedInstance(streamState)
                    ? 32 : 16;
        }

        if (($changed & 0x180) == 0) {
            liveProgress |= composer.changedInt(config.ordinal())
                    ? 256 : 128;
        }

        if (($changed & 0xC00) == 0) {
            liveProgress |= composer.changedBoolean(gateOpen)
                    ? 2048 : 1024;
        }

        if (($changed & 0x6000) == 0) {
            liveProgress |= composer.changedBoolean(
                    autoLockActive)
                    ? 16384 : 8192;
        }

        if (($changed & 0x30000) == 0) {
            liveProgress |= (($changed & 0x40000) == 0
                    ? composer.changed(seekIndicator)
                    : composer.changedInstance(seekIndicator)) ? 131072 : 65536;
        }

        if (($changed & 0x180000) == 0) {
            liveProgress |= (($changed & 0x200000) == 0
                    ? composer.changed(infoCards)
                    : composer.changedInstance(infoCards)) ? 1048576 : 524288;
        }

        if (($changed & 0xC00000) == 0) {
            liveProgress |= composer.changed(cardResolver)
                    ? 8388608 : 4194304;
        }

        if (($changed & 0x6000000) == 0) {
            liveProgress |= composer.changedBoolean(
                    isPipActive)
                    ? 67108864 : 33554432;
        }

        if (($changed & 0x30000000) == 0) {
            liveProgress |= composer.changedBoolean(
                    supportsAnswerGate)
                    ? 536870912 : 268435456;
        }

        int $dirty1 = $changed1;

        if (($changed1 & 6) == 0) {
            $dirty1 |= composer.changedInstance(onAnswer)
                    ? 4 : 2;
        }

        if (($changed1 & 0x30) == 0) {
            $dirty1 |= (($changed1 & 0x40) == 0
                    ? composer.changed(accessibility)
                    : composer.changedInstance(accessibility))
                    ? 32 : 16;
        }

        // pip's slot is folded in while cardSurface is created from $dirty1. When the caller
        // already set bits 0x180, the slot is left untouched.
        int cardSurface =
                (($changed1 & 0x180) == 0)
                        ? $dirty1 | (composer.changedInstance(pip)
                        ? 256 : 128)
                        : $dirty1;

        // cardClockMs is never compared. An unknown slot is simply marked same (0x400), so the
        // timestamp alone never makes the body run.
        if (($changed1 & 0xC00) == 0) {
            cardSurface |= 0x400;
        }

        if (($changed1 & 0x6000) == 0) {
            cardSurface |= (!composer.changedInstance(cards))
                    ? 8192 : 16384;
        }

        if (($changed1 & 0x30000) == 0) {
            cardSurface |= (!composer.changedInstance(onClearHolding))
                    ? 65536 : 131072;
        }

        if (($changed1 & 0x180000) == 0) {
            cardSurface |= (($changed1 & 0x200000) == 0
                    ? composer.changed(externals)
                    : composer.changedInstance(externals))
                    ? 1048576 : 524288;
        }

        if (($changed1 & 0xC00000) == 0) {
            boolean giveawayDirty = ($changed1 & 0x1000000) == 0
                    ? composer.changed(giveaway)
                    : composer.changedInstance(giveaway);
            cardSurface |= giveawayDirty
                    ? 8388608 : 4194304;
        }

        // 4793490 is the eight second-word slots all reading same. Together with the first-word
        // test, the body is skipped only when all eighteen arguments are known unchanged.
        if (composer.shouldExecute(
                liveProgress & 1,
                (liveProgress & 0x12492493) != 306783378
                        || (cardSurface & 0x492493) != 4793490)) {

            // Unless the call is forced with valid defaults, cardClockMs is replaced by
            // System.currentTimeMillis(). PlayerScreen's literal 0L therefore never reaches the
            // programme progress math below.
            composer.startDefaults();

            int cardVisible;

            if (($changed & 1) != 0
                    && !composer.getDefaultsInvalid()) {

                composer.skipToGroupEnd();
                // cardVisible is cardSurface with the clock slot (0x1C00) cleared, so the later
                // flag forwarding never passes that slot on.
                cardVisible = cardSurface & ~0x1C00;

            } else {
                cardClockMs = System.currentTimeMillis();
                cardVisible = cardSurface & ~0x1C00;
            }

            composer.endDefaults();

            // programme is the seek range whose end is compared with elapsed, the current
            // position, to measure how far playback trails the end. config1 is the chosen latency
            // Profile and may be null.
            boolean live = uiState.isLive;
            SeekRange programme = uiState.seekRange;
            double elapsed = uiState.position;
            Profile config1 = uiState.latency;
            EnumEntries latencyModes = Profile.getEntries();

            LiveEdge loadEdge;

            // With no seek range, the stream counts as at the edge with zero seconds behind.
            if (programme == null) {
                loadEdge = new LiveEdge(true, 0.0);
            } else {

                double progTotal = programme.end;

                // Without a chosen latency mode, the largest one is assumed.
                int latencySeconds;
                // The largest seconds value of all Profile entries (their live buffer seconds) is used when
                // uiState.latency is null.
                if (config1 != null) {
                    latencySeconds = config1.liveBufferSeconds;
                } else {
                    Iterator modes = latencyModes.iterator();
                    // NoSuchElementException is thrown when Profile has no entries.
                    if (!modes.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    latencySeconds = ((Profile) modes.next()).liveBufferSeconds;
                    while (modes.hasNext()) {
                        int nextSeconds = ((Profile) modes.next()).liveBufferSeconds;
                        if (latencySeconds < nextSeconds) {
                            latencySeconds = nextSeconds;
                        }
                    }
                }

                // Playback is at the edge when the gap is within the latency plus 12. Example:
                // latency 20, end 3600 and position 3560 give a gap of 40 against a tolerance of
                // 32, so it is not at the edge and is 40 behind. A negative gap (position past
                // end) clamps to 0 and counts as at the edge.
                double tolerance = latencySeconds + 12.0;
                double behind = progTotal - elapsed;
                boolean isLive = Math.max(0.0, behind) <= tolerance;
                double loadTotal = Math.max(0.0, behind);

                loadEdge =
                        new LiveEdge(isLive,
                                loadTotal);
            }

            List qualityLabels = VideoFacts.labels;

            // Null when VideoFacts has no label for the current quality, in which case the facts
            // chip is left out.
            String currentQuality =
                    VideoFacts.factsLabel(streamState.videoQuality);

            Iterable audioTracks =
                    streamState.audioTracks;

            // Audio and text tracks are both mapped to the common TrackOption key, label and
            // language shape. collectionSizeOrDefault presizes each list and falls back to 10 when
            // the iterable's size is unknown.
            List audioOptions =
                    new ArrayList(
                            CollectionsKt.collectionSizeOrDefault(audioTracks, 10));

            for (Object o : audioTracks) {

                AudioTrackOption a = (AudioTrackOption) o;

                TrackOption options =
                        new TrackOption(
                                a.key,
                                a.label,
                                a.language);

                audioOptions.add(options);
            }

            Iterable subtitleTracks =
                    streamState.textTracks;

            List subtitleOptions =
                    new ArrayList(
                            CollectionsKt.collectionSizeOrDefault(subtitleTracks, 10));

            for (Object o : subtitleTracks) {

                TextTrackOption a = (TextTrackOption) o;

                TrackOption options =
                        new TrackOption(
                                a.key,
                                a.label,
                                a.language);

                subtitleOptions.add(options);
            }

            // True whenever a text track is selected. It turns the CC chip's tone to ACCENT.
            boolean hasClosedAudio =
                    streamState.selectedText != null;

            Boolean favourite =
                    uiState.favourite;

            // Chips are appended in display order: live, facts, audio, text, pip, favourite, fit.
            // Live, facts, pip and favourite are conditional, and audio, text and fit are always
            // present.
            List chips = new ArrayList();

            BlockingNotice blockingNotice = null;

            int p = live ? 1 : 0;

            // The live chip exists only for live streams. Its label is a dot with the translated
            // LIVE at the edge, or minutes behind otherwise.
            if (p != 0) {

                String liveLabel;

                if (loadEdge.atEdge) {

                    String dot = "\u25cf ";

                    liveLabel =
                            (dot + StringResources.translate("LIVE", null));

                } else {

                    // Minutes behind are rounded and never drop below 1. A gap of 40 gives
                    // round(0.67) = 1, and 150 gives round(2.5) = 3, so the label reads "−1 MIN"
                    // or "−3 MIN".
                    Map args =
                            Collections.singletonMap(
                                    "n",
                                    Long.valueOf(
                                            Math.max(
                                                    1L,
                                                    Math.round(loadEdge.behindSeconds / 60.0))));

                    liveLabel =
                            StringResources.translate("\u2212{n} MIN", args);
                }

                // Inside this branch live is true, so the tone is ACCENT at the edge and WARN when
                // behind.
                ChipTone tone =
                        live
                                ? (loadEdge.atEdge
                                ? ChipTone.ACCENT
                                : ChipTone.WARN)
                                : ChipTone.PLAIN;

                chips.add(
                        new Chip(
                                "live",
                                liveLabel,
                                tone,
                                null,
                                null,
                                24));
            }

            ChipTone factsTone = ChipTone.PLAIN;
            String factsLabel = currentQuality;

            // Both a null and an empty quality label skip the facts chip.
            if (factsLabel != null
                    && factsLabel.length() != 0) {
                chips.add(
                        new Chip(
                                "facts",
                                factsLabel,
                                factsTone,
                                null,
                                null,
                                24));
            }

            List audioLabels = new ArrayList(
                    CollectionsKt.collectionSizeOrDefault(audioOptions, 10));

            for (Object o : audioOptions) {

                // Each option contributes its label when that is non-empty, otherwise its
                // language, otherwise an empty string. The result is upper-cased with Locale.ROOT,
                // so the device locale cannot change letters (for example, Turkish dotted i).
                TrackOption op = (TrackOption) o;

                String flag =
                        op.label;

                label:
                {

                    if (flag != null) {

                        String unit =
                                flag.length() == 0
                                        ? null
                                        : flag;

                        if (unit != null) {
                            flag = unit;
                            break label;
                        }
                    }

                    flag = op.language;

                    if (flag == null) {
                        flag = "";
                    }
                }

                String uppercase =
                        flag.toUpperCase(
                                Locale.ROOT);

                audioLabels.add(uppercase);
            }

            List audioHumanLabels = new ArrayList();

            // Empty strings from options with neither label nor language are dropped here. They
            // still count toward the audio track total used for the tone below.
            for (Object o : audioLabels) {

                String label1 = (String) o;
                if (label1.length() > 0) {
                    audioHumanLabels.add(label1);
                }
            }

            // At most three labels are joined with a middle dot, and any extra ones are summarised
            // as a count. For example, EN, FR, DE and ES give "EN · FR · DE +1". When there are no
            // usable labels, the translated "AUDIO" is shown.
            List audioThree =
                    CollectionsKt.take(audioHumanLabels, 3);

            String audioSummary =
                    CollectionsKt.joinToString(audioThree, " \u00b7 ", "", "", -1, "...", null);

            if (audioHumanLabels.size() > 3) {
                int overflow =
                        audioHumanLabels.size() - 3;
                audioSummary =
                        new StringBuilder(audioSummary)
                                .append(" +")
                                .append(
                                        overflow)
                                .toString();
            } else if (audioSummary.length() == 0) {
                audioSummary =
                        StringResources.translate("AUDIO", null);
            }

            // The audio chip is muted unless there are at least two audio tracks, counted before
            // empty labels were dropped.
            p = audioOptions.size() > 1 ? 1 : 0;

            ChipTone audioTone =
                    p != 0 ? ChipTone.PLAIN : ChipTone.MUTED;

            Drawer audioDrawer =
                    Drawer.AUDIO;

            chips.add(
                    new Chip("audio",
                            audioSummary,
                            audioTone,
                            audioDrawer,
                            null,
                            16));

            // CC is ACCENT while a text track is selected, MUTED when no text tracks exist, and
            // PLAIN otherwise.
            ChipTone ccTone =
                    hasClosedAudio
                            ? ChipTone.ACCENT
                            : subtitleOptions
                            .isEmpty()
                            ? ChipTone.MUTED
                            : ChipTone.PLAIN;

            Drawer ccDrawer =
                    Drawer.TEXT;

            chips.add(
                    new Chip("text",
                            "CC",
                            ccTone,
                            ccDrawer,
                            null,
                            16));

            // isPipActive adds a PIP chip that carries ChipAction.PIP. PlayerScreen fills it with
            // whether picture-in-picture is supported.
            if (isPipActive) {

                String pipLabel =
                        StringResources.translate("PIP", null);

                chips.add(
                        new Chip("pip",
                                pipLabel,
                                ChipTone.ACCENT,
                                null,
                                ChipAction.PIP,
                                8));
            }

            // A null favourite hides the chip. Otherwise a filled star with ACCENT tone marks a
            // favourite and an outlined star with PLAIN tone marks a non-favourite.
            if (favourite != null) {

                boolean fav =
                        favourite;

                String favLabel =
                        fav ? "\u2605" : "\u2606";

                ChipTone favTone =
                        fav
                                ? ChipTone.ACCENT
                                : ChipTone.PLAIN;

                ChipAction favAction =
                        ChipAction.FAVOURITE;

                chips.add(
                        new Chip("favourite",
                                favLabel,
                                favTone,
                                null,
                                favAction,
                                8));
            }

            String settingsLabel = "\u2699";

            ChipTone settingsTone =
                    ChipTone.PLAIN;

            Drawer settingsDrawer =
                    Drawer.FIT;

            // The fit chip is always present and opens Drawer.FIT.
            chips.add(
                    new Chip("fit",
                            settingsLabel,
                            settingsTone,
                            settingsDrawer,
                            null,
                            16));

            // Only a live stream uses the EPG's current programme. For anything else, liveSnapshot
            // is forced to null, so the programme bar cannot apply.
            Epg liveState =
                    uiState.epg;

            Programme liveSnapshot = null;

            if (liveState != null) {
                liveSnapshot =
                        liveState.current;
            }

            if (!live) {
                liveSnapshot = null;
            }

            Double videoDuration =
                    uiState.duration;

            ProgressInfo progress;

            // progressBlock picks the first kind of bar that fits. PROGRAMME is used for a live
            // EPG entry with valid times, VOD for a finite positive duration when not live, and
            // WINDOW for a live seek range with a positive end. Otherwise progress is null.
            progressBlock:
            {
                if (liveSnapshot != null) {

                    long start = liveSnapshot.start;
                    long end = liveSnapshot.end;

                    // A zero start or end, or an end not after start, falls through to the other
                    // kinds. Example: start 1000, end 5000 and clock 2000 give (2000−1000)/4000 =
                    // 0.25. Clock times outside the programme clamp to 0 or 1.
                    if (start != 0L && end != 0L && end > start) {

                        double percent =
                                Math.min(
                                        1.0,
                                        Math.max(
                                                0.0,
                                                (double) (cardClockMs - start)
                                                        / (end - start)));

                        TimeFormatter clock =
                                TimeLabels.formatter;

                        // remaining is given the milliseconds still to go, clamped at 0. It may
                        // return null, and then the right-hand label shows only the end time and
                        // "Ends".
                        String left =
                                TimeLabels.remaining(
                                        (double) Math.max(
                                                0L,
                                                end - cardClockMs));

                        String started =
                                (TimeLabels.clock(start) + " \u00b7 " + StringResources.translate("Started", null));

                        String now =
                                (TimeLabels.clock(cardClockMs) + " \u00b7 " + StringResources.translate("Now", null));

                        String label;

                        if (left
                                != null) {

                            String ends =
                                    TimeLabels.clock(end);

                            String endsWord =
                                    StringResources.translate("Ends", null);

                            Map args =
                                    Collections.singletonMap(
                                            "d",
                                            left);

                            label =
                                    (ends + " \u00b7 " + endsWord + " \u00b7 " + StringResources.translate(
                                                    "{d} left",
                                                    args));

                        } else {

                            label =
                                    (TimeLabels.clock(end) + " \u00b7 " + StringResources.translate("Ends", null));
                        }

                        // The last flag is true only when a seek range exists, even though the bar
                        // itself comes from the EPG times.
                        progress =
                                new ProgressInfo(
                                        ProgressKind.PROGRAMME,
                                        percent,
                                        started,
                                        now,
                                        label,
                                        programme != null);

                        break progressBlock;
                    }
                }

                // abs(d) <= Double.MAX_VALUE is false for infinity and NaN, so only finite
                // positive durations reach the VOD bar.
                if (!live
                        && videoDuration != null
                        && Math.abs(videoDuration.doubleValue()) <= Double.MAX_VALUE
                        && videoDuration > 0.0) {

                    // The position is clamped to the duration first. Example: duration 600 and
                    // position 150 give 0.25, with the formatted 600 and "{d} left" filled with
                    // the formatted 450. Positions of −5 or 700 become 0 or 600.
                    double clamped =
                            Math.min(
                                    Math.max(
                                            0.0,
                                            elapsed),
                                    videoDuration.doubleValue());

                    double percent =
                            clamped / videoDuration;

                    String started =
                            StringResources.translate("Started", null);

                    String now =
                            Durations.format(clamped);

                    String total2 =
                            Durations.format(videoDuration);

                    Map args =
                            Collections.singletonMap(
                                    "d",
                                    Durations.format(videoDuration
                                            - clamped));

                    String totalLabel =
                            (total2 + " \u00b7 " + StringResources.translate(
                                            "{d} left",
                                            args));

                    progress =
                            new ProgressInfo(
                                    ProgressKind.VOD,
                                    percent,
                                    started,
                                    now,
                                    totalLabel,
                                    true);

                } else {

                    double available;

                    // available is the seek range end clamped at 0. The window bar appears only
                    // when it is positive, so a null range or a zero end gives no bar.
                    if (programme == null) {
                        available = 0.0;
                    } else {
                        available = Math.max(0.0, programme.end - 0.0);
                    }

                    if (programme != null) {

                        double rawProgTotal =
                                programme.end;

                        if (available > 0.0) {

                            double windowLength =
                                    Math.max(
                                            0.0,
                                            rawProgTotal - 0.0);

                            // The fraction is position over range end, clamped to 0..1, and a
                            // non-positive window yields 1.0. Example: end 1800 and position 900
                            // give 0.5.
                            double fraction =
                                    !(windowLength <= 0.0)
                                            ? Math.min(
                                            1.0,
                                            Math.max(
                                                    0.0,
                                                    (elapsed - 0.0)
                                                            / windowLength))
                                            : 1.0;

                            double window =
                                    Math.max(
                                            0.0,
                                            available);

                            String windowLabel;

                            // Under a minute the label shows rounded seconds, otherwise rounded
                            // minutes. For example, 45.4 gives "45 sec available", 1800 gives "30
                            // min available", and 89 gives round(1.48) = 1 min.
                            if (window < 60.0) {

                                Map args =
                                        Collections.singletonMap(
                                                "n",
                                                Math.round(window));

                                windowLabel =
                                        StringResources.translate(
                                                "{n} sec available",
                                                args);

                            } else {

                                Map args =
                                        Collections.singletonMap(
                                                "n",
                                                Math.round(window / 60.0));

                                windowLabel =
                                        StringResources.translate(
                                                "{n} min available",
                                                args);
                            }

                            // Repeats the live-edge test above with the same inputs, so this label
                            // says Live exactly when the live chip is at the edge.
                            int behindLive;
                            if (config1 != null) {
                                behindLive = config1.liveBufferSeconds;
                            } else {
                                Iterator modes = latencyModes.iterator();
                                if (!modes.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                behindLive = ((Profile) modes.next()).liveBufferSeconds;
                                while (modes.hasNext()) {
                                    int nextSeconds = ((Profile) modes.next()).liveBufferSeconds;
                                    if (behindLive < nextSeconds) {
                                        behindLive = nextSeconds;
                                    }
                                }
                            }

                            double behindEdge =
                                    behindLive + 12.0;

                            double delta =
                                    rawProgTotal - elapsed;

                            String edgeLabel;

                            if (Math.max(0.0, delta) <= behindEdge) {

                                edgeLabel =
                                        StringResources.translate("Live", null);

                            } else {

                                // Same rounding as the live chip: minutes behind, never below 1. A
                                // gap of 400 gives round(6.67) = 7, so the label reads "−7 min".
                                Map args =
                                        Collections.singletonMap(
                                                "n",
                                                Math.max(
                                                        1L,
                                                        Math.round(
                                                                Math.max(
                                                                        0.0,
                                                                        delta) / 60.0)));

                                edgeLabel =
                                        StringResources.translate(
                                                "\u2212{n} min",
                                                args);
                            }

                            String edgeEnd =
                                    StringResources.translate("Live edge", null);

                            progress =
                                    new ProgressInfo(
                                            ProgressKind.WINDOW,
                                            fraction,
                                            windowLabel,
                                            edgeLabel,
                                            edgeEnd,
                                            true);

                        } else {
                            progress = null;
                        }

                    } else {

                        progress = null;
                    }
                }
            }

            // chips and progress (possibly null) travel together as one ValuePair to
            // MainPlayerLayout and to the info panel.
            ValuePair controlsModel =
                    new ValuePair(chips, progress);

            // A blocking notice is remembered here and later drawn by blockingOverlay when
            // gateOpen is false.
            if (seekIndicator instanceof BlockingNotice) {
                blockingNotice = (BlockingNotice) seekIndicator;
            }

            Modifier playbackScreen =
                    SizeKt.fillMaxSize(Modifier.Companion, 1.0F);

            long backgroundWhite =
                    Palette.screenBackground;

            Shape backgroundShape =
                    RectangleShapeKt.getRectangleShape();

            // The "screen-watch" tag sits on the full-screen background, which is the outermost
            // node of this composable.
            Modifier backgroundModifier =
                    TestTagKt.testTag(
                            Backgrounds.background(playbackScreen,
                                    backgroundWhite,
                                    backgroundShape),
                            "screen-watch");

            Alignment topStart =
                    Alignment.Companion.getTopStart();

            MeasurePolicy backgroundMeasure =
                    BoxKt.maybeCachedBoxMeasurePolicy(
                            topStart,
                            false);

            int backgroundHash =
                    Long.hashCode(composer.compoundKeyHash);

            CompositionLocalMap backgroundLd =
                    composer.currentCompositionLocalMap();

            Modifier finalModifier =
                    ComposedModifierKt.materializeModifier(
                            composer,
                            backgroundModifier);

            composer.startReusableNode();

            boolean inserting = composer.inserting;

            // The node constructor and setter functions are fetched once and reused for the nested
            // Column and Box nodes in the upright branch.
            Function0 nodeConstructor =
                    ComposeUiNode.Companion.getConstructor();

            if (inserting) {
                composer.createNode(
                        nodeConstructor);
            } else {
                composer.useNode();
            }

            Function2 setMeasurePolicy =
                    ComposeUiNode.Companion.getSetMeasurePolicy();

            RuntimeFunctions.set(
                    setMeasurePolicy,
                    composer,
                    backgroundMeasure);

            Function2 setLocalMap =
                    ComposeUiNode.Companion.getSetResolvedCompositionLocals();

            RuntimeFunctions.set(
                    setLocalMap,
                    composer,
                    backgroundLd);

            Function2 setKeyHash =
                    ComposeUiNode.Companion.getSetCompositeKeyHash();

            RuntimeFunctions.set(
                    setKeyHash,
                    composer,
                    (Integer) backgroundHash);

            RuntimeFunctions.applyKeyHash(composer);

            Function2 setModifier =
                    ComposeUiNode.Companion.getSetModifier();

            RuntimeFunctions.set(
                    setModifier,
                    composer,
                    finalModifier);

            // PlayerScreen passes its picture-in-picture flag as gateOpen. In that mode only the
            // picture is drawn, and every overlay in the !gateOpen block is skipped.
            if (gateOpen) {

                composer.startReplaceGroup(1407371085);

                // (cardVisible >> 3) & 0x70 moves the pip slot from bits 7–9 to bits 4–6, and 6
                // fills the modifier slot.
                pip.invoke(
                        playbackScreen,
                        composer,
                        (
                                (cardVisible >> 3) & 0x70)
                                | 6);

                composer.end(false);

            } else if (cards != null) {

                // A non-null cards slot hosts the whole layout. It receives a composable built
                // from CardsContent with uiState, streamState, the notice, pip and onClearHolding.
                // (cardVisible >> 9) & 0x70 forwards the cards slot from bits 13–15.
                composer.startReplaceGroup(1407373096);

                Object scopeFn =
                        new CardsContent(
                                uiState,
                                streamState,
                                seekIndicator,
                                pip,
                                onClearHolding,
                                (byte) 2);

                Function3 cardFactory =
                        ComposableLambdas.create(
                                1315621809,
                                scopeFn,
                                composer);

                int cardsLayout =
                        (cardVisible >> 9) & 0x70;

                cards.invoke(
                        cardFactory,
                        composer,
                        cardsLayout | 6);

                composer.end(false);

            } else if (config == ScreenLayout.UPRIGHT) {

                // The upright layout is a Column with a base-coloured background. Its first child
                // is a status-bar-padded Box holding the player, and its second is the info panel
                // taking the remaining height.
                composer.startReplaceGroup(1407376738);

                Modifier frontScreen =
                        Backgrounds.background(playbackScreen,
                                Palette.base,
                                backgroundShape);

                MeasurePolicy frontMeasure =
                        ColumnKt.columnMeasurePolicy(
                                Arrangement.INSTANCE.getTop(),
                                Alignment.Companion.getStart(),
                                composer,
                                0);

                int frontHash =
                        Long.hashCode(composer.compoundKeyHash);

                CompositionLocalMap frontLd =
                        composer.currentCompositionLocalMap();

                Modifier frontColumn =
                        ComposedModifierKt.materializeModifier(
                                composer,
                                frontScreen);

                composer.startReusableNode();

                if (composer.inserting) {

                    composer.createNode(
                            nodeConstructor);

                } else {

                    composer.useNode();
                }

                RuntimeFunctions.set(
                        setMeasurePolicy,
                        composer,
                        frontMeasure);

                RuntimeFunctions.set(
                        setLocalMap,
                        composer,
                        frontLd);

                RuntimeFunctions.set(setKeyHash, composer, (Integer) frontHash);

                RuntimeFunctions.set(
                        setModifier,
                        composer,
                        frontColumn);

                Modifier emptyModifier =
                        Modifier.Companion;

                Modifier videoBox =
                        Backgrounds.background(emptyModifier,
                                backgroundWhite,
                                backgroundShape);

                // The status-bar inset padding keeps the 16:9 player below the system status bar
                // in upright mode.
                Modifier qualityModifier =
                        WindowInsetsPaddingKt.windowInsetsPadding(videoBox,
                                WindowInsets_androidKt.getStatusBars(WindowInsets.Companion, composer, 6));

                MeasurePolicy qualityMeasure =
                        BoxKt.maybeCachedBoxMeasurePolicy(
                                topStart,
                                false);

                int qualityHash =
                        Long.hashCode(composer.compoundKeyHash);

                CompositionLocalMap qualityLd =
                        composer.currentCompositionLocalMap();

                Modifier qualityColumn =
                        ComposedModifierKt.materializeModifier(
                                composer,
                                qualityModifier);

                composer.startReusableNode();

                if (composer.inserting) {

                    composer.createNode(
                            nodeConstructor);

                } else {

                    composer.useNode();
                }

                RuntimeFunctions.set(
                        setMeasurePolicy,
                        composer,
                        qualityMeasure);

                RuntimeFunctions.set(
                        setLocalMap,
                        composer,
                        qualityLd);

                RuntimeFunctions.set(setKeyHash, composer, (Integer) qualityHash);

                RuntimeFunctions.set(
                        setModifier,
                        composer,
                        qualityColumn);

                // Full width at a 1.7777778 (16:9) aspect ratio, so a width of 360 gives a height
                // of about 202.5.
                Modifier qualityArea =
                        AspectRatioKt.aspectRatio(SizeKt.fillMaxWidth(emptyModifier, 1.0F), 1.7777778F, false);

                // The call's flags move each argument's slot from PlayerControls' words to
                // MainPlayerLayout's. For example, onAnswer's bits 1–3 shifted left by 21 land in
                // bits 22–24, the onPlayPause slot. supportsAnswerGate's bits 28–30 shifted right
                // by 9 land in the showResult slot. The constants 0x8 and 0x200 ask for identity
                // comparison of uiState and the fresh controlsModel.
                int qualityLayout =
                        liveProgress & 0xE;

                int shiftedFlags =
                        cardVisible << 21;

                int portraitVideo =
                        cardVisible >> 15;

                MainPlayerLayout(
                        uiState,
                        streamState,
                        controlsModel,
                        true,
                        autoLockActive,
                        seekIndicator,
                        supportsAnswerGate,
                        onAnswer,
                        accessibility,
                        pip,
                        qualityArea,
                        externals,
                        giveaway,
                        composer,
                        0xC08 | qualityLayout
                                | liveProgress & 0x70
                                | 0x200
                                | liveProgress & 0xE000
                                | liveProgress & 0x70000
                                | liveProgress >> 9 & 0x380000
                                | shiftedFlags & 0x1C00000
                                | shiftedFlags & 0xE000000
                                | shiftedFlags & 0x70000000,
                        portraitVideo & 0x380 | (6 | portraitVideo & 0x70));

                composer.end(true);

                // weight(1, fill = true) gives the info panel all height left after the player
                // box.
                Modifier columnScope =
                        ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);

                // panelFlags moves the infoCards and cardResolver slots from bits 19–24 down to
                // bits 7–12. accessibility's bits 4–6 shifted left by 9 fill bits 13–15, and 0x48
                // asks for identity comparison of uiState and controlsModel.
                int panelFlags =
                        liveProgress >> 12;

                Composables.infoPanel(
                        uiState,
                        controlsModel,
                        infoCards,
                        cardResolver,
                        accessibility,
                        columnScope,
                        composer,
                        qualityLayout | 0x48
                                | panelFlags & 0x380
                                | panelFlags & 0x1C00
                                | cardVisible << 9 & 0xE000);

                // Closes the Column node and then the UPRIGHT replace group. The inner Box node
                // was already closed before the weight modifier was built.
                composer.end(true);

                composer.end(false);

            } else {

                // Every other layout, FULL included, gives MainPlayerLayout the whole screen with
                // player set to false. The external slots are forwarded the same way as in the
                // upright call.
                composer.startReplaceGroup(1407392052);

                int landscapeVideo =
                        cardVisible << 21;

                int landscapeLayout =
                        cardVisible >> 15;

                MainPlayerLayout(
                        uiState,
                        streamState,
                        controlsModel,
                        false,
                        autoLockActive,
                        seekIndicator,
                        supportsAnswerGate,
                        onAnswer,
                        accessibility,
                        pip,
                        playbackScreen,
                        externals,
                        giveaway,
                        composer,
                        0xC08 | liveProgress & 0xE
                                | liveProgress & 0x70
                                | 0x200
                                | liveProgress & 0xE000
                                | liveProgress & 0x70000
                                | liveProgress >> 9 & 0x380000
                                | landscapeVideo & 0x1C00000
                                | landscapeVideo & 0xE000000
                                | landscapeVideo & 0x70000000,
                        6 | landscapeLayout & 0x70 | landscapeLayout & 0x380);

                composer.end(false);
            }

            if (!gateOpen) {

                composer.startReplaceGroup(679668018);

                Drawer drawer =
                        uiState.openDrawer;

                // A null openDrawer draws no drawer. Otherwise the drawer named by
                // uiState.openDrawer opens with the current state and actions.
                if (drawer == null) {

                    composer.startReplaceGroup(679670621);
                    composer.end(false);

                } else {

                    composer.startReplaceGroup(679670622);

                    boolean live1 =
                            uiState.isLive;

                    // liveProgress << 3 moves uiState's slot into bits 4–6 and streamState's into
                    // bits 7–9. accessibility's slot shifted left by 9 fills bits 13–15.
                    int shifted =
                            liveProgress << 3;

                    PlayerOverlays.drawer(
                            drawer,
                            uiState,
                            streamState,
                            live1,
                            accessibility,
                            composer,
                            shifted & 0x380
                                    | (shifted & 0x70 | 0x40)
                                    | cardVisible << 9 & 0xE000);

                    composer.end(false);
                }

                // Multi-view's tiles over the picture, while it is on.
                PlayerOverlays.multiView(uiState, composer, 0);

                Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();

                // Digit entry appears only when supportsAnswerGate is true and no cards layout is
                // hosting the screen.
                boolean hasSeekText =
                        cards == null;

                if (supportsAnswerGate
                        && hasSeekText) {

                    composer.startReplaceGroup(1407402360);

                    String seekDots =
                            uiState.digits;

                    // The digit callback is a reference to PlayerActions.digit(int). It is rebuilt
                    // when the accessibility slot reads different (32) or, when flagged by 0x40,
                    // when the instance changed.
                    boolean invalidAccessibility =
                            (cardVisible & 0x70) == 32
                                    || ((cardVisible & 0x40) != 0
                                    && composer.changedInstance(
                                    accessibility));

                    Object next65 =
                            composer.rememberedValue();

                    if (invalidAccessibility
                            || next65 == empty) {
                        next65 =
                                new OneArgReference(
                                        1,
                                        accessibility,
                                        PlayerActions.class,
                                        "digit",
                                        "digit(I)V",
                                        0,
                                        (byte) 15);
                        composer.updateRememberedValue(
                                next65);
                    }

                    Function1 onDigit =
                            (Function1) (FunctionReference) next65;

                    // SubmitDigits wraps onAnswer and is rebuilt only when onAnswer's slot reads
                    // different (4). PlayerScreen fills that slot with 390, so there it is built
                    // once.
                    boolean invalidCancel =
                            (cardVisible & 0xE) == 4;

                    Object next66 =
                            composer.rememberedValue();

                    if (invalidCancel
                            || next66 == empty) {
                        next66 = new SubmitDigits(
                                onAnswer,
                                (byte) 2);
                        composer.updateRememberedValue(
                                next66);
                    }

                    PlayerOverlays.digitEntry(
                            seekDots,
                            onDigit,
                            (Function0)
                                    next66,
                            composer,
                            0);

                } else {
                    composer.startReplaceGroup(679871316);
                }

                composer.end(false);

                if (blockingNotice != null) {

                    composer.startReplaceGroup(679916359);

                    Channel answerQuestion =
                            uiState.channel;

                    // ActionLambda captures accessibility, so the same accessibility check decides
                    // when it is rebuilt.
                    boolean invalidCancel =
                            ((cardVisible & 0x70) == 32)
                                    || ((cardVisible & 0x40) != 0
                                    && composer.changedInstance(
                                    accessibility));

                    Object next68 =
                            composer.rememberedValue();

                    if (invalidCancel
                            || next68 == empty) {
                        next68 = new ActionLambda(
                                accessibility,
                                (byte) 23);
                        composer.updateRememberedValue(
                                next68);
                    }

                    PlayerOverlays.blockingOverlay(
                            blockingNotice,
                            answerQuestion,
                            (Function1)
                                    next68,
                            composer, 0);

                    composer.end(false);

                } else {

                    composer.startReplaceGroup(680267124);
                    composer.end(false);
                }

                // The gate prompt appears while uiState.gate is set. It pairs a reference to
                // answerGate(String) for submissions with one to cancelGate() for dismissal.
                Channel gatedQuestion =
                        uiState.gate;

                if (gatedQuestion == null) {

                    composer.startReplaceGroup(680292357);

                } else {

                    composer.startReplaceGroup(680292358);

                    GateResultState answerResult =
                            uiState.gateResult;

                    int accessibilityFlags =
                            cardVisible & 0x70;

                    boolean oversearch =
                            accessibilityFlags == 32
                                    || (cardVisible & 0x40) != 0
                                    && composer.changedInstance(
                                    accessibility);

                    Object next68 =
                            composer.rememberedValue();

                    if (oversearch
                            || next68 == empty) {

                        OneArgReference answerReference =
                                new OneArgReference(
                                        1,
                                        accessibility,
                                        PlayerActions.class,
                                        "answerGate",
                                        "answerGate(Ljava/lang/String;)V",
                                        0,
                                        (byte) 16);
                        composer.updateRememberedValue(
                                answerReference);
                        next68 = answerReference;
                    }

                    Function1 onAnswerSubmit =
                            (Function1) (FunctionReference)
                                    next68;

                    // staleResult repeats the accessibility check, so the cancel reference is
                    // always rebuilt together with the answer reference.
                    boolean staleResult =
                            accessibilityFlags == 32
                                    || (cardVisible & 0x40) != 0
                                    && composer.changedInstance(
                                    accessibility);

                    Object next7 =
                            composer.rememberedValue();

                    if (staleResult
                            || next7 == empty) {
                        next7 = new NoArgReference(
                                0,
                                accessibility,
                                PlayerActions.class,
                                "cancelGate",
                                "cancelGate()V",
                                0,
                                (byte) 29);
                        composer.updateRememberedValue(
                                next7);
                    }

                    PlayerOverlays.gatePrompt(
                            gatedQuestion,
                            answerResult,
                            onAnswerSubmit,
                            (Function0) (FunctionReference)
                                    next7,
                            composer,
                            0);
                }

                // Closes the gate group opened in either branch, then the !gateOpen group opened
                // at the top of the overlays.
                composer.end(false);

                composer.end(false);

            } else {
                composer.startReplaceGroup(680407988);
                composer.end(false);
            }

            // Closes the background Box node emitted before the layout branches.
            composer.end(true);

        } else {
            composer.skipToGroupEnd();
        }

        // The restart block passes the cardClockMs value this call received. The defaults step
        // overwrites it again on a normal rerun.
        RecomposeScope scope = composer.endRestartGroup();

        if (scope != null) {

            scope.block =
                    new PlayerControlsRestart(
                            uiState,
                            streamState,
                            config,
                            gateOpen,
                            autoLockActive,
                            seekIndicator,
                            infoCards,
                            cardResolver,
                            isPipActive,
                            supportsAnswerGate,
                            onAnswer,
                            accessibility,
                            pip,
                            cardClockMs,
                            cards,
                            onClearHolding,
                            externals,
                            giveaway,
                            $changed,
                            $changed1);
        }
    }

    /**
     * Draws a single-row bar of fixed height. It holds a back button that calls onBack and
     * errorMessage as title text, padded away from the system bars.
     */
    public static final void ErrorScreen(
            String errorMessage,
            Function0 onBack,
            Composer composer,
            final int $changed) {

        composer.startRestartGroup(1469164724);

        int $dirty = $changed;

        if (($changed & 6) == 0) {
            $dirty |=
                    composer.changed(errorMessage)
                            ? 4 : 2;
        }

        // scaffoldState is the dirty word. errorMessage uses bits 1–3 and onBack uses bits 4–6.
        int scaffoldState =
                (($changed & 0x30) == 0)
                        ? $dirty | (composer.changedInstance(onBack)
                        ? 32 : 16)
                        : $dirty;

        // 18 means both slots read same and nothing is forced, the only case in which the bar is
        // skipped.
        if (composer.shouldExecute(
                scaffoldState & 1,
                (scaffoldState & 0x13) != 18)) {

            float pad = 16.0F;

            Modifier scaffoldModifier =
                    SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);

            WindowInsets scaffoldInsets =
                    WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 6);

            // Limits the system-bar insets to side 0x10 plus ScreenSupport.horizontalSides before
            // they are applied as padding.
            WindowInsets wm =
                    UiDsl.only(scaffoldInsets, 0x10 | ScreenSupport.horizontalSides);

            Modifier scaffoldColor =
                    WindowInsetsPaddingKt.windowInsetsPadding(scaffoldModifier,
                            wm);

            // The height is fixed first and padding values 4, 0, 16 and 0 are applied after, so
            // the padding shrinks the row's content area without growing the bar.
            Modifier contentPadding =
                    UiDsl.paddingSides(
                            Sizes.height(scaffoldColor,
                                    overlayHeight),
                            4.0F, 0.0F, pad, 0.0F, 10);

            Alignment.Vertical button =
                    Alignment.Companion.getCenterVertically();

            MeasurePolicy buttonLayout =
                    RowKt.rowMeasurePolicy(
                            UiDsl.spacedBy(4.0F),
                            button,
                            composer,
                            54);

            int buttonLayoutHash =
                    Long.hashCode(composer.compoundKeyHash);

            CompositionLocalMap buttonLd =
                    composer.currentCompositionLocalMap();

            Modifier buttonLayoutModifier =
                    ComposedModifierKt.materializeModifier(
                            composer,
                            contentPadding);

            composer.startReusableNode();

            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }

            RuntimeFunctions.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, buttonLayout);

            RuntimeFunctions.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, buttonLd);

            RuntimeFunctions.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer,
                    (Integer) buttonLayoutHash);

            RuntimeFunctions.applyKeyHash(composer);

            RuntimeFunctions.set(ComposeUiNode.Companion.getSetModifier(), composer,
                    buttonLayoutModifier);

            ImageVector primaryContent = PlayerIcons.back;
            String backLabel = "Back";

            // scaffoldState << 21 & 0xE000000 moves onBack's slot from bits 4–6 to bits 25–27 of
            // iconButton's flags.
            Widgets.iconButton(
                    primaryContent,
                    StringResources.translate(backLabel,
                            null),
                    48.0F,
                    24.0F,
                    false,
                    false,
                    false,
                    null,
                    onBack,
                    composer, scaffoldState << 21 & 0xE000000
                            | 0x180D80, 176);

            TextStyle secondaryText = Typography.title;

            // errorMessage's slot bits 1–3 are forwarded unchanged as text's first slot.
            Texts.text(
                    errorMessage,
                    secondaryText,
                    Palette.textPrimary,
                    null,
                    1,
                    0, null, composer, scaffoldState & 0xE
                            | 0x6000, 104);

            composer.end(true);

        } else {
            composer.skipToGroupEnd();
        }

        // TitleBarRestart keeps errorMessage, onBack and the original flags for scoped
        // recomposition.
        RecomposeScope scope = composer.endRestartGroup();

        if (scope != null) {
            scope.block =
                    new TitleBarRestart(errorMessage, onBack, $changed, (byte) 1);
        }
    }

    /**
     * Top-level player screen. It builds the view model and collects its UI and playback state,
     * works out the access notice, and wires back handling, the session, picture-in-picture and
     * now-playing metadata. It then picks the panel and layout, draws PlayerControls, and finally
     * shows the guide or info sheet when one is open.
     */
    public static final void PlayerScreen(
            PlayerProvider playerProvider,
            String mediaCookie,
            Channel currentSong,
            WindowInfo windowInfo,
            Function0 onBack,
            Function1 onPlaybackError,
            Function1 onQualityDetected,
            Function1 onSearchRequested,
            boolean supportChaptersOnMobile,
            ScreenLayoutState cardState,
            GuideSource searchState,
            ListSlot repairHint,
            GuideSlot repairSheet,
            Composer composer,
            final int $changed,
            final int $changed1) {

        // The model is read before the restart group starts, and its controls and session are used
        // throughout.
        PlayerModel model = playerProvider.model;

        composer.startRestartGroup(570522842);

        // The first word tracks ten parameters and $dirty1 three more. playerProvider, windowInfo
        // and searchState switch to identity comparison when their slot's top bit is set.
        int $dirty = $changed;

        if (($changed & 6) == 0) {
            $dirty |= (($changed & 8) == 0
                    ? composer.changed(playerProvider)
                    : composer.changedInstance(playerProvider)) ? 4 : 2;
        }

        if (($changed & 0x30) == 0) {
            $dirty |= composer.changed(mediaCookie) ? 32 : 16;
        }

        if (($changed & 0x180) == 0) {
            $dirty |= composer.changedInstance(currentSong) ? 256 : 128;
        }

        if (($changed & 0xC00) == 0) {
            $dirty |= (($changed & 0x1000) == 0
                    ? composer.changed(windowInfo)
                    : composer.changedInstance(windowInfo)) ? 2048 : 1024;
        }

        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changedInstance(onBack) ? 16384 : 8192;
        }

        if (($changed & 0x30000) == 0) {
            $dirty |= composer.changedInstance(onPlaybackError) ? 131072 : 65536;
        }

        if (($changed & 0x180000) == 0) {
            $dirty |= composer.changedInstance(onQualityDetected) ? 1048576 : 524288;
        }

        if (($changed & 0xC00000) == 0) {
            $dirty |= composer.changedInstance(onSearchRequested) ? 8388608 : 4194304;
        }

        if (($changed & 0x6000000) == 0) {
            $dirty |= composer.changedBoolean(supportChaptersOnMobile) ? 67108864 : 33554432;
        }

        if (($changed & 0x30000000) == 0) {
            $dirty |= composer.changed(cardState) ? 536870912 : 268435456;
        }

        int $dirty1 = $changed1;

        if (($changed1 & 6) == 0) {
            $dirty1 |= (($changed1 & 8) == 0
                    ? composer.changed(searchState)
                    : composer.changedInstance(searchState)) ? 4 : 2;
        }

        if (($changed1 & 0x30) == 0) {
            $dirty1 |= composer.changedInstance(repairHint) ? 32 : 16;
        }

        if (($changed1 & 0x180) == 0) {
            $dirty1 |= composer.changedInstance(repairSheet) ? 256 : 128;
        }

        // The body is skipped only when all thirteen slots read same and nothing is forced.
        if (composer.shouldExecute(
                $dirty & 1,
                ($dirty & 0x12492493) != 306783378
                        || ($dirty1 & 0x93) != 146)) {

            ValuePair controls = model.controls;
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();

            ScreenLayoutState layoutState;

            // A caller-provided layout state wins. Otherwise one is remembered here, and the two
            // branches use separate group keys so switching between them does not reuse the
            // other's slot.
            if (cardState == null) {
                composer.startReplaceGroup(1261476815);
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new ScreenLayoutState();
                    composer.updateRememberedValue(remembered);
                }
                layoutState = (ScreenLayoutState) remembered;
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1483328132);
                composer.end(false);
                layoutState = cardState;
            }

            // The factory is rebuilt when mediaCookie, supportChaptersOnMobile or
            // onSearchRequested read different (32, 67108864, 8388608) or when controls or
            // currentSong change identity. These are the values it captures.
            boolean invalidFactory =
                    ($dirty & 0x70) == 32
                            | composer.changedInstance(controls)
                            | composer.changedInstance(currentSong)
                            | ($dirty & 0xE000000) == 67108864
                            | ($dirty & 0x1C00000) == 8388608;

            Object factory = composer.rememberedValue();

            if (invalidFactory || factory == empty) {
                factory = new ViewModelFactory(
                        controls,
                        mediaCookie,
                        currentSong,
                        supportChaptersOnMobile,
                        onSearchRequested);
                composer.updateRememberedValue(factory);
            }

            // The view model is remembered against currentSong, and the factory runs only when a
            // new instance is needed.
            PlayerViewModel viewModel =
                    (PlayerViewModel) ViewModels.remember(currentSong, (Function0) factory, composer);

            // playingIndexState holds PlayerUiState values and controlsVisibleState holds
            // LoadState values. Reading getValue() subscribes this scope, so each emission
            // recomposes the screen.
            State playingIndexState =
                    SnapshotStateKt.collectAsState(viewModel.uiState, null, composer, 0, 1);

            State controlsVisibleState =
                    SnapshotStateKt.collectAsState(viewModel.session().playback, null, composer, 0, 1);

            // The picture-in-picture helper may be null, and every use below checks for that.
            PictureInPictureHelper configuration =
                    (PictureInPictureHelper) composer.consume(PipLocals.localPip);

            PlaybackRepository session =
                    (PlaybackRepository) model.session.getValue();

            // isResultShown starts false and is remembered for the composition. FlagSetter writes
            // it and PlayerControls reads it as supportsAnswerGate.
            Object resultFlag = composer.rememberedValue();

            if (resultFlag == empty) {
                resultFlag = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(resultFlag);
            }

            MutableState isResultShown = (MutableState) resultFlag;

            PlayerUiState video = (PlayerUiState) playingIndexState.getValue();

            boolean ready = viewModel.isReady();

            // The restricted flag from the player preferences feeds the notice evaluation below.
            boolean locked =
                    (Boolean) ((AppSettings) ((PlayerModel) controls.second).settings.getValue())
                            .playerPrefs.restricted.getValue();

            Set noticeKinds = Notices.kinds;

            SourceInfo source = video.source;

            ChannelKeys channelKeys = ChannelKeys.INSTANCE;

            Channel channel = video.channel;

            String channelKey = ChannelKeys.keyOf(channel);

            List categories = channel.categories;

            // Notices.evaluate receives the source, the channel key, whether the channel's
            // category matched its category list, readiness and the restricted flag. A
            // BlockingNotice result blocks playback-related effects.
            Notice playerContent =
                    Notices.evaluate(
                            source,
                            channelKey,
                            Matching.match(Matching.category(channel), categories) != null,
                            ready,
                            locked);

            boolean blocked = playerContent instanceof BlockingNotice;

            // The actions object is rebuilt only for a different viewModel. onBack, configuration,
            // onQualityDetected and onPlaybackError stay as they were when it was first built.
            boolean invalidActions = composer.changed(viewModel);

            Object actions = composer.rememberedValue();

            if (invalidActions || actions == empty) {
                actions = new PlayerActions(
                        viewModel,
                        controls,
                        onBack,
                        configuration,
                        onQualityDetected,
                        onPlaybackError);
                composer.updateRememberedValue(actions);
            }

            PlayerActions accessibility = (PlayerActions) actions;

            // sheetState holds the open Sheet, and null means none. SheetSetter instances write it
            // and the sheet switch at the end reads it.
            Object sheetHolder = composer.rememberedValue();

            if (sheetHolder == empty) {
                sheetHolder = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(sheetHolder);
            }

            MutableState sheetState = (MutableState) sheetHolder;

            // BackAction captures the UI state, layout state, view model, result flag, sheet state
            // and onBack. Any change among the tracked ones, or onBack's slot reading different
            // (16384), rebuilds it.
            boolean invalidBack =
                    composer.changed(playingIndexState)
                            | composer.changed(layoutState)
                            | composer.changedInstance(viewModel)
                            | ($dirty & 0xE000) == 16384;

            Object back = composer.rememberedValue();

            if (invalidBack || back == empty) {
                back = new BackAction(
                        layoutState,
                        viewModel,
                        isResultShown,
                        playingIndexState,
                        sheetState,
                        onBack);
                composer.updateRememberedValue(back);
            }

            // Registers the back handler on every composition with the current BackAction.
            BackHandlerKt.BackHandler(false, (Function0) back, composer, 0, 1);

            Object scopeHolder = composer.rememberedValue();

            // The coroutine scope is created once and tied to this composition, so jobs launched
            // in it end when the screen leaves composition.
            if (scopeHolder == empty) {
                scopeHolder = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(scopeHolder);
            }

            CoroutineScope launchScope = (CoroutineScope) scopeHolder;

            // sessionJob starts null and is handed to SessionBinding. It survives recompositions
            // because it is remembered.
            Object jobHolder = composer.rememberedValue();

            if (jobHolder == empty) {
                jobHolder = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(jobHolder);
            }

            MutableState sessionJob = (MutableState) jobHolder;

            boolean invalidSession =
                    composer.changedInstance(viewModel)
                            | composer.changedInstance(session)
                            | composer.changedInstance(configuration)
                            | composer.changedInstance(launchScope);

            Object binding = composer.rememberedValue();

            if (invalidSession || binding == empty) {
                binding = new SessionBinding(
                        viewModel,
                        session,
                        sessionJob,
                        configuration,
                        launchScope,
                        (byte) 4);
                composer.updateRememberedValue(binding);
            }

            // The binding runs as a lifecycle effect and is rebuilt when the view model, session,
            // helper or scope changes.
            UiHelpers.lifecycleEffect(null, (Function1) binding, composer, 6);

            boolean isResultRevealed;

            // The flag is true only while the player wants to play, no blocking notice applies and
            // no gate is open. It drives the picture-in-picture effect.
            if (((LoadState) controlsVisibleState.getValue()).playWhenReady
                    && !blocked
                    && ((PlayerUiState) playingIndexState.getValue()).gate == null) {
                isResultRevealed = true;
            } else {
                isResultRevealed = false;
            }

            Boolean revealedKey = isResultRevealed;

            Float aspectRatio = ((LoadState) controlsVisibleState.getValue()).aspectRatio;

            boolean invalidPip =
                    composer.changedInstance(configuration)
                            | composer.changedBoolean(isResultRevealed)
                            | composer.changed(controlsVisibleState);

            Object pipEffect = composer.rememberedValue();

            if (invalidPip || pipEffect == empty) {
                pipEffect = new PipEffect(configuration, isResultRevealed, controlsVisibleState, null);
                composer.updateRememberedValue(pipEffect);
            }

            // The PiP effect restarts whenever the helper, the revealed flag or the video aspect
            // ratio changes. A ratio change from 1.78 to 1.33, for example, relaunches it.
            EffectsKt.LaunchedEffect(configuration, revealedKey, aspectRatio, (Function2) pipEffect, composer, 0);

            boolean invalidPipDispose = composer.changedInstance(configuration);

            Object pipDispose = composer.rememberedValue();

            if (invalidPipDispose || pipDispose == empty) {
                pipDispose = new ActionLambda(configuration, (byte) 22);
                composer.updateRememberedValue(pipDispose);
            }

            // A disposable effect keyed on the helper. It runs ActionLambda again for a different
            // helper instance.
            EffectsKt.DisposableEffect(configuration, (Function1) pipDispose, composer, 0);

            // The displayed title is uiState.title when present and the channel name otherwise.
            String streamUrl = ((PlayerUiState) playingIndexState.getValue()).title;

            if (streamUrl == null) {
                streamUrl = ((PlayerUiState) playingIndexState.getValue()).channel.name;
            }

            String subtitle;

            // Live streams use the current EPG programme's title. Other media use the channel
            // subtitle and fall back to its url.
            if (((PlayerUiState) playingIndexState.getValue()).isLive) {
                Epg epg = ((PlayerUiState) playingIndexState.getValue()).epg;
                if (epg != null) {
                    Programme current = epg.current;
                    if (current != null) {
                        subtitle = current.title;
                    } else {
                        subtitle = null;
                    }
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = ((PlayerUiState) playingIndexState.getValue()).channel.subtitle;
                if (subtitle == null) {
                    subtitle = ((PlayerUiState) playingIndexState.getValue()).channel.url;
                }
            }

            // An empty subtitle is treated like a missing one and becomes null.
            String shownSubtitle =
                    subtitle == null || subtitle.length() == 0 ? null : subtitle;

            String artwork = ((PlayerUiState) playingIndexState.getValue()).channel.artwork;

            // Artwork falls back to the channel logo when it is null.
            String artworkUrl =
                    artwork == null ? ((PlayerUiState) playingIndexState.getValue()).channel.logo : artwork;

            NowPlaying nowPlaying = new NowPlaying(streamUrl, shownSubtitle, artworkUrl);

            boolean invalidNowPlaying =
                    composer.changedInstance(session) | composer.changedInstance(nowPlaying);

            Object metadataEffect = composer.rememberedValue();

            if (invalidNowPlaying || metadataEffect == empty) {
                metadataEffect = new EffectBlock(session, nowPlaying, null, (byte) 15);
                composer.updateRememberedValue(metadataEffect);
            }

            // NowPlaying is built anew on each pass. The effect relaunches only when the key
            // differs from the previous one under equals, while the lambda is replaced whenever
            // the session or the NowPlaying instance changes.
            EffectsKt.LaunchedEffect(nowPlaying, (Function2) metadataEffect, composer, 0);

            // Keep-screen-on follows the current LoadState.
            ScreenSupport.keepScreenOn((LoadState) controlsVisibleState.getValue(), composer, 0);

            boolean inPip;

            // A missing helper counts as not in picture-in-picture.
            if (configuration != null && configuration.inPictureInPicture.getValue()) {
                inPip = true;
            } else {
                inPip = false;
            }

            boolean liveNow = ((PlayerUiState) playingIndexState.getValue()).isLive;

            PanelMode guideMode = PanelMode.GUIDE;
            PanelMode plainMode = PanelMode.PLAIN;
            PanelMode panel;

            // The side panel only applies to live channels.
            if (liveNow) {
                // The guide panel needs the GUIDE mode and a repairSheet. Any mode other than
                // PLAIN falls back to LIST when searchState exists. For example, GUIDE with no
                // repairSheet but a searchState gives LIST.
                if ((PanelMode) layoutState.panelMode.getValue() == guideMode && repairSheet != null) {
                    panel = guideMode;
                } else if ((PanelMode) layoutState.panelMode.getValue() != plainMode && searchState != null) {
                    panel = PanelMode.LIST;
                } else {
                    panel = plainMode;
                }
            } else {
                panel = plainMode;
            }

            boolean fullScreenRequested = layoutState.isFullScreen();

            LayoutMode framed = LayoutMode.FRAMED;
            LayoutMode upright = LayoutMode.UPRIGHT;
            LayoutMode full = LayoutMode.FULL;

            State playback;
            LayoutMode layout;

            // Picture-in-picture or requested full screen always gives FULL, and so does a phone
            // in landscape. Otherwise a non-plain panel gives FRAMED, a phone gives UPRIGHT, and
            // other devices give FULL. For example, a tablet in portrait with a PLAIN panel ends
            // up FULL.
            if (!inPip && !fullScreenRequested) {
                DeviceType device = windowInfo.device;
                DeviceType phone = DeviceType.PHONE;
                playback = controlsVisibleState;
                if (device != phone || !windowInfo.landscape) {
                    if (panel != plainMode) {
                        layout = framed;
                    } else if (device == phone) {
                        layout = upright;
                    } else {
                        layout = full;
                    }
                } else {
                    layout = full;
                }
            } else {
                playback = controlsVisibleState;
                layout = full;
            }

            // Only UPRIGHT maps to the upright ScreenLayout. FRAMED and FULL both reach
            // PlayerControls as FULL.
            ScreenLayout screenLayout =
                    layout == upright ? ScreenLayout.UPRIGHT : ScreenLayout.FULL;

            // Runs on every pass, so the activity's full-screen state tracks the layout as it
            // changes.
            syncFullScreenActivity(layout == full, composer, 0);

            Channel layoutChannel = ((PlayerUiState) playingIndexState.getValue()).channel;

            boolean invalidLayout =
                    composer.changed(playingIndexState) | composer.changed(layoutState);

            Object layoutEffect = composer.rememberedValue();

            if (invalidLayout || layoutEffect == empty) {
                layoutEffect = new EffectBlock(layoutState, playingIndexState, null, (byte) 16);
                composer.updateRememberedValue(layoutEffect);
            }

            // The layout effect relaunches when the current channel changes.
            EffectsKt.LaunchedEffect(layoutChannel, (Function2) layoutEffect, composer, 0);

            // The previous entry's value is the channel offered by the info sheet's
            // previous-channel action. It is null when there is none.
            Entry previousEntry = (Entry) layoutState.previous.value;

            Channel previousChannel;

            if (previousEntry != null) {
                previousChannel = (Channel) previousEntry.value;
            } else {
                previousChannel = null;
            }

            GuideState guideState;

            // The guide exists only with a searchState. Non-live media pass a null channel to it.
            if (searchState == null) {
                composer.startReplaceGroup(1268549774);
                composer.end(false);
                guideState = null;
            } else {
                composer.startReplaceGroup(1268549775);
                Channel guideChannel = ((PlayerUiState) playingIndexState.getValue()).channel;
                guideState = Widgets.rememberGuide(
                        searchState,
                        !((PlayerUiState) playingIndexState.getValue()).isLive ? null : guideChannel,
                        composer,
                        0);
                composer.end(false);
            }

            String channelUrl = ((PlayerUiState) playingIndexState.getValue()).channel.url;

            int guideDirty = $dirty1 & 0xE;

            // GuideSync is rebuilt when the UI state, the layout state or searchState changes.
            // searchState is compared by identity when flagged by 8.
            boolean invalidGuideSync =
                    composer.changed(playingIndexState)
                            | (guideDirty == 4 || ($dirty1 & 8) != 0 && composer.changedInstance(searchState))
                            | composer.changed(layoutState);

            Object guideSync = composer.rememberedValue();

            Function3 sidePanel;

            if (invalidGuideSync || guideSync == empty) {
                guideSync = new GuideSync(searchState, layoutState, playingIndexState, null, (byte) 10);
                sidePanel = null;
                composer.updateRememberedValue(guideSync);
            } else {
                sidePanel = null;
            }

            // The guide sync effect relaunches when the channel url changes.
            EffectsKt.LaunchedEffect(channelUrl, (Function2) guideSync, composer, 0);

            // LayoutToggle captures the view model and layout state, and is rebuilt when either
            // changes.
            boolean invalidToggle =
                    composer.changedInstance(viewModel) | composer.changed(layoutState);

            Object toggle = composer.rememberedValue();

            if (invalidToggle || toggle == empty) {
                toggle = new LayoutToggle(viewModel, layoutState, (byte) 6);
                composer.updateRememberedValue(toggle);
            }

            Function0 onToggleLayout = (Function0) toggle;

            Function0 openGuide;

            // The guide sheet opener exists only for live, ready streams that have a searchState.
            // Otherwise the overlay gets null.
            if (((PlayerUiState) playingIndexState.getValue()).isLive
                    && searchState != null
                    && viewModel.isReady()) {
                composer.startReplaceGroup(1269303912);
                Object setter = composer.rememberedValue();
                if (setter == empty) {
                    // SheetSetter only captures the remembered sheetState, so it is built once per
                    // composition.
                    setter = new SheetSetter(sheetState, (byte) 2);
                    composer.updateRememberedValue(setter);
                }
                openGuide = (Function0) setter;
                composer.end(false);
            } else {
                composer.startReplaceGroup(1269341731);
                composer.end(false);
                openGuide = null;
            }

            Function0 openInfo;

            // The info sheet opener is offered only in the FULL layout.
            if (layout == full) {
                composer.startReplaceGroup(1269396075);
                Object setter = composer.rememberedValue();
                if (setter == empty) {
                    setter = new SheetSetter(sheetState, (byte) 3);
                    composer.updateRememberedValue(setter);
                }
                openInfo = (Function0) setter;
                composer.end(false);
            } else {
                composer.startReplaceGroup(1269431011);
                composer.end(false);
                openInfo = null;
            }

            // The toggle is offered only while the layout is UPRIGHT.
            Function0 toggleUpright = layout == upright ? onToggleLayout : null;

            FunctionReference collapse;

            // Collapse is offered only in FULL layout with full screen requested and expanded. It
            // is a reference to ScreenLayoutState.collapse().
            if (layout == full
                    && layoutState.isFullScreen()
                    && (Boolean) layoutState.expanded.getValue()) {
                composer.startReplaceGroup(1269599993);
                boolean invalidCollapse = composer.changed(layoutState);
                Object reference = composer.rememberedValue();
                if (invalidCollapse || reference == empty) {
                    reference = new LayoutStateReference(
                            0,
                            layoutState,
                            ScreenLayoutState.class,
                            "collapse",
                            "collapse()V",
                            0,
                            (byte) 0);
                    composer.updateRememberedValue(reference);
                }
                collapse = (FunctionReference) reference;
                composer.end(false);
            } else {
                composer.startReplaceGroup(1269620483);
                composer.end(false);
                collapse = null;
            }

            Function0 onCollapse = (Function0) collapse;

            OverlayActions overlayActions =
                    new OverlayActions(openGuide, openInfo, toggleUpright, onCollapse, (byte) 8);

            // The badge uses the guide's label and the channel logo, and is null when there is no
            // guide.
            GuideBadge badge =
                    guideState != null
                            ? new GuideBadge(guideState.label, ((PlayerUiState) playingIndexState.getValue()).channel.logo)
                            : null;

            // A side panel exists only in FRAMED layout. The GUIDE mode with a repairSheet uses
            // SlotContent. Otherwise, with both searchState and guideState, GuidePanel is used.
            // Any other case leaves sidePanel null.
            if (layout != framed) {
                composer.startReplaceGroup(1269820867);
                composer.end(false);
                sidePanel = null;
            } else if (panel != guideMode || repairSheet == null) {
                if (searchState != null && guideState != null) {
                    composer.startReplaceGroup(-1483046497);
                    GuidePanel content = new GuidePanel(
                            repairHint,
                            searchState,
                            windowInfo,
                            layoutState,
                            guideState,
                            playingIndexState,
                            onPlaybackError,
                            onToggleLayout,
                            sheetState,
                            viewModel,
                            onBack);
                    sidePanel = ComposableLambdas.create(748349313, content, composer);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1271020195);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(-1483056432);
                sidePanel = ComposableLambdas.create(
                        690367040,
                        new SlotContent(repairHint, repairSheet, playingIndexState, onPlaybackError, (byte) 10),
                        composer);
                composer.end(false);
            }

            // The info card list starts empty and is remembered. LayoutSync receives it together
            // with the list state.
            Object listHolder = composer.rememberedValue();

            if (listHolder == empty) {
                listHolder = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(listHolder);
            }

            MutableState infoCardsState = (MutableState) listHolder;

            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);

            String syncUrl = ((PlayerUiState) playingIndexState.getValue()).channel.url;

            // LayoutSync is rebuilt when the screen layout ordinal, the UI state, playerProvider
            // (slot different, or identity when flagged by 8) or the list state changes.
            boolean invalidSync =
                    composer.changedInt(screenLayout.ordinal())
                            | composer.changed(playingIndexState)
                            | (($dirty & 0xE) == 4 || ($dirty & 8) != 0 && composer.changedInstance(playerProvider))
                            | composer.changed(listState);

            Object layoutSync = composer.rememberedValue();

            if (invalidSync || layoutSync == empty) {
                layoutSync = new LayoutSync(screenLayout, playerProvider, playingIndexState, infoCardsState, listState, null);
                composer.updateRememberedValue(layoutSync);
            }

            // The effect relaunches when the channel url or the screen layout changes.
            EffectsKt.LaunchedEffect(syncUrl, screenLayout, (Function2) layoutSync, composer, 0);

            PlayerUiState currentState = (PlayerUiState) playingIndexState.getValue();

            LoadState currentPlayback = (LoadState) playback.getValue();

            boolean readyNow = viewModel.isReady();

            List infoCards = (List) infoCardsState.getValue();

            boolean pipSupported = configuration != null && configuration.supported;

            boolean resultShown = (Boolean) isResultShown.getValue();

            Object flagSetter = composer.rememberedValue();

            if (flagSetter == empty) {
                flagSetter = new FlagSetter(isResultShown, (byte) 0);
                composer.updateRememberedValue(flagSetter);
            }

            // Arguments map by position. inPip becomes gateOpen, readiness autoLockActive, PiP
            // support isPipActive, the result flag supportsAnswerGate, and sidePanel becomes
            // cards. The flags 8 and 390 make uiState compare by identity and exclude onAnswer and
            // pip from comparison.
            PlayerControls(
                    currentState,
                    currentPlayback,
                    screenLayout,
                    inPip,
                    readyNow,
                    playerContent,
                    infoCards,
                    listState,
                    pipSupported,
                    resultShown,
                    (Function1) flagSetter,
                    accessibility,
                    ComposableLambdas.create(
                            966149025,
                            new SlotContent(controls, session, playingIndexState, playback, (byte) 11),
                            composer),
                    0L,
                    sidePanel,
                    onToggleLayout,
                    overlayActions,
                    badge,
                    composer,
                    8,
                    390);

            // Sheets are never shown in picture-in-picture mode.
            if (!inPip) {
                composer.startReplaceGroup(1272048931);

                Sheet openSheet = (Sheet) sheetState.getValue();

                int sheetCase;

                if (openSheet == null) {
                    sheetCase = -1;
                } else {
                    // SheetSwitchMap translates the sheet's ordinal into a case number. Case 1 is
                    // the info sheet, 2 is the guide sheet, and -1 stands for no sheet.
                    sheetCase = SheetSwitchMap.ordinals[openSheet.ordinal()];
                }

                if (sheetCase != -1) {
                    // Any other case closes its group and then throws
                    // NoWhenBranchMatchedException, so an unmapped Sheet value fails at this
                    // point.
                    if (sheetCase != 1) {
                        if (sheetCase != 2) {
                            composer.startReplaceGroup(-1482986817);
                            composer.end(false);
                            throw new NoWhenBranchMatchedException();
                        }

                        composer.startReplaceGroup(-1482979846);

                        // The guide sheet needs a searchState. Without one, an empty group is
                        // opened and nothing is drawn.
                        if (searchState != null) {
                            composer.startReplaceGroup(-1482979288);

                            Channel sheetChannel = ((PlayerUiState) playingIndexState.getValue()).channel;

                            // ChannelSelect captures the UI state and onPlaybackError, and is
                            // rebuilt when either changes (131072 is that slot reading different).
                            boolean invalidSelect =
                                    composer.changed(playingIndexState) | ($dirty & 0x70000) == 131072;

                            Object select = composer.rememberedValue();

                            if (invalidSelect || select == empty) {
                                select = new ChannelSelect(onPlaybackError, playingIndexState, (byte) 3);
                                composer.updateRememberedValue(select);
                            }

                            Function1 onSelect = (Function1) select;

                            Object dismiss = composer.rememberedValue();

                            if (dismiss == empty) {
                                dismiss = new SheetSetter(sheetState, (byte) 5);
                                composer.updateRememberedValue(dismiss);
                            }

                            Sheets.guideSheet(
                                    searchState,
                                    layoutState,
                                    sheetChannel,
                                    onSelect,
                                    (Function0) dismiss,
                                    composer,
                                    guideDirty | 0x6000);
                        } else {
                            composer.startReplaceGroup(1272418792);
                        }

                        composer.end(false);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1482985561);

                        PlayerUiState sheetUiState = (PlayerUiState) playingIndexState.getValue();

                        LoadState sheetPlayback = (LoadState) playback.getValue();

                        boolean pipOn = configuration != null && configuration.supported;

                        // The previous-channel action is rebuilt for a new previous channel or for
                        // a changed onPlaybackError.
                        boolean invalidPrevious =
                                composer.changedInstance(previousChannel) | ($dirty & 0x70000) == 131072;

                        Object previous = composer.rememberedValue();

                        if (invalidPrevious || previous == empty) {
                            previous = new PreviousChannelAction(previousChannel, onPlaybackError);
                            composer.updateRememberedValue(previous);
                        }

                        Function0 onPrevious = (Function0) previous;

                        Object dismiss = composer.rememberedValue();

                        if (dismiss == empty) {
                            dismiss = new SheetSetter(sheetState, (byte) 4);
                            composer.updateRememberedValue(dismiss);
                        }

                        // The info sheet shows the current state and playback, the previous
                        // channel, and whether picture-in-picture is supported. Its dismiss setter
                        // clears the open sheet.
                        Sheets.infoSheet(
                                sheetUiState,
                                sheetPlayback,
                                previousChannel,
                                pipOn,
                                accessibility,
                                onPrevious,
                                (Function0) dismiss,
                                composer,
                                1572872);

                        composer.end(false);
                    }
                } else {
                    composer.startReplaceGroup(-1482974210);
                    composer.end(false);
                }

                composer.end(false);
            } else {
                composer.startReplaceGroup(1272459464);
                composer.end(false);
            }

        } else {
            composer.skipToGroupEnd();
        }

        // The restart block repeats the call with both original change words for scoped
        // recomposition.
        RecomposeScope endRestartGroup = composer.endRestartGroup();

        if (endRestartGroup != null) {
            endRestartGroup.block =
                    new PlayerScreenRestart(
                            playerProvider,
                            mediaCookie,
                            currentSong,
                            windowInfo,
                            onBack,
                            onPlaybackError,
                            onQualityDetected,
                            onSearchRequested,
                            supportChaptersOnMobile,
                            cardState,
                            searchState,
                            repairHint,
                            repairSheet,
                            $changed,
                            $changed1);
        }
    }
}
