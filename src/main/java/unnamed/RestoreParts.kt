/*
 * Gathers the restore section's building blocks: wrappers that hand every call to a Compose
 * layout, shape or modifier object, the parental-lock check, the handlers behind its buttons and
 * code states, and the composables that draw them. The handlers share MutableStates: RestoreAction
 * publishes a pairing code in restoreState, the status handlers clear it or set warning as the
 * code's status moves on, and ApplyCodeAction confirms and clears it. TakeCopyAction fills copyUri
 * and snapshot, the values shareBackup takes.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The settings sections' names for Compose's layout parts, each the real one.
open class ColumnMeasurePolicy(real: MeasurePolicy) : MeasurePolicy by real

/**
 * Like ColumnMeasurePolicy, these forward every member to real through Kotlin delegation and add
 * nothing; only ColumnMeasurePolicy is open to subclasses.
 */
class RowMeasurePolicy(real: MeasurePolicy) : MeasurePolicy by real

class ColumnLayoutPolicy(real: MeasurePolicy) : MeasurePolicy by real

class RowLayoutPolicy(real: MeasurePolicy) : MeasurePolicy by real

class VerticalAlignment(real: Alignment.Vertical) : Alignment.Vertical by real

class CornerShape(real: Shape) : Shape by real

/**
 * radius is read as dp and applied to all four corners, so rounded(8f) gives 8.dp corners.
 */
object CornerShapes {
    @JvmStatic
    fun rounded(radius: Float): CornerShape = CornerShape(RoundedCornerShape(radius.dp))
}

/**
 * fraction goes to fillMaxWidth, so 1f takes the full maximum width and 0.5f half of it; height is
 * left to the other constraints.
 */
object FillModifiers {
    @JvmStatic
    fun fill(modifier: Modifier, fraction: Float): Modifier = modifier.toCompose().fillMaxWidth(fraction)
}

/** A row child's weight, the real weight modifier. */
class WeightSpec(weight: Float, fill: Boolean) : Modifier by WeightModifier(weight, fill)

/** The theme's colour roles, read only for their class's initialization. */
class M3Colors {
    companion object
}

/** Compose's Material theme, read only for its class's initialization. */
/** Compose's Material theme, read only for its class's initialization. */
object MaterialTheme {
    @JvmField
    val colors = Any()
}

object RememberSlots {
    // What a slot that holds nothing yet answers (Compose's Composer.Empty).
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

/**
 * Both helpers throw IllegalArgumentException with the message and never return; their Nothing
 * type lets callers use them where a value is expected.
 */
object Checks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

/** A profile's settings by name, as the restore section reads the parental PIN from them. */
class SettingsMap(map: Map<String, Any?>) : Map<String, Any?> by map

/** Whether a parental lock is on: it is once a PIN is stored, and stays locked until it is entered. */
class LockState(@JvmField val locked: Boolean)

/**
 * lockOf hands back its argument unchanged, null included.
 */
object LockPolicy {
    @JvmStatic
    fun lockOf(pin: StoredPin?): StoredPin? = pin

    /**
     * Locked only when a lock exists and entered differs from its pin: with a stored pin "1234",
     * entering "1234" unlocks, while "1243" or null stays locked; with no lock, nothing is locked.
     */
    @JvmStatic
    fun evaluate(lock: StoredPin?, entered: String?): LockState = LockState(lock != null && lock.pin != entered)
}

/** The colours of the restore section's parts. */
class RestoreTheme(@JvmField val accent: Long) {
    companion object {
        @JvmField
        val flags = 0
    }
}

/** Where the restore section's work runs. */
class RestoreCallbacks(@JvmField val scope: CoroutineScope)

/** "Take a copy": sends the profile's copy to the backend and shows its link and QR code. */
class TakeCopyAction(
    val profileId: String?,
    val backupManager: BackupService,
    val callbacks: RestoreCallbacks,
    val taking: MutableState<Any?>,
    val hint: MutableState<Any?>,
    val warning: MutableState<Any?>,
    val copyUri: MutableState<Any?>,
    val snapshot: MutableState<Any?>,
) : Callback {
    override fun invoke(): Any? {
        // Without a profile the click returns at once and changes no state.
        val profileId = profileId ?: return Unit
        // taking goes true before the launch and is reset in finally, so it clears after success,
        // after either caught failure and on cancellation; warning is cleared so a retry starts
        // without the old message.
        taking.value = true
        warning.value = null
        callbacks.scope.launch {
            try {
                // takeCopy suspends; only after it returns are copyUri, snapshot and hint set, in
                // that order.
                val copy = backupManager.takeCopy(profileId)
                copyUri.value = copy.url
                snapshot.value = copy
                hint.value = StringResources.resolve("Open the link on your phone, or point its camera at the code.", null)
            } catch (e: IOException) {
                warning.value = StringResources.resolve("The copy could not be sent. Check the connection and try again.", null)
            } catch (e: ApiException) {
                warning.value = StringResources.resolve("The copy could not be sent. Check the connection and try again.", null)
            } finally {
                taking.value = false
            }
        }
        // invoke returns before the copy is sent; the coroutine finishes later.
        return Unit
    }
}

/** "Restore from my phone": opens a code, whose backup is applied to the profile once confirmed. */
class RestoreAction(
    val profileId: String?,
    val restorer: DataRepository,
    val backupManager: BackupService,
    val warning: MutableState<Any?>,
    val hint: MutableState<Any?>,
    val restoreState: MutableState<Any?>,
    val kind: Byte,
) : Callback {
    override fun invoke(): Any? {
        // Same early return: no profile means no state change and no restore started.
        val profileId = profileId ?: return Unit
        // This scope comes from the restorer's client, not from RestoreCallbacks; it is handed to
        // startRestore and also runs the apply.
        val scope = restorer.api.scope
        warning.value = null
        val code = backupManager.startRestore(scope)
        // confirm is installed before the code is published in restoreState, so whatever reads the
        // code there finds it ready.
        code.confirm = {
            val ready = code.flow.value as? ReadyStatus
            if (ready != null) {
                // The status is read when confirm runs, not when it is installed; only a
                // ReadyStatus launches the apply, and the hint appears only after apply returns
                // without throwing.
                scope.launch {
                    backupManager.apply(profileId, ready.backup)
                    hint.value = StringResources.resolve("The backup is restored.", null)
                }
            }
        }
        restoreState.value = code
        return Unit
    }
}

/** The restore's confirmation (kind 6): applies the code's backup and closes the code. */
class ApplyCodeAction(val code: PairingCode, val restoreState: MutableState<Any?>, val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // With the confirm that RestoreAction installs, this only launches the apply, so the code
        // closes before the backup is written.
        code.confirm()
        restoreState.value = null
        return Unit
    }
}

/** The code failed: it closes, and its message shows. */
class ShowStatusAction(
    val status: ErrorStatus,
    val restoreState: MutableState<Any?>,
    val progress: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val warning: MutableState<Any?>,
    val continuation: Any?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        restoreState.value = null
        warning.value = status.message
    }
}

/** The code is open: it shows for the phone. */
class WaitingAction(
    val status: WaitingStatus,
    val restoreState: MutableState<Any?>,
    val warning: MutableState<Any?>,
    val continuation: Any?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The map supplies status.code under the key code, the name inside the braces;
        // restoreState is left as is, so the code stays on screen.
        warning.value = StringResources.resolve("On your phone, choose the backup and enter the code {code}.", mapOf("code" to status.code))
    }
}

/** The code ended with nothing chosen: it closes. */
class IdleAction(val restoreState: MutableState<Any?>, val continuation: Any?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only restoreState is cleared; any warning already shown stays.
        restoreState.value = null
    }
}

/** The restore section's composed parts. */
object RestoreParts {
    @JvmStatic
    @Composable
    fun profileRow(item: ProfileItem, modifier: Modifier) {
        Widgets.text(item.name, TypeStyles.sans13W0Lh14, Palette.subtitleColor, modifier.padding(vertical = 4.dp))
    }

    /** The copy's link and its QR code, for the phone. */
    @JvmStatic
    @Composable
    fun shareBackup(snapshot: BackupSnapshot, copyUri: String?, theme: RestoreTheme) {
        // remember keys on snapshot, so the QR matrix is built once per snapshot rather than on
        // every recomposition.
        val matrix = remember(snapshot) { snapshot.qrCode(0) }
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp).testTag("backup-share"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null copyUri shows as empty text.
            Widgets.text(copyUri.orEmpty(), TypeStyles.mono11W0Lh14, theme.accent)
            Canvas(Modifier.size(180.dp).background(Color.White).padding(8.dp).testTag("backup-qr")) {
                // The cell size comes from the width alone: the modifier chain leaves 164.dp
                // inside the 8.dp padding, so a matrix 41 cells wide gets cells 4.dp wide, and a
                // non-square matrix keeps square cells.
                val cell = size.width / matrix.width
                for (y in 0 until matrix.height) {
                    for (x in 0 until matrix.width) {
                        // Only set modules are painted black; unset ones show the white background
                        // behind them.
                        if (matrix.get(x, y)) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
                    }
                }
            }
        }
    }

    /** What the phone chose, and the button that applies it. */
    @JvmStatic
    @Composable
    fun restoreCode(backup: BackupSnapshot, theme: RestoreTheme, onApply: Callback) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A profile name, when present, fills {profile}; without one the generic sentence
            // shows instead.
            val from = backup.profile?.let { StringResources.resolve("A backup of {profile} is ready.", mapOf("profile" to it)) }
            Widgets.text(from ?: StringResources.resolve("A backup is ready.", null), TypeStyles.sans13W0Lh14, theme.accent)
            // The button's lambda calls onApply on each click and ignores the Callback's return
            // value.
            Widgets.outlinedButton(StringResources.resolve("Restore it here", null), { onApply.invoke() }, Modifier.testTag("restore-apply"))
        }
    }

    /**
     * collectAsState starts from the flow's current value and recomposes its readers on every new
     * one while the caller stays composed.
     */
    @JvmStatic
    @Composable
    fun collectState(flow: StateFlow<*>): State<*> = flow.collectAsState()
}
