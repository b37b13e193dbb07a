/*
 * Drives PinSubmit, PinCancel and DigitAppender directly, outside any composition, with
 * MutableState holders that the tests keep themselves. Each test sets request to a PinRequest
 * giving the mode and step, submits PINs one by one, and then reads back the error, the flags and
 * the ParentalState values collected in changes.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinRulesTest {

    /**
     * These holders outlive each PinSubmit, so the step, first entry and flags that one submission
     * leaves are what the next one reads.
     */
    private val request: MutableState<Any?> = mutableStateOf(null)
    private val first: MutableState<Any?> = mutableStateOf(null)
    private val confirmOff: MutableState<Any?> = mutableStateOf(false)
    private val editing: MutableState<Any?> = mutableStateOf(false)
    private val current: MutableState<Any?> = mutableStateOf(null)
    private val changes = ArrayList<Any?>()

    private fun submit(state: ParentalState, vararg pins: String) {
        // The second callback collects each new ParentalState that the submission reports.
        for (pin in pins) PinSubmit(state, {}, { changes.add(it) }, request, first, confirmOff, editing, current).invoke(pin)
    }

    /**
     * Only valid while request holds a PinRequest; after a success it is null and the cast fails.
     */
    private fun error() = (request.value as PinRequest).error

    @Test
    fun aPinOf4To8DigitsEnteredTwiceTurnsTheLockOnAndLocksHoldInTheCatalogue() = runBlocking {
        request.value = PinRequest(PinMode.ON, RequestMethod.CHOOSE, null)
        // Three digits, nine digits and a letter are all refused with the same message.
        submit(ParentalState.OFF, "123", "123456789", "12a4")
        assertEquals("A PIN has 4 to 8 digits.", error())
        submit(ParentalState.OFF, "12345678", "12345679")
        // Two different entries send the request back to the CHOOSE step with its own error.
        assertEquals(listOf(RequestMethod.CHOOSE, "The two did not match. Choose the PIN again."), listOf((request.value as PinRequest).step, error()))
        submit(ParentalState.OFF, "2468", "2468")
        val on = changes.single() as ParentalState
        assertEquals(listOf(true, "2468"), listOf(on.enabled, on.pin))
        assertNull(request.value)

        // Stored with a channel locked, the lock is what the catalogue's lists read.
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        // Saving through the settings repository is enough for the playback repository's lock
        // settings to report the locked channel.
        ParentalState.save(graph.settingsRepository, "default", ParentalState(true, listOf("news.one"), emptyList(), "2468"))
        val stored = graph.playbackRepository.loadLockSettings()
        assertTrue(isChannelLocked(stored, "news.one", null))
        assertEquals("2468", ParentalState.load(graph.settingsRepository, "default").pin)
    }

    @Test
    fun theKeypadTakesAtMost8Digits() {
        val typed: MutableState<Any?> = mutableStateOf("")
        val keypad = DigitAppender(View(RuntimeEnvironment.getApplication()), typed, 0)
        // The ninth digit is ignored, so the typed value stops at eight digits.
        for (digit in listOf(1, 2, 3, 4, 5, 6, 7, 8, 9)) keypad.invoke(digit)
        assertEquals("12345678", typed.value)
    }

    @Test
    fun theCurrentPinOpensChangeEditAndOff() {
        val on = ParentalState(true, listOf("a"), listOf("g"), "1357")
        request.value = PinRequest(PinMode.CHANGE, RequestMethod.CURRENT, null)
        submit(on, "0000")
        assertEquals("That is not the PIN.", error())
        // The right PIN moves on to choosing a new one, here five digits entered twice, and the
        // locked channels stay as they were.
        submit(on, "1357", "97531", "97531")
        assertEquals(listOf("97531", listOf("a")), (changes.single() as ParentalState).let { listOf(it.pin, it.lockedChannels) })

        request.value = PinRequest(PinMode.EDIT, RequestMethod.CURRENT, null)
        submit(on, "1357")
        assertEquals(true, editing.value)

        request.value = PinRequest(PinMode.OFF, RequestMethod.CURRENT, null)
        submit(on, "1357")
        assertEquals(true, confirmOff.value)
        // PinCancel, invoked while confirmOff is true, reports a state with the lock off, no PIN
        // and both lists empty.
        PinCancel({ changes.add(it) }, confirmOff, first, editing, current, 1).invoke()
        val off = changes.last() as ParentalState
        assertEquals(listOf(false, null, emptyList<String>(), emptyList<String>()), listOf(off.enabled, off.pin, off.lockedChannels, off.lockedGroups))
    }
}
