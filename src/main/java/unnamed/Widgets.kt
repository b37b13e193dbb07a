package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

// A text alignment as the screens pass it: Compose's TextAlign value (3 centres).
class TextAlignment(val value: Int) {
    val align: TextAlign get() = TextAlign.values()[value - 1]
}

// A span style of colour, font style (1 italic) and family, for the screens' annotated text.
object SpanStyles {
    @JvmStatic
    fun of(color: Long, fontStyle: Int?, family: FontFamily?): SpanStyle =
        SpanStyle(color = Color(color.toULong()), fontStyle = fontStyle?.let { FontStyle(it) }, fontFamily = family)
}

// Compose's repeating animation spec for the screens' Java code.
object LayoutSpecs {
    @JvmStatic
    fun repeatable(spec: DurationBasedAnimationSpec<Float>, mode: RepeatMode): InfiniteRepeatableSpec<Float> = infiniteRepeatable(spec, mode)
}

// The screens' shared pieces on material3: the app's frame, text in its type styles, and buttons.
object Widgets {
    // The whole window in the app's dark colours, holding the content.
    @JvmStatic
    @Composable
    fun frame(modifier: Modifier?, content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = darkColorScheme(primary = Color(Palette.accentColor.toULong()), background = Color(Palette.background.toULong()))) {
            Surface(modifier = (modifier ?: Modifier).fillMaxSize(), color = Color(Palette.background.toULong()), content = content)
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

    @JvmStatic
    @Composable
    fun primaryButton(label: String, onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true) {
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
