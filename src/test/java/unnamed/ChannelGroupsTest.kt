/*
 * Composes the real settings page in Robolectric activities over a playlist served by
 * ProviderStandIn, and checks the channel groups section through its rendered texts and semantics.
 * Every opened activity is recorded so close can tear it down, and waitFor and type always act on
 * the most recently opened one. The tests write through the graph's stores (libraryRepository,
 * settingsRepository, BackupService), then read both the screen and the stores. Each check
 * therefore waits until a written value shows up on the other side. Animations are held still
 * around every test.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// The groups editor on the settings page, over the provider stand-in's playlist loaded through the
// app's own path: the new group, hiding it from the full list, the live rail and the channel keys,
// and the filter that finds nothing.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class ChannelGroupsTest {
    /**
     * Read when each test instance is built; JUnit builds a new instance for every test.
     */
    private val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
    /**
     * The activities a test opened, in order; waitFor and type use the last one.
     */
    private val opened = ArrayList<ActivityController<ComponentActivity>>()

    @Before
    fun holdAnimations() = StillAnimations.install()

    @After
    fun close() {
        // Takes every activity through pause, stop and destroy before the animations are released.
        opened.forEach { it.pause().stop().destroy() }
        StillAnimations.remove()
    }

    // Waits for done while the screen's main looper runs (a read of the screen turns it).
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        // Calling texts() turns the page's looper, so each round lets recomposition and background
        // results land.
        while (!done() && System.currentTimeMillis() < deadline) {
            ComposedScreen(opened.last().get()).texts()
            Thread.sleep(20)
        }
        // done is checked again after the loop, so a timeout fails with the what message.
        assertTrue(what, done())
    }

    // Types into the text field that shows the placeholder.
    private fun type(placeholder: String, text: String) {
        // Searches the view tree depth first for the first ViewRootForTest, the Compose host whose
        // semantics can be read.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Flattens the semantics tree in pre-order, each node before its children.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        val owner = root(opened.last().get().window.decorView)!!
        // The unmerged tree is searched, so the placeholder's own text node is found rather than
        // its merged parent.
        var node: SemanticsNode? = walk(owner.semanticsOwner.unmergedRootSemanticsNode)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == placeholder } }
        // Climbs from the placeholder's text node to the nearest ancestor that has a SetText
        // action, which is the field itself; node!! throws if the root is passed without finding
        // one.
        while (node!!.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        // SetText replaces the field's whole content, so each call sets the text rather than
        // appending to it.
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun aNewGroupIsShownHiddenFromTheFullListAndTheFilterSaysWhenNoGroupMatches() {
        ProviderStandIn().use { standIn ->
            val groups = graph.libraryRepository
            runBlocking {
                val library = graph.configImporter
                val playlist = library.add("Home", M3uProvider("${standIn.base}/playlist.m3u"))
                ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
                graph.profileRepository.providers.loadJob?.join()
                // The last visit saw News alone.
                groups.saveSeenGroups(listOf("News"))
            }
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            opened.add(controller)
            controller.get().setContent { SettingsPage.Page(graph) }
            val page = ComposedScreen(controller.get())
            // With only News seen and News plus Sports loaded, Sports is the single new group.
            waitFor("the new group is told") { page.texts().contains("1 new group since your last visit: Sports") }
            assertTrue(page.texts().toString(), page.texts().containsAll(listOf("Hide what I choose", "Keep only what I choose", "2 of 2 groups", "Reset order")))
            assertTrue(page.tags().contains("new-groups"))

            // The new group's Hide comes first; the full list and its tabs leave Sports out.
            page.click("Hide")
            // The wait is on the stored choice rather than the screen, because the checks that
            // follow read the stores.
            waitFor("the choice is stored") { runBlocking { groups.hiddenEntries() }.hiddenGroups == listOf("Sports") }
            val tabs = runBlocking { graph.pagingRepository.stopListRepository.buildGroupList() }
            // Only News is left as a GROUP tab, and the ALL tab counts the two News channels.
            assertEquals(listOf("News"), tabs.filter { it.kind == TabKind.GROUP }.map { it.name })
            assertEquals(2, tabs.first { it.kind == TabKind.ALL }.count)
            // firstChannels with a limit of 50 builds the live rail, and the Sports channel is
            // gone from it too.
            val rail = runBlocking { DataRepository(graph).firstChannels(PortalSettings(state = graph.profileRepository.providers.selection.state.value), 50) }
            assertEquals(listOf("News One", "News Two"), rail.map { it.name })
            // The channel keys step through the same list: after News Two comes none.
            val store = graph.channels()
            val lineup = store.current.value
            // Index 2 lies past the two remaining channels, so channelAt returns null there.
            assertEquals(listOf("News One", "News Two", null), runBlocking { (0..2).map { store.channelAt(lineup, it)?.name } })
            assertEquals(2, PlaybackEngine(graph).channelCount(lineup))
            // Showing the page stored both groups as seen, so Sports will not count as new at the
            // next visit.
            assertEquals(listOf("News", "Sports"), runBlocking { groups.seenGroups() })

            type("Filter groups", "spo")
            // "spo" matches only Sports, which is already hidden and so already chosen.
            waitFor("the match is counted") { page.texts().contains("1 group matches · 1 already chosen") }
            type("Filter groups", "xyz")
            waitFor("nothing matches") { page.texts().contains("No group matches “xyz”.") }
            // The count of shown groups falls to 0 while the total stays at 2.
            assertTrue(page.texts().contains("0 of 2 groups"))
        }
    }

    // The group rows as the section shows them, in order: each name with its toggle's label.
    private fun rows(texts: List<String>): List<String> =
        texts.dropWhile { !it.matches(Regex("\\d+ of \\d+ groups")) }.drop(1).takeWhile { !it.startsWith("Puts the groups back") }
            .filter { it !in setOf("Pin to top", "Move up", "Move down") }.chunked(2).map { it.joinToString(" ") }

    /**
     * Opens a fresh activity with the settings page composed in it, and records it so waitFor
     * follows it.
     */
    private fun settingsPage(): ComposedScreen {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        opened.add(controller)
        controller.get().setContent { SettingsPage.Page(graph) }
        return ComposedScreen(controller.get())
    }

    /**
     * Reads a profile's stored ChannelSelection straight from the settings store, bypassing the
     * page; the result is nullable.
     */
    private fun stored(profile: String) = runBlocking { graph.settingsRepository.read(ProfileSync.SELECTION, ChannelSelection.serializer(), profile) }

    // Another profile put in use from the page's profile list: the section shows that profile's
    // choice, and a toggle then changes that profile's alone.
    @Test
    fun theSectionFollowsTheProfilePutInUseAndItsToggleChangesThatProfileAlone() {
        ProviderStandIn().use { standIn ->
            useM3u(graph, standIn)
            val store = graph.settingsRepository
            runBlocking {
                // Two profiles with default in use, so the selection saved next is default's.
                store.put("profiles", Profiles.serializer(), Profiles(listOf("default", "kids"), "default"), store.dataStore)
                // Sports is hidden and pinned above News with move 0.
                graph.libraryRepository.saveSelection(ChannelSelection().toggled("Sports").moved(listOf("News", "Sports"), "Sports", 0))
            }
            val page = settingsPage()
            // Rows follow the stored order, and each name is paired with its toggle's label.
            waitFor("default's rows") { rows(page.texts()) == listOf("Sports Hidden", "News Hide") }
            page.click("Manage profiles")
            waitFor("the profile list") { "Switch to" in page.texts() }
            page.click("Switch to")
            waitFor("kids in use") { runBlocking { store.activeProfile() } == "kids" }
            // Back closes the profile list, so the groups section shows again.
            opened.last().get().onBackPressedDispatcher.onBackPressed()
            // kids has no stored choice, so its rows are in the provider's order with nothing
            // hidden.
            waitFor("kids' rows") { rows(page.texts()) == listOf("News Hide", "Sports Hide") }
            // The first Hide on the page belongs to News, the first row.
            page.click("Hide")
            waitFor("kids' choice stored") { stored("kids")?.hiddenGroups == listOf("News") }
            // default's hidden list is untouched by the toggle made for kids.
            assertEquals(listOf("Sports"), stored("default")!!.hiddenGroups)
        }
    }

    // A backup restored (BackupService.apply, as the restore section confirms it) shows its choice
    // in the section, and Reset order puts the rows back in the provider's order.
    @Test
    fun aRestoredChoiceShowsInTheSectionAndResetOrderInItsRows() {
        ProviderStandIn().use { standIn ->
            useM3u(graph, standIn)
            val page = settingsPage()
            waitFor("the rows") { rows(page.texts()) == listOf("News Hide", "Sports Hide") }
            // readBackup parses this text, and the !! below throws if it cannot be read.
            val backup = """{"backup":1,"settings":{"hidden":{"hiddenGroups":["News"],"order":["Sports","News"]}}}"""
            // The backup is applied while the page is open, so the section has to pick the change
            // up from the store.
            runBlocking { BackupService(graph).apply("default", BackupSnapshot(null, BackupService.readBackup(backup)!!)) }
            waitFor("the restored rows") { rows(page.texts()) == listOf("Sports Hide", "News Hidden") }
            page.click("Reset order")
            // Reset empties the stored order while News stays hidden.
            waitFor("the provider's order") { rows(page.texts()) == listOf("News Hidden", "Sports Hide") && stored("default")?.order?.isEmpty() == true }
        }
    }

    // The filtered list (LeadingListContent mode 0): its lead entry, the rows that match with the
    // query marked, each picking its item, and the note when nothing matches.
    @Test
    fun theFilteredListLeadsWithItsEntryAndSaysWhenNothingMatches() {
        val picked = ArrayList<Any?>()
        // Records every picked item; here Analytics serves only as a one-argument callback.
        val onPick = object : Analytics {
            override fun invoke(p1: Any?): Any? = picked.add(p1)
        }
        // Held in Compose state, so writing it later recomposes the list.
        val query = mutableStateOf("spo")
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        opened.add(controller)
        controller.get().setContent {
            // Filters case-insensitively, so "spo" keeps Sports.
            val shown = listOf("News", "Sports").filter { it.contains(query.value, ignoreCase = true) }
            LazyColumn {
                // The filtered list and the query are each passed twice, and the LazyColumn's
                // scope is wrapped in ComposeScopeBuilder for invoke.
                LeadingListContent(LeadEntry("All groups", null), shown, true, onPick, shown, query.value, query.value).invoke(ComposeScopeBuilder(this))
            }
        }
        val list = ComposedScreen(controller.get())
        // The lead entry always comes first, followed by the only matching row.
        assertEquals(listOf("All groups", "Sports"), list.texts())
        list.click("Sports")
        list.click("All groups")
        // The lead entry carries a null item, so picking it hands null to onPick.
        assertEquals(listOf("Sports", null), picked)
        query.value = "xyz"
        // The new query reaches the list only after recomposition, which is why this waits.
        waitFor("nothing matches") { list.texts() == listOf("All groups", "No group matches \u201cxyz\u201d.") }
    }
}
