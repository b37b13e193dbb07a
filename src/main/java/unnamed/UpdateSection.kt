/*
 * Supplies the update section's types and helpers: the check result carrying a version and the
 * package to install, thin wrappers over Compose and Kotlin library calls, a click that passes an
 * install prompt's action to a callback, and the row that shows a setting and its value.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A downloadable app update (the release feed's UpdateInfo). */
interface UpdatePackage

/** The update check's answer for the about section: the version found and how it installs. */
class UpdateCheckResult(
    @JvmField val version: String?,
    @JvmField val storeManaged: Boolean,
    @JvmField val updatePackage: UpdatePackage?,
) {
    companion object {
        /** A release of the feed, installed by the app itself. */
        @JvmStatic
        fun of(update: UpdateInfo): UpdateCheckResult = UpdateCheckResult(update.versionCode.toString(), false, update)
    }
}

/** The installer as the update section names it; the work is ApkInstaller's. */
object UpdateInstaller

/** Compose's MutableState under its short name. */
class f53(state: MutableState<Any?>) : MutableState<Any?> by state

/** Kotlin's collection helpers under their short names: m1 take, a1 toSet. */
object qb0 {
    @JvmStatic
    fun m1(items: Iterable<*>, count: Int): List<*> = items.take(count)

    @JvmStatic
    fun a1(items: Iterable<*>): Set<*> = items.toSet()
}

/** Kotlin's String.take under its short name. */
object tu4 {
    /**
     * A count past the end returns the whole text; a negative count throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun v0(text: String, count: Int): String = text.take(count)
}

/** Compose's Composer.Empty, the value of a slot not yet remembered. */
object tf0 {
    @JvmField
    val a: Any = androidx.compose.runtime.Composer.Empty
}

/** A button's click that hands its prompt's action to the section's callback (kind 28). */
class sx1(@JvmField val callback: xi1, @JvmField val prompt: InstallPrompt, @JvmField val kind: Byte) : vi1 {
    /**
     * Returns whatever callback.b gives for the prompt's action; kind plays no part here.
     */
    override fun invoke(): Any? = callback.b(prompt.action)
}

object SettingsRows {
    /** A label and its value on one line; a flagged value shows in the accent colour. */
    @JvmStatic
    @Composable
    fun infoRow(label: String, value: String, color: Long, flagged: Boolean) {
        // A non-zero color is a Compose Color's packed value and wins over flagged. A color of 0
        // means none: flagged then picks the accent colour, and otherwise the subtitle colour is
        // used.
        val valueColor = when {
            color != 0L -> Color(color.toULong())
            flagged -> Color(Palette.accentColor.toULong())
            else -> Color(Palette.subtitleColor.toULong())
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            // weight(1f) lets the label take the free width, which pushes the value to the end of
            // the row.
            Text(label, Modifier.weight(1f), color = Color(Palette.bodyColor.toULong()), fontSize = 13.sp)
            Text(value, color = valueColor, fontSize = 13.sp, fontFamily = FontFamily.Monospace)
        }
    }
}
