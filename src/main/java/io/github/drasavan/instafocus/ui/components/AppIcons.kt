package io.github.drasavan.instafocus.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The app's icons, built on first use. The original artwork is not in the sources: each is a plain
 * placeholder, one solid shape that tells it apart, tinted by the Icon that shows it.
 */
object AppIcons {
    /** Triangle: the streak chip's flame. */
    val StreakFlame: ImageVector by lazy { icon("StreakFlame") { moveTo(12f, 3f); lineTo(20f, 21f); lineTo(4f, 21f); close() } }

    /** Circle: the Focus tab. */
    val Focus: ImageVector by lazy {
        icon("Focus") { moveTo(12f, 3f); arcTo(9f, 9f, 0f, true, true, 11.99f, 3f); close() }
    }

    /** Square: the Rules tab. */
    val Rules: ImageVector by lazy { icon("Rules") { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() } }

    /** Diamond: the Insights tab. */
    val Insights: ImageVector by lazy { icon("Insights") { moveTo(12f, 2f); lineTo(22f, 12f); lineTo(12f, 22f); lineTo(2f, 12f); close() } }

    private fun icon(name: String, shape: PathBuilder.() -> Unit): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
            path(fill = SolidColor(Color.Black), pathBuilder = shape)
        }.build()
}
