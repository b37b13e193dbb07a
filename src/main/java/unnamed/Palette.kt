/*
 * Each colour is built once as a Compose Color and stored as its value bits through toLong. The
 * helpers turn that Long back with toULong, set a new alpha with copy and repack the result. Many
 * later names copy an earlier field, so editing a base such as hintColor or bodyColor changes
 * every alias built on it, while names with their own hex literal stay as they are. Colors and
 * AppColors read their values from Palette's fields.
 */
package unnamed

import androidx.compose.ui.graphics.Color

// The app's colours as the screens name them (packed Color values): a warm dark theme with an
// amber accent. Colors is the same palette under the names of the browse and boot screens.
object Palette {
    // The guide picture's frame, muted labels, the chips' ground (unit at shade percent).
    @JvmField
    val border: Long = Color(0xFF34302B).value.toLong()

    @JvmField
    val muted: Long = Color(0xFF8C857B).value.toLong()

    /**
     * shade is a percent for sizeOf, where 60 becomes alpha 0.6; it is not on the 0 to 255 scale
     * that a() uses.
     */
    @JvmField
    val shade: Int = 60

    @JvmField
    val unit: Long = Color(0xFF24211E).value.toLong()

    /**
     * sizeOf divides percent by 100 and replaces the colour's alpha rather than scaling it. So
     * sizeOf(shade, unit) gives unit at 0.6 alpha, and a translucent input such as
     * SHEET_BACKGROUND would lose its own alpha the same way.
     */
    @JvmStatic
    fun sizeOf(percent: Int, color: Long): Long = Color(color.toULong()).copy(alpha = percent / 100f).value.toLong()

    // The channel sheet's and the number pad's names.
    @JvmField
    val SHEET_BACKGROUND: Long = Color(0xF21A1816).value.toLong()

    /**
     * b, Colors.CARD and Colors.FIELD_BACKGROUND repeat this literal rather than reading Surface,
     * so they do not follow a change made here.
     */
    @JvmField
    val Surface: Long = Color(0xFF1A1816).value.toLong()

    /**
     * This field repeats border's literal instead of copying border, so changing one leaves the
     * other as it was.
     */
    @JvmField
    val Border: Long = Color(0xFF34302B).value.toLong()

    @JvmField
    val TEXT: Long = Color(0xFFF3EEE6).value.toLong()

    /**
     * Because TextNormal copies TEXT, it must stay below TEXT: a property in an object may read
     * only the properties declared above it.
     */
    @JvmField
    val TextNormal: Long = TEXT

    @JvmField
    val TextMuted: Long = Color(0xFF8C857B).value.toLong()

    @JvmField
    val background: Long = Color(0xFF0E0D0C).value.toLong()

    @JvmField
    val titleColor: Long = Color(0xFFE8B04B).value.toLong()

    @JvmField
    val subtitleColor: Long = Color(0xFFF3EEE6).value.toLong()

    @JvmField
    val bodyColor: Long = Color(0xFFB9B2A7).value.toLong()

    @JvmField
    val hintColor: Long = Color(0xFF8C857B).value.toLong()

    // A titled section's header (the recent searches').
    @JvmField
    val HEADER: Long = hintColor

    // The settings sections' secondary text.
    @JvmField
    val onSurfaceVariant: Long = hintColor

    // The groups editor's new-groups note and its count line.
    @JvmField
    val captionColor: Long = bodyColor

    @JvmField
    val textColor: Long = hintColor

    // Quiet text: captions and counts.
    @JvmField
    val MUTED: Long = hintColor

    @JvmField
    val errorColor: Long = Color(0xFFE8654F).value.toLong()

    @JvmField
    val accentColor: Long = titleColor

    @JvmField
    val outlineColor: Long = Color(0xFF34302B).value.toLong()

    // The shared components' names (ComponentsKt): b a card's ground, d its outline, e and f
    // text and secondary text, g a card's title, h the highlight, i a warning, p a button's
    // ground; a(alpha, color) gives the colour at alpha/255. s is unused.
    @JvmField
    val b: Long = Color(0xFF1A1816).value.toLong()

    @JvmField
    val d: Long = outlineColor

    @JvmField
    val e: Long = subtitleColor

    @JvmField
    val f: Long = bodyColor

    @JvmField
    val g: Long = subtitleColor

    /**
     * h resolves through accentColor to titleColor, so the highlight changes whenever the title
     * colour does.
     */
    @JvmField
    val h: Long = accentColor

    @JvmField
    val i: Long = errorColor

    @JvmField
    val p: Long = Color(0xFF24211E).value.toLong()

    @JvmField
    val s: Int = 0

    /**
     * This is the same alpha replacement on a 0 to 255 scale. For example, a(128, d) gives the
     * outline colour at 128/255, which is about 0.502 alpha.
     */
    @JvmStatic
    fun a(alpha: Int, color: Long): Long = Color(color.toULong()).copy(alpha = alpha / 255f).value.toLong()

    // The detail page's, the profile rows' and the sheets' names.
    @JvmField
    val error: Long = errorColor

    @JvmField
    val inactive: Long = p

    @JvmField
    val outline: Long = outlineColor

    @JvmField
    val secondary: Long = bodyColor

    @JvmField
    val tertiary: Long = hintColor

    @JvmField
    val textPrimary: Long = subtitleColor

    @JvmField
    val textSecondary: Long = bodyColor

    // The screen fragments' names (ScreenContentLambda, SettingsContent).
    @JvmField
    val primary: Long = accentColor

    @JvmField
    val accent: Long = bodyColor

    @JvmField
    val headline: Long = subtitleColor

    @JvmField
    val secondaryText: Long = bodyColor

    @JvmField
    val surface: Long = b

    @JvmField
    val onSurface: Long = outlineColor

    // The player screen's names: its ground, the picture's ground, the LIVE dot, and the badge's
    // shade (alpha percent).
    @JvmField
    val base: Long = Color(0xFF000000).value.toLong()

    @JvmField
    val screenBackground: Long = base

    @JvmField
    val liveRed: Long = Color(0xFFE5483B).value.toLong()

    /**
     * shades pairs with withAlpha below: withAlpha(shades, base) gives black at 0.7 alpha.
     */
    @JvmField
    val shades: Int = 70

    // The colour at alpha percent.
    @JvmStatic
    fun withAlpha(percent: Int, color: Long): Long = Color(color.toULong()).copy(alpha = percent / 100f).value.toLong()
}

/**
 * Further names for Palette's colours, read from Palette when Colors is first used. ROW_SCALE is a
 * const, so its readers compile in the value 100 instead of reading the field.
 */
object Colors {
    @JvmField
    val ACCENT: Long = Palette.accentColor

    @JvmField
    val OUTLINE: Long = Palette.outlineColor

    @JvmField
    val MUTED: Long = Palette.hintColor

    @JvmField
    val ERROR: Long = Palette.errorColor

    @JvmField
    val SECONDARY_TEXT: Long = Palette.bodyColor

    @JvmField
    val ON_SURFACE: Long = Palette.subtitleColor

    @JvmField
    val FIELD_BACKGROUND: Long = Color(0xFF1A1816).value.toLong()

    // The surface of a row or card.
    @JvmField
    val CARD: Long = Color(0xFF1A1816).value.toLong()

    // The scale of a pressed row in percent (read by the group rows, not applied).
    const val ROW_SCALE: Int = 100

    // color with its alpha set to percent of full.
    @JvmStatic
    fun withAlphaPercent(percent: Int, color: Long): Long = Color(color.toULong()).copy(alpha = percent / 100f).value.toLong()

    /**
     * Reads the alpha back as a float from 0 to 1. For example, alpha(Palette.SHEET_BACKGROUND) is
     * 242/255, about 0.949.
     */
    @JvmStatic
    fun alpha(color: Long): Float = Color(color.toULong()).alpha

    /**
     * This takes the alpha directly as a 0 to 1 float, whereas withAlphaPercent takes a percent;
     * withAlpha(0.6f, c) equals withAlphaPercent(60, c).
     */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

// The sheets' colours under their constant names.
object AppColors {
    @JvmField
    val TEXT_PRIMARY: Long = Palette.subtitleColor

    @JvmField
    val TEXT_SECONDARY: Long = Palette.bodyColor

    @JvmField
    val SURFACE: Long = Palette.b

    @JvmField
    val OUTLINE: Long = Palette.outlineColor
}
