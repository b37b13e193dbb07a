/*
 * Builds the group filter's OutlinedTextField from plain values. colorsOf turns seven packed
 * colour longs into material3 text-field colours and leaves the rest at their defaults. field
 * forwards the value, callbacks, slots, shape and colours, and maps an int to the keyboard's IME
 * action.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction

// The text field of the group filter on material3: colours, slots and the field itself.
class FieldColorSet(@JvmField val colors: TextFieldColors)

object FieldColorsKt {
    @JvmStatic
    @Composable
    fun colorsOf(text: Long, unfocusedText: Long, container: Long, unfocusedContainer: Long, cursor: Long, indicator: Long, unfocusedIndicator: Long): FieldColorSet =
        FieldColorSet(
            TextFieldDefaults.colors(
                focusedTextColor = Color(text.toULong()),
                unfocusedTextColor = Color(unfocusedText.toULong()),
                focusedContainerColor = Color(container.toULong()),
                unfocusedContainerColor = Color(unfocusedContainer.toULong()),
                cursorColor = Color(cursor.toULong()),
                focusedIndicatorColor = Color(indicator.toULong()),
                unfocusedIndicatorColor = Color(unfocusedIndicator.toULong()),
            ),
        )

    // The field: value and its change handler, the slots before and after the text, single line
    // when asked, the keyboard's IME action.
    @JvmStatic
    @Composable
    fun field(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        readOnly: Boolean,
        style: StyledText,
        leading: (@Composable () -> Unit)?,
        trailing: (@Composable () -> Unit)?,
        keyboard: KeyboardConfig?,
        singleLine: Boolean,
        shape: RoundedShape,
        colors: FieldColorSet,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            readOnly = readOnly,
            textStyle = style.style,
            leadingIcon = leading,
            trailingIcon = trailing,
            keyboardOptions = KeyboardOptions(imeAction = imeAction(keyboard?.imeAction ?: 0)),
            singleLine = singleLine,
            shape = shape,
            colors = colors.colors,
        )
    }

    /**
     * Only 2 to 7 pick a specific action; 0, 1, negatives and anything above 7 fall to Default, so
     * None is never produced. For example, 3 gives Search and 9 gives Default.
     */
    private fun imeAction(value: Int): ImeAction = when (value) {
        2 -> ImeAction.Go
        3 -> ImeAction.Search
        4 -> ImeAction.Send
        5 -> ImeAction.Previous
        6 -> ImeAction.Next
        7 -> ImeAction.Done
        else -> ImeAction.Default
    }

    // The slots of the filter field: a search mark before the text, nothing after it.
    @JvmField
    val PREFIX: @Composable () -> Unit = { Text("\u2315") }

    /**
     * Null leaves the trailing slot empty instead of composing an empty block.
     */
    @JvmField
    val SUFFIX: (@Composable () -> Unit)? = null
}
