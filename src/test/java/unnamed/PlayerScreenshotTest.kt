/*
 * Plays a live channel and a film on the player screen and waits until the screen's PlayerView
 * player is ready and past half a second. It then draws the window's decor view into a bitmap,
 * saves it as a PNG under target, and checks that two horizontal bands each hold more than one
 * colour. warmNativeGraphics runs before every test, so the first bitmap decode happens on the
 * test's thread. shot finds the player by walking the view tree down from the decor view.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics set up their JNI class references on first use, from whichever thread comes
 * first. The image loader's decoding threads coming first hung the JVM at a safepoint or aborted it
 * ("JniConstants: Class not found: java/nio/FloatBuffer"); a decode on the test's thread first
 * sets them up before any screen loads an image.
 */
fun warmNativeGraphics() {
    val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    // A 2×2 ARGB_8888 bitmap holds 2 × 2 × 4 = 16 bytes, so the buffer is exactly large enough; a
    // smaller one makes the copy throw.
    bitmap.copyPixelsToBuffer(ByteBuffer.allocate(16))
    val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    BitmapFactory.decodeByteArray(png, 0, png.size)
}

// The player screen opened from the browse screen, behind the licence over the provider stand-in's
// Xtream catalogue, drawn as a device draws it (native graphics) once its video plays: a live
// channel's to target/player-live.png and a film's to target/player-film.png.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2400dp")
class PlayerScreenshotTest : XtreamPlayerTests() {
    @Before
    fun warm() = warmNativeGraphics()

    /**
     * Searches the view tree depth-first in child order and returns the first non-null player. The
     * PlayerView case comes first because PlayerView is itself a ViewGroup and would otherwise
     * only be searched through its children.
     */
    private fun player(view: View): Player? = when (view) {
        is PlayerView -> view.player
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { player(view.getChildAt(it)) }
        else -> null
    }

    // Once the video plays, the screen drawn to target/NAME.png; the overlay's bands at the top
    // (title, badges) and above the section bar (controls) are drawn over the picture, each in
    // more than one colour.
    private fun ComposedScreen.shot(name: String) {
        val root = controller.get().window.decorView
        // currentPosition is in milliseconds; the == true turns a missing player (null) into not
        // done.
        waitFor("the video playing") { player(root)?.run { playbackState == Player.STATE_READY && currentPosition > 500 } == true }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Counts the distinct ARGB values in a band of rows starting at top. With a
        // 2000-pixel-high bitmap, the top band is rows 0–199 and the controls' band is rows
        // 1700–1899.
        fun colours(top: Int, rows: Int) = IntArray(bitmap.width * rows).also { bitmap.getPixels(it, 0, bitmap.width, 0, top, bitmap.width, rows) }.toSet().size
        assertTrue("the top band", colours(0, bitmap.height / 10) > 1)
        assertTrue("the controls' band", colours(bitmap.height * 17 / 20, bitmap.height / 10) > 1)
    }

    @Test
    fun aLiveChannelsPlayerScreenShowsItsOverlay() {
        val screen = watchLive("News One")
        screen.waitFor("the live badge") { texts -> "1 · News One" in texts && texts.any { it.endsWith("LIVE") } }
        screen.shot("player-live")
    }

    @Test
    fun aFilmsPlayerScreenShowsItsOverlay() {
        val screen = browse()
        screen.waitFor("the rails") { "Harbour Lights" in it }
        screen.click("Harbour Lights")
        screen.waitFor("the film's page") { "▶  Watch" in it }
        screen.click("▶  Watch")
        screen.waitFor("the film's time left") { texts -> "Harbour Lights" in texts && texts.any { it.endsWith(" left") } }
        screen.shot("player-film")
    }
}
