package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

// Icons.buildIcon on Compose's vector builder, whose value-class parameters Java can't pass.
object VectorIcons {
    // One path of 24x24 coordinates, stroked 1.7 wide with round caps and joins, on a 24 dp icon.
    // The stroke is black, for Icon's tint to colour.
    @JvmStatic
    fun strokedIcon(name: String, pathData: String, autoMirror: Boolean): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)
            .addPath(
                PathParser().parsePathString(pathData).toNodes(),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.7f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
            )
            .build()
}
