/*
 * Bridges the screens' Java code to Compose and material3. Plain ints, longs and nullable
 * arguments become TextAlign, Color, FontStyle, dp padding and animation specs. Small composables
 * draw the app frame, text, buttons and icons, and keep the guide state. Colours travel as Long
 * values, reinterpreted bit for bit as the ULong that Color packs, and Palette supplies those of
 * the frame and buttons. A null modifier argument always falls back to the empty Modifier.
 * rememberGuide is the one stateful piece: it reloads whenever its source or channel changes.
 */
package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// A text alignment as the screens pass it: Compose's TextAlign value (3 centres).
class TextAlignment(val value: Int) {
    /**
     * value is 1-based into TextAlign.values() (Left, Right, Center, Justify, Start, End); 0 or
     * anything past the list's size throws IndexOutOfBoundsException.
     */
    val align: TextAlign get() = TextAlign.values()[value - 1]
}

// A span style of colour, font style (1 italic) and family, for the screens' annotated text.
object SpanStyles {
    /**
     * The long's bits become Color's packed value through toULong without conversion; FontStyle
     * wraps the int as is, and a null style or family leaves that attribute unspecified.
     */
    @JvmStatic
    fun of(color: Long, fontStyle: Int?, family: FontFamily?): SpanStyle =
        SpanStyle(color = Color(color.toULong()), fontStyle = fontStyle?.let { FontStyle(it) }, fontFamily = family)
}

// Compose's repeating animation spec for the screens' Java code.
object LayoutSpecs {
    /**
     * The wrapped spec repeats forever, each cycle restarting or reversing as mode says.
     */
    @JvmStatic
    fun repeatable(spec: DurationBasedAnimationSpec<Float>, mode: RepeatMode): InfiniteRepeatableSpec<Float> = infiniteRepeatable(spec, mode)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    // Bits of defaults mark the sides left at 0: 1 horizontal, 2 vertical.
    @JvmStatic
    fun paddingAxis(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)

    // Bits of defaults mark the sides left at 0: 1 start, 2 top, 4 end, 8 bottom.
    @JvmStatic
    fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    // Compose's PaddingValues(start, top, end, bottom) with the one side given: the sides whose bits
    // are set in defaults (1 start, 2 top, 4 end, 8 bottom) stay 0 and value goes to the first
    // other one, so (24, 7) pads the bottom by 24 dp.
    @JvmStatic
    fun paddingValues(value: Float, defaults: Int): DpPadding {
        // first picks the lowest of the bits 1, 2, 4 and 8 that is clear in defaults; defaults 0
        // chooses the start, and 15 leaves no side, so first throws NoSuchElementException.
        val side = (0..3).first { defaults and (1 shl it) == 0 }
        // Exactly one side gets value; defaults 5 (start and end bits set) puts it on the top.
        return DpPadding(if (side == 0) value else 0f, if (side == 1) value else 0f, if (side == 2) value else 0f, if (side == 3) value else 0f)
    }

    // A read-only copy that the composition can compare by its items.
    @JvmStatic
    fun toStableList(list: List<*>): List<*> = list.toList()
}

// The screens' shared pieces on material3: the app's frame, text in its type styles, and buttons.
object Widgets {
    // The whole window in the app's dark colours, holding the content.
    @JvmStatic
    @Composable
    fun frame(modifier: Modifier?, content: @Composable () -> Unit) {
        // Only primary and background come from Palette; every other role keeps darkColorScheme's
        // defaults.
        MaterialTheme(colorScheme = darkColorScheme(primary = Color(Palette.accentColor.toULong()), background = Color(Palette.background.toULong()))) {
            // Surface would otherwise paint the scheme's surface colour, so the background colour
            // is passed again; the frame always fills the whole available size.
            Surface(modifier = (modifier ?: Modifier).fillMaxSize(), color = Color(Palette.background.toULong()), content = content)
        }
    }

    // A content slot (a composable lambda or a (composer, changed) block of the screens) in a box
    // with the modifier that its frame gives it.
    @JvmStatic
    @Composable
    fun box(modifier: Modifier, content: Any) {
        Box(modifier) {
            // The composer is read inside the Box's content lambda, so whatever the slot emits
            // becomes the box's content.
            val composer = currentComposer
            // A ComposableLambda is called with the Compose composer itself. Anything else must be
            // a two-argument function; it gets the composer wrapped by unnamed.Composer.of. Any
            // other type fails the cast with ClassCastException. Both paths pass changed 0, so no
            // argument is reported as unchanged.
            @Suppress("UNCHECKED_CAST")
            if (content is ComposableLambda) content.invoke(composer, 0) else (content as Function2<Any?, Any?, Any?>).invoke(unnamed.Composer.of(composer), 0)
        }
    }

    // maxLines 0 leaves the lines unlimited; overflow is Compose's TextOverflow value, 0 clipping.
    @JvmStatic
    @Composable
    fun text(
        text: String,
        style: TextStyle2,
        color: Long,
        modifier: Modifier? = null,
        maxLines: Int = 0,
        overflow: Int = 0,
        align: TextAlignment? = null,
    ) {
        // Negative maxLines are unlimited too; overflow 2 ellipsizes, 3 lets text draw past its
        // bounds, and every other code clips.
        Text(
            text,
            modifier ?: Modifier,
            color = Color(color.toULong()),
            style = style.style,
            textAlign = align?.align ?: TextAlign.Unspecified,
            maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
            overflow = when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
        )
    }

    /**
     * Maps its arguments as text does, but passes no overflow, so Text's own default overflow
     * applies.
     */
    @JvmStatic
    @Composable
    fun annotatedText(
        text: AnnotatedString,
        style: TextStyle2,
        color: Long,
        modifier: Modifier? = null,
        maxLines: Int = 0,
        align: TextAlignment? = null,
    ) {
        Text(
            text,
            modifier ?: Modifier,
            color = Color(color.toULong()),
            style = style.style,
            textAlign = align?.align ?: TextAlign.Unspecified,
            maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
        )
    }

    // An outlined button with its label; accent draws the outline in the accent colour.
    @JvmStatic
    @Composable
    fun outlinedButton(label: String, onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, accent: Boolean = false) {
        // The border is always 1 dp, and only its colour switches between accent and outline; the
        // label takes the subtitle colour as content colour.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            border = BorderStroke(1.dp, Color((if (accent) Palette.accentColor else Palette.outlineColor).toULong())),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(Palette.subtitleColor.toULong())),
        ) {
            Text(label)
        }
    }

    // The guide of the player screen's source with the playing channel's row loaded; null until
    // it is, or without a catalogue.
    @JvmStatic
    @Composable
    fun rememberGuide(source: GuideSource, channel: Channel?): GuideState? {
        // produceState's producer relaunches whenever source or channel changes. The state itself
        // is remembered once, so a previous guide stays visible until the new load assigns value.
        val guide = produceState<GuideState?>(null, source, channel) {
            // The guide is built around the wall-clock time read once when the producer runs.
            val state = GuideState.load(source.graph, source.actions, System.currentTimeMillis(), channel)
            // A reported playing row syncs its page before publishing, by integer division: with a
            // PAGE_SIZE of 20, row 45 lands on page 2.
            state?.ui?.value?.playingRow?.let { state.syncPage(it / GuideState.PAGE_SIZE) }
            // A null load result is published as well, and the caller then sees null.
            value = state
        }
        return guide.value
    }

    // The player's round icon button (its title bar's Back), as the sheets draw it.
    @JvmStatic
    @Composable
    fun iconButton(icon: ImageVector, description: String, size: Float, iconSize: Float, enabled: Boolean = true, primary: Boolean = false, c: Boolean = false, badge: String? = null, onClick: () -> Any?) {
        // onClick is wrapped in a Callback that returns its result; the sizes, flags and badge
        // pass through unchanged.
        SheetParts.iconButton(icon, description, size, iconSize, enabled, primary, c, badge, object : Callback {
            override fun invoke(): Any? = onClick()
        })
    }

    @JvmStatic
    @Composable
    fun primaryButton(label: String, onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true) {
        // A filled button with an accent-coloured container and background-coloured content, the
        // colour pair the frame also uses.
        Button(
            onClick = onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = Color(Palette.accentColor.toULong()), contentColor = Color(Palette.background.toULong())),
        ) {
            Text(label)
        }
    }
}

// Material3's Icon for the screens' Java code, tinted with a packed colour.
object IconViews {
    @JvmStatic
    @Composable
    fun icon(icon: ImageVector, description: String?, modifier: Modifier = Modifier, color: Long) {
        // The long is reinterpreted as Color's packed value; the description is what accessibility
        // services read, and null marks the icon as decorative.
        Icon(icon, description, modifier, Color(color.toULong()))
    }
}
