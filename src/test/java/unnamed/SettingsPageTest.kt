package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.fenrivan.mobile.MobileApp
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// The settings page as the app opens it (About and update, language, backup), over the app's graph
// and the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest : BackendTests() {
    /**
     * The application under Robolectric is the app's own MobileApp, so the graph, and the settings
     * store with it, are shared by every test in the process.
     */
    private val app = RuntimeEnvironment.getApplication() as MobileApp
    private val graph = app.graph
    private val store = graph.settingsRepository
    /**
     * Every controller built here is kept so that close can tear down all of them, not only the
     * last.
     */
    private val opened = ArrayList<ActivityController<ComponentActivity>>()

    /**
     * The content is set after setup, so the activity is already resumed when the page first
     * composes.
     */
    private fun open(): ComposedScreen {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        opened.add(controller)
        controller.get().setContent { SettingsPage.Page(graph) }
        return ComposedScreen(controller.get())
    }

    // The first text that the test asks for, once the page shows it.
    private fun ComposedScreen.await(what: (String) -> Boolean): String {
        // The page is read every 50 ms for up to 30 s, and each texts() call turns the main
        // looper, which lets the page's background work land. On timeout the check fails with
        // everything the screen showed.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            texts().firstOrNull(what)?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not shown: ${texts()}" }
            Thread.sleep(50)
        }
    }

    @Before
    fun holdAnimations() = StillAnimations.install()

    @After
    fun close() {
        // Compositions end before the window recomposer factory is reset, so none of them keeps
        // the still policy afterwards.
        opened.forEach { it.pause().stop().destroy() }
        StillAnimations.remove()
    }

    // The provider panel (ChannelListContent kind 0) over the stand-in: the playlist in use with its
    // kind, channel count and load time; a playlist added by its address from the panel is the one
    // in use and loads, and the other one shows its static summary.
    @Test
    fun theProviderPanelSummarisesThePlaylistAndLoadsOneAddedFromIt() {
        ProviderStandIn().use { standIn ->
            val library = graph.configImporter
            // The playlist is added, made the one in use and its load joined before the page
            // opens, so its summary already reads as loaded. A null loadJob skips the join.
            runBlocking {
                val playlist = library.add("Home", XtreamProvider(standIn.base, "demo", "secret"))
                ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
                graph.profileRepository.providers.loadJob?.join()
            }
            val page = open()
            assertEquals("Xtream · 3 channels · loaded just now", page.await { it.startsWith("Xtream") })
            // The address is typed through the field's SetText action under the tag
            // playlist-address.
            page.type("playlist-address", standIn.base + "/playlist.m3u")
            page.click("Add playlist")
            assertEquals("M3U · 3 channels · loaded just now", page.await { it.startsWith("M3U · 3") })
            assertEquals("Xtream · never loaded", page.await { it.startsWith("Xtream") })
            val saved = runBlocking { library.load() }
            // The panel's add was saved and activated: the stored library's active playlist is the
            // typed M3U address.
            assertEquals(M3uProvider(standIn.base + "/playlist.m3u"), saved.activePlaylist()!!.provider)
        }
    }

    // The panel's Refresh against a provider that no longer answers says so and keeps the list
    // loaded: the browse screen still shows its channels.
    @Test
    @Config(qualifiers = "w960dp-h2400dp")
    fun aRefreshThatFailsKeepsTheListLoaded() {
        ProviderStandIn().use { standIn -> useM3u(graph, standIn) }
        val page = open()
        page.await { it.startsWith("M3U · 3 channels") }
        page.click("Refresh")
        page.await { it == "The provider did not answer. The list shown is from an earlier load." }
        // A second activity on the same graph shows the browse screen, and it is registered in
        // opened for teardown.
        val browse = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened.add(it) }
        browse.get().showBrowse(graph)
        ComposedScreen(browse.get()).waitFor("the channels") { it.containsAll(listOf("News One", "News Two", "Sports One")) }
    }

    // An M3U address that names an Xtream account (get.php) is read through the account's API, and
    // the panel's summary names that load path.
    @Test
    fun anXtreamAddressAddedAsAnM3uUrlIsReadThroughTheApiAndThePanelSaysSo() {
        ProviderStandIn().use { standIn ->
            val page = open()
            // The address carries the account's username and password as query parameters on
            // get.php.
            page.type("playlist-address", standIn.base + "/get.php?username=demo&password=secret&type=m3u_plus")
            page.click("Add playlist")
            page.await { it == "M3U · read through the Xtream API · 3 channels · loaded just now" }
        }
    }

    @Test
    fun theUpdateCheckFindsTheStandInsReleaseAndAFileWithAnotherHashIsRefused() {
        // The feed publishes another digest than the file's.
        val feed = File(backend.dir, "app_apks.json")
        feed.writeText(feed.readText().replace(Regex("\"sha256\": \"[0-9a-f]+\""), "\"sha256\": \"${"0".repeat(64)}\""))
        // Install permission is granted so that the flow goes on to download and check the file.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val page = open()
        page.await { it == "Version 1106 is available." }
        page.click("Install the update")
        page.await { it == "The file did not match the published update and was deleted. Nothing was installed." }
        // list() gives null when the directory does not exist, so either no directory or an empty
        // one passes.
        assertTrue(File(app.cacheDir, "updates").list().isNullOrEmpty())
    }

    // About says up to date when the feed answered with nothing newer, and not when it gave no answer.
    @Test
    fun aboutSaysUpToDateOnlyWhenTheFeedAnswered() {
        val feed = File(backend.dir, "app_apks.json")
        val releases = feed.readText()
        // An empty array is a feed that answered with no releases.
        feed.writeText("[]")
        try {
            open().await { it == "Sample Player is up to date (1.0.1105)." }
            // With the file gone, the next check gets no answer.
            feed.delete()
            val page = open()
            // The notification state is cast to InstallCoordinator to read whether its check was
            // answered. The test waits until answered is false before checking that no up-to-date
            // text is shown.
            val check = graph.notificationState.value as InstallCoordinator
            page.waitFor("the check ended without an answer") { check.answered == false }
            assertTrue(page.texts().none { it.contains("up to date") })
        } finally {
            // The feed is restored even if an assertion failed, since other tests read the same
            // file.
            feed.writeText(releases)
        }
    }

    @Test
    fun theLanguageChosenIsStoredAndTheReopenedPageHasIt() {
        val page = open()
        page.await { it == "Deutsch" }
        page.click("Deutsch")
        val deadline = System.currentTimeMillis() + 10_000
        // The stored language is polled for up to 10 s, and page.texts() turns the looper so the
        // click's write can complete.
        while (runBlocking { Languages.selected(store) } != "de" && System.currentTimeMillis() < deadline) page.texts()
        assertEquals("de", runBlocking { Languages.selected(store) })
        // The reopened page lists the languages at once and marks the stored one once it has read it.
        val reopened = open()
        // The reopened page must both list Deutsch and mark it as the only selected node.
        reopened.waitFor("Deutsch chosen") { "Deutsch" in it && reopened.selected() == listOf("Deutsch") }
        // The UI text follows where the language has a table, and stays English where it has none.
        page.await { it == "Sprache" }
        page.await { it == "Restore from my phone" }
        // Switching back is checked on the first page, which is still open.
        page.click("English")
        page.await { it == "Language" }
    }

    @Test
    fun aCopyTakenToTheBackendIsRestoredWithItsCodeAndAFileThatIsNoBackupIsRefused() {
        val favourites = ListSerializer(String.serializer())
        // A favourite is stored before the copy is taken and cleared after it, so only a real
        // restore brings it back.
        runBlocking { store.write("favourites", favourites, listOf("news.one"), "default") }
        val page = open()
        page.click(page.await { it == "Take a copy" })
        // The backup link is the first text that begins with the backend's base address, and its
        // QR code is tagged backup-qr.
        val link = page.await { it.startsWith(backend.base) }
        assertTrue(page.tags().contains("backup-qr"))
        // The copy is fetched with a separate client, as a phone would fetch it.
        val copy = phone.newCall(Request.Builder().url(link).build()).execute().use { it.body!!.string() }
        runBlocking { store.write("favourites", favourites, emptyList(), "default") }

        fun phoneSends(body: String) {
            page.click("Restore from my phone")
            // The six digits after "code " in the prompt are the restore code the phone sends its
            // backup under.
            val code = Regex("code (\\d{6})").find(page.await { it.contains("enter the code") })!!.groupValues[1]
            // The backup is posted as JSON to the restore code's endpoint, and the response is
            // closed without being read.
            val request = Request.Builder().url(backend.base + "/api/restore-codes/$code/backup").post(body.toRequestBody("application/json".toMediaType()))
            phone.newCall(request.build()).execute().close()
        }
        phoneSends(copy)
        page.click(page.await { it == "Restore it here" })
        page.await { it == "The backup is restored." }
        assertEquals(listOf("news.one"), runBlocking { store.read("favourites", favourites, "default") })

        // A JSON object with only an empty playlists list is sent as a backup, and the page
        // refuses it.
        phoneSends("""{"playlists":[]}""")
        page.await { it.endsWith("This does not read as a Lumen backup, and nothing will be changed.") }
    }

    companion object {
        /**
         * One OkHttp client serves every test in the class.
         */
        private val phone = OkHttpClient()
    }
}
