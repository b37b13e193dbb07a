/*
 * Content classes that the shared components compose inside dialogs, fields, chips and card or
 * switch rows. Each holds its data and usually a kind byte. Its g or h method takes the composer,
 * and g also takes a scope. The method checks the kind, casts the composer to Compose's Composer,
 * and emits material3 and Widgets calls through content, then returns Unit. Colours come from
 * Palette as packed longs and are unpacked only where a material3 call needs a Color.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The content that the shared components (ComponentsKt) hand to their buttons, rows and dialogs,
// on material3.

private fun color(packed: Long): Color = Color(packed.toULong())

// A dialog's buttons; kind 4 the confirm prompt's: dismiss under actionLabel, confirm under message.
class jb2(val actionLabel: String, val onDismiss: vi1, val message: String, val onClick: vi1, val kind: Byte) : mj1 {
    override fun g(scope: Any?, composer: Any?, changed: Any?): Any? {
        // A wrong kind throws IllegalStateException with "Unknown kind" before anything is
        // emitted.
        check(kind.toInt() == 4) { "Unknown kind $kind" }
        (composer as Composer).content {
            // Emitted before the primary button, so it comes first in whatever layout holds the
            // two.
            OutlinedButton(onClick = { onDismiss.invoke() }) {
                Widgets.text(actionLabel, TypeStyles.sans14W600Lh12, Palette.e)
            }
            Widgets.primaryButton(message, { onClick.invoke() })
        }
        return Unit
    }
}

// A field's label; kind 1 the filter field's.
class re0(val title: String, val kind: Byte) : lj1 {
    override fun h(composer: Any?, changed: Any?): Any? {
        check(kind.toInt() == 1) { "Unknown kind $kind" }
        (composer as Composer).content { Widgets.text(title, TypeStyles.sans13W0Lh14, Palette.hintColor) }
        return Unit
    }
}

// A chip's content; kind 2 its icon and label, in the highlight when selected.
class km1(val selected: Boolean, val value: ex1, val label: String, val kind: Byte) : mj1 {
    override fun g(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind.toInt() == 2) { "Unknown kind $kind" }
        // A single tint serves both the icon and the label: Palette.h when selected, Palette.e
        // otherwise.
        val tint = if (selected) Palette.h else Palette.e
        (composer as Composer).content {
            // The icon is 18 dp, and label also serves as its content description.
            Icon(value.image, label, Modifier.size(18.dp), tint = color(tint))
            // Starts 6 dp after the icon, in the same tint.
            Widgets.text(label, TypeStyles.sans14W600Lh12, tint, Modifier.padding(start = 6.dp), 1, 2)
        }
        return Unit
    }
}

// A switch row's content: the label taking the width left, then the switch.
class fi3(val label: String, val enabled: Boolean, val selected: Boolean) : mj1 {
    override fun g(scope: Any?, composer: Any?, changed: Any?): Any? {
        // g must be called from a Row: any other scope fails this cast with ClassCastException,
        // and weight below needs RowScope.
        val row = scope as RowScope
        (composer as Composer).content {
            // weight(1f) gives the label all the width the switch leaves; when disabled, the label
            // takes the hint colour.
            Widgets.text(label, TypeStyles.sans15W0Lh13, if (enabled) Palette.e else Palette.hintColor, with(row) { Modifier.weight(1f) }, 1, 2)
            // onCheckedChange is null, so the switch itself takes no input and only shows
            // selected; the checked track takes Palette.h.
            Switch(selected, null, enabled = enabled, colors = SwitchDefaults.colors(checkedTrackColor = color(Palette.h)))
        }
        return Unit
    }
}

// A card's body; kind 1 the action card's title and its switch.
class oe0(val title: String, val active: Boolean, val kind: Byte) : mj1 {
    override fun g(scope: Any?, composer: Any?, changed: Any?): Any? {
        check(kind.toInt() == 1) { "Unknown kind $kind" }
        // Needs a RowScope for the same reason as fi3.
        val row = scope as RowScope
        (composer as Composer).content {
            Widgets.text(title, TypeStyles.sans15W0Lh13, Palette.e, with(row) { Modifier.weight(1f) }, 2, 2)
            // Unlike fi3's switch, this one has no enabled argument, so it always draws enabled.
            Switch(active, null, colors = SwitchDefaults.colors(checkedTrackColor = color(Palette.h)))
        }
        return Unit
    }
}
