/*
 * Composes ComposeContentLambda and ChannelSheetLambda directly inside a Robolectric activity,
 * then checks what they render and which callbacks their clicks fire. Each test creates the lambda
 * through ComposableLambdas.create under the current composer. It invokes the lambda with a scope
 * wrapper (ColumnArea, PadKeyConfig or BoxArea) or with a content function, and reads the result
 * through ComposedScreen. Callbacks record into plain lists or counters, and inputs kept in
 * Compose state are changed afterwards to drive recomposition.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The merged content lambdas (ComposeContentLambda, ChannelSheetLambda) composed as their callers
// compose them: remembered as composable lambdas and handed the scope of their layout.
@RunWith(RobolectricTestRunner::class)
class ContentLambdasTest {
    /**
     * Every call builds and sets up a fresh activity, so the tests share no composition.
     */
    private fun compose(content: @androidx.compose.runtime.Composable () -> Unit): ComposedScreen {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        return ComposedScreen(activity)
    }

    @Test
    fun lockPickersShowTheFirstGroupsAndLockWhatIsTapped() {
        // Twenty-five groups, enough to see that only the first twenty are shown.
        val groups = (1..25).map { "Group $it" }
        // The lock settings' own states (ParentalLockUi.showLockSettings remembers them so).
        val all = LayoutFunctions.stateOf(groups) as MutableValue
        val query = LayoutFunctions.stateOf("") as MutableValue
        val shown = mutableStateOf(groups)
        // A Compose state, so emptying it later recomposes the channel picker.
        val results = mutableStateOf(listOf(ChannelEntry("7", "News 24", "News")))
        val changes = ArrayList<ParentalState>()
        val onChange: (Any?) -> Any? = { changes.add(it as ParentalState) }
        // Group 2 is already locked, so a new group lock is appended after it.
        val state = ParentalState(true, emptyList(), listOf("Group 2"), "1234")
        val screen = compose {
            Column {
                val area = ColumnArea.of(this)
                val composer = Composer.of(currentComposer)
                // Both pickers share query and onChange, so a single query change and a single
                // change list serve both.
                ComposableLambdas.create(1, ChannelSheetLambda(shown.value, state, onChange, all, query, 1.toByte()), composer).invoke(area, composer, 0)
                ComposableLambdas.create(2, ComposeContentLambda(results.value, state, onChange, query, 6.toByte()), composer).invoke(area, composer, 0)
            }
        }
        val texts = screen.texts()
        assertTrue(texts.contains("Group 20"))
        // Group 21 is absent, so the group picker stops after its first 20 rows.
        assertFalse(texts.contains("Group 21"))
        assertTrue(texts.contains("News 24"))
        screen.click("Group 3")
        screen.click("News 24")
        screen.texts()
        // Group 3 is appended after Group 2, and the channel is locked under live: followed by its
        // id 7.
        assertEquals(listOf("Group 2", "Group 3"), changes[0].lockedGroups)
        assertEquals(listOf("live:7"), changes[1].lockedChannels)
        (query as androidx.compose.runtime.MutableState<Any?>).value = "xyz"
        shown.value = emptyList()
        results.value = emptyList()
        val none = screen.texts()
        assertTrue(none.contains("No group matches \u201cxyz\u201d."))
        assertTrue(none.contains("No channel matches \u201cxyz\u201d."))
    }

    @Test
    fun numberPadTypesDigitsUpToItsLengthAndCloses() {
        val typed = ArrayList<String>()
        var closed = false
        val digits = mutableStateOf("")
        val pad = NumPadState(3)
        val onDigit = object : Action {
            // Each digit string goes into typed and also back into digits, which the pad then
            // displays.
            override fun invoke(p1: Any?): Any? {
                typed.add(p1 as String)
                digits.value = p1
                return null
            }
        }
        val screen = compose {
            Column {
                val composer = Composer.of(currentComposer)
                ComposableLambdas.create(9, ComposeContentLambda(digits.value, pad, onDigit, Callback { closed = true }, 9.toByte()), composer)
                    .invoke(PadKeyConfig.of(this), composer, 0)
            }
        }
        assertTrue(screen.tags().contains("number-pad"))
        // Three dashes stand for the three empty places before any digit is typed.
        assertTrue(screen.texts().contains("\u2014 \u2014 \u2014"))
        for (key in listOf("1", "0", "2", "5")) screen.click(key)
        assertTrue(screen.texts().contains("102"))
        // With 3 digits reached, the fourth key, 5, does not extend the entry, so onDigit receives
        // 102 again.
        assertEquals(listOf("1", "10", "102", "102"), typed)
        screen.click("Close")
        screen.texts()
        assertTrue(closed)
    }

    @Test
    fun channelSheetListsTheChannelsAndPlaysThePickedOne() {
        val channels = listOf(MediaItem("1", "live", "One", group = "News"), MediaItem("2", "live", "Two", group = "Sport"))
        val picked = ArrayList<Any?>()
        var closed = 0
        val dialog = LayoutFunctions.stateOf(false) as MutableValue
        val onSelect = object : Analytics {
            override fun invoke(p1: Any?): Any? = picked.add(p1)
        }
        val screen = compose {
            Box {
                val composer = Composer.of(currentComposer)
                // channels[0] is passed as the current channel, and closed counts how often the
                // close callback runs.
                ComposableLambdas.create(3, ChannelSheetLambda(SheetScope(channels), channels[0], Callback { closed++ }, onSelect, dialog), composer)
                    .invoke(BoxArea.of(this), composer, 0)
            }
        }
        assertTrue(screen.tags().contains("channel-sheet"))
        assertTrue(screen.texts().containsAll(listOf("Channel list", "One", "Two")))
        screen.click("Two")
        screen.texts()
        assertEquals(listOf<Any?>(channels[1]), picked)
        // Picking a channel also closes the sheet, exactly once.
        assertEquals(1, closed)
        // Groups opens the sheet's dialog (a window of its own).
        screen.click("Groups")
        screen.texts()
        // Groups only sets the dialog flag to true, which the test reads back.
        assertEquals(true, dialog.value)
    }

    @Test
    fun guideIsHostedUnderTheGuideSection() {
        val hosted = ArrayList<Section>()
        // Records every section the content is hosted under, then composes the block directly.
        val host = object : NavHost {
            override fun content(section: Section, block: ComposableBlock, composer: UiComposer, changed: Int) {
                hosted.add(section)
                block.invoke(composer, 6)
            }
        }
        val guide = object : ComposeFunction {
            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                // Composes a caption, so the hosted content can be found by its text.
                ComponentsKt.showCaptionText("Guide grid", null, 0L, p2 as Composer, 0, 6)
                return UnitValue
            }
        }
        val screen = compose {
            val composer = Composer.of(currentComposer)
            val action = object : Action {
                override fun invoke(p1: Any?): Any? = null
            }
            ComposableLambdas.create(10, ComposeContentLambda(host, object : ScreenSlot {}, StringValues.mutableStateOf(null), action, 10.toByte()), composer)
                .invoke(guide, composer, 0)
        }
        assertTrue(screen.texts().contains("Guide grid"))
        // The host was asked exactly once, for GUIDE.
        assertEquals(listOf(Section.GUIDE), hosted)
    }
}
