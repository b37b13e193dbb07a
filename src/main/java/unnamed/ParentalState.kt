/*
 * Holds a profile's parental lock, reads and writes it through SettingsRepository, and runs the
 * PIN dialog's steps. ParentalState never changes in place: toggles build a new state, and
 * onChange callers pass that state on to be saved. PinSubmit moves a PinRequest held in pinRequest
 * through CURRENT, CHOOSE and REPEAT, and opens confirmOff or editing once the current PIN is
 * right. PinCancel clears the dialog's flags and hands on OFF.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

/** The profile's parental lock as the settings show it: on or off, what it locks, and its PIN. */
class ParentalState(
    @JvmField val enabled: Boolean,
    @JvmField val lockedChannels: List<String>,
    @JvmField val lockedGroups: List<String>,
    @JvmField val pin: String?,
) : GroupSelection(lockedGroups, lockedChannels), ProfileState {
    /**
     * Toggling leaves enabled, the channel locks and the PIN as they were. A present group is
     * removed and an absent one is appended: with ["News"], toggling "News" gives [] and toggling
     * "Kids" gives ["News", "Kids"].
     */
    override fun toggleGroup(name: String): ParentalState =
        ParentalState(enabled, lockedChannels, if (name in lockedGroups) lockedGroups - name else lockedGroups + name, pin)

    /**
     * Works the same way for channel keys, keeping the group locks as they were.
     */
    override fun toggleChannel(key: String): ParentalState =
        ParentalState(enabled, if (key in lockedChannels) lockedChannels - key else lockedChannels + key, lockedGroups, pin)

    companion object {
        // Lock disabled, nothing locked and no PIN; PinCancel passes this to onChange.
        @JvmField
        val OFF = ParentalState(false, emptyList(), emptyList(), null)

        /** The lock of a profile, from its "lock_settings" and "parental" entries. */
        suspend fun load(store: SettingsRepository, profile: String): ParentalState {
            // With no stored lock settings the LockSettings() defaults are used. With no stored
            // PIN the state's pin is null.
            val lock = store.read("lock_settings", LockSettings.serializer(), profile) ?: LockSettings()
            val pin = store.read("parental", StoredPin.serializer(), profile)
            return ParentalState(lock.enabled, lock.channels.toList(), lock.groups.toList(), pin?.pin)
        }

        /** Stores the lock; turned off, it keeps no PIN and no locks. */
        // The PIN is stored before the lock, so that a lock found on is never without its PIN.
        suspend fun save(store: SettingsRepository, profile: String, state: ParentalState) {
            // The PIN entry is written straight into the DataStore under "<profile>/parental". A
            // null PIN removes the entry, and any other PIN is stored as a StoredPin encoded with
            // the repository's format.
            store.dataStore.edit { preferences ->
                val key = stringPreferencesKey("$profile/parental")
                if (state.pin == null) preferences.remove(key) else preferences[key] = store.format.encodeToString(StoredPin.serializer(), StoredPin(state.pin))
            }
            // The lists become sets when stored, so a channel or group listed twice is kept once.
            store.write("lock_settings", LockSettings.serializer(), LockSettings(state.enabled, state.lockedChannels.toSet(), state.lockedGroups.toSet()), profile)
        }
    }
}

/** What the PIN dialog is asked for: turning the lock on, off, editing the locks, or a new PIN. */
enum class PinMode { ON, OFF, EDIT, CHANGE }

/** The step of a PIN request: the current PIN, a new one, or the new one again. */
enum class RequestMethod { CURRENT, CHOOSE, REPEAT }

/** A step of a PIN request; the repeat step holds the PIN chosen first, which the screen never shows. */
class PinRequest @JvmOverloads constructor(@JvmField val mode: PinMode, @JvmField val step: RequestMethod, @JvmField val error: String?, @JvmField val chosen: String? = null)

/**
 * Takes one PIN entered in the dialog. A new PIN has 4 to 8 digits and is entered twice; the
 * current PIN opens the other modes: OFF asks to confirm, EDIT opens the lock settings, CHANGE
 * asks for a new PIN. A PIN set or changed goes to onChange with the lock on. No PIN goes into
 * firstEntry or currentEntry: the settings show them as their warning and hint.
 */
class PinSubmit(
    val state: ParentalState,
    val onAction: () -> Unit,
    val onChange: (Any?) -> Any?,
    val pinRequest: MutableState<Any?>,
    val firstEntry: MutableState<Any?>,
    val confirmOff: MutableState<Any?>,
    val editing: MutableState<Any?>,
    val currentEntry: MutableState<Any?>,
) : Action1 {

    /**
     * pinRequest must hold a PinRequest and entered must be a String, or the casts throw.
     */
    override fun invoke(entered: Any?): Any? {
        val pin = entered as String
        val request = pinRequest.value as PinRequest
        val mode = request.mode
        when (request.step) {
            // A wrong PIN keeps the CURRENT step and shows an error. A right one closes the
            // request, then OFF asks to confirm, EDIT opens editing, and ON or CHANGE go on to
            // choosing a new PIN.
            RequestMethod.CURRENT -> if (pin != state.pin) {
                pinRequest.value = PinRequest(mode, RequestMethod.CURRENT, "That is not the PIN.")
            } else {
                pinRequest.value = null
                when (mode) {
                    PinMode.OFF -> confirmOff.value = true
                    PinMode.EDIT -> editing.value = true
                    else -> pinRequest.value = PinRequest(mode, RequestMethod.CHOOSE, null)
                }
            }
            // The PIN must have 4 to 8 ASCII digits. "0042" is accepted and passed on as chosen,
            // while "12a4" or "123" stay at CHOOSE with an error.
            RequestMethod.CHOOSE -> if (pin.length in 4..8 && pin.all { it in '0'..'9' }) {
                pinRequest.value = PinRequest(mode, RequestMethod.REPEAT, null, pin)
            } else {
                pinRequest.value = PinRequest(mode, RequestMethod.CHOOSE, "A PIN has 4 to 8 digits.")
            }
            // A mismatch goes back to CHOOSE rather than REPEAT, so the user must choose and
            // repeat the PIN again.
            RequestMethod.REPEAT -> if (pin != request.chosen) {
                pinRequest.value = PinRequest(mode, RequestMethod.CHOOSE, "The two did not match. Choose the PIN again.")
            } else {
                pinRequest.value = null
                // Any PIN set here turns the lock on and keeps the existing channel and group
                // locks. onAction runs only after onChange has the new state.
                onChange(ParentalState(true, state.lockedChannels, state.lockedGroups, pin))
                onAction()
            }
        }
        return Unit
    }
}

/** Confirms "Turn it off": the lock, its PIN and every lock go. */
class PinCancel(
    val onChange: (Any?) -> Any?,
    val confirmOff: MutableState<Any?>,
    val firstEntry: MutableState<Any?>,
    val editing: MutableState<Any?>,
    val currentEntry: MutableState<Any?>,
    val kind: Byte,
) : Pane {
    override fun invoke(): Any? {
        // Resets the dialog's flags and entries first, then hands on OFF.
        confirmOff.value = false
        firstEntry.value = null
        editing.value = false
        currentEntry.value = null
        onChange(ParentalState.OFF)
        return Unit
    }
}
