/*
 * Opens detail pages in Robolectric activities over catalogues served by ProviderStandIn. It
 * checks their texts, buttons, and what they hand on to the player, My List, a trailer overlay and
 * the profile store. onFilmPage sets up the Xtream catalogue, opens the browse screen and taps a
 * film card, passes the activity and screen to the test body, and then tears the activity down and
 * drains the main looper. The last test composes ChannelActionsContent rows on their own, wiring
 * each row's state to MutableValue holders that the test reads back.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DetailPageTest {
    /**
     * A getter, so every use reads the application's current graph.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as MobileApp).graph

    // Behind the licence, over the stand-in's Xtream catalogue: the film's page opened from its
    // rail card on the browse screen.
    private fun onFilmPage(test: (ComponentActivity, ComposedScreen) -> Unit) {
        StillAnimations.install()
        ProviderStandIn().use { standIn ->
            useXtream(graph, standIn)
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            activity.showBrowse(graph)
            val screen = ComposedScreen(activity)
            // The film's card must be on a rail before it can be clicked.
            screen.waitFor("the rails") { "Harbour Lights" in it }
            screen.click("Harbour Lights")
            test(activity, screen)
            controller.pause().stop().destroy()
            ShadowLooper.idleMainLooper()
        }
    }

    // Behind the licence, over the stand-in's Xtream catalogue: a rail's film opens its detail page
    // with the provider's description and credits; My List keeps it; Watch hands it to the
    // player; a series shows its episodes header.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun aTitleOpensFromTheBrowseScreenAndWatchHandsItToThePlayer() {
        onFilmPage { activity, screen ->
            screen.waitFor("the film's page") { "A harbour master's last season." in it }
            val texts = screen.texts()
            // The expected texts include the button glyphs and the credit lines; the joined texts
            // serve as the failure message.
            assertTrue(texts.toString(), texts.containsAll(listOf("▶  Watch", "＋  My List", "Drama · R. Vale", "A. Moor, T. Lind")))

            screen.click("＋  My List")
            screen.waitFor("the film in My List") { "★  In My List" in it }
            // The favourite is stored under movie:201, the film's kind and id.
            assertTrue(runBlocking { graph.playbackRepository.loadFavourites().keys }.contains("movie:201"))

            screen.click("▶  Watch")
            // Watch has reached the player once the request URL ends in the film's movie stream
            // path with id 201.
            screen.waitFor("the player opening the film") { graph.player.value.request?.url?.endsWith("/movie/demo/secret/201.mp4") == true }

            // Back leaves the player screen, then the page.
            activity.onBackPressedDispatcher.onBackPressed()
            screen.waitFor("the film's page again") { "A harbour master's last season." in it }
            activity.onBackPressedDispatcher.onBackPressed()
            screen.waitFor("the rails again") { "Coastline" in it }
            screen.click("Coastline")
            // Coastline is a series, so its page shows an episodes header with the season and
            // episode count.
            screen.waitFor("the series' episodes header") { "Season 1 · 1 episode" in it && "Episodes" in it }
        }
    }

    // Behind the licence: a live channel's page, opened from its Live TV card, speaks of the
    // channel and its group, not of a film.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun aLiveChannelsPageSpeaksOfTheChannel() {
        onM3uBrowse { screen ->
            screen.waitFor("the tabs") { "Live TV" in it }
            screen.clickTab("Live TV")
            // clickCard throws while the card is absent, and runCatching turns that into a
            // condition to retry.
            screen.waitFor("the live section's card") { runCatching { screen.clickCard("News One") }.isSuccess }
            val page = screen.waitFor("the channel's page") { "▶  Watch live" in it }
            // The page names the live channel and its group, and no text on it mentions a film.
            assertTrue(page.toString(), "Live channel \u00b7 News" in page && page.none { "film" in it })
        }
        StillAnimations.remove()
    }

    // A film's trailer opens in its overlay (ChannelListContent kind 2). The page runs nothing here,
    // so the player's error reaches the controller through the page's bridge; the overlay then
    // says the trailer will not play here, with the reason, and Close takes it away.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun aTrailerThatFailsSaysSoInItsOverlayAndCloses() {
        onFilmPage { activity, screen ->
            screen.waitFor("the film's trailer") { "▶  Trailer" in it }
            screen.click("▶  Trailer")
            screen.waitFor("the overlay") { "Starting the trailer…" in it }
            // Finds the first WebView in the activity's view tree, searching depth first.
            fun webView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
            // The JavaScript interface registered as lumen is read through the WebView's shadow;
            // the cast throws unless it is a TrailerLayouts.Bridge.
            val bridge = shadowOf(webView(activity.window.decorView)!!).getJavascriptInterface("lumen") as TrailerLayouts.Bridge
            // The onError event is posted as JSON straight into the bridge, as a page script would
            // post it.
            bridge.postMessage("""{"event":"onError","info":150}""")
            val message = "This trailer will not play here. The rights holder may not allow it outside YouTube, or this television cannot reach it."
            // The overlay shows both the failure message and the code that the event carried.
            screen.waitFor("the trailer's failure") { message in it && "error:150" in it }
            screen.clickTag("at-trailer-close")
            // Closing removes the message and leaves the Trailer button on the page.
            screen.waitFor("the overlay closed") { message !in it && "▶  Trailer" in it }
        }
    }

    // A profile row's actions as the profile list composes them: the one in use says so and can't
    // be deleted (nor can the default); Switch to hands the profile on; Rename opens its draft;
    // Delete asks for the confirmation, whose "Delete it" removes it from the store.
    @Test
    fun profileActionsSwitchRenameAndDeleteAfterConfirmation() = runBlocking {
        val store = graph.settingsRepository
        // Two profiles are stored with default in use, so the row for default is passed as in use.
        store.put("profiles", Profiles.serializer(), Profiles(listOf("default", "kids"), "default"), store.dataStore)
        val switched = ArrayList<Any?>()
        val onSwitch = object : Analytics {
            override fun invoke(p1: Any?): Any? = switched.add(p1)
        }
        // Row state the content writes and the test reads back: the profile being renamed, its
        // draft name, the open menu and the profile waiting for deletion.
        val editing = MutableValue(mutableStateOf<Any?>(null))
        val draft = MutableValue(mutableStateOf<Any?>(""))
        val open = MutableValue(mutableStateOf<Any?>("menu"))
        val pending = MutableValue(mutableStateOf<Any?>(null))
        val kids = ProfileItem("kids", "Kids")
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            Widgets.frame(null) {
                Column {
                    for ((profile, inUse) in listOf(ProfileItem("default", "Default") to true, kids to false)) {
                        Row {
                            // Keyed by the profile id's hash, so each row's lambda is remembered
                            // separately.
                            ComposableLambdas.create(profile.id.hashCode(), ChannelActionsContent(inUse, onSwitch, profile, editing, draft, open, pending), Composer.of(currentComposer))
                                .invoke(RowContentScope, currentComposer, 0)
                        }
                    }
                }
            }
        }
        val screen = ComposedScreen(activity)
        val texts = screen.texts()
        // The row in use shows In use and Rename only, while kids also offers Switch to and
        // Delete.
        assertEquals(listOf("In use", "Rename", "Switch to", "Rename", "Delete"), texts.filter { it in setOf("In use", "Switch to", "Rename", "Delete") })

        screen.click("Switch to")
        screen.texts()
        // Switch to hands the kids ProfileItem itself to onSwitch.
        assertEquals(listOf(kids), switched)

        screen.click("Rename")
        screen.texts()
        // The first Rename belongs to default; it sets editing to that profile and seeds the draft
        // with its name.
        assertEquals("default", (editing.value as ProfileItem).id)
        assertEquals("Default", draft.value)

        screen.click("Delete")
        screen.texts()
        // Delete only marks kids as pending, and nothing has been removed yet.
        assertEquals(kids, pending.value)
        // The confirmation's action is built and invoked by hand, removing kids from the store
        // through ProfileDeleteAction.delete.
        ProfileDeleteAction(pending, { runBlocking { ProfileDeleteAction.delete(store, (it as ProfileItem).id) } }, null, kids, 5).invoke()
        // Only default remains, and it is still the profile in use.
        assertEquals(Profiles(listOf("default"), "default"), store.get("profiles", Profiles.serializer(), store.dataStore))
        controller.pause().stop().destroy()
        // Drains the main looper so the destroyed activity's queued work runs before the test
        // returns.
        ShadowLooper.idleMainLooper()
    }
}
