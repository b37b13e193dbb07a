/*
 * Drives the browse surface over channels imported from the provider stub. It checks how lineup
 * order, hidden groups, profiles and channel locks reach Live TV's list, Home's rail and the guide
 * grid. Each test imports the stub's playlist and waits for the guide import to finish before
 * building the activity. close tears the activity down before it stops the stub. Changes are
 * written through the repositories while the screen is open, and ComposedScreen.waitFor polls the
 * shown texts and tags until each expected state appears.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// The browse screen as the root shows it behind a licence (MainSurface.Browse: the graph's stop
// list and the channel tab in use), over the provider stand-in's playlist and XMLTV guide as the
// app imports them: Live TV's guide list, and the groups choice on the open screen.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class BrowseLineupTest {
    /**
     * A getter, so each use reads the graph of the application that Robolectric set up for the
     * running test.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as MobileApp).graph
    private lateinit var standIn: ProviderStandIn
    /**
     * Set only by browse, so close destroys an activity only in tests that built one.
     */
    private lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun open() {
        StillAnimations.install()
        DeviceCodecs.register()
        standIn = ProviderStandIn()
        useM3u(graph, standIn)
        // Waits up to 30 s for the guide import to report DONE, so every screen starts with the
        // guide already imported.
        runBlocking { withTimeout(30_000) { graph.profileRepository.epgRepository.progressView.first { it.kind == ProgressStateKind.DONE } } }
    }

    @After
    fun close() {
        if (::controller.isInitialized) {
            // Pause, stop and destroy in lifecycle order, then one looper pass to run what the
            // teardown posted, before the stub the screen read from goes away.
            controller.pause().stop().destroy()
            ShadowLooper.idleMainLooper()
        }
        StillAnimations.remove()
        standIn.close()
    }

    private fun browse(): ComposedScreen {
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { MainSurface.Browse(graph, null, false, SettingsActions {}) }
        return ComposedScreen(controller.get())
    }

    // The rows' numbers and names as the list shows them, in its order.
    private fun rows(texts: List<String>): List<String> =
        texts.dropWhile { it != "All channels" }.zipWithNext().filter { (n, _) -> n.toIntOrNull() != null }.map { (n, name) -> "$n $name" }

    // With the guide imported, Live TV is the channel list of the tab in use (all channels), whose
    // header opens the guide; a row opens its channel's page, whose Watch live plays it on the player screen.
    @Test
    fun liveTvWithTheGuideShowsTheChannelListWhoseRowPlaysTheChannel() {
        val screen = browse()
        screen.waitFor("the tabs") { "Live TV" in it }
        screen.clickTab("Live TV")
        // The channel-list tag tells the list apart from the guide grid, which also shows numbers
        // and names.
        screen.waitFor("the guide list") { rows(it) == listOf("1 News One", "2 News Two", "3 Sports One") && "channel-list" in screen.tags() }
        screen.click("Guide")
        // The grid writes number and name as one text with two spaces between them, unlike the
        // list's separate texts.
        screen.waitFor("the guide from the list's header") { "1  News One" in it && "channel-list" !in screen.tags() }
        controller.get().onBackPressedDispatcher.onBackPressed()
        screen.waitFor("the guide list again") { "channel-list" in screen.tags() && "Sports One" in it }
        screen.click("Sports One")
        screen.waitFor("the channel's page") { "▶  Watch live" in it }
        screen.click("▶  Watch live")
        screen.waitFor("the player on the channel") { "3 · Sports One" in it && "screen-watch" in screen.tags() }
    }

    // The groups editor's choices (ProfileSync.saveSelection, as the settings page stores them) reach
    // the open screen: a hidden group's channels leave Home's Live TV rail at once, and a group pinned
    // to the top leads the rail and the numbering of Live TV's list.
    @Test
    fun aHiddenGroupLeavesTheOpenScreenAndAPinnedGroupLeadsTheRailsAndTheNumbers() {
        val groups = graph.libraryRepository
        val screen = browse()
        screen.waitFor("Home's Live TV rail") { it.containsAll(listOf("News One", "News Two", "Sports One")) }
        // Choosing News with true hides that group, which leaves only Sports One on the rail.
        runBlocking { groups.saveSelection(ChannelSelection().chosen(listOf("News"), true)) }
        screen.waitFor("the hidden group's channels gone") { "Sports One" in it && "News One" !in it && "News Two" !in it }

        // A fresh selection, so News is no longer hidden; moving Sports to index 0 of the group
        // order puts it first.
        runBlocking { groups.saveSelection(ChannelSelection().moved(listOf("News", "Sports"), "Sports", 0)) }
        // indexOf gives -1 for a missing text, and the range 0 until News One's index then fails.
        // The check therefore needs both names shown, with Sports One first.
        screen.waitFor("the pinned group first on the rail") { it.indexOf("Sports One") in 0 until it.indexOf("News One") }
        screen.clickTab("Live TV")
        screen.waitFor("the pinned group numbered first") { rows(it) == listOf("1 Sports One", "2 News One", "3 News Two") }
    }

    // Another profile put in use (ProviderSettings.saveProfile, as the settings page's Switch to
    // stores it) has its own groups: the group that kids hide is back when Live TV's list opens again.
    @Test
    fun anotherProfilePutInUseShowsItsOwnGroupsInLiveTvsList() {
        // Each call stores both profiles with the named one in use.
        fun use(id: String) = runBlocking { ProviderSettings(graph).saveProfile(Profiles(listOf("default", "kids"), id)) }
        use("kids")
        // Saved while kids is in use, so only kids hides News, and default keeps all three
        // channels.
        runBlocking { graph.libraryRepository.saveSelection(ChannelSelection().chosen(listOf("News"), true)) }
        val screen = browse()
        screen.waitFor("the tabs") { "Live TV" in it }
        screen.clickTab("Live TV")
        screen.waitFor("kids' list") { rows(it) == listOf("1 Sports One") }
        use("default")
        screen.clickTab("Home")
        // Leaves Live TV first, so its list opens again under the profile now in use.
        screen.waitFor("Home") { "channel-list" !in screen.tags() }
        screen.clickTab("Live TV")
        screen.waitFor("the list of the profile in use") { rows(it) == listOf("1 News One", "2 News Two", "3 Sports One") }
    }

    // The guide grid takes its rows and numbers from the lineup, as Live TV's list does: the pinned
    // group's channel first and numbered 1, a hidden group's channels gone.
    @Test
    fun theGuideGridListsAndNumbersTheChannelsAsLiveTvsListDoes() {
        val pinned = ChannelSelection().moved(listOf("News", "Sports"), "Sports", 0)
        runBlocking { graph.libraryRepository.saveSelection(pinned) }
        val screen = browse()
        // Grid rows are single texts made of digits, two spaces and a name, such as 1  Sports One.
        // The list's separate number and name texts do not match.
        fun grid(texts: List<String>) = texts.filter { Regex("\\d+  .+").matches(it) }
        screen.waitFor("the tabs") { "Live TV" in it }
        screen.clickTab("Live TV")
        screen.waitFor("the pinned group numbered first") { rows(it) == listOf("1 Sports One", "2 News One", "3 News Two") }
        screen.click("Guide")
        screen.waitFor("the grid as the list") { grid(it) == listOf("1  Sports One", "2  News One", "3  News Two") }
        controller.get().onBackPressedDispatcher.onBackPressed()
        screen.waitFor("the list again") { "channel-list" in screen.tags() }
        // Hides News on top of the pinned order while the list shows. The grid opened after that
        // has only Sports One, numbered 1.
        runBlocking { graph.libraryRepository.saveSelection(pinned.chosen(listOf("News"), true)) }
        screen.click("Guide")
        screen.waitFor("the hidden group gone from the grid") { grid(it) == listOf("1  Sports One") }
    }

    // A channel locked as the settings page stores it (ParentalState.save) shows "Locked" on Home's
    // card at once, and on its row when Live TV's list, seen before the lock, is shown again.
    @Test
    fun aChannelLockedInTheSettingsShowsLockedOnItsCardAndItsListRow() {
        val screen = browse()
        screen.waitFor("the tabs") { "Live TV" in it }
        screen.clickTab("Live TV")
        screen.waitFor("the guide list") { rows(it).size == 3 }
        screen.clickTab("Home")
        screen.waitFor("Home's Live TV rail") { it.contains("Sports One") && "Locked" !in it }
        // The channel at index 2, the third, of the lineup in use; unpinned, that is Sports One,
        // as the list's order shows.
        val sportsOne = runBlocking { graph.channels().channelAt(graph.channels().current.value, 2)!! }
        // Stores a lock on that channel's key for the default profile, with PIN 1357.
        runBlocking { ParentalState.save(graph.settingsRepository, "default", ParentalState(true, listOf(channelKey(sportsOne)), emptyList(), "1357")) }
        screen.waitFor("the card locked") { "Locked" in it }
        screen.clickTab("Live TV")
        // Locked must be the text right after Sports One, counting only from the list's header
        // onwards.
        screen.waitFor("the row locked") { list -> list.dropWhile { it != "All channels" }.let { it.getOrNull(it.indexOf("Sports One") + 1) == "Locked" } }
    }
}
