package unnamed

import androidx.compose.runtime.snapshots.Snapshot

import android.view.View
import android.view.ViewGroup
import app.fenrivan.mobile.MobileApp
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

// What a composed screen shows, read from its semantics tree, and a click on what shows a text.
// The stand-in's Xtream account made the playlist in use (its guide from epgUrl where given),
// loaded through the app's own path.
fun useXtream(graph: AppComponents, standIn: ProviderStandIn, epgUrl: String? = null) = runBlocking {
    // The playlist is added, activated and switched to, and its load is joined when a loadJob
    // exists, so the data is in place when the function returns.
    val library = graph.configImporter
    val playlist = library.add("Home", XtreamProvider(standIn.base, "demo", "secret", epgUrl))
    ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
    graph.profileRepository.providers.loadJob?.join()
}

// The stand-in's M3U playlist made the one in use, loaded through the app's own path.
fun useM3u(graph: AppComponents, standIn: ProviderStandIn) = runBlocking {
    val library = graph.configImporter
    val playlist = library.add("Home", M3uProvider("${standIn.base}/playlist.m3u"))
    ProviderSettings(graph).switchPlaylist(library.activate(playlist.id))
    graph.profileRepository.providers.loadJob?.join()
}

// The browse screen behind the licence, as the root shows it once a licence is held.
fun ComponentActivity.showBrowse(graph: AppComponents) = setContent {
    AppUtils.BrowseDashboard(DataRepository(graph), null, null, null, BrowseLayout(BrowseLayout.Mode.TOP_TABS), SettingsActions {}, null, null, Composer.of(currentComposer), 0)
}

// The browse screen behind the licence over the stand-in's M3U playlist, for the test's body.
fun onM3uBrowse(test: (ComposedScreen) -> Unit) {
    // The animation policy goes in before the activity composes, so the browse screen's recomposer
    // gets it.
    StillAnimations.install()
    ProviderStandIn().use { standIn ->
        val graph = (RuntimeEnvironment.getApplication() as MobileApp).graph
        useM3u(graph, standIn)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().showBrowse(graph)
        test(ComposedScreen(controller.get()))
        controller.pause().stop().destroy()
    }
}

class ComposedScreen(private val activity: ComponentActivity) {
    /**
     * Searches the view tree depth first for the first view that implements ViewRootForTest.
     */
    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(): List<SemanticsNode> {
        // State written outside a composition reaches it once the global snapshot's changes are
        // applied: on a device Compose's GlobalSnapshotManager does it on the process-wide UI
        // dispatcher, which a previous test's reset looper can leave stalled.
        Snapshot.sendApplyNotifications()
        // The main looper is advanced by 16 ms so that work posted in response to the applied
        // changes runs before the tree is read.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // The host's frame: a device draws after Compose's invalidate(), measuring what changed
        // inside a fixed-size layout (a lazy list's new items) there; Robolectric draws no frame.
        root(activity.window.decorView)!!.measureAndLayoutForTest()
        // Nodes are collected in pre-order from the unmerged root, so earlier entries are outer or
        // earlier on screen, which the first() lookups below depend on.
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    // Reads the screen until it shows what done looks for, at most 30 s; the reading turns the looper.
    fun waitFor(what: String, done: (List<String>) -> Boolean): List<String> {
        // The screen is read once before the loop, so a condition that already holds returns at
        // once. The assertion message carries the last texts read.
        var texts = texts()
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(texts) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            texts = texts()
        }
        assertTrue("$what: $texts", done(texts))
        return texts
    }

    /**
     * A node can hold several texts, and all of them are listed. Nodes without any contribute
     * nothing.
     */
    fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun tags(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /**
     * Only nodes whose Selected property is true count, and their texts are returned in tree
     * order.
     */
    fun selected(): List<String> = nodes().filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    // The nearest clickable node that holds the text or the description (an icon's).
    private fun clickable(text: String): SemanticsNode {
        // The text must match exactly, and contains on the list of content descriptions also needs
        // a whole element to be equal. The first match in pre-order wins.
        val node = nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        }
        var clickable: SemanticsNode? = node
        // Parents are climbed until one has an OnClick action. If none has, the !! below throws.
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        return clickable!!
    }

    // Clicks it (the main looper runs on at the next read).
    fun click(text: String) {
        // The action is invoked directly. Its effects appear once a later read turns the looper.
        clickable(text).config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /**
     * A node counts as enabled when the clickable node found for the text has no Disabled
     * property.
     */
    fun enabled(text: String): Boolean = !clickable(text).config.contains(SemanticsProperties.Disabled)

    // The node with the test tag, or the first below it that has the action.
    private fun <T> tagged(tag: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>): T {
        // Checks the tagged node itself first, then its children depth first, and returns the
        // first that carries the action.
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { it.config.getOrNull(action) != null } ?: node.children.firstNotNullOfOrNull { find(it) }
        return find(nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag })!!.config[action]
    }

    fun clickTag(tag: String) {
        tagged(tag, SemanticsActions.OnClick).action!!.invoke()
    }

    // Types into the text field of the test tag.
    // A tab: the clickable node holding only the section's name (a rail's title is no button).
    fun clickTab(name: String) {
        fun merged(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { merged(it) }
        // This walks the merged tree, where a clickable node holds its children's texts, and the
        // node's texts must be exactly the name alone. No looper turn happens here, so the tree is
        // read as last laid out.
        val tab = merged(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } == listOf(name) }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
    }

    // A card (a rail's or a section's): the clickable node of the tag "card" that holds the name.
    fun clickCard(name: String) {
        fun merged(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { merged(it) }
        // The first node tagged card whose merged texts include the name. Like clickTab, it does
        // not turn the looper.
        val card = merged(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.TestTag) == "card" && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == name } }
        card.config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun type(tag: String, text: String) {
        // The text is set through the field's SetText action as an AnnotatedString.
        tagged(tag, SemanticsActions.SetText).action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    }

    // Holds a card (its long click), as clickCard finds it.
    fun holdCard(name: String) {
        fun merged(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { merged(it) }
        val card = merged(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.TestTag) == "card" && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == name } }
        card.config[SemanticsActions.OnLongClick].action!!.invoke()
    }

    // Scrolls the outermost list back to its first item (a lazy list keeps its first visible item
    // in place when one is put in above it).
    fun scrollToTop() {
        // The first node in pre-order with ScrollToIndex is the outermost list, which is scrolled
        // to index 0.
        nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
    }
}

@RunWith(RobolectricTestRunner::class)
class SharedComponentsTest {
    @Test
    fun confirmCardAndSwitchRowComposeAndHandTheirClicksOn() {
        val clicks = ArrayList<String>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            Widgets.frame(null) {
                val inner = Composer.of(currentComposer)
                // The dialog, switch row and caption are composed as content handed the inner
                // composer, and each of them records its click into clicks.
                ComponentsKt.showOptionalContent(n13.b, au.b0(1, ContentOf { c ->
                    ComponentsKt.showDialogContent("Delete profile?", null, "Delete", "Cancel", vi1 { clicks.add("confirm") }, vi1 { clicks.add("dismiss") }, c, 0)
                    ComponentsKt.showSwitchRow("Autoplay next", vi1 { clicks.add("toggle") }, null, true, true, c, 0, 4)
                    ComponentsKt.showCaptionText("Plays the next episode.", null, 0L, c, 0, 6)
                }, inner), inner, 0)
            }
        }
        val screen = ComposedScreen(activity)
        val texts = screen.texts()
        // Every text the three components were given must be on the screen.
        assertTrue(texts.containsAll(listOf("Delete profile?", "Delete", "Cancel", "Autoplay next", "Plays the next episode.")))
        assertTrue(screen.tags().contains("confirm"))
        screen.click("Cancel")
        screen.click("Delete")
        screen.click("Autoplay next")
        // The clicks arrive in the order they were made, each from its own callback.
        assertEquals(listOf("dismiss", "confirm", "toggle"), clicks)
        // Its composition ends with it, so that no frame of it reaches the next tests.
        controller.pause().stop().destroy()
        // Idling after destroy lets the disposal work posted to the main looper run before the
        // next test.
        ShadowLooper.idleMainLooper()
    }

    // Column content for the scrolling column, handed the wrapped composer.
    private class ContentOf(val body: (fk1) -> Unit) : xe0 {
        /**
         * Casts the composer argument and hands it to body, and returns Unit whatever the scope
         * is.
         */
        override fun g(scope: Any?, composer: Any?, changed: Any?): Any? {
            body(composer as fk1)
            return Unit
        }
    }
}
