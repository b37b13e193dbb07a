/*
 * Supplies the pieces a filtered list composes. LeadRowContent, ListRowContent and
 * EmptyMessageContent draw rows through composeWith, ListKeyFactory names each row's key, and the
 * small value classes carry refs, sizes, density, direction and offsets for mode 1. Every row
 * click goes through the Analytics callback with the value that row picks.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// The filtered list's parts (LeadingListContent mode 0): its lead entry, its rows with the query
// marked, their keys and its empty note; and the values of its mode 1 (a pointer outside the
// insets).

/**
 * The list's first entry, above the matches (such as "All groups", or the group search list's
 * group in use, whose entry picks none: all channels again): its label and what it picks.
 */
open class LeadEntry(@JvmField val label: String, @JvmField val value: Any?)

/** Kind 0: the lead entry's row, picking its value; marked while enabled (the entry in use). */
class LeadRowContent(@JvmField val entry: LeadEntry, @JvmField val enabled: Boolean, @JvmField val callback: Analytics, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        // enabled only chooses the color; the row is clickable either way, and entry.value may be
        // null.
        Widgets.text(entry.label, TypeStyles.BODY, if (enabled) Palette.accentColor else Palette.subtitleColor,
            Modifier.fillMaxWidth().clickable { callback.invoke(entry.value) }.padding(vertical = 10.dp).testTag("lead-row"))
    }
}

/** Kind 0: a row's key, the name at its index in the list of names. */
class ListKeyFactory(@JvmField val names: List<*>, @JvmField val kind: Byte) : Analytics {
    /**
     * A null name falls back to the index: names [a, null] give key 1 for row 1, and an index
     * outside the list throws.
     */
    override fun invoke(p1: Any?): Any? = names[p1 as Int] ?: p1
}

/**
 * Kind 0: the row of an item, its name with the query marked in bold, picking the item; a group
 * (the group search list's) is the code's group row, its name and channel count.
 */
class ListRowContent(@JvmField val items: List<*>, @JvmField val query: String?, @JvmField val callback: Analytics, @JvmField val kind: Byte) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        val item = items[index as Int]
        // Groups skip the highlighting and draw AppUtils.GroupItem, never selected, with a
        // callback that passes the group on.
        if (item is GroupInfo) {
            val pick = object : Callback {
                override fun invoke(): Any? = callback.invoke(item)
            }
            AppUtils.GroupItem(item, false, pick, Composer.of(androidx.compose.runtime.currentComposer), 0)
            return@composeWith
        }
        val name = item.toString()
        val query = query.orEmpty()
        // A null or empty query skips the search, so the name is drawn plain.
        val at = if (query.isEmpty()) -1 else name.indexOf(query, ignoreCase = true)
        val text = buildAnnotatedString {
            // Example: name BBC One with query one gives at 4, ignoring case; BBC and the space
            // stay plain, One is bold in the name's own case, and nothing follows.
            if (at < 0) append(name) else {
                append(name.substring(0, at))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(name.substring(at, at + query.length)) }
                append(name.substring(at + query.length))
            }
        }
        Widgets.annotatedText(text, TypeStyles.BODY, Palette.subtitleColor,
            Modifier.fillMaxWidth().clickable { callback.invoke(item) }.padding(vertical = 10.dp).testTag("list-row"))
    }
}

/** Kind 2: the note that no group matches the query. */
class EmptyMessageContent(@JvmField val query: String, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        // The query fills the {q} placeholder of the localized text.
        Widgets.text(StringResources.localize("No group matches \u201c{q}\u201d.", mapOf("q" to query)), TypeStyles.BODY, Palette.hintColor, Modifier.padding(vertical = 10.dp).testTag("list-none"))
    }
}

/** The space at the end of a list, under the filtered list's name. */
object ListFooters {
    /**
     * Read once from ListEnd.footer, when ListFooters is first used.
     */
    @JvmField
    val footer: Any = ListEnd.footer
}

// Mode 1's values: Kotlin's refs for its results, and Compose's coordinates, insets, density,
// layout direction and offset for its question.
class LongRef {
    @JvmField
    var value: Long = 0L
}

class BooleanRef {
    @JvmField
    var value: Boolean = false
}

interface Coordinates

/** A laid-out node: its measured size packed as two ints (width high, height low). */
class CoordinatorNode(@JvmField val measuredSize: Long) : Coordinates

class ScreenDensity(@JvmField val density: Density)

class LayoutDir(@JvmField val direction: LayoutDirection)

/** An offset packed as two float bit patterns (x high, y low), as Compose's Offset. */
class PackedOffset(@JvmField val packed: Long)

/** Window insets, in pixels at a density, under the filtered list's names. */
class InsetsSource(@JvmField val insets: WindowInsets) {
    /**
     * Left and right need the direction because insets may be given by start and end: under Rtl a
     * start inset shows on the right.
     */
    fun leftInset(density: ScreenDensity, direction: LayoutDir): Float = insets.getLeft(density.density, direction.direction).toFloat()

    /**
     * Top and bottom do not depend on direction; the whole pixels come back as Float.
     */
    fun topInset(density: ScreenDensity): Float = insets.getTop(density.density).toFloat()

    fun rightInset(density: ScreenDensity, direction: LayoutDir): Float = insets.getRight(density.density, direction.direction).toFloat()

    fun bottomInset(density: ScreenDensity): Float = insets.getBottom(density.density).toFloat()
}
