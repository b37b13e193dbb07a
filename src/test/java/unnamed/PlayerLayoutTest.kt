/*
 * Hosts DetailPage.Player, with the graph and Xtream catalogue of XtreamPlayerTests, in a plain
 * ComponentActivity. MainActivity is used instead where its picture-in-picture helper is needed.
 * Tests drive the screen by label through ComposedScreen, then check where each effect lands: the
 * PlayerView's resize mode, the multi-view tiles, the tags marking each layout, and the activity's
 * picture-in-picture flag. The class defaults to a 960 by 2400 dp screen, and the phone test
 * overrides it.
 */
package unnamed

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.fenrivan.mobile.MainActivity
import app.fenrivan.mobile.MobileApp
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The player screen's picture: its quick settings and picture sheet (fit, multi-view), the
// layouts and picture-in-picture as the activity does them, and the film's queue, behind the
// licence over the provider stand-in's Xtream catalogue.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class PlayerLayoutTest : XtreamPlayerTests() {

    @After
    fun tearDown() {
        // Clears the licence URL set by the phone test, so it does not carry over into later
        // tests.
        System.clearProperty("app.licence_url")
    }

    /**
     * The !! fails if the current lineup has no channel at that index.
     */
    private fun channel(index: Int) = runBlocking { graph.channels().channelAt(graph.channels().current.value, index)!!.toMediaItem() }

    /**
     * Looks the film up in the first ten items of the selected lineup's film category; first
     * throws if it is not there.
     */
    private fun film(id: String) = runBlocking {
        val providers = graph.profileRepository.providers
        providers.dao.vodItems(providers.selection.state.value.movies!!, 0, 10).first { it.itemId == id }.toMediaItem("movie")
    }

    // The player screen as the detail page's Watch composes it, over the item.
    private fun open(item: MediaItem): Pair<ComponentActivity, ComposedScreen> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DetailPage.Player(graph, item, {}) {} }
        return activity to ComposedScreen(activity)
    }

    /**
     * Searches the views depth first in child order and returns the first PlayerView found, or
     * null if there is none.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    // Info's quick settings open the picture sheet: Fill fills the player's view, and multi-view
    // on a live channel shows a tile for each stream the provider settings give it.
    @Test
    fun theQuickSettingsPictureSheetFitsThePictureAndMultiViewShowsItsStreams() {
        val item = channel(0)
        val (activity, screen) = open(item)
        // Channel 0 is shown by number and name, "1 · News One".
        screen.waitFor("the channel's controls") { "1 · News One" in it && "Info" in it }
        screen.click("Info")
        screen.waitFor("the quick settings") { it.containsAll(listOf("Quick settings", "Audio", "Picture", "Multi-view")) }
        screen.click("Picture")
        // The picture sheet replaces the quick settings, so the quick-settings title must be gone.
        screen.waitFor("the picture sheet") { it.containsAll(listOf("Fit", "Fill", "Zoom", "Multi-view")) && "Quick settings" !in it }
        screen.click("Fill")
        // Polls the view's resize mode; while no PlayerView is found the comparison fails and the
        // wait goes on.
        screen.waitFor("the picture filled") { playerView(activity.window.decorView)?.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL }

        screen.click("Multi-view")
        // The expected streams come from the same ProviderSettings call, so the tile count is
        // checked against the configured list.
        val streams = runBlocking { ProviderSettings(graph).multiViewStreams(StreamItem.of(item)) }
        screen.waitFor("the multi-view tiles") { screen.tags().count { it == "multi-view-slot" } == streams.size }
        assertTrue(screen.texts().containsAll(streams.map { it.title }))
    }

    // On a tablet multi-view takes up to four streams: the lineup's three here, from the channel
    // playing round to the first.
    @Test
    fun multiViewOnATabletTakesTheWholeSmallLineupWrappingRound() = runBlocking {
        val last = StreamItem.of(channel(2))
        // Starting at channel 2 (Sports One), the streams wrap round to channels 0 and 1.
        assertEquals(listOf("Sports One", "News One", "News Two"), ProviderSettings(graph).multiViewStreams(last).map { it.title })
    }

    // A phone upright stacks the film over its info; Full screen gives the full layout with its
    // way back, and the PiP chip puts the activity in picture-in-picture through its helper.
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun aPhoneGoesFullScreenAndThePipChipEntersPictureInPicture() {
        // Declares picture-in-picture support so the activity is allowed to enter it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        // Points the licence at a loopback port chosen by a socket that is closed again at once,
        // so nothing listens there.
        System.setProperty("app.licence_url", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.setContent {
            // Hands the screen the activity's picture-in-picture helper through PipLocals.
            CompositionLocalProvider(PipLocals.localPip provides activity.pictureInPicture) { DetailPage.Player(graph, film("201"), {}) {} }
        }
        val screen = ComposedScreen(activity)
        // The info-panel tag marks the upright layout, with the info stacked under the picture.
        screen.waitFor("the upright layout") { "Full screen" in it && "info-panel" in screen.tags() }
        screen.click("Full screen")
        screen.waitFor("the full layout") { "Exit full screen" in it && "info-panel" !in screen.tags() }
        assertFalse(activity.isInPictureInPictureMode)
        screen.click("PIP")
        // The flag is checked right after the click with no wait, so the chip must enter
        // picture-in-picture while the click is being handled.
        assertTrue(activity.isInPictureInPictureMode)
    }

    /**
     * Turns a failed lookup into false, so waitFor can poll before the button exists.
     */
    private fun ComposedScreen.isEnabled(label: String) = runCatching { enabled(label) }.getOrDefault(false)

    // A film's previous and next are the films of its category: Next is titled with the one after
    // it and plays it, whose Previous is titled with the first.
    @Test
    fun aFilmsNextAndPreviousNameAndPlayTheFilmsOfItsCategory() {
        val (_, screen) = open(film("201"))
        screen.waitFor("Next titled") { screen.isEnabled("Night Train") }
        // Film 201 is first in its category, so Previous is present but disabled.
        assertFalse(screen.enabled("Previous"))
        screen.click("Night Train")
        // After Night Train plays, Previous names Harbour Lights and Next is disabled, since
        // nothing follows it.
        screen.waitFor("the next film playing") { "Night Train" in it && screen.isEnabled("Harbour Lights") }
        assertFalse(screen.enabled("Next"))
    }
}
