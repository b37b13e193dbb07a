/*
 * Adapts library types to the names that the compiled player UI calls. Small holder classes keep
 * queue, icon and indicator data. Helper objects forward to Compose and Material 3, and most of
 * them hand their input straight through, converting the app's Modifier to Compose's where needed.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.Indication
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset

// The player's transport row (PlaybackControls) and the merged button and navigation-item content
// (ComposeLambda22): their states and the library parts under the names their compiled code calls.

/** What is playing: a live channel steps through the lineup, a film or an episode through its queue. */
enum class MediaKind { CHANNEL, FILM, EPISODE }

/** The items before and after the playing one in its queue, and their titles (null: none). */
class QueueState(
    @JvmField val kind: MediaKind,
    @JvmField val previousItem: MediaItem?,
    @JvmField val previousTitle: String?,
    @JvmField val nextItem: MediaItem?,
    @JvmField val nextTitle: String?,
)

/** A player icon (the app's Icons), as the transport row hands it to its buttons. */
class IconAsset(@JvmField val vector: ImageVector)

/** A layout modifier that fills or aligns (the transport row's full width). */
class AlignmentSpec(real: Modifier) : FillModifier(real)

/** Compose's Modifier companion: create chains an element onto the empty modifier. */
class ModifierFactory private constructor() {
    /**
     * On the empty Modifier, then returns its argument, so create gives back element itself.
     */
    fun create(element: Modifier): Modifier = Modifier.then(element)

    companion object {
        // The private constructor leaves DEFAULT as the only instance.
        @JvmField
        val DEFAULT = ModifierFactory()
    }
}

/** A spacing's alignment (kind 4 at the start), under the transport row's name for ShapeConfig. */
class Assert(kind: Byte) : ShapeConfig(kind)

/** A button's padding. */
interface Dimension : PaddingValues

/** A button's minimum width and height in dp. */
object Alignments {
    @JvmField
    val WIDTH = 58f

    @JvmField
    val HEIGHT = 40f
}

/** A button's content arrangement: centred. */
object DefaultShapes {
    /**
     * A button's content sits together in the middle of its row.
     */
    @JvmField
    val CENTERED: Arrangement.Horizontal = Arrangement.Center
}

/** A navigation item's indicator: where it stands (its offset as it moves). */
class IndicatorState(@JvmField val offset: State<IntOffset>)

/** The indicator's colour (packed). */
class IndicatorData(@JvmField val color: Long)

/** The indicator's offset read in the layout phase (kind 2), as offsetBy asks it of a density. */
class IndicatorCallback(@JvmField val state: IndicatorState, @JvmField val kind: Byte) : Analytics {
    /**
     * Ignores its argument and reads the State on every call, so each layout pass sees the current
     * offset; kind is kept but not read here.
     */
    override fun invoke(p1: Any?): Any? = state.offset.value
}

/** The indicator's ripple clip. */
interface InteractionState : Shape

/** The interactions that the indicator's ripple shows. */
interface IndicationSpec : InteractionSource

/**
 * resolveShape returns its shape unchanged and does not use the composer.
 */
object ColorHelper {
    /** The shape that a shape key stands for in the theme. */
    @JvmStatic
    fun resolveShape(shape: Shape, composer: Composer): Shape = shape
}

object ProgressIndicators {
    /** An empty box drawn by its modifier. */
    @JvmStatic
    @Composable
    fun box(modifier: Modifier) {
        // The app's modifier is converted to Compose's before Box lays out an empty box with it.
        Box(modifier.toCompose())
    }
}

/**
 * create passes radius and the defaults bits straight to Ripples.ripple; for example, 6 sets the
 * radius and colour bits.
 */
object Spacings {
    /** The theme's ripple (bits of defaults: 1 bounded, 2 radius, 4 colour). */
    @JvmStatic
    fun create(radius: Float, defaults: Int): Indication = Ripples.ripple(radius, defaults)
}

object PlaybackUi {
    /** The content with the given text style as the default for its texts. */
    @JvmStatic
    @Composable
    fun render(style: Any?, content: ContentSlot) {
        // style must be a TextStyle, or the cast throws ClassCastException; content is rendered in
        // the current composition with changed flags 0.
        ProvideTextStyle(style as TextStyle) { content.render(currentComposer, 0) }
    }
}
