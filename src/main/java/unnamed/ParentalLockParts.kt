/*
 * Supplies the parental lock settings' building blocks: small function types and state wrappers,
 * LockTask coroutines that fill Compose states from ProviderSettings, text normalisation for
 * filters, the PIN dialog and status line, and shared settings layouts and rows. A task is started
 * through invoke, which runs run() as a coroutine on the caller's continuation. Dialogs and rows
 * report back only through the Action1, Pane and Callback objects they are given and the
 * MutableState fields they write. Apart from the remembered PIN text, nothing here keeps state
 * beyond the states passed in.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import java.text.Normalizer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

// The parental lock settings' (ParentalLockUi) types, tasks and parts on the real Compose and
// material3.

private fun color(packed: Long): Color = Color(packed.toULong())

/** A block with one argument, as the lock settings hand them on. */
interface Action1 : Analytics

/** A suspending block with its receiver (a coroutine scope) and continuation. */
interface Action2 : Function2<Any?, Any?, Any?>

/** An action without arguments, as the dialogs take them. */
interface Pane : Callback

/** A state that the screens only read. */
interface ReadableValue : State<Any?>

/** A Compose state that the lock settings remember, read and set. */
class MutableValue(state: MutableState<Any?>) : StateHolder(state), ReadableValue

/** Sets the state it holds to what a text field reports (kinds 18 and 19: a filter, a query). */
class StateSetter(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Action1 {
    /**
     * The value is written unchanged whatever the kind. MutableState<Any?> checks no type, so the
     * caller must pass what the state is meant to hold.
     */
    override fun invoke(value: Any?): Any? {
        state.value = value
        return Unit
    }
}

/** Puts a dialog's state back: kind 19 a confirmation to false, the others a request to null. */
class StateReset(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Pane {
    override fun invoke(): Any? {
        // kind is compared as an Int, so kind 19 resets the state to false, while any other kind,
        // such as 18 or 0, resets it to null.
        state.value = if (kind.toInt() == 19) false else null
        return Unit
    }
}

/** A suspending task that an effect runs; its work is run(). */
abstract class LockTask : Action2 {
    /**
     * Subclasses do their work here. It is reached only through invoke.
     */
    abstract suspend fun run()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }
}

/** Kind 29: loads the playlist's group names into groups. */
class LaunchedTask(@JvmField val settings: ProviderSettings, @JvmField val groups: ReadableValue, completion: Continuation<*>?, @JvmField val kind: Byte) : LockTask() {
    /**
     * The cast requires groups to be a MutableState at run time; otherwise run throws
     * ClassCastException before anything loads.
     */
    override suspend fun run() {
        (groups as MutableState<Any?>).value = settings.loadGroupNames()
    }
}

/** Kind 14: loads the channels that the lock names into lockedChannels. */
class KeyedTask(@JvmField val state: ParentalState, @JvmField val settings: ProviderSettings, @JvmField val lockedChannels: ReadableValue, completion: Continuation<*>?, @JvmField val kind: Byte) : LockTask() {
    /**
     * An empty lock list skips the settings query and stores an empty list. Otherwise the locked
     * ids go through filterStreamItems, and each item becomes a ChannelEntry.
     */
    override suspend fun run() {
        (lockedChannels as MutableState<Any?>).value = if (state.lockedChannels.isEmpty()) emptyList<StreamItem>() else settings.filterStreamItems(state.lockedChannels).map { it.entry() }
    }
}

/** A channel as the lock's lists show it: the rows key it "live:" and its id. */
private fun StreamItem.entry(): ChannelEntry = ChannelEntry(ComposeHelpers.channelIdOf(contentId) ?: contentId, title.orEmpty(), category)

/** Finds channels by name once two letters are typed, after a pause in the typing. */
class ChannelSearchTask(@JvmField val settings: ProviderSettings, @JvmField val query: MutableState<Any?>, @JvmField val results: MutableState<Any?>, completion: Continuation<*>?) : LockTask() {
    override suspend fun run() {
        // query must hold a String, and only its trimmed text counts, so "  a " is one letter.
        val text = (query.value as String).trim()
        // A trimmed length under two, such as 1 for " a ", sets results to null rather than an
        // empty list and skips both the wait and the search.
        if (text.length < 2) {
            results.value = null
            return
        }
        // The task waits 300 ms before searching. delay is cancellable, so a cancellation during
        // the wait ends the task with results left as they were.
        delay(300)
        // At most 50 matches are requested, and each is mapped to a ChannelEntry.
        results.value = settings.searchChannels(text, 50).map { it.entry() }
    }
}

/**
 * The pattern is compiled once at construction, so an invalid pattern throws there.
 */
class TextPattern(pattern: String) {
    @JvmField
    val regex = Regex(pattern)
}

/** Group names and filter text compared without case or accents. */
object ChannelFilters {
    /**
     * \p{Mn} matches non-spacing marks, which are the accents that NFD decomposition splits off.
     */
    @JvmField
    val PATTERN = TextPattern("\\p{Mn}+")

    /**
     * NFD splits é into e plus a combining accent, the pattern removes the accent, and then case
     * and surrounding spaces go, so " Éclair " becomes "eclair". Kotlin's lowercase uses the root
     * locale, so the result does not depend on the device language.
     */
    @JvmStatic
    fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFD).replace(PATTERN.regex, "").lowercase().trim()
}

object TextSearch {
    /**
     * A thin wrapper over Kotlin's String.contains, so an empty part always matches.
     */
    @JvmStatic
    fun contains(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)
}

/** The PIN dialog's title and hint for one step. */
class PinLabels(@JvmField val title: String, @JvmField val hint: String)

/**
 * A step without an entry in this map looks up as null.
 */
object PinStrings {
    // The title of each step of a PIN request.
    @JvmField
    val LABELS: Map<RequestMethod, String> = mapOf(
        RequestMethod.CURRENT to "Your current PIN",
        RequestMethod.CHOOSE to "Choose a PIN",
        RequestMethod.REPEAT to "Repeat the PIN",
    )
}

/** The lock settings' parts: the lock's status, the PIN dialog. */
object StringResources2 {
    // What the lock holds, as the PIN dialog shows it.
    @JvmStatic
    @Composable
    fun statusText(state: ParentalState): String {
        // A disabled lock shows only this line, whatever channels or groups it still lists.
        if (!state.enabled) return StringResources.text("The parental lock is off.", null)
        // The keys match the {channels} and {groups} placeholders of the sentence below.
        val counts = mapOf(
            "channels" to StringResources.plural(state.lockedChannels.size, "{n} channel", "{n} channels", null),
            "groups" to StringResources.plural(state.lockedGroups.size, "{n} group", "{n} groups", null),
        )
        return StringResources.text("The lock holds {channels} and {groups}.", counts)
    }

    // How long the PIN stays refused; the lock keeps no count of wrong tries, so none.
    @JvmStatic
    @Composable
    fun remainingLockout(state: ParentalState): Long = 0L

    // A PIN of up to 8 digits, handed to onSubmit with Done; the request's error shows under it.
    @JvmStatic
    @Composable
    fun pinDialog(request: PinRequest, title: String, heading: String, hint: String, status: String, done: String, unlocked: Boolean, onSubmit: Action1, onDismiss: Pane) {
        // remember is keyed on request, so a new request starts with an empty PIN, while
        // recompositions of the same request keep what was typed.
        var pin by remember(request) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { onDismiss.invoke() },
            confirmButton = {
                TextButton({
                    onSubmit.invoke(pin)
                    // The PIN is cleared after it is handed on, so after a wrong entry the field
                    // is empty for the next try.
                    pin = ""
                }, enabled = unlocked, modifier = Modifier.testTag("pin-done")) { Text(done) }
            },
            title = { Text(title) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Widgets.text(heading, TypeStyles.sans15W0Lh13, Palette.subtitleColor)
                    Widgets.text(hint, TypeStyles.sans13W0Lh14, Palette.bodyColor)
                    // Non-digits are dropped and the rest is cut to 8 characters, so pasting
                    // "12a34567890" keeps "12345678".
                    OutlinedTextField(
                        pin,
                        { typed -> pin = typed.filter { it in '0'..'9' }.take(8) },
                        Modifier.fillMaxWidth().testTag("pin-field"),
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                    // The request's error goes through StringResources.text with no arguments, and
                    // nothing is drawn while it is null.
                    request.error?.let { Widgets.text(StringResources.text(it, null), TypeStyles.sans13W0Lh14, Palette.errorColor) }
                    // An empty status leaves out the line entirely rather than drawing a blank
                    // row.
                    if (status.isNotEmpty()) Widgets.text(status, TypeStyles.mono11W0Lh13, Palette.hintColor)
                }
            },
        )
    }
}

/** The settings' shared parts that ComponentsKt hands on to. */
object LockParts {
    @JvmStatic
    @Composable
    fun sectionTitle(text: String, modifier: Modifier?) {
        // toCompose is applied to the nullable modifier before padding is chained, giving 20 dp
        // above the title and 8 dp below it.
        Widgets.text(text, TypeStyles.mono11W0Lh135, Palette.accentColor, modifier.toCompose().padding(top = 20.dp, bottom = 8.dp))
    }

    // A colour of 0 is the body colour.
    @JvmStatic
    @Composable
    fun bodyText(text: String, modifier: Modifier?, color: Long) {
        Widgets.text(text, TypeStyles.sans13W0Lh14, if (color == 0L) Palette.bodyColor else color, modifier.toCompose().padding(bottom = 8.dp))
    }

    @JvmStatic
    @Composable
    fun label(text: String, style: TextStyleSpec, color: Long, modifier: Modifier?) {
        // style is cast to TextStyle2, so any other TextStyleSpec throws ClassCastException here.
        Widgets.text(text, style as TextStyle2, color, modifier)
    }

    @JvmStatic
    @Composable
    fun searchField(value: String, onChange: Analytics, placeholder: String, modifier: Modifier?) {
        // The field shows value as given and only reports edits through onChange, so the caller
        // must store them for typing to appear.
        OutlinedTextField(value, { onChange.invoke(it) }, modifier.toCompose().fillMaxWidth(), singleLine = true, placeholder = { Text(placeholder) })
    }

    // A bordered column of rows.
    @JvmStatic
    @Composable
    fun group(modifier: Modifier?, content: Any) {
        // The border comes first, so the 12 dp side padding and 4 dp top and bottom padding sit
        // inside the 1 dp rounded outline.
        Column(modifier.toCompose().fillMaxWidth().border(1.dp, color(Palette.outlineColor), RoundedCornerShape(8.dp)).padding(12.dp, 4.dp)) {
            // Its rows take the column's scope under the content lambdas' name.
            content.composeIn(ColumnArea.of(this), currentComposer)
        }
    }

    // A settings page: a scrolling column.
    @JvmStatic
    @Composable
    fun screen(modifier: Modifier?, content: Any) {
        // verticalScroll comes before padding, so the 20 dp lies inside the scrolling area and
        // scrolls with the content.
        Column(modifier.toCompose().fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp)) {
            content.composeIn(ColumnArea.of(this), currentComposer)
        }
    }

    // A setting's row (its content) with the subtitle under it.
    @JvmStatic
    @Composable
    fun settingRow(modifier: Modifier?, subtitle: String?, content: Any) {
        Column(modifier.toCompose().fillMaxWidth().padding(vertical = 6.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Unlike group and screen, the content receives the RowScope itself rather than a
                // ColumnArea.
                content.composeIn(this, currentComposer)
            }
            // A null subtitle draws nothing, while an empty one is still passed to Widgets.text.
            if (subtitle != null) Widgets.text(subtitle, TypeStyles.mono11W0Lh13, Palette.hintColor)
        }
    }

    @JvmStatic
    @Composable
    fun confirmDialog(title: String, message: String, confirm: String, cancel: String, onConfirm: Callback, onDismiss: Callback) {
        // Both a dismiss request and Cancel call onDismiss. The dialog stays on screen until the
        // caller stops composing it.
        AlertDialog(
            onDismissRequest = { onDismiss.invoke() },
            confirmButton = { TextButton({ onConfirm.invoke() }) { Text(confirm) } },
            dismissButton = { TextButton({ onDismiss.invoke() }) { Text(cancel) } },
            title = { Text(title) },
            text = { Text(message) },
        )
    }
}

/** Kind 3: a setting's title and its switch; a tap on the row (title or switch) hands on to onAction. */
class SettingRowContent(@JvmField val title: String, @JvmField val checked: Boolean, @JvmField val onAction: Callback, @JvmField val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).content {
            // toggleable makes the whole row a single toggle that calls onAction. The Switch has a
            // null handler, so it takes no taps of its own and only shows checked.
            Row(Modifier.fillMaxWidth().toggleable(checked) { onAction.invoke() }, verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title take the spare width, which pushes the switch to the
                // row's end.
                Widgets.text(title, TypeStyles.sans15W0Lh13, Palette.subtitleColor, Modifier.weight(1f))
                Switch(checked, null, Modifier.testTag("setting-switch"))
            }
        }
        return Unit
    }
}

/** The profiles of this device, position the one in use. */
class ProfileList(@JvmField val profiles: List<ProfileItem>)

/**
 * The profile list: its rows (ChannelListContent kind 1), each with Switch to (or In use), Rename
 * and Delete, which asks first (the default profile has none); a rename's draft with Save, which
 * hands the profile and its new name to onEdit; Close leaves the list.
 */
class ProfileListContent(
    @JvmField val position: Int,
    @JvmField val openProfile: MutableState<Any?>,
    @JvmField val draftName: MutableState<Any?>,
    @JvmField val editProfile: MutableState<Any?>,
    @JvmField val onDelete: Analytics,
    @JvmField val list: ProfileList,
    @JvmField val onClose: Callback,
    @JvmField val onEdit: Any?,
    @JvmField val showList: MutableState<Any?>,
    @JvmField val onSelect: Analytics,
    @JvmField val pendingDelete: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).content {
            LockParts.sectionTitle(StringResources.text("Profiles", null), null)
            // The profile at position is marked current by its id. A position outside the list,
            // such as 5 with three profiles, passes a null id.
            val rows = ChannelListContent(ProfileListState(list.profiles, list.profiles.getOrNull(position)?.id), onSelect, editProfile, draftName, openProfile, pendingDelete)
            // The row content is wrapped by ComposableLambdas.create and invoked on the spot with
            // changed flags of 0.
            ComposableLambdas.create(-1386174209, rows, unnamed.Composer.of(currentComposer)).invoke(pc0.a, currentComposer, 0)
            // The rename row shows only while editProfile holds a ProfileItem; any other value
            // hides it.
            val renaming = editProfile.value as? ProfileItem
            if (renaming != null) {
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(draftName.value as String, { draftName.value = it }, Modifier.weight(1f).testTag("profile-name"), singleLine = true)
                    Widgets.primaryButton(StringResources.text("Save", null), {
                        // editProfile is cleared before onEdit runs. onEdit then receives the
                        // profile, the trimmed draft and null, and if onEdit is not a Function3
                        // the safe cast skips the call silently.
                        editProfile.value = null
                        @Suppress("UNCHECKED_CAST")
                        (onEdit as? Function3<Any?, Any?, Any?, Any?>)?.invoke(renaming, (draftName.value as String).trim(), null)
                    })
                }
            }
            Widgets.primaryButton(StringResources.text("Close", null), { onClose.invoke() })
        }
        return Unit
    }
}

/** The window's size classes, as the screens lay out by them. */
enum class WidthSizeClass { COMPACT, MEDIUM, EXPANDED }

enum class NavigationType { BOTTOM_BAR, RAIL }

class WindowSize(
    @JvmField val widthClass: WidthSizeClass,
    @JvmField val navigation: NavigationType,
    @JvmField val expandedHeight: Boolean,
    @JvmField val deviceType: DeviceType,
    @JvmField val landscape: Boolean,
)
