/*
 * Tests what the browse screen shows over different providers: one that never answers, the
 * provider stub's small catalogue, and a playlist stored as in use before the activity starts.
 * Most tests run through onM3uBrowse, which hands them a ComposedScreen to wait on. They change
 * favourites, profiles or network capabilities while the screen is open. Each change goes through
 * the app's repositories or Robolectric's connectivity shadows, and the screen's texts and tags
 * are then polled until the expected state shows.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.fenrivan.mobile.MobileApp
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BrowseScreenTest {

    // Behind the licence: while a provider that is slow to answer gives the first list, the browse
    // screen says that the playlist is loading.
    @Test
    fun theFirstLoadShowsThatThePlaylistIsLoading() {
        // Freezes animations so screens settle for text reads; they are removed again at the end.
        StillAnimations.install()
        // A provider that takes the request and answers nothing while the test runs (the app's
        // client gives up after 8 s), made the playlist in use once the screen shows.
        ServerSocket(0, 8, InetAddress.getLoopbackAddress()).use { silent ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            controller.get().showBrowse(graph)
            val screen = ComposedScreen(controller.get())
            screen.waitFor("the tabs") { "Live TV" in it }
            runBlocking {
                val playlist = graph.configImporter.add("Slow", M3uProvider("http://127.0.0.1:${silent.localPort}/playlist.m3u"))
                // Added and made the playlist in use only after the tabs show, so the screen meets
                // the switch rather than a list ready at start.
                ProviderSettings(graph).switchPlaylist(graph.configImporter.activate(playlist.id))
            }
            screen.waitFor("the loading text") { "Loading your playlist\u2026" in it }
            controller.pause().stop().destroy()
            // Cancels the load still waiting on the silent socket, so it does not run on past the
            // test.
            graph.profileRepository.providers.loadJob?.cancel()
        }
        StillAnimations.remove()
    }

    // Behind the licence: the browse screen and its view model built directly (no licence, no
    // status), over the catalogue that the provider stand-in's playlist loaded as the app loads it.
    // A tall screen holds every rail of the stand-in's small catalogue, poster-sized cards and all.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun browseScreenShowsThePlaylistAndEachSection() {
        StillAnimations.install()
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            useM3u(graph, standIn)
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val activity = controller.get()
            val repo = DataRepository(graph)
            activity.setContent {
                // The dashboard is built straight from a DataRepository over the graph, with a
                // top-tabs layout and the optional arguments null.
                AppUtils.BrowseDashboard(repo, null, null, null, BrowseLayout(BrowseLayout.Mode.TOP_TABS), SettingsActions {}, null, null, Composer.of(currentComposer), 0)
            }
            val screen = ComposedScreen(activity)
            val channels = listOf("News One", "News Two", "Sports One")
            val films = listOf("Harbour Lights", "Night Train")
            // Every title of the catalogue: three channels, two films and one series.
            val titles = channels + films + "Coastline"
            // A section shows what it holds of the catalogue and none of the rest, once its state is there.
            fun showsOnly(section: String, expected: List<String>) {
                var texts = screen.texts()
                val deadline = System.currentTimeMillis() + 30_000
                // Polls every 20 ms for up to 30 s until the titles shown, taken in titles' order,
                // equal expected. The assert after the loop reports the section and all texts.
                while (titles.filter { it in texts } != expected && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20)
                    texts = screen.texts()
                }
                assertEquals("$section: $texts", expected, titles.filter { it in texts })
            }
            showsOnly("Home", titles)
            // Ends on Home again, so returning to it must show every title once more.
            for ((tab, expected) in listOf("Live TV" to channels, "Films" to films, "Series" to listOf("Coastline"), "My list" to emptyList(), "Home" to titles)) {
                screen.clickTab(tab)
                showsOnly(tab, expected)
            }
            controller.pause().stop().destroy()
        }
    }

    // The app opened again with a playlist stored as the one in use (as Settings' pick leaves it):
    // the browse screen loads it and shows its channels, with no pick.
    @Test
    fun thePlaylistStoredInUseShowsWhenTheAppOpensAgain() {
        StillAnimations.install()
        ProviderStandIn().use { standIn ->
            val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
            // Stores and activates the playlist before the activity exists, as an earlier session
            // would leave it.
            runBlocking { graph.configImporter.activate(graph.configImporter.add("Home", M3uProvider("${standIn.base}/playlist.m3u")).id) }
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            controller.get().showBrowse(graph)
            ComposedScreen(controller.get()).waitFor("the playlist's channels") { it.containsAll(listOf("News One", "News Two")) }
            controller.pause().stop().destroy()
        }
        StillAnimations.remove()
    }

    // A copy's favourite, taken out of My list and then restored, shows its star on its cards again.
    @Test
    fun aRestoredFavouriteShowsItsStarOnItsCards() = onM3uBrowse { screen ->
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        screen.waitFor("the live section's card") { "News One" in it && "card" in screen.tags() }
        // Holding a card toggles it as a favourite: the first hold shows the star U+2605 and the
        // second removes it.
        screen.holdCard("News One")
        screen.waitFor("the star") { "\u2605" in it }
        // Reads the raw value under default/favourites while it holds News One, to put it as-is
        // into a backup's JSON.
        val copy = runBlocking { graph.settingsRepository.dataStore.data.first()[stringPreferencesKey("default/favourites")]!! }
        screen.holdCard("News One")
        screen.waitFor("no star") { "\u2605" !in it }
        // Restored after the card was released, so the star can only come back from the backup.
        runBlocking { BackupService(graph).apply("default", BackupSnapshot(null, BackupService.readBackup("""{"backup":1,"settings":{"favourites":$copy}}""")!!)) }
        screen.waitFor("the restored star") { "\u2605" in it }
    }

    // On unmetered Wi-Fi with Data Saver off, the browse screen's network notice says so.
    @Test
    fun theNetworkNoticeOnUnmeteredWiFiSaysItIsUnmetered() = onM3uBrowse { screen ->
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Data Saver off, then capabilities of a Wi-Fi network that is not metered.
        shadowOf(manager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        // Waits until the screen has registered its ConnectivityCallback, since capabilities sent
        // before that would reach no listener.
        screen.waitFor("the network listener") { shadowOf(manager).networkCallbacks.any { it is ConnectivityCallback } }
        // The capabilities are pushed by hand to each such callback, for the active network.
        shadowOf(manager).networkCallbacks.filterIsInstance<ConnectivityCallback>().forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, wifi) }
        // Scrolls to the top on each poll, as the notice may sit above the visible part.
        screen.waitFor("the notice") { screen.scrollToTop(); "This connection is unmetered: streams don't count against a data allowance." in it }
    }

    // A card held under one profile is in its My list, and not in the My list of the profile put in
    // use after it; put in use again while Home shows, the first profile's list is back in My list.
    @Test
    fun aFavouriteOfOneProfileLeavesMyListWhenAnotherIsInUse() = onM3uBrowse { screen ->
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        screen.waitFor("the live section's card") { "News One" in it && "card" in screen.tags() }
        screen.holdCard("News One")
        screen.clickTab("My list")
        // The held card stored first: the store runs a change begun on the main thread there, which
        // the test's own change, blocking that thread, would wait for.
        screen.waitFor("My list") { "News One" in it && graph.playbackRepository.favouritesSaved.value > 0 }
        runBlocking { ProviderSettings(graph).saveProfile(Profiles(listOf("default", "kids"), "kids")) }
        // With kids in use, My list no longer shows the card held under default.
        screen.waitFor("the other profile's My list") { "News One" !in it }
        screen.clickTab("Home")
        screen.waitFor("Home's live card") { "News One" in it }
        // Switched back while Home shows, then My list is opened again.
        runBlocking { ProviderSettings(graph).saveProfile(Profiles(listOf("default", "kids"), "default")) }
        screen.clickTab("My list")
        screen.waitFor("the first profile's My list") { "News One" in it }
    }

    // My list, once shown, has a card held on Home since then (in Home's My list at once) when it shows again.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun myListShownAgainHasTheCardsHeldSince() = onM3uBrowse { screen ->
        screen.waitFor("the live section's card") { "News One" in it && "card" in screen.tags() }
        screen.holdCard("News One")
        screen.clickTab("My list")
        screen.waitFor("My list") { "News One" in it && "News Two" !in it }
        screen.clickTab("Home")
        screen.waitFor("Home's cards") { "News Two" in it && "card" in screen.tags() }
        screen.holdCard("News Two")
        // Two News Two texts: its card on Home's rail and its entry in Home's My list.
        screen.waitFor("the held card in Home's My list") { texts -> texts.count { it == "News Two" } == 2 }
        screen.clickTab("My list")
        // My list, composed before News Two was held, must show it when opened again.
        screen.waitFor("My list again") { "News One" in it && "News Two" in it }
    }
}
