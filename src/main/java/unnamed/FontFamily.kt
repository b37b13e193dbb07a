/*
 * Exposes Compose's generic serif, sans-serif and monospace families to Java as static fields
 * through JvmField.
 */
package unnamed

// The three font families of the app's type styles, on the platform's generic families.
object FontFamily {
    @JvmField
    val SERIF = androidx.compose.ui.text.font.FontFamily.Serif

    @JvmField
    val SANS = androidx.compose.ui.text.font.FontFamily.SansSerif

    @JvmField
    val MONO = androidx.compose.ui.text.font.FontFamily.Monospace
}
