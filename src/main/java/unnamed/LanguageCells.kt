/*
 * Draws one language choice as tappable outlined text and offers the shared caption under a local
 * name; being selected switches both the outline and the text to the accent color.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The language picker's cell: the language's own name, selectable, outlined in the accent when chosen. */
object LanguageCells {
    @JvmStatic
    @Composable
    fun option(option: LanguageOption, selected: Boolean, modifier: Modifier, onClick: Callback) {
        // Palette colors are Long values, reread as the ULong that Compose's Color wraps.
        val outline = if (selected) Palette.accentColor else Palette.outlineColor
        // The border comes before the padding, so the outline and the tap area both enclose the 12
        // by 10 dp padding; for code de the tag reads language-de.
        Widgets.text(
            option.name, TypeStyles.sans13W0Lh14, if (selected) Palette.accentColor else Palette.subtitleColor,
            modifier.border(1.dp, Color(outline.toULong()), RoundedCornerShape(8.dp)).selectable(selected) { onClick.invoke() }
                .padding(12.dp, 10.dp).testTag("language-" + option.code),
        )
    }
}

/** Body text under the language section's name: the shared caption. */
object TextComposables {
    @JvmStatic
    fun bodyText(text: String, modifier: Modifier?, color: Long, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
        ComponentsKt.showCaptionText(text, modifier?.let { q13.of(it) }, color, Composer.of(composer), changed, defaults)
    }
}
