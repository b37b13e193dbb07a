package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.draw.alpha
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

// The parts that ComposeLambda3's other kinds take: slots, views, list items and their actions.

// A composable slot (composer, changed).
fun interface ContentSlot {
    fun render(composer: androidx.compose.runtime.Composer, changed: Int)

    // A slot given a scope (a button's row) draws the same.
    fun invoke(scope: Any?, composer: androidx.compose.runtime.Composer, changed: Int) = render(composer, changed)
}

// A view hosted in composition and the renderer that draws it with its content.
class GestureView

class ActionRenderer(@JvmField val data: Any?) {
    fun render(view: GestureView, content: ContentSlot, composer: androidx.compose.runtime.Composer, changed: Int) {
        content.render(composer, changed)
    }
}

object GestureRenderer {
    @JvmStatic
    fun render(view: GestureView, data: Any?, content: ContentSlot, composer: androidx.compose.runtime.Composer, changed: Int) {
        content.render(composer, changed)
    }
}

// Moves the text cursor to the end when its box is clicked (kind 0); kind 8 keeps the value it is
// handed (the preview's end reason).
class TextChangeAction(@JvmField val cursor: MutableState<Any?>, @JvmField val kind: Byte) : Analytics {
    override fun invoke(value: Any?): Any? {
        cursor.value = if (kind.toInt() == 8) value else Int.MAX_VALUE
        return Unit
    }
}

object TestTags {
    @JvmStatic
    fun onClick(modifier: Modifier, action: Any): Modifier = modifier.clickable { if (action is Analytics) action.invoke(null) else (action as () -> Unit)() }

    @JvmStatic
    fun testTag(modifier: Modifier, tag: String): UiModifier = UiModifier.of(modifier.toCompose().testTag(tag))

    @JvmStatic
    fun tag(modifier: Modifier, tag: String): UiModifier = UiModifier.of(modifier.toCompose().testTag(tag))

    @JvmStatic
    fun withTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}

// The playlist now playing and its tracks.
class PlaylistInfo(@JvmField val tracks: List<MediaItem>)

object MediaUtils {
    @JvmStatic
    fun peek(tracks: List<MediaItem>): MediaItem? = tracks.firstOrNull()

    /** A session queue entry's metadata (TaskRunner kind 4); its artwork is not kept. */
    @JvmStatic
    fun metadataFor(entry: MediaEntry, bitmap: android.graphics.Bitmap?): TaskRunner.Metadata = TaskRunner.Metadata(entry.mediaId)
}

// A chip's thumbnail: size, rounded, its shape (kind 4 a pill).
open class ShapeConfig(@JvmField val kind: Byte) {
    companion object {
        @JvmStatic
        fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

        @JvmStatic
        fun failNoBranch(): Nothing = throw NoWhenBranchMatchedException()
    }
}

class ThumbConfig(@JvmField val size: Float, @JvmField val rounded: Boolean, @JvmField val shape: ShapeConfig)

// A list entry and the change it reports: position, key and the watched value.
class ListEntry

class ChangeEvent(@JvmField val position: Int, @JvmField val key: String, @JvmField val value: String?)

enum class BadgeKind { NEW, LIVE, WARN }

enum class ListKind { FAVOURITE, PIP, OTHER }

enum class Status { OK, WARN }

class ListItem(@JvmField val id: String, @JvmField val kind: ListKind, @JvmField val badge: BadgeKind?, @JvmField val status: Status?)

// A drag's offset, the scroller converting its units and the fling taking its velocity.
class DragState(@JvmField var offset: Float)

class Scroller(@JvmField val density: Float, @JvmField var velocity: Float) {
    fun toUnits(value: Float): Float = value / density

    fun toPixels(value: Float): Long = (value * density).toRawBits().toLong()

    fun sample(velocity: Float, delta: Long, source: Int): Long = delta

    fun toDp(packed: Long): Float = Float.fromBits(packed.toInt())
}

class Flinger(@JvmField val source: Scroller)

// An address the user typed that looks wrong, and what it should likely be.
class AddressError(@JvmField val suggestion: String, @JvmField val kind: Kind) {
    enum class Kind { MISSING_PORT_COLON, COMMAS_FOR_DOTS }
}

// Puts the suggested address in the field and asks for its focus (kind 17).
class FixAction(
    @JvmField val error: AddressError,
    @JvmField val urlText: MutableState<Any?>,
    @JvmField val scheduledFocus: MutableState<Any?>,
    @JvmField val kind: Byte,
) : Callback {
    override fun invoke(): Any? {
        urlText.value = error.suggestion
        scheduledFocus.value = true
        return Unit
    }
}

object Dimensions {
    @JvmStatic
    fun dp(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
}

class TextStyleRef

object Typography {
    @JvmField
    val DEFAULT = TextStyleRef()

    // The player screen's badge (LIVE, quality) and title bar styles.
    @JvmField
    val badge = TextStyle(11f, 700)

    @JvmField
    val title = TextStyle(18f, 600)
}

// Binds a section's handlers to its view.
class SectionHandler(@JvmField val section: Any?, @JvmField val state: Any?, @JvmField val kind: Byte) : BiFunction {
    override fun invoke(p1: Any?, p2: Any?): Any = Unit
}

object ModifierUtils {
    // A layout node's setter (ComposeKeys) applied to the node being composed.
    @JvmStatic
    fun set(setter: Any, composer: androidx.compose.runtime.Composer, value: Any?) {
        LayoutFunctions.set(setter as Function2<*, *, *>, composer, value)
    }

    @JvmStatic
    fun offsetOf(x: Float, y: Float, defaults: Int): UiModifier = UiModifier.of(Modifier.offset((if (defaults and 1 != 0) 0f else x).dp, (if (defaults and 2 != 0) 0f else y).dp))

    @JvmStatic
    fun alphaOf(enabled: Boolean): UiModifier = UiModifier.of(Modifier.alpha(if (enabled) 1f else 0.5f))

    @JvmStatic
    fun alpha(modifier: Modifier, alpha: Float): UiModifier = UiModifier.of(modifier.toCompose().alpha(alpha))

    // The track sheet's: clear of the system bars, and its outline.
    @JvmStatic
    fun insetsPadding(modifier: Modifier): UiModifier = UiModifier.of(modifier.toCompose().navigationBarsPadding())

    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: androidx.compose.ui.graphics.Shape): UiModifier = Modifiers.border(modifier, width, color, shape)

    @JvmStatic
    fun throwCountOverflow() {
        throw ArithmeticException("Count overflow has happened.")
    }

    @JvmStatic
    fun bind(handler: BiFunction, composer: androidx.compose.runtime.Composer, view: GestureView) {
    }
}
