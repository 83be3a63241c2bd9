/*
 * Robolectric UI tests of the settings activity's Rules tab: each test opens Rules, drives
 * controls by their visible text and reads the saved config back through LocalStore, so the
 * assertions check what a control persisted. The helpers scroll the tab's lazy list before acting,
 * because a row that is off screen may not yet be in the semantics tree.
 */
package io.github.drasavan.instafocus.ui

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.github.drasavan.instafocus.SettingsActivity
import io.github.drasavan.instafocus.core.model.FloatingPillMode
import io.github.drasavan.instafocus.ipc.LocalStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RulesTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Uses the activity's application context and so the same storage. Robolectric gives each test
     * a fresh application, so each test starts from the store's defaults.
     */
    private val store = LocalStore(ApplicationProvider.getApplicationContext<Context>())

    @Before
    fun openRules() {
        ActivityScenario.launch(SettingsActivity::class.java)
        compose.onNodeWithText("Rules", useUnmergedTree = true).performClick()
        compose.waitForIdle()
    }

    private fun scrollTo(text: String) {
        // onNode needs exactly one node with a scroll-to-index action, so a second lazy list on
        // the tab would break every helper.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    }

    private fun click(text: String) {
        scrollTo(text)
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    private fun slide(label: String, value: Float) {
        scrollTo(label)
        // Sliders carry no text, so a label's slider is the nearest one whose top lies below the
        // label's top. For a label at 300 px and sliders at 120, 340 and 600, the one at 340 is
        // chosen; with none below, minBy throws.
        val sliders = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).fetchSemanticsNodes()
        val labelTop = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.top
        val slider = sliders.filter { it.boundsInRoot.top > labelTop }.minBy { it.boundsInRoot.top }
        // SetProgress hands the raw value to the slider's own change handler, so any rounding or
        // clamping comes from the app.
        compose.onNode(SemanticsMatcher("slider ${slider.id}") { it.id == slider.id }).performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        compose.waitForIdle()
    }

    @Test
    fun eachSectionWritesItsFieldToTheStore() {
        click("10 min")
        assertEquals(10, store.readConfig().defaultSessionMinutes)
        click("1h")
        assertEquals(60, store.readConfig().cooldownMinutes)
        click("Always")
        assertEquals(FloatingPillMode.ALWAYS, store.readConfig().floatingPillMode)
        click("Enable daily limit")
        assertTrue(store.readConfig().dailyLimitEnabled)
        click("Hide Reels button")
        assertTrue(store.readConfig().hideReelsTab)
        click("Mute in-app sounds")
        // Expecting false after one click means the mute toggle starts on.
        assertEquals(false, store.readConfig().mutePlayer)
        click("Permanently block selected apps")
        assertEquals(false, store.readConfig().timerEnabled)
    }

    @Test
    fun theCurfewDialogSetsTheStartTime() {
        click("Enable curfew window")
        click("Start 23:00")
        compose.onNodeWithText("Curfew Start").assertExists()
        compose.onNodeWithText(":30").performClick()
        compose.onNodeWithText("Confirm").performClick()
        compose.waitForIdle()
        // Stored as minutes after midnight: 23 * 60 + 30 = 1410.
        assertEquals(23 * 60 + 30, store.readConfig().curfewStartMinute)
        compose.onAllNodesWithText("Curfew Start").assertCountEquals(0)
        // This is also an assertion: performScrollToNode fails unless some node reads "Start
        // 23:30".
        scrollTo("Start 23:30")
    }

    @Test
    fun theQuoteEditorAppliesTheTrimmedQuoteAndTheMockCardShowsIt() {
        click("Show browse hint on overlay")
        scrollTo("Custom quote")
        // Requiring the SetText action picks the editable field; the spaces around the quote are
        // there to test trimming.
        compose.onNode(hasText("Custom quote") and SemanticsMatcher.keyIsDefined(SemanticsActions.SetText))
            .performTextReplacement("   Stay present  ")
        click("Apply")
        assertEquals("Stay present", store.readConfig().customQuote)
        scrollTo("Mock overlay · No comments yet")
        // Exact-text match: after Apply, two nodes must show the trimmed quote.
        compose.onAllNodesWithText("Stay present").assertCountEquals(2)
    }

    @Test
    fun theMockCardKeepsDirectAndShowsTheNeutralSearchHint() {
        click("Hide Create (+) button")
        assertTrue(store.readConfig().hideCreateTab)
        scrollTo("Mock DM")
        compose.onNodeWithText("Search").assertExists()
        click("Hide search placeholder")
        compose.onNodeWithText("Ask Meta AI").assertExists()
    }

    /**
     * 47.4 gives 45 and 12.6 gives 15, the nearest multiples of 5; 3.6 gives 4, the nearest whole
     * number; 0.4 gives 0, so a zero cooldown is accepted.
     */
    @Test
    fun slidersRoundAndClamp() {
        click("Enable daily limit")
        slide("Max minutes / day", 47.4f)
        assertEquals(45, store.readConfig().dailyMaxMinutes)
        slide("Max sessions / day", 3.6f)
        assertEquals(4, store.readConfig().dailyMaxSessions)
        slide("Custom input max (minutes)", 12.6f)
        assertEquals(15, store.readConfig().maxSessionMinutes)
        slide("Cooldown after browse (minutes)", 0.4f)
        assertEquals(0, store.readConfig().cooldownMinutes)
    }
}
