/*
 * Holds the paywall's states, defaults and Compose parts, along with small adapters that let the
 * screen's Java-facing code reach Compose state, modifiers, lifecycle effects and view models.
 * PaywallStateFactory turns the sign-in mode into a PaywallState, and PaywallParts draws from it:
 * the header only when showHeader is set, and a QR code of pendingUrl. StateHolder, StringValues
 * and ChartConverters wrap Compose state so that it can be read and set as plain values.
 * KeyedViewModels and MathUtils.OnLifecycleEvent bridge to lifecycle-compose's viewModel and
 * LifecycleEventEffect.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.StateFlow

// The paywall's (PaywallScreensKt) states, defaults and parts on the real Compose and material3.

private fun color(packed: Long): Color = Color(packed.toULong())

// How the paywall offers sign-in: the sign-in page in this device's browser, or a code to scan
// with another device.
enum class SignInMode { BROWSER, SCAN }

/**
 * The paywall offers the browser sign-in unless a mode is passed in.
 */
object AppDefaults {
    @JvmField
    val signInMode = SignInMode.BROWSER
}

// The window the paywall lays out for; compact on a phone held upright.
class ScreenSpec(@JvmField val compact: Boolean) {
    companion object {
        // Compose's stability marker of the class.
        @JvmField
        val stable = 0
    }
}

// What the paywall shows around the licence: the scan header and the address to scan
// (pendingUrl), the devices, the retry hint and an error banner.
class PaywallState(
    @JvmField val showHeader: Boolean,
    @JvmField val pendingUrl: String?,
    @JvmField val showDevices: Boolean,
    @JvmField val showRetry: Boolean,
    @JvmField val showBanner: Boolean,
    @JvmField val bannerText: String?,
)

/**
 * Both modes list the devices and hide the retry hint and the banner. Only SCAN shows the header
 * and carries accountUrl as pendingUrl, and BROWSER leaves pendingUrl null.
 */
object PaywallStateFactory {
    // Scanning puts the account page's address up as a code; the browser opens it here instead.
    @JvmStatic
    fun create(mode: SignInMode, accountUrl: String, spec: ScreenSpec?): PaywallState = when (mode) {
        SignInMode.SCAN -> PaywallState(true, accountUrl, true, false, false, null)
        SignInMode.BROWSER -> PaywallState(false, null, true, false, false, null)
    }
}

// A device on the licence as the paywall lists it: its name, brand and model (or the server's
// label), detail and kind; named tells that a model was given.
class DeviceRow(
    @JvmField val id: String?,
    @JvmField val label: String?,
    @JvmField val name: String,
    @JvmField val detail: String,
    @JvmField val kind: String?,
    @JvmField val named: Boolean,
)

/**
 * LINK is the only type, so encode returns the address unchanged.
 */
enum class LinkType { LINK }

// Builds the address that the sign-in page opens: LINK is the address as it is.
open class LinkCodec {
    fun encode(url: String, type: LinkType): String = when (type) {
        LinkType.LINK -> url
    }
}

object LinkHelper {
    @JvmField
    val INSTANCE = LinkCodec()

    @JvmStatic
    fun link(url: String, type: LinkType): String = INSTANCE.encode(url, type)
}

/**
 * Keeps the two values of a pair for MapUtils.mapOf.
 */
class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/**
 * Later pairs win on a repeated key: pairs ("a", 1) and ("a", 2) give {"a": 2}.
 */
object MapUtils {
    @JvmStatic
    fun mapOf(vararg pairs: ValuePair): Map<Any?, Any?> = pairs.associate { it.first to it.second }
}

/**
 * One shared empty list, so callers need no new list when there is nothing to show.
 */
object EmptyCollections {
    @JvmField
    val EMPTY_LIST: List<Any?> = emptyList()
}

// A Compose state as the paywall holds it; its value is read and set through the snapshot.
open class StateHolder(@JvmField val state: State<Any?>) : MutableStateHolder, ReadableState {
    /**
     * Setting needs the held state to be a MutableState, or the cast throws. Reading works for any
     * State.
     */
    @Suppress("UNCHECKED_CAST")
    override var value: Any?
        get() = state.value
        set(value) {
            (state as MutableState<Any?>).value = value
        }

    /**
     * component1 and component2 let the holder destructure as value and setter, like Compose's own
     * mutable state.
     */
    override fun component1(): Any? = value

    override fun component2(): (Any?) -> Unit = { value = it }

    /**
     * Two holders are equal only when they wrap the very same state object. The hash uses the
     * state's identity to match.
     */
    override fun equals(other: Any?): Boolean = other is StateHolder && other.state === state
    override fun hashCode(): Int = System.identityHashCode(state)
}

// A column's measure policy, as StringValues.set sets it on the node.
class LayoutPolicy(@JvmField val policy: MeasurePolicy)

// A modifier under the paywall's name.
interface UiModifier : ComposeModifier {
    // A chained modifier stays a UiModifier.
    override infix fun then(other: Modifier): UiModifier

    /**
     * Passes a UiModifier through as it is and wraps any other modifier in a ModifierRef, so
     * chaining keeps the paywall's type.
     */
    companion object {
        @JvmStatic
        fun of(modifier: Modifier): UiModifier = modifier as? UiModifier ?: ModifierRef(modifier)
    }
}

// Where a spaced column puts its items; kind 4 at the start, as e71.
class AlignmentLambda(kind: Byte) : e71(kind)

/**
 * Adds the tag last, after the modifier's own elements, and keeps the paywall's modifier type.
 */
object TagModifiers {
    @JvmStatic
    fun testTag(modifier: Modifier, tag: String): UiModifier = UiModifier.of(modifier.toCompose().testTag(tag))
}

// Compose's state and node updates under the paywall's names.
object StringValues {
    /**
     * Each call makes a new Compose mutable state with value, wrapped so that it can be read and
     * set through value.
     */
    @JvmStatic
    fun mutableStateOf(value: Any?): StateHolder = StateHolder(androidx.compose.runtime.mutableStateOf(value))

    /**
     * Before handing the value to the key's setter, a LayoutPolicy is unwrapped to its
     * MeasurePolicy and a paywall Modifier is turned into a Compose modifier. Any other value
     * passes through as it is.
     */
    @JvmStatic
    fun set(key: ComposeKey, composer: Composer, value: Any?) {
        val real = when (value) {
            is LayoutPolicy -> value.policy
            is Modifier -> value.toCompose()
            else -> value
        }
        RuntimeFunctions.set(key.setter as Function2<Any?, Any?, Unit>, composer, real)
    }

    @JvmStatic
    fun applyPending(composer: Composer) {
        RuntimeFunctions.applyKeyHash(composer)
    }
}

/**
 * The block given to content must have run by the time content returns. Otherwise state is still
 * null and the !! throws.
 */
object ChartConverters {
    // The flow's value as Compose state, for a screen's Java code.
    @JvmStatic
    fun collectState(flow: StateFlow<*>, composer: Composer, changed: Int): StateHolder {
        var state: State<Any?>? = null
        composer.content { state = flow.collectAsState() }
        return StateHolder(state!!)
    }
}

/**
 * Only the resume event is mapped; real is the matching Lifecycle.Event.
 */
enum class LifecycleEvent(val real: Lifecycle.Event) { ON_RESUME(Lifecycle.Event.ON_RESUME) }

object MathUtils {
    /**
     * Appends the element's modifier after the existing chain.
     */
    @JvmStatic
    fun appendLayoutModifier(modifier: Modifier, element: LayoutElement): UiModifier = UiModifier.of(modifier.toCompose().then(element.modifier))

    // The track sheet's ground under its content.
    @JvmStatic
    fun backgroundColor(modifier: Modifier, color: Long): UiModifier = UiModifier.of(modifier.toCompose().background(androidx.compose.ui.graphics.Color(color.toULong())))
    /**
     * Math.round rounds halves upward: 2.5 gives 3, -2.5 gives -2, and NaN gives 0.
     */
    @JvmStatic
    fun roundToLong(value: Double): Long = Math.round(value)
    // A when without a matching branch.
    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()

    // Lifecycle-compose's LifecycleEventEffect: onEvent on each event of the owner (the screen's
    // when none is given).
    @JvmStatic
    @Composable
    fun OnLifecycleEvent(event: LifecycleEvent, owner: LifecycleOwner?, onEvent: Callback) {
        // onEvent runs on each of the owner's events of this kind while the composable stays in
        // the composition. A null owner falls back to the current LocalLifecycleOwner.
        LifecycleEventEffect(event.real, owner ?: LocalLifecycleOwner.current) { onEvent.invoke() }
    }
}

object KeyedViewModels {
    // The screen's view model under key, made by factory the first time (lifecycle-compose's
    // viewModel()).
    @JvmStatic
    fun get(key: String, factory: Callback, composer: Composer): ViewModel {
        // factory runs only when the ViewModelStore has no model under key. Later calls with the
        // same key get the stored model back, so a key must not be shared between different kinds
        // of model.
        var model: ViewModel? = null
        val maker = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = factory.invoke() as T
        }
        composer.content { model = viewModel(ViewModel::class, key = key, factory = maker) }
        return model!!
    }
}

// The paywall's frame and the shared components that it calls (ComponentsKt hands on to them).
object SharedComponents {
    // The paywall's column: the width of a card, scrolling when it is taller than the window.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun frame(modifier: Modifier?, content: Any) {
        // Padding comes after verticalScroll, so it scrolls with the content. rememberScrollState
        // keeps the position across recompositions.
        Column(
            modifier.toCompose().fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp).testTag("paywall"),
            verticalArrangement = Arrangement.Top,
        ) {
            content.composeIn(this, currentComposer)
        }
    }

    // A small label; a colour of 0 is the hint colour.
    @JvmStatic
    @Composable
    fun label(text: String, modifier: Modifier? = null, color: Long = 0L) {
        // A colour of 0 selects Palette.hintColor, so pure transparent black cannot be chosen
        // here.
        Widgets.text(text, TypeStyles.mono11W0Lh13, if (color == 0L) Palette.hintColor else color, modifier)
    }
}

object PaywallParts {
    // The scan header's title, when the header shows.
    @JvmStatic
    @Composable
    fun Header(state: PaywallState, spec: ScreenSpec?, title: String, subtitle: String?, large: Boolean) {
        // In BROWSER mode showHeader is false, so nothing is drawn and the subtitle is never read.
        if (!state.showHeader) return
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Widgets.text(title, TypeStyles.mono11W0Lh135, Palette.accentColor)
            if (subtitle != null) {
                Widgets.text(subtitle, TypeStyles.sans13W0Lh14, Palette.bodyColor)
            }
        }
    }

    @JvmStatic
    @Composable
    fun Notice(modifier: Modifier) {
        Widgets.text(
            StringResources.getString("Point another device's camera at the code: the page opens there, and this device unlocks by itself once you have paid.", null),
            TypeStyles.sans13W0Lh14, Palette.bodyColor, modifier.toCompose(),
        )
    }

    // The account page's address as a QR code, drawn in the text colour.
    @JvmStatic
    @Composable
    fun QrCode(url: String) {
        // remember(url) re-encodes only when the address changes. A width and height of 0 keep the
        // matrix at one cell per module plus a one-module margin, so a 21-module code gives a
        // matrix 23 cells wide.
        val matrix = remember(url) { QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 1)) }
        // The padding comes after size, so the cells are drawn inside a 164dp square on the 180dp
        // white box: 164dp split over 23 cells is about 7.1dp a cell.
        Canvas(Modifier.size(180.dp).background(Color.White).padding(8.dp).testTag("paywall-qr")) {
            val cell = size.width / matrix.width
            for (y in 0 until matrix.height) {
                for (x in 0 until matrix.width) {
                    if (matrix.get(x, y)) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
                }
            }
        }
    }

    // The devices on the licence: each one's name, brand and model, and detail.
    @JvmStatic
    @Composable
    fun DeviceList(rows: List<DeviceRow>, modifier: Modifier) {
        // Each row's name column takes the spare width through weight(1f), which puts the detail
        // at the row's end.
        Column(modifier.toCompose().fillMaxWidth().testTag("paywall-devices"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (row in rows) {
                Row(
                    Modifier.fillMaxWidth().border(1.dp, color(Palette.outlineColor), RoundedCornerShape(8.dp)).padding(12.dp, 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Column(Modifier.weight(1f)) {
                        // With no name, the label takes its place: name "" with label "TV" shows
                        // "TV" once. Name "Pixel" with label "TV" shows both, the label underneath
                        // in the hint colour.
                        Widgets.text(row.name.ifEmpty { row.label.orEmpty() }, TypeStyles.sans15W0Lh13, Palette.subtitleColor)
                        if (row.name.isNotEmpty() && row.label != null) {
                            Widgets.text(row.label, TypeStyles.mono11W0Lh13, Palette.hintColor)
                        }
                    }
                    Widgets.text(row.detail, TypeStyles.mono11W0Lh13, Palette.bodyColor)
                }
            }
        }
    }

    @JvmStatic
    @Composable
    fun RetryButton(modifier: Modifier) {
        // Only a text hint in the hint colour; nothing in this composable reacts to a tap.
        Widgets.text(StringResources.getString("Paid on another device? This screen checks again when you come back to it.", null), TypeStyles.sans13W0Lh14, Palette.hintColor, modifier.toCompose())
    }

    @JvmStatic
    @Composable
    fun ErrorBanner(text: String?, modifier: Modifier) {
        // A null text shows an empty banner. The border and the text share the error colour.
        Widgets.text(
            text.orEmpty(), TypeStyles.sans13W0Lh14, Palette.errorColor,
            modifier.toCompose().fillMaxWidth().border(1.dp, color(Palette.errorColor), RoundedCornerShape(8.dp)).padding(12.dp),
        )
    }
}
