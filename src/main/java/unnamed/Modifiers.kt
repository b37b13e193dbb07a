/*
 * Java-callable adapters for Compose modifiers. Each takes plain floats as dp and colours as
 * packed Long values, converts them, and returns either a Modifier or one wrapped by
 * UiModifier.of. Several variants take a defaults bit mask that swaps the marked arguments for
 * 0.dp or Dp.Unspecified. The wrapped variants call toCompose on the incoming modifier first.
 * LayoutModifiers also carries two small composables for the groups editor, and Backgrounds adds
 * borders, backgrounds and text-field slots.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Compose's modifiers whose Dp and Color parameters Java can't pass, for the screens' Java code
// (sizes in dp, colours packed).
object SizeModifiers {
    @JvmField
    val FILL_MAX_SIZE = FillModifier(Modifier.fillMaxSize())

    @JvmField
    val FILL_MAX_WIDTH = FillModifier(Modifier.fillMaxWidth())

    /**
     * An alias: FILL_MAX and FILL_MAX_SIZE refer to the same object.
     */
    @JvmField
    val FILL_MAX = FILL_MAX_SIZE

    @JvmStatic
    fun fillFraction(modifier: Modifier, fraction: Float): UiModifier = UiModifier.of(modifier.toCompose().fillMaxHeight(fraction))

    @JvmStatic
    fun fillHeight(modifier: Modifier, fraction: Float): UiModifier = fillFraction(modifier, fraction)

    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): UiModifier = UiModifier.of(modifier.toCompose().padding(all.dp))

    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float): UiModifier = UiModifier.of(modifier.toCompose().widthIn(min = min.dp))

    @JvmStatic
    fun maxWidth(modifier: Modifier, max: Float): UiModifier = UiModifier.of(modifier.toCompose().widthIn(max = max.dp))

    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float): Modifier = modifier.toCompose().fillMaxWidth(fraction)

    @JvmStatic
    fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): UiModifier = UiModifier.of(modifier.toCompose().size(size.dp))

    @JvmStatic
    fun squareSize(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    // A NaN bound is left unset (Dp.Unspecified), as the compiled code passes it.
    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float): Modifier =
        modifier.heightIn(if (min.isNaN()) Dp.Unspecified else min.dp, if (max.isNaN()) Dp.Unspecified else max.dp)

    // Bits of defaults mark the bounds left unset: 1 the minimum, 2 the maximum.
    // A card's outline: its width in dp, colour and shape.
    @JvmStatic
    fun sized(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.toCompose().border(width.dp, Color(color.toULong()), shape)

    // Bits of defaults mark the bounds left unset: 1 the minimum, 2 the maximum.
    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float, defaults: Int): UiModifier = UiModifier.of(
        modifier.toCompose().widthIn(if (defaults and 1 != 0) Dp.Unspecified else min.dp, if (defaults and 2 != 0) Dp.Unspecified else max.dp))
}

/**
 * Padding, aspect-ratio and row helpers. Most padding variants end in paddingSymmetric or
 * paddingEdges, where the defaults mask is read.
 */
object LayoutModifiers {
    @JvmStatic
    fun paddingValues(modifier: Modifier, padding: PaddingValues): Modifier = modifier.toCompose().padding(padding)

    @JvmStatic
    fun paddingXY(modifier: Modifier, horizontal: Float, vertical: Float): UiModifier = UiModifier.of(modifier.toCompose().padding(horizontal.dp, vertical.dp))

    @JvmStatic
    fun aspectRatio(modifier: Modifier, ratio: Float): UiModifier = UiModifier.of(modifier.toCompose().aspectRatio(ratio))

    // Bit 1 of defaults leaves the horizontal padding at 0.
    @JvmStatic
    fun paddingDefaults(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier = paddingSymmetric(modifier, horizontal, vertical, defaults)

    /**
     * This form takes no mask and passes 0, so all four sides keep their given values.
     */
    @JvmStatic
    fun paddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): UiModifier = paddingEdges(modifier, start, top, end, bottom, 0)

    /**
     * order reaches TrackRows.trackRow only when wide is true; otherwise null goes in its place.
     */
    @JvmStatic
    fun trackRow(name: String, enabled: Boolean, selected: Boolean, selection: ChannelSelection?, onToggle: Analytics, wide: Boolean, locked: Boolean, order: List<*>?,
        composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) = TrackRows.trackRow(name, enabled, selected, selection, onToggle, if (wide) order else null, composer)

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): UiModifier = UiModifier.of(modifier.toCompose().padding(all.dp))

    // Bits of defaults mark the sides left at 0: 1 horizontal, 2 vertical.
    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier =
        UiModifier.of(modifier.toCompose().padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp))

    /**
     * Delegates unchanged to paddingSymmetric; with horizontal 16f, vertical 8f and defaults 1,
     * the result has 0.dp at the sides and 8.dp above and below.
     */
    @JvmStatic
    fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier = paddingSymmetric(modifier, horizontal, vertical, defaults)

    /**
     * Delegates to paddingEdges with the mask; defaults 5 sets bits 1 and 4, which zero start and
     * end and keep top and bottom.
     */
    @JvmStatic
    fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier = paddingEdges(modifier, start, top, end, bottom, defaults)

    // The sides that defaults marks (1 start, 2 top, 4 end, 8 bottom) are 0.
    @JvmStatic
    fun paddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier = UiModifier.of(
        modifier.toCompose().padding(
            if (defaults and 1 != 0) 0.dp else start.dp, if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp, if (defaults and 8 != 0) 0.dp else bottom.dp,
        )
    )

    /**
     * Another straight call to paddingEdges, identical in effect to paddingEach.
     */
    @JvmStatic
    fun paddingEdgesDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier = paddingEdges(modifier, start, top, end, bottom, defaults)

    /**
     * Also a straight call to paddingEdges; defaults 0 keeps all four given sides.
     */
    @JvmStatic
    fun paddedModifier(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier = paddingEdges(modifier, start, top, end, bottom, defaults)

    // Symmetric padding, its horizontal side left at 0 by bit 1 of defaults.
    @JvmStatic
    fun fillModifier(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier = paddingSymmetric(modifier, horizontal, vertical, defaults)

    // The episodes header's column: its offset, then its alpha (the second modifier) and the spacing is the column's.
    @JvmStatic
    fun columnModifier(offset: Modifier, alpha: Modifier, spacing: Float): UiModifier = UiModifier.of(offset.toCompose().then(alpha.toCompose()))

    /**
     * Returns an unwrapped Modifier and applies padding to modifier without toCompose.
     */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    // The sides that defaults marks (1 start, 2 top, 4 end, 8 bottom) are 0.
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): UiModifier =
        UiModifier.of(modifier.toCompose().padding(start.dp, top.dp, end.dp, bottom.dp))

    // One of the groups editor's two modes: its title and what it does, marked when selected.
    @JvmStatic
    fun choiceRow(title: String, subtitle: String, selected: Boolean, onClick: Callback, composer: androidx.compose.runtime.Composer, changed: Int) {
        composer.content {
            // selectable makes the whole row the click target with radio-button semantics, and the
            // tag is "choice-" plus the title, so two rows with the same title share a tag.
            androidx.compose.foundation.layout.Row(
                Modifier.fillMaxWidth().selectable(selected, onClick = { onClick.invoke() }, role = Role.RadioButton).padding(vertical = 8.dp).testTag("choice-" + title),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
            ) {
                // onClick is null, so the button only shows the state and each click is handled
                // once, by the row.
                RadioButton(selected, null)
                androidx.compose.foundation.layout.Column {
                    Widgets.text(title, TypeStyles.BODY, Palette.subtitleColor)
                    Widgets.text(subtitle, TypeStyles.BODY, Palette.hintColor)
                }
            }
        }
    }

    // A section under its title (the groups editor's matches).
    @JvmStatic
    fun labeledSection(title: String, content: ContentBlock, composer: androidx.compose.runtime.Composer, changed: Int) {
        composer.content {
            androidx.compose.foundation.layout.Column(Modifier.padding(vertical = 6.dp)) {
                Widgets.text(title, TypeStyles.BODY, Palette.subtitleColor, Modifier.testTag("group-matches-title"))
                // content is composed in the Column's scope, so its children stack below the
                // title.
                content.composeIn(this, currentComposer)
            }
        }
    }

    // Kotlin's check that a lambda takes arity arguments, before it is invoked as such.
    @JvmStatic
    fun checkFunctionArity(arity: Int, block: Any?): Any? = kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, arity)

    /**
     * Gives the same padding as paddedBy, returned as an unwrapped Modifier.
     */
    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    @JvmStatic
    fun paddedBy(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
}

/**
 * Border, background and text-field slot helpers. color reaches Color through toULong, so it must
 * already hold a packed Compose colour value, not an ARGB int widened to Long.
 */
object Backgrounds {
    // A rounded outline of the width and colour (the section chips').
    @JvmStatic
    fun roundedBackground(modifier: Modifier, width: Float, color: Long, radius: Float): UiModifier =
        UiModifier.of(modifier.toCompose().border(width.dp, Color(color.toULong()), RoundedCornerShape(radius.dp)))

    // The slots before and after a text field's text.
    @JvmField
    val PREFIX_SLOT: Function2<*, *, *> = FieldColorsKt.PREFIX as Function2<*, *, *>

    /**
     * null leaves text fields without a suffix slot.
     */
    @JvmField
    val SUFFIX_SLOT: Function2<*, *, *>? = null

    /**
     * The fill is drawn in the given shape, and color is read as a packed Compose colour.
     */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}
