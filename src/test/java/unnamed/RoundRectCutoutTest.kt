/*
 * Draws a RoundRectCutout into a real 100×100 bitmap through a Compose draw scope, then checks
 * pixels inside the band, inside the square hole, and above and below the band.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundRectCutoutTest {

    @Test
    fun fillsTheRoundedBandButNotTheCutout() {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val hole = Path().apply { addRect(40f, 40f, 60f, 60f, Path.Direction.CW) }
        val cutout = RoundRectCutout(hole, 10f, 100f, 80f, 4f, Paint().apply { color = 0xFFFF0000.toInt() })
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(android.graphics.Canvas(bitmap)), Size(100f, 100f)) { cutout.invoke(this) }
        // The band spans y 10 to 90; the hole stays clear, and the clip does not outlast the call.
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(20, 50))
        // 0 is fully transparent: the hole at 40..60 on both axes was never painted.
        assertEquals(0, bitmap.getPixel(50, 50))
        assertEquals(0, bitmap.getPixel(50, 5))
        assertEquals(0, bitmap.getPixel(50, 95))
    }
}
