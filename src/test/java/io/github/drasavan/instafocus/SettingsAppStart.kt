/*
 * Launches SettingsActivity in Robolectric, either through the launcher alias or directly with
 * typed extras read from a system property, then reports the result. When the activity finishes
 * without UI, the stored config from LocalStore is printed. Otherwise the Compose tree is read
 * after idling and the decor view is drawn into a PNG.
 */
package io.github.drasavan.instafocus

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.github.drasavan.instafocus.ipc.LocalStore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Start command (see README), not a test: starts the settings app from the launcher intent, or with
 * control extras from -Dextras=key=value,... as adb sends them, prints what the screen shows and saves a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsAppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // An unset property gives an empty string, which splits into one entry with no '='. The
        // filter drops that entry, so no extras means the launcher path.
        val extras = System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
        // Control extras are addressed to SettingsActivity itself, as adb sends them; the launcher sends none.
        val intent = if (extras.isNotEmpty()) Intent(app, SettingsActivity::class.java)
            else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName(app.packageName, "io.github.sampleuser.instafocus.LauncherAlias"))
        extras.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2)
            // Values are typed as adb would send them: "true" or "false" become a Boolean, "15"
            // becomes an Int, and anything else, such as "1.5", stays a String.
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        val scenario = ActivityScenario.launch<SettingsActivity>(intent)
        // A destroyed state right after launch means the activity finished while handling the
        // control extras, so there is no screen to read or capture.
        if (scenario.state == Lifecycle.State.DESTROYED) {
            println("Control intent applied; the activity finished without UI. Stored config:")
            println(LocalStore(app).readConfig())
            return
        }
        compose.waitForIdle()
        // The unmerged tree lists each text node on its own rather than merged into its clickable
        // parent.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString(" ") }
        println("The settings app shows:")
        texts.forEach { println("  $it") }
        val png = File("target/settings-app.png")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, set by the @Config qualifiers: 411
            // by 891 dp at xhdpi, which is 822 by 1782 px.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${png.absolutePath}")
    }
}
