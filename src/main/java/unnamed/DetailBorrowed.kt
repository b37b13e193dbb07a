package unnamed

// TEMPORARY, NOT COMMITTED: names that other helpers own, so that the detail files compile here
// until their branches are merged.

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.layout.windowInsetsPadding

interface ReadableValue : State<Any?>

interface MutableValue : ReadableValue, MutableState<Any?>

class MutableValueRef(state: MutableState<Any?>) : MutableValue, MutableState<Any?> by state

class VerticalAlignment(real: Alignment.Vertical) : Alignment.Vertical by real

class CornerShape(real: Shape) : Shape by real

object ModifierCompanion : UiModifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = initial
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R = initial
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = false
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = true
    override fun then(other: Modifier): Modifier = other
}

class NodeFactory(real: () -> Any?) : () -> Any? by real

class NodeSetter(real: Function2<Any?, Any?, Any?>) : Function2<Any?, Any?, Any?> by real

class LocalValues(@JvmField val map: androidx.compose.runtime.CompositionLocalMap)

object ColumnPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Vertical, alignment: Alignment.Horizontal, composer: androidx.compose.runtime.Composer, changed: Int): ColumnPolicy =
        ColumnLayouts.columnPolicy(arrangement, alignment, composer, changed)
}

object InsetsModifiers {
    @JvmStatic
    fun insetsPadding(modifier: Modifier, insets: androidx.compose.foundation.layout.WindowInsets): UiModifier = UiModifier.of(modifier.toCompose().windowInsetsPadding(insets))
}

object LayoutFunctions {
    @JvmStatic
    fun set(key: ComposeKey, composer: androidx.compose.runtime.Composer, value: Any?) = ModifierUtils.set(key, composer, value)

    @JvmStatic
    fun updateNode(composer: androidx.compose.runtime.Composer) {
    }

    @JvmStatic
    fun endNode(composer: androidx.compose.runtime.Composer) {
    }
}

object StringBuilders {
    @JvmStatic
    fun concat(a: String?, b: String?): String = a + b
}

object UnitValue

object MaterialTheme {
    @JvmField
    val colors = Any()
}

object TextUtils2 {
    @JvmStatic
    fun trim(text: String): CharSequence = text.trim()
}

class ChannelSelection

class IconImage(image: androidx.compose.ui.graphics.vector.ImageVector) : ex1(image)

interface FunctionRef

interface ComposeFunction : Function3<Any?, Any?, Any?, Any?>
