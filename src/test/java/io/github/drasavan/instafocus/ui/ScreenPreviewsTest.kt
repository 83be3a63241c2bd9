/*
 * Composes each preview into a fresh SettingsActivity and checks that two of its texts appear, so
 * a preview that fails to compose or loses its sample data fails the test.
 */
package io.github.drasavan.instafocus.ui

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import io.github.drasavan.instafocus.SettingsActivity
import io.github.drasavan.instafocus.ui.previews.HomeDarkPreview
import io.github.drasavan.instafocus.ui.previews.HomeLightPreview
import io.github.drasavan.instafocus.ui.previews.InsightsDarkPreview
import io.github.drasavan.instafocus.ui.previews.OverlayStatesPreview
import io.github.drasavan.instafocus.ui.previews.RulesDarkPreview
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenPreviewsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun eachPreviewComposesItsScreen() {
        // The n-th pair belongs to the n-th branch of the when below, so both must keep the same
        // order; any entry past the fourth goes to the overlay preview.
        val expected = listOf(
            listOf("专注", "\u6b63\u5728\u653e\u98ce\uff1a\u5269\u4f59 12:34"),
            listOf("Active in Instagram 457.0.0.55.73", "7-day streak"),
            listOf("规则", "浏览与冷却规则"),
            listOf("洞察", "\u672c\u5468\u7d2f\u8ba1\u62e6\u622a 58 \u6b21\uff0c\u5171\u653e\u98ce 77 \u5206\u949f\uff08\u7eaf\u672c\u5730\u6570\u636e\uff09"),
            listOf("专注进行中", "Cooldown 1:54:18"),
        )
        for ((index, texts) in expected.withIndex()) {
            val scenario = ActivityScenario.launch(SettingsActivity::class.java)
            scenario.onActivity {
                it.setContent {
                    when (index) {
                        0 -> HomeDarkPreview()
                        1 -> HomeLightPreview()
                        2 -> RulesDarkPreview()
                        3 -> InsightsDarkPreview()
                        else -> OverlayStatesPreview()
                    }
                }
            }
            // The text doubles as the failure message. Counting all matches accepts duplicates,
            // where onNodeWithText would need exactly one, and the unmerged tree also finds texts
            // merged into a parent.
            texts.forEach { assertTrue(it, compose.onAllNodesWithText(it, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) }
            // Closing the scenario before the next launch keeps an earlier preview's texts from
            // being matched.
            scenario.close()
        }
    }
}
