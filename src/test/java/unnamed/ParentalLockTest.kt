/*
 * Drives the parental lock's Compose screens in Robolectric activities and asserts on what their
 * semantics trees show and on the states and stored settings they produce. compose hosts content
 * in a fresh activity that is tracked for teardown. type, dialog, clickInDialog and typeInDialog
 * find nodes by walking the unmerged semantics tree, either of the activity's root view or of the
 * latest shown dialog's own window. They then invoke the SetText or OnClick action of the node, or
 * of its nearest ancestor that carries one. waitFor polls a condition for up to 20 s, and changes
 * collects each value a screen reports.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.fenrivan.mobile.MobileApp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ParentalLockTest {
    /**
     * Every activity built by compose; each is ended after the test so no composition outlives it.
     */
    private val controllers = ArrayList<ActivityController<ComponentActivity>>()

    // Each test's recomposer gets its own dispatcher and frame clock (see StillAnimations).
    @Before
    fun holdAnimations() = StillAnimations.install()

    @After
    fun releaseAnimations() = StillAnimations.remove()

    @After
    fun end() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * The content is wrapped in Widgets.frame before it is set, and the returned ComposedScreen
     * reads that same activity.
     */
    private fun compose(content: @Composable () -> Unit): ComposedScreen {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers.add(controller)
        controller.get().setContent { Widgets.frame(null, content) }
        return ComposedScreen(controller.get())
    }

    // Types into the text field that shows the placeholder.
    private fun type(placeholder: String, text: String) {
        // Always searches the activity composed last. It takes the first node whose texts contain
        // the placeholder and then climbs to the nearest ancestor that can set text, since the
        // placeholder may sit on a child of the field.
        val owner = root(controllers.last().get().window.decorView)!!
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        var node: SemanticsNode? = walk(owner.semanticsOwner.unmergedRootSemanticsNode).first { placeholder in texts(listOf(it)) }
        while (node!!.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Searches the view tree depth-first and returns the first view that is a ViewRootForTest, or
     * null when there is none.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    // The nodes of the dialog on top: a Compose dialog composes in a window of its own.
    private fun dialog(): List<SemanticsNode> {
        // Sends pending snapshot writes to the recomposer and lets three 16 ms frames pass, so a
        // dialog the last action opened or closed has shown or gone before it is read.
        Snapshot.sendApplyNotifications()
        repeat(3) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        // When no dialog is showing the result is an empty list, which the tests use to assert
        // that a dialog closed.
        val shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        val owner = root(shown.window!!.decorView)!!
        // Lays the dialog out first so that its semantics match the latest composition.
        owner.measureAndLayoutForTest()
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(owner.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Joins each node's Text entries as plain strings; a node without Text adds nothing.
     */
    private fun texts(nodes: List<SemanticsNode>) = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    private fun clickInDialog(text: String) {
        var node: SemanticsNode? = dialog().first { text in texts(listOf(it)) }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun typeInDialog(tag: String, text: String) {
        // The tagged node must carry SetText itself, because unlike type no parent is tried.
        dialog().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // The condition is read once more after the loop, so the assertion reports its final
        // value.
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(what, done())
    }

    private fun changes(into: MutableList<Any?>) = object : Action1 {
        // Returns the list's add result, which is true for every value.
        override fun invoke(value: Any?): Any? = into.add(value)
    }

    @Test
    fun theLockSettingsListThePlaylistsGroupsAndFilterThem() {
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useM3u(graph, standIn)
            // The lock is on, with nothing locked and PIN "1234".
            val state = ParentalState(true, emptyList(), emptyList(), "1234")
            val screen = compose { ParentalLockUi.showLockSettings(state, ProviderSettings(graph), changes(ArrayList()), Composer.of(currentComposer), 0) }
            val summary = Regex("(\\d+) of (\\d+) groups?")
            // The summary reads like "N of M groups", and a first count of 0 means the groups have
            // not loaded yet.
            waitFor("the groups load") { screen.texts().any { summary.matches(it) && !it.startsWith("0 ") } }
            assertTrue(screen.texts().containsAll(listOf("What the PIN protects", "One channel at a time", "Two letters is enough.")))
            assertTrue(screen.tags().contains("lock-groups"))
            // The filter ignores case and accents: "SPÓ" finds Sports alone.
            type("Filter groups", "SPÓ")
            // After the filter only one group counts, so the summary starts with "1 of ".
            waitFor("the filter narrows the groups") { screen.texts().any { it.startsWith("1 of ") } }
        }
    }

    // "Find a channel" lists the channels that match; a tap on one locks it.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun findAChannelListsTheMatchesAndATapLocksOne() {
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useM3u(graph, standIn)
            val changed = ArrayList<Any?>()
            val screen = compose { ParentalLockUi.showLockSettings(ParentalState(true, emptyList(), emptyList(), "1234"), ProviderSettings(graph), changes(changed), Composer.of(currentComposer), 0) }
            type("Find a channel", "news")
            waitFor("the matches") { screen.texts().containsAll(listOf("News One", "News Two")) && "Sports One" !in screen.texts() }
            screen.click("News One")
            // The first channel of the current list is the one tapped, so its key must be the only
            // locked channel.
            val newsOne = runBlocking { graph.channels().channelAt(graph.channels().current.value, 0)!! }
            // One tap reports exactly one new state; single fails if there are none or several.
            assertEquals(listOf(channelKey(newsOne)), (changed.single() as ParentalState).lockedChannels)
        }
    }

    // The PIN never shows as text: neither the first entry while it is repeated, nor the PIN
    // entered to change what is locked.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun thePinNeverShowsOnTheSettingsPage() {
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        val screen = compose { SettingsPage.Page(graph) }
        screen.click("Locks and PIN")
        screen.click("Turn on")
        typeInDialog("pin-field", "1357")
        clickInDialog("Done")
        // The first Done accepts the PIN and asks for it again in the same dialog.
        assertTrue(texts(dialog()).contains("Repeat the PIN"))
        assertTrue(screen.texts().none { "1357" in it })
        typeInDialog("pin-field", "1357")
        clickInDialog("Done")
        // Set, the PIN closes the lock's page; opened again, it offers to change what is locked.
        waitFor("the settings page") { "Locks and PIN" in screen.texts() }
        screen.click("Locks and PIN")
        waitFor("the lock on") { "Change what is locked" in screen.texts() }
        screen.click("Change what is locked")
        typeInDialog("pin-field", "1357")
        clickInDialog("Done")
        waitFor("the lock editor") { "What the PIN protects" in screen.texts() }
        assertTrue(screen.texts().none { "1357" in it })
    }

    @Test
    fun aPinIsChosenAndRepeatedInTheDialogAndTurnsTheLockOn() {
        val changed = ArrayList<Any?>()
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        val screen = compose { ParentalLockUi.showPinDialog(ParentalState.OFF, ProviderSettings(graph), Callback { }, changes(changed), Composer.of(currentComposer), 0) }
        screen.click("Turn on")
        assertTrue(texts(dialog()).containsAll(listOf("Parental lock", "Choose a PIN", "4 to 8 digits")))
        typeInDialog("pin-field", "12")
        clickInDialog("Done")
        // Two digits are refused, and the dialog stays on the same step.
        assertTrue(texts(dialog()).contains("A PIN has 4 to 8 digits."))
        typeInDialog("pin-field", "2468")
        clickInDialog("Done")
        assertTrue(texts(dialog()).contains("Repeat the PIN"))
        typeInDialog("pin-field", "2468")
        clickInDialog("Done")
        val on = changed.single() as ParentalState
        assertEquals(listOf(true, "2468"), listOf(on.enabled, on.pin))
        // The second matching entry closes the dialog.
        assertTrue(dialog().isEmpty())
    }

    @Test
    fun theLockTurnedOnFromTheSettingsPageIsStoredWhereThePlayersGateReadsIt() {
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        val screen = compose { SettingsPage.Page(graph) }
        screen.click("Locks and PIN")
        screen.click("Turn on")
        repeat(2) {
            typeInDialog("pin-field", "1357")
            clickInDialog("Done")
        }
        // The PIN and the lock's switch are two writes: the test waits for both.
        waitFor("the lock is stored") { ShadowLooper.idleMainLooper(); runBlocking { ParentalState.load(graph.settingsRepository, "default") }.let { it.pin == "1357" && it.enabled } }
        // The settings store read here reports the same lock as on.
        assertTrue(runBlocking { graph.settingsStore().load().enabled })
    }

    // The profile list as the settings page opens it (its rows ChannelListContent kind 1): Switch to
    // makes a profile the one in use, Rename keeps the name given, and Delete asks first: Cancel
    // keeps the profile, "Delete it" removes it. The default profile offers no Delete.
    @Test
    fun profilesAreSwitchedRenamedAndDeletedOnlyOnceConfirmed() {
        val store = (RuntimeEnvironment.getApplication() as MobileApp).graph.settingsRepository
        fun stored() = runBlocking { store.get("profiles", Profiles.serializer(), store.dataStore) }
        // Seeds two profiles with "default" in use, so the only Switch to belongs to kids.
        runBlocking { store.put("profiles", Profiles.serializer(), Profiles(listOf("default", "kids"), "default"), store.dataStore) }
        val screen = compose { SettingsPage.Page((RuntimeEnvironment.getApplication() as MobileApp).graph) }
        waitFor("the profiles section") { "Manage profiles" in screen.texts() }
        screen.click("Manage profiles")
        waitFor("the profile list") { "Switch to" in screen.texts() }
        screen.click("Switch to")
        // The page reads the store again once it has written it.
        waitFor("kids in use") { screen.texts().let { it.indexOf("In use") > it.indexOf("kids") && "Switch to" in it } }
        assertEquals("kids", stored()?.active)
        // The first Rename belongs to the default profile, as the stored names show.
        screen.click("Rename")
        screen.type("profile-name", "Family")
        screen.click("Save")
        waitFor("the name kept") { screen.texts().let { "Save" !in it && "Family" in it } }
        // Only the renamed profile gets an entry in names, and ids keep the original ids.
        assertEquals(mapOf("default" to "Family"), stored()?.names)
        screen.click("Delete")
        assertTrue(texts(dialog()).contains("Delete the profile “kids”?"))
        clickInDialog("Cancel")
        assertTrue(dialog().isEmpty())
        assertEquals(listOf("default", "kids"), stored()?.ids)
        screen.click("Delete")
        clickInDialog("Delete it")
        waitFor("kids deleted") { "kids" !in screen.texts() }
        // After the confirmed Delete, the stored profiles hold only default, still in use, with
        // its new name.
        assertEquals(Profiles(listOf("default"), "default", mapOf("default" to "Family")), stored())
        assertTrue(dialog().isEmpty())
    }

    @Test
    fun updateTimesReadRelativeToNow() {
        val now = 1_700_000_000_000L
        val minute = 60_000L
        // Null and 0 both read as never.
        assertEquals("never", ParentalLockUi.formatTimeAgo(null, now))
        assertEquals("never", ParentalLockUi.formatTimeAgo(0L, now))
        assertEquals("just now", ParentalLockUi.formatTimeAgo(now - 20_000, now))
        // A time five minutes ahead reads as just now, like one 20 s back.
        assertEquals("just now", ParentalLockUi.formatTimeAgo(now + 5 * minute, now))
        // 40 s already reads as 1 min, while 20 s is still just now.
        assertEquals("1 min ago", ParentalLockUi.formatTimeAgo(now - 40_000, now))
        assertEquals("59 min ago", ParentalLockUi.formatTimeAgo(now - 59 * minute, now))
        // 100 minutes is about 1.7 hours and reads as 2 h; 1416 minutes, about 23.6 hours, reads
        // as 1 day. Hours and days are rounded, not cut.
        assertEquals("2 h ago", ParentalLockUi.formatTimeAgo(now - 100 * minute, now))
        assertEquals("1 day ago", ParentalLockUi.formatTimeAgo(now - 1416 * minute, now))
        assertEquals("3 days ago", ParentalLockUi.formatTimeAgo(now - 3 * 1440 * minute, now))
    }
}
