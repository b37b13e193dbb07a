/*
 * Each class is a small callback whose fields are captured when a screen builds it and whose
 * invoke performs one action, often picked by a kind byte. The Callback classes take no argument
 * and return Unit, the Analytics ones take one argument, and the two-argument lambdas receive a
 * Composer and draw a tab's label or icon. Several of them write MutableState values that the
 * screens read, so calling them recomposes whatever reads those states.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The screen fragments' callbacks (ScreenContentLambda, SettingsContent), each by its kind.

// Kind 0: copies the link and marks it copied. Kinds 3 and 4: the "Remove" of a kept group and of
// a group pattern, handing on the selection without it.
class ShareLinkAction(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Byte) : Callback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The three fields are cast per branch, so each kind must be built with matching types or
        // the cast throws ClassCastException; any kind other than 0 and 3 takes the pattern
        // branch.
        when (kind.toInt()) {
            0 -> {
                val context = first as Context
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The state is set only after the clip is placed, so an exception from the
                // clipboard leaves it unchanged.
                clipboard.setPrimaryClip(ClipData.newPlainText("link", second as String))
                (third as MutableState<Any?>).value = true
            }
            // withoutKept returns a new selection and leaves the current one as it was; the
            // handler receives the new value.
            3 -> (first as Analytics).invoke((second as ChannelSelection).withoutKept((third as KeptGroup).name))
            else -> (first as Analytics).invoke((second as ChannelSelection).withoutPattern((third as GroupEntry).name))
        }
        return kotlin.Unit
    }
}

// Shares the link through the system's share sheet.
class ShareAction(@JvmField val context: Context, @JvmField val link: String, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // The link travels as the EXTRA_TEXT of a plain-text ACTION_SEND, and the chooser gets no
        // title.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity,
        // such as the application context.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return kotlin.Unit
    }
}

// The parental section's buttons: the PIN dialog asked for what the button does (kind 0 turn the
// lock on with a new PIN, kind 2 the current PIN before the locks are changed), the notes
// cleared.
class LockHandler(@JvmField val warning: MutableState<Any?>, @JvmField val hint: MutableState<Any?>, @JvmField val pinRequest: MutableState<Any?>, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // Both notes are cleared before the request is set, so the dialog opens without a warning
        // or hint left over from an earlier attempt.
        warning.value = null
        hint.value = null
        // Only kind 0 asks for a new PIN; every other kind, not just 2, asks for the current PIN
        // in edit mode.
        pinRequest.value = if (kind.toInt() == 0) PinRequest(PinMode.ON, RequestMethod.CHOOSE, null) else PinRequest(PinMode.EDIT, RequestMethod.CURRENT, null)
        return kotlin.Unit
    }
}

// "Change PIN" (kind 3) and "Turn off and clear all locks" (kind 1): both ask for the current PIN.
class PinActions(@JvmField val warning: MutableState<Any?>, @JvmField val hint: MutableState<Any?>, @JvmField val pinRequest: MutableState<Any?>, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        warning.value = null
        hint.value = null
        // Kind 3 asks for the change flow; any other kind asks for the off flow.
        pinRequest.value = PinRequest(if (kind.toInt() == 3) PinMode.CHANGE else PinMode.OFF, RequestMethod.CURRENT, null)
        return kotlin.Unit
    }
}

// A quick-setting row's action for the picker of its icon kind: the panel closes (onAction) and
// the model opens the picker.
// The player screen's kinds: 22 the picture-in-picture helper's effect, which leaves it inactive
// when the screen goes; 23 the PIN that answers the blocking notice, to the screen's actions.
class ActionLambda @JvmOverloads constructor(@JvmField val onAction: Callback?, @JvmField val model: ChannelModel?, @JvmField val kind: Byte, @JvmField val target: Any? = null) : Analytics {
    /**
     * Leaves onAction and model null, which kinds 22 and 23 never read.
     */
    constructor(target: Any?, kind: Byte) : this(null, null, kind, target)

    /**
     * What comes back depends on kind: a DisposableEffectResult for 22, whatever answerBlock
     * returns for 23, and otherwise a new Callback that runs later. So the argument is ignored for
     * 22, is a PIN string for 23, and is an IconKind for the rest.
     */
    override fun invoke(iconKind: Any?): Any? = when (kind.toInt()) {
        22 -> object : androidx.compose.runtime.DisposableEffectResult {
            // dispose runs when the effect leaves the composition; a null helper is skipped.
            override fun dispose() {
                (target as PictureInPictureHelper?)?.active = false
            }
        }
        23 -> (target as PlayerActions).answerBlock(iconKind as String)
        else -> object : Callback {
            override fun invoke(): Any? {
                // The panel closes before the picker opens; both fields must be set for this
                // branch, or the not-null assertions throw NullPointerException.
                onAction!!.invoke()
                model!!.openPicker(iconKind as IconKind)
                return kotlin.Unit
            }
        }
    }
}

// Multi-view (kind 0) and picture-in-picture (kind 1), after the panel closes.
class ViewToggle(@JvmField val onAction: Callback, @JvmField val model: ChannelModel, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // onAction runs first, so the panel closes before the view changes; any kind other than 0
        // enters picture-in-picture.
        onAction.invoke()
        if (kind.toInt() == 0) model.toggleMultiView() else model.enterPictureInPicture()
        return kotlin.Unit
    }
}

/**
 * Runs onAction and then onPrevious, always in that order.
 */
class PreviousChannelHandler(@JvmField val onAction: Callback, @JvmField val onPrevious: Callback, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        onAction.invoke()
        onPrevious.invoke()
        return kotlin.Unit
    }
}

/**
 * Runs the handler's showAll, clearing the section's category filter.
 */
class VodHandlerAction(@JvmField val handler: VodHandler, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        handler.showAll()
        return kotlin.Unit
    }
}

// The navigation's tab chosen, handed to the screen.
class NavOnSelect(@JvmField val onSelect: Analytics, @JvmField val tab: NavTab, @JvmField val kind: Byte) : Callback {
    /**
     * Returns whatever the handler returns for the tab, not Unit.
     */
    override fun invoke(): Any? = onSelect.invoke(tab)
}

// A tab's label.
class NavLabel(@JvmField val tab: NavTab, @JvmField val kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * The tab's fixed label is resolved through StringResources before it is drawn.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).content { Widgets.text(StringResources.resolve(tab.label, null), TypeStyles.mono11W0Lh13, Palette.subtitleColor) }
        return kotlin.Unit
    }
}

// A tab's icon: placeholder art, a dot that is filled while its tab is the one shown.
class NavSelectAction(@JvmField val tab: NavTab, @JvmField val selected: NavTab?, @JvmField val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Tabs are compared with ==, so with a null selected no dot is filled.
        val shown = tab == selected
        (composer as Composer).content {
            // The palette colours are packed Longs, read as the raw unsigned value of a Compose
            // Color.
            Box(Modifier.size(20.dp).background(Color((if (shown) Palette.accentColor else Palette.outlineColor).toULong()), CircleShape))
        }
        return kotlin.Unit
    }
}
