package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.Indication
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.clickable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.util.WeakHashMap

// The measure policies of the screens' compiled layouts under the code's names, each the real
// Compose policy.
class RowPolicy(real: MeasurePolicy) : MeasurePolicy by real

class ColumnPolicy(real: MeasurePolicy) : MeasurePolicy by real

class BoxPolicy(real: MeasurePolicy) : MeasurePolicy by real

class Painter(real: MeasurePolicy) : MeasurePolicy by real

// A modifier of the screens under its code name, handing on to the real one.
open class FillModifier(real: Modifier) : Modifier by real

object LayoutHelpers {
    @JvmStatic
    fun conflate(flow: Flow<*>): Flow<*> = flow.conflate()

    @JvmField
    val ROW_ARRANGEMENT: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val COLUMN_ARRANGEMENT: Arrangement.Vertical = Arrangement.Top

    // The index of key among the first size sorted keys, or -(insertion point + 1).
    @JvmStatic
    fun binarySearch(size: Int, key: Int, keys: IntArray): Int = java.util.Arrays.binarySearch(keys, 0, size, key)
}

object SemanticsModifiers {
    @JvmStatic
    fun testTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}

// The window's insets, and a part of them limited to some sides (WindowInsetsSides bits).
open class Insets(real: WindowInsets) : WindowInsets by real

class InsetsPadding(insets: Insets, sides: Int) : WindowInsets by insets.only(sidesOf(sides))

private fun sidesOf(bits: Int): WindowInsetsSides {
    var sides: WindowInsetsSides? = null
    for ((bit, side) in listOf(9 to WindowInsetsSides.Start, 6 to WindowInsetsSides.End, 16 to WindowInsetsSides.Top, 32 to WindowInsetsSides.Bottom)) {
        if (bits and bit == bit) sides = sides?.plus(side) ?: side
    }
    return sides ?: WindowInsetsSides.Horizontal
}

class InsetsHolder(@JvmField val systemBars: Insets) {
    // The insets that drawing keeps clear of (bars, cut-out, keyboard), set by current().
    @JvmField
    var safeDrawing: Insets = systemBars

    // The system bars under the channel sheet's name.
    @JvmField
    val bars: Insets = systemBars

    companion object {
        @JvmField
        val VIEWS: WeakHashMap<Any, Any> = WindowInsetsHolder.CACHE

        @JvmStatic
        fun current(composer: androidx.compose.runtime.Composer): InsetsHolder {
            val holder = InsetsProvider.current(composer)
            composer.content { holder.safeDrawing = Insets(androidx.compose.foundation.layout.WindowInsets.safeDrawing) }
            return holder
        }

        @JvmField
        val cache = WindowInsetsHolder.CACHE
    }
}

object WindowInsetsHolder {
    // The insets kept per view, as Compose keeps them.
    @JvmField
    val CACHE = WeakHashMap<Any, Any>()
}

object ModifierHelper {
    // A click on the box, with its role; enabled unless told (bits of defaults: 1 enabled).
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: ClickRole, onClick: Callback, defaults: Int): Modifier =
        modifier.clickable(enabled = defaults and 1 != 0 || enabled, onClickLabel = label, role = role.role) { onClick.invoke() }

    // Hands each lifecycle event of the owner (the composition's when null) to the handler.
    @JvmStatic
    @Composable
    fun lifecycleEffect(owner: LifecycleOwner?, handler: Analytics) {
        val lifecycleOwner = owner ?: LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner, handler) {
            @Suppress("UNCHECKED_CAST")
            val observer = LifecycleEventObserver { _, event -> (handler as? (Any?) -> Any?)?.invoke(event) }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    @JvmStatic
    fun selectable(modifier: Modifier, interactions: InteractionSource, indication: Indication, selected: Boolean, role: ClickRole, onClick: Callback, defaults: Int): Modifier =
        modifier.selectable(selected, interactions, indication, true, role.role) { onClick.invoke() }

    @JvmStatic
    fun insetsPadding(modifier: Modifier, insets: InsetsPadding): Modifier = modifier.windowInsetsPadding(insets)

    // The layout id that a custom layout finds the child by.
    @JvmStatic
    fun layoutId(modifier: Modifier, id: String): Modifier = modifier.layoutId(id)

    // Moved by the offset that the block gives for the density, read at placement.
    @JvmStatic
    fun offsetBy(modifier: Modifier, offset: Analytics): Modifier = modifier.offset { offset.invoke(this) as IntOffset }
}
