/*
 * Opens SettingsActivity under Robolectric with a Compose rule, switches to the Insights tab and
 * checks the screen against LocalStore. The tests cover the seven-day trend, the language choice,
 * clearing statistics, the diagnostics switch and hiding the launcher alias. Store writes made
 * before launch are what the screen shows, and taps on switches are read back from the store.
 */
package io.github.drasavan.instafocus.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.github.drasavan.instafocus.SettingsActivity
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.ipc.LocalStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InsightsTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val store = LocalStore(app)

    /**
     * The tab label is passed in because it follows the stored language.
     */
    private fun openInsights(tab: String = "Insights") {
        ActivityScenario.launch(SettingsActivity::class.java)
        compose.onNodeWithText(tab, useUnmergedTree = true).performClick()
        compose.waitForIdle()
    }

    private fun click(text: String) {
        // The target may lie below the fold, so the scrollable container is scrolled to it before
        // clicking.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    @Test
    fun theTrendShowsTheStoredSevenDays() {
        val now = System.currentTimeMillis()
        // Day offset 0 to 6 gets offset + 1 intercepts, so today has 1 and six days back has 7.
        // That makes 1 + 2 + ... + 7 = 28 for the week.
        for (offset in 0..6) repeat(offset + 1) { store.recordIntercept(now - offset * 86_400_000L) }
        openInsights()
        compose.onNodeWithText("28 feeds blocked, 0 min browsed this week (local only)").assertExists()
        // The older days show counts 2 to 7, and the label Today must be present.
        for (count in 2..7) compose.onNodeWithText("$count").assertExists()
        compose.onNodeWithText("Today").assertExists()
        compose.onNodeWithText("No sessions recorded yet").assertExists()
    }

    @Test
    fun choosingEnglishSwitchesTheScreen() {
        store.writeConfig(store.readConfig().copy(language = AppLanguage.ZH))
        openInsights("洞察")
        compose.onNodeWithText("近 7 天趋势").assertExists()
        // The language row shows the current choice, 中文, and opening it lists English.
        click("中文")
        compose.onNodeWithText("English").performClick()
        compose.waitForIdle()
        assertEquals(AppLanguage.EN, store.readConfig().language)
        // Choosing English is stored at once, and the open screen's text changes with it.
        compose.onNodeWithText("7-day trend").assertExists()
    }

    @Test
    fun clearingStatisticsAsksFirst() {
        store.recordIntercept(System.currentTimeMillis())
        openInsights()
        click("Clear local statistics")
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        // Cancelling leaves the single intercept in place; only confirming clears it.
        assertEquals(1, store.readTodayUsage().interceptedCount)

        click("Clear local statistics")
        compose.onNodeWithText("Confirm clear").performClick()
        compose.waitForIdle()
        assertEquals(0, store.readTodayUsage().interceptedCount)
        assertEquals("Statistics cleared", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDiagnosticsAndLauncherSwitches() {
        openInsights()
        click("Show diagnostics pill")
        assertTrue(store.readConfig().diagnosticEnabled)

        click("Hide from launcher")
        val alias = ComponentName(app.packageName, "io.github.sampleuser.instafocus.LauncherAlias")
        // Hiding disables the launcher alias component, while the module-settings entry checked
        // below still resolves.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(alias))
        assertEquals("Hidden from launcher (dialer still in effect)", ShadowToast.getTextOfLatestToast())
        val lsposed = Intent(Intent.ACTION_MAIN).addCategory("de.robv.android.xposed.category.MODULE_SETTINGS").setPackage(app.packageName)
        assertNotNull(app.packageManager.resolveActivity(lsposed, 0))
        val started = shadowOf(app as Application)
        // Earlier starts are cleared, so only those caused by the dialed codes are seen below.
        started.clearNextStartedActivities()
        // Robolectric registers manifest receivers by action alone, so the dialer's delivery is done
        // here: the package manager resolves the code against the manifest's filter.
        for (code in listOf("1234", "8888")) {
            val dialed = Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://$code"))
            for (receiver in app.packageManager.queryBroadcastReceivers(dialed, 0)) {
                (Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, dialed)
            }
        }
        assertEquals(SettingsActivity::class.java.name, started.nextStartedActivity.component?.className)
        // Of the two codes, exactly one starts SettingsActivity, and the other starts nothing.
        assertNull(started.nextStartedActivity)
        click("Hide from launcher")
        // Clicking the switch again re-enables the alias.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(alias))
    }
}
