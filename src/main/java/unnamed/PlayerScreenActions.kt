package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The player screen's (PlayerUi) actions and the lambdas it remembers: back, taps and swipes,
// digits, the PIN gate, sheets and the layout.

/** What the screen's controls do to the view model, the player and the activity. */
class PlayerActions(
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val controls: ValuePair,
    @JvmField val onBack: () -> Any?,
    @JvmField val pip: PictureInPictureHelper?,
    @JvmField val onQualityDetected: Function1<Any?, Any?>?,
    @JvmField val onChannel: Function1<Any?, Any?>?,
) : ChannelModel {
    private var digits = ""
    private var digitAt = 0L

    private val graph: AppComponents get() = (controls.first as PlaybackEngine).payload as AppComponents

    fun back() {
        onBack.invoke()
    }

    fun toggleControls() = viewModel.toggleControls()

    fun stepChannel(delta: Int) = viewModel.stepChannel(delta)

    /** A digit of a channel number: the channel of the digits so far tunes after a pause. */
    fun digit(digit: Int) {
        val now = System.currentTimeMillis()
        if (now - digitAt > 3000L || digits.length >= 4) digits = ""
        digitAt = now
        digits += digit
        viewModel.switchToChannel(digits.toInt() - 1, 2000L)
    }

    fun chip(chip: Chip) {
        when {
            chip.drawer != null -> viewModel.openDrawer(chip.drawer)
            chip.action == ChipAction.FAVOURITE -> viewModel.toggleFavourite()
            chip.action == ChipAction.PIP -> enterPip()
            // Behind the live edge the live chip (its WARN tone) goes back to live.
            chip.key == "live" && chip.tone == ChipTone.WARN -> viewModel.player().backToLive()
        }
    }

    fun closeDrawer() = viewModel.openDrawer(null)

    /** Picture-in-picture through the activity's helper, where the device offers it. */
    fun enterPip() {
        val helper = pip ?: return
        if (helper.supported) helper.activity.enterPictureInPictureMode(helper.buildParams())
    }

    fun setFit(mode: ScaleMode) {
        viewModel._uiState.value = viewModel._uiState.value.copy(scaleType = ScaleType.entries[mode.ordinal])
    }

    // The quick settings' rows (SettingsContent kind 0): the pickers are the drawers of the same
    // kinds (audio, subtitles, the picture sheet).
    override fun toggleFavourite() = viewModel.toggleFavourite()

    override fun openPicker(kind: IconKind) = viewModel.openDrawer(Drawer.entries[kind.ordinal])

    override fun toggleMultiView() = viewModel.toggleMultiView()

    override fun enterPictureInPicture() = enterPip()

    /** The PIN asked for a locked channel or title, checked against the profile's parental PIN. */
    fun answerGate(pin: String) {
        viewModel.scope.launch { viewModel.answerGate(pin, storedPin()) }
    }

    fun cancelGate() {
        viewModel.cancelGate()
        onBack.invoke()
    }

    /** The PIN that lifts the restricted categories' block for this screen. */
    fun answerBlock(pin: String): Any? {
        viewModel.scope.launch {
            if (pin == storedPin()) {
                ((controls.second as PlayerModel).settings.value).restricted.value = false
            }
        }
        return Unit
    }

    private suspend fun storedPin(): String? {
        val store = graph.settingsRepository
        val profiles = store.get("profiles", Profiles.serializer(), store.dataStore) ?: Profiles()
        return ParentalState.load(store, profiles.active ?: "default").pin
    }
}

/** Back: closes a sheet, the number pad, full screen or the PIN gate first, then leaves. */
class BackAction(
    @JvmField val layout: ScreenLayoutState,
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val padShown: MutableState<Boolean>,
    @JvmField val state: State<PlayerUiState>,
    @JvmField val sheet: MutableState<Any?>,
    @JvmField val onBack: () -> Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when {
            sheet.value != null -> sheet.value = null
            padShown.value -> padShown.value = false
            state.value.openDrawer != null -> viewModel.openDrawer(null)
            layout.isFullScreen() -> layout.collapse()
            else -> onBack.invoke()
        }
        return Unit
    }
}

/** Kind 4: the screen's lifecycle: progress is saved when the activity stops outside picture-in-picture. */
class SessionBinding(
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val session: PlaybackRepository,
    @JvmField val job: MutableState<Any?>,
    @JvmField val pip: PictureInPictureHelper?,
    @JvmField val scope: CoroutineScope,
    @JvmField val kind: Byte,
) : Analytics {
    override fun invoke(value: Any?): Any? {
        if (value == Lifecycle.Event.ON_STOP && pip?.inPictureInPicture?.value != true) {
            viewModel.saveProgress(false)
        }
        return Unit
    }
}

/** Kind 10: the guide of the side panel follows the channel playing (none without a guide source). */
class GuideSync(
    @JvmField val source: GuideSource?,
    @JvmField val layout: ScreenLayoutState,
    @JvmField val state: State<PlayerUiState>,
    @JvmField val continuation: Any?,
    @JvmField val kind: Byte,
) : BiFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        if (source == null && layout.panelMode.value == PanelMode.GUIDE) layout.panelMode.value = PanelMode.PLAIN
        return Unit
    }
}

/** Kind 6: full screen on and off. */
class LayoutToggle(@JvmField val viewModel: PlayerViewModel, @JvmField val layout: ScreenLayoutState, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        layout.toggle()
        viewModel.scheduleHide()
        return Unit
    }
}

/** Opens a sheet (kind 2 the guide, 3 the info) or closes it (kinds 4 and 5). */
class SheetSetter(@JvmField val sheet: MutableState<Any?>, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        sheet.value = when (kind.toInt()) {
            2 -> Sheet.GUIDE
            3 -> Sheet.INFO
            else -> null
        }
        return Unit
    }
}

/** Kind 0: sets the flag it holds (the number pad shown). */
class FlagSetter(@JvmField val flag: MutableState<Boolean>, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        flag.value = value as Boolean
        return Unit
    }
}

/** Kind 3: a channel chosen on the guide sheet plays, unless it plays already. */
class ChannelSelect(@JvmField val onChannel: Function1<Any?, Any?>, @JvmField val state: State<PlayerUiState>, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(channel: Any?): Any? {
        if (channel != state.value.channel) onChannel.invoke(channel)
        return Unit
    }
}

/** The channel before plays again. */
class PreviousChannelAction(@JvmField val previous: Channel?, @JvmField val onChannel: Function1<Any?, Any?>) : () -> Any? {
    override fun invoke(): Any? {
        if (previous != null) onChannel.invoke(previous)
        return Unit
    }
}

/** Kind 2: the number pad's OK closes it; the digits tune by themselves. */
class SubmitDigits(@JvmField val onShown: Function1<Any?, Any?>, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = onShown.invoke(false)
}

/** The upright layout's info cards: the channel's programme and the title's facts, the list back at its top. */
class LayoutSync(
    @JvmField val layout: ScreenLayout,
    @JvmField val provider: PlayerProvider,
    @JvmField val state: State<PlayerUiState>,
    @JvmField val cards: MutableState<Any?>,
    @JvmField val list: LazyListState,
    @JvmField val continuation: Any?,
) : BiFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val ui = state.value
        cards.value = if (layout == ScreenLayout.UPRIGHT) {
            listOfNotNull(ui.epg?.current?.title, ui.channel.subtitle, ui.channel.group)
        } else {
            emptyList<String>()
        }
        return Unit
    }
}

/** A tap shows or hides the controls; a long press on a live channel opens the number pad. */
class ControlsPointerHandler(
    @JvmField val haptics: HapticFeedback,
    @JvmField val actions: PlayerActions,
    @JvmField val state: PlayerUiState,
    @JvmField val onPad: Function1<Any?, Any?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                if (state.isLive) {
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    onPad.invoke(true)
                }
            },
            onTap = { actions.toggleControls() },
        )
    }
}

/** A vertical swipe on a live channel steps to the channel above or below. */
class TapHandler(
    @JvmField val upright: Boolean,
    @JvmField val insets: WindowInsets,
    @JvmField val density: Density,
    @JvmField val direction: LayoutDirection,
    @JvmField val state: PlayerUiState,
    @JvmField val haptics: HapticFeedback,
    @JvmField val actions: PlayerActions,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (!state.isLive) return
        var dragged = 0f
        detectVerticalDragGestures(
            onDragStart = { dragged = 0f },
            onDragEnd = {
                // A swipe of at least 48 dp up plays the next channel, down the one before.
                val step = 48.dp.toPx()
                if (Math.abs(dragged) >= step) {
                    haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    actions.stepChannel(if (dragged < 0) 1 else -1)
                }
            },
        ) { _, amount -> dragged += amount }
    }
}
