/*
 * Checks the home rails under Robolectric by reading the Compose semantics tree directly. The
 * first test browses a ProviderStandIn playlist, finds rail cards by their "card" tag and texts,
 * long-presses one into the favourites, then composes a lone rail to check its count label. The
 * second writes the hero_trailers setting, waits for the hero to reach the newest film and watches
 * the hero's WebView for the trailer page. nodes, walkAll and texts flatten the unmerged tree so
 * texts nested anywhere inside a card or the hero are found. Both tests install StillAnimations
 * first and remove it last.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeRailsTest {
    /**
     * Finds the first ViewRootForTest depth-first through the view tree, then lists its whole
     * unmerged semantics tree.
     */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * The same walk as inside nodes, from any node.
     */
    private fun walkAll(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walkAll(it) }

    /**
     * Every Text of the node and its descendants, in walk order; a node without Text adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (listOf(node) + node.children.flatMap { walkAll(it) }).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    // The home screen behind the licence over the stand-in's playlist: each rail's cards, a held
    // card put in the favourites and flagged on the rail, a count where the rail shows only some.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun railCardsShowTheCatalogueAndAHeldCardBecomesAFavourite() {
        StillAnimations.install()
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useM3u(graph, standIn)
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            activity.showBrowse(graph)
            val screen = ComposedScreen(activity)
            fun card(name: String): SemanticsNode? = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "card" && name in texts(it) }
            // Polls any condition, not only the screen's texts: each pass calls screen.texts() and
            // sleeps 20 ms, for up to 30 s, then asserts once more so a failure lists the texts.
            fun waitFor(what: String, check: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 30_000
                while (!check() && System.currentTimeMillis() < deadline) {
                    screen.texts()
                    Thread.sleep(20)
                }
                assertTrue("$what: ${screen.texts()}", check())
            }
            waitFor("the channel's card") { card("News One") != null && card("Harbour Lights") != null }
            // Before the long press the card carries no star.
            assertTrue(card("News One")!!.let { "★" !in texts(it) })
            // The logos and posters come through the app's image loader from the stand-in's files.
            waitFor("the artwork") { "artwork" in screen.tags() }

            // Runs the card's long-click semantics action directly; !! fails the test when the
            // card or its action is absent.
            card("News One")!!.config[SemanticsActions.OnLongClick].action!!.invoke()
            waitFor("the favourite's flag") { card("News One")?.let { "★" in texts(it) } == true }
            // Favourites are read back from the repository; a channel's key starts with "live:".
            assertTrue(runBlocking { graph.playbackRepository.loadFavourites().keys }.any { it.startsWith("live:") })
            controller.pause().stop().destroy()

            // A rail of 40 films out of 240 in the catalogue counts them.
            val films = (1..40).map { MediaRailItem(VodItem("$it", "Film $it", null, null, null, null, null, null, null)) }
            // Only 40 items are passed while totalCount says 240, so the label should count 240,
            // not 40.
            val rail = Rail("Films", RailKind.TITLES, films, totalCount = 240)
            val counted = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            // A MainScope, a flow holding null and an empty lambda: the rail's actions are never
            // used here.
            val actions = RailActions(DataRepository(graph), kotlinx.coroutines.MainScope(), kotlinx.coroutines.flow.MutableStateFlow(null)) {}
            val state = RailState(listOf(rail), ProgressStore(emptyMap()), FavouriteSet(emptySet()), RailFilter(ContentKind.FILMS))
            counted.get().setContent {
                androidx.compose.foundation.lazy.LazyColumn {
                    // One item, index 0, the only rail in the state.
                    items(1) { index -> RailItemContent(state, actions, FocusController(), null, null, null).invoke(this, index, Composer.of(currentComposer), 0) }
                }
            }
            val list = ComposedScreen(counted.get())
            assertTrue(list.texts().toString(), "240 Films" in list.texts())
            counted.pause().stop().destroy()
        }
        StillAnimations.remove()
    }
    // The hero's autoplay preview (ChannelActionsContent kind 1) on the home dashboard over the
    // stand-in's Xtream account: once the hero has turned to the newest film, its trailer's page loads
    // 2 s later in the hero's WebView; with hero_trailers off the hero has no preview.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun theHerosTrailerPreviewStartsAfterTwoSecondsWhereTheSettingsAllowIt() {
        StillAnimations.install()
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useXtream(graph, standIn)
            fun heroPreview(trailers: String): WebView? {
                // The preference is stored with its quotes, e.g. "on" is written as the text
                // "\"on\"".
                runBlocking { graph.settingsRepository.dataStore.edit { it[stringPreferencesKey("hero_trailers")] = "\"$trailers\"" } }
                val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
                val activity = controller.get()
                activity.showBrowse(graph)
                val screen = ComposedScreen(activity)
                fun hero(): List<String> = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "hero" }?.let { texts(it) }.orEmpty()
                fun webView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
                val deadline = System.currentTimeMillis() + 30_000
                // Waits for the catalogue's series to show before following the hero.
                while ("Coastline" !in screen.texts() && System.currentTimeMillis() < deadline) Thread.sleep(20)
                // The film's details (its trailer) come while the hero turns, every 8 s, to the film.
                while ("Night Train" !in hero() && System.currentTimeMillis() < deadline) {
                    // Each pass moves the main looper on by 100 ms, so the hero's 8 s turns and
                    // the delayed load run without waiting for real.
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                    screen.texts()
                }
                assertTrue(hero().toString(), "Night Train" in hero())
                val page = webView(activity.window.decorView)
                // With no WebView in the tree the function returns null, which the off case
                // asserts.
                if (page != null) {
                    // Nothing is loaded at the moment the hero first shows the film.
                    assertEquals(null, shadowOf(page).lastLoadDataWithBaseURL)
                    // The page loads after the preview's wait (TrailerLayoutsTest times it), which
                    // starts once the film's details have come from the stand-in.
                    val loadBy = System.currentTimeMillis() + 30_000
                    // The same 100 ms looper steps, with their own 30 s limit.
                    while (shadowOf(page).lastLoadDataWithBaseURL == null && System.currentTimeMillis() < loadBy) {
                        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                        screen.texts()
                    }
                    // The loaded page's data must contain the embed path checked here.
                    assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("embed/nt2020trailer"))
                }
                controller.pause().stop().destroy()
                return page
            }
            // With trailers on, the WebView is returned and its contentDescription is the film's
            // title.
            assertEquals("Night Train", heroPreview("on")?.contentDescription)
            // With trailers off, no WebView is composed.
            assertEquals(null, heroPreview("off"))
        }
        StillAnimations.remove()
    }
}
