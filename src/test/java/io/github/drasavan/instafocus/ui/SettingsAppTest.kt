/*
 * Robolectric tests of SettingsActivity outside the Rules tab: the Home status lines, the master
 * switch, ending a session early, launching the host app, and control intents that change the
 * config without showing UI. The tests seed LocalStore before launching and read it back after
 * acting. Robolectric's shadows let them register packages and read the latest toast.
 */
package io.github.drasavan.instafocus.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.github.drasavan.instafocus.SettingsActivity
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.HeartbeatInfo
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import io.github.drasavan.instafocus.ipc.LocalStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val store = LocalStore(app)

    /**
     * Scenarios are never closed here, so a second launch in the same test starts another
     * activity.
     */
    private fun launch(): ActivityScenario<SettingsActivity> = ActivityScenario.launch(SettingsActivity::class.java)

    private fun click(text: String) {
        // performScrollTo brings a node inside a scrollable column into view before the click.
        compose.onNodeWithText(text).performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun startsOnHomeWithModuleStatusAndStateLine() {
        launch()
        compose.onNodeWithText("Module not active yet").assertExists()
        compose.onNodeWithText("Enable Instagram (not detected) in LSPosed and open it once").assertExists()
        compose.onNodeWithText("Default 15 min break, then 2h lock").assertExists()

        // A heartbeat stamped with the current time makes Home show the module as active, with the
        // version string given here.
        store.recordHeartbeat(HeartbeatInfo("457.0.0.55.73", 386314341L, System.currentTimeMillis(), 4242))
        store.writeConfig(store.readConfig().copy(timerEnabled = false))
        // Launched again so that the new activity reads the seeded heartbeat and config.
        launch()
        compose.onNodeWithText("Active in Instagram 457.0.0.55.73").assertExists()
        compose.onNodeWithText("Hard lock engaged").assertExists()
    }

    @Test
    fun theMasterSwitchWritesTheStore() {
        launch()
        // The switch is clicked through its status line, which turns masterEnabled off.
        click("On — browse requests are handled normally.")
        assertFalse(store.readConfig().masterEnabled)
        compose.onNodeWithText("Paused").assertExists()
    }

    @Test
    fun endEarlyStampsTheForceLock() {
        val now = System.currentTimeMillis()
        // Seeds a mirrored timer whose timestamps lie one minute before now and 10 and 130 minutes
        // after it (600_000 and 7_800_000 ms), so that End early has a session to end.
        store.writeMirroredTimer(TimerSnapshot(now - 60_000, 0, now + 600_000, 0, now + 7_800_000, 0, 11, false))
        launch()
        click("End early")
        // Captured before launch, so any stamp taken at click time is at least now.
        assertTrue(store.readConfig().forceLockRequestedAtMs >= now)
        assertTrue(store.readMirroredTimer().settled)
        assertEquals(1, store.readTodayUsage().earlyEndedCount)
        assertEquals("Browsing ended early", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openInstagramToastsWhenMissingAndStartsItWhenPresent() {
        launch()
        click("Open host app")
        assertEquals("Host app not found. Install or enable it in your target module manager.", ShadowToast.getTextOfLatestToast())

        val pm = shadowOf(app.packageManager)
        val main = ComponentName("com.instagram.android", "com.instagram.mainactivity.InstagramMainActivity")
        // Registering the package with a main activity that has a MAIN/LAUNCHER filter lets the
        // package manager resolve a launcher activity for it.
        pm.installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        click("Open host app")
        // nextStartedActivity takes the intent the activity started; its component must be the
        // registered activity.
        assertEquals(main, shadowOf(app as android.app.Application).nextStartedActivity.component)
    }

    @Test
    fun controlIntentsWriteTheConfigAndFinishWithoutUi() {
        val intent = Intent(app, SettingsActivity::class.java)
            .putExtra("master_enabled", false).putExtra("app_language", "en").putExtra("cooldown_minutes", 30)
        // Only the activity itself, which needs WRITE_SECURE_SETTINGS, takes control; its open aliases do not.
        val activityInfo = { name: String -> app.packageManager.getActivityInfo(ComponentName(app.packageName, name), 0) }
        assertEquals("android.permission.WRITE_SECURE_SETTINGS", activityInfo(SettingsActivity::class.java.name).permission)
        for (alias in listOf("LauncherAlias", "ModuleSettingsAlias").map { "io.github.sampleuser.instafocus.$it" }) {
            assertNull(activityInfo(alias).permission)
            // Sending the same extras through an alias leaves the activity open and masterEnabled
            // at its default of true, so the alias path ignores the control extras.
            val opened = Robolectric.buildActivity(SettingsActivity::class.java, Intent(intent).setClassName(app, alias)).create().get()
            assertFalse(opened.isFinishing)
            assertTrue(store.readConfig().masterEnabled)
        }
        // Through the activity's own name, the extras are applied and the activity finishes
        // without showing anything.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        val config = store.readConfig()
        assertFalse(config.masterEnabled)
        assertEquals(AppLanguage.EN, config.language)
        assertEquals(30, config.cooldownMinutes)
        assertEquals(2L, config.configVersion)
    }

    @Test
    fun theLauncherAliasOpensTheSettings() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless exactly one launcher activity resolves in this package; that
        // activity must be the alias whose target is SettingsActivity.
        val resolved = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals("io.github.sampleuser.instafocus.LauncherAlias", resolved.name)
        assertEquals(SettingsActivity::class.java.name, resolved.targetActivity)
    }
}
