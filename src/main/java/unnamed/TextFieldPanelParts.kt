/*
 * Holds the argument types a text field panel passes around, plus three composable helpers. row
 * and column unwrap an untyped content block, falling back to an empty one, and forward it with
 * the state and padding to LazyRow or LazyColumn. border turns a width and a packed colour into a
 * border modifier.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// TextFieldPanel's parts: a lazy row over a list state, its padding, fling and overscroll, and
// the content block.
class TextFieldState(@JvmField val listState: LazyListState)

class TextFieldStyle

class TextFieldBorder

class TextFieldBorder2

/**
 * A null fling leaves the row on LazyRow's default fling behaviour.
 */
class TextFieldIndicator(@JvmField val fling: FlingBehavior?)

class TextFieldHolder

class TextFieldCallbacks(@JvmField val state: TextFieldState, @JvmField val border: TextFieldBorder2?, @JvmField val kind: Byte)

class TextFieldInteraction(@JvmField val callbacks: TextFieldCallbacks)

object TextFieldPanels {
    @JvmStatic
    @Composable
    fun row(modifier: Modifier, state: TextFieldState, padding: DpPadding, fling: TextFieldIndicator, userScrollEnabled: Boolean, content: Any?) {
        // Generic types are erased, so the cast only checks that content is a one-argument
        // function; anything else, null included, gives an empty row.
        @Suppress("UNCHECKED_CAST")
        val block = content as? (LazyListScope) -> Unit ?: {}
        // There are two calls because flingBehavior takes no null; leaving the argument out keeps
        // LazyRow's default.
        if (fling.fling != null) {
            LazyRow(modifier, state.listState, padding, flingBehavior = fling.fling, userScrollEnabled = userScrollEnabled, content = block)
        } else {
            LazyRow(modifier, state.listState, padding, userScrollEnabled = userScrollEnabled, content = block)
        }
    }
}

object ElementHelpers2 {
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: RoundedShape): Modifier = modifier.border(width.dp, Color(color.toULong()), shape)
}

object LazyColumns {
    // A lazy column: the modifier, its state and padding, the arrangement of its items, reversed
    // when asked, and the content block building its items (in the scope under the code's names).
    @JvmStatic
    @Composable
    fun column(modifier: Modifier?, state: LazyListState, padding: PaddingValues?, arrangement: Any?, alignment: Any?, fling: Any?, reverse: Boolean, overscroll: Any?, content: Any?) {
        @Suppress("UNCHECKED_CAST")
        val block = content as? (LazyListScope) -> Unit ?: {}
        // A null modifier or padding becomes Modifier or zero padding; an arrangement or alignment
        // of the wrong type becomes Top or Start.
        LazyColumn(
            modifier ?: Modifier,
            state,
            padding ?: PaddingValues(0.dp),
            reverse,
            (arrangement as? Arrangement.Vertical) ?: Arrangement.Top,
            (alignment as? Alignment.Horizontal) ?: Alignment.Start,
            content = { block(ComposeScopeBuilder(this)) },
        )
    }
}
