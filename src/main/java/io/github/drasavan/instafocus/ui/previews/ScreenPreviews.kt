/*
 * Compose previews of the settings app: four full-screen previews and one of overlay cards.
 * SampleScreen feeds MainScreen a default config in one language, the shared sample summary, a
 * fixed clock and no-op callbacks, varying only the decision and the starting tab. The overlay
 * preview stacks two OverlayMockCard states on a dark background. sampleSummary builds the usage
 * data that every screen preview shows.
 */
package io.github.drasavan.instafocus.ui.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.DailyUsageRecord
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.HeartbeatInfo
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.SessionLogEntry
import io.github.drasavan.instafocus.core.model.UsageSummary
import io.github.drasavan.instafocus.ui.MainScreen
import io.github.drasavan.instafocus.ui.components.OverlayMockCard
import io.github.drasavan.instafocus.ui.theme.InstaFocusTheme

/** 2026-11-30 06:06 in UTC+8, the "today" of the sample data. */
private const val SAMPLE_NOW = 1795990000000L

/**
 * A block that is only waiting for a session to start, shared by the Rules and Insights previews.
 */
private val SampleBlock = GateDecision.Block(BlockReason.READY_TO_BROWSE, allowedMaxMinutes = 30)

@Composable
private fun SampleScreen(language: AppLanguage, decision: GateDecision, initialTab: Int) {
    // All callbacks are no-ops, so switches and buttons do nothing in a preview. nowWallMs is
    // fixed, so the heartbeat's age and any countdowns stay the same on every render.
    MainScreen(
        config = ModuleConfig(language = language),
        summary = sampleSummary(),
        decision = decision,
        installedHostVer = "457.0.0.55.73",
        launcherHidden = false,
        nowWallMs = SAMPLE_NOW,
        onConfigChange = {},
        onRequestEarlyEnd = {},
        onLauncherIconToggle = {},
        onClearStats = {},
        onOpenHost = {},
        initialTab = initialTab,
    )
}

@Preview
@Composable
fun HomeDarkPreview() = InstaFocusTheme(darkTheme = true, dynamicColor = false) {
    // The dark and light Focus previews differ in theme and language but share the same Allow
    // decision.
    SampleScreen(AppLanguage.ZH, GateDecision.Allow(754_000L, true), initialTab = 0)
}

@Preview
@Composable
fun HomeLightPreview() = InstaFocusTheme(darkTheme = false, dynamicColor = false) {
    SampleScreen(AppLanguage.EN, GateDecision.Allow(754_000L, true), initialTab = 0)
}

@Preview
@Composable
fun RulesDarkPreview() = InstaFocusTheme(darkTheme = true, dynamicColor = false) {
    SampleScreen(AppLanguage.ZH, SampleBlock, initialTab = 1)
}

@Preview
@Composable
fun InsightsDarkPreview() = InstaFocusTheme(darkTheme = true, dynamicColor = false) {
    SampleScreen(AppLanguage.ZH, SampleBlock, initialTab = 2)
}

@Preview
@Composable
fun OverlayStatesPreview() = InstaFocusTheme(darkTheme = true, dynamicColor = false) {
    Surface(color = Color(0xFF14171D)) {
        Column(
            Modifier.fillMaxWidth().background(Color(0xFF14171D)).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("日间自适应纸白遮罩（Explore 搜索框完整保留）", color = Color(0xFFB4BDC9), style = MaterialTheme.typography.labelMedium)
            // The adaptive theme with darkHost = false picks the light palette. The Explore
            // surface adds the mock search bar, and showHint = false hides the quote and footer.
            OverlayMockCard(
                config = ModuleConfig(adaptiveOverlayTheme = true, showHint = false, language = AppLanguage.ZH),
                decision = GateDecision.Block(BlockReason.READY_TO_BROWSE, allowedMaxMinutes = 30, dailyUsedMinutes = 15, interceptedToday = 5),
                surface = InstaFeedMatcher.FeedSurface.EXPLORE_FEED,
                showBadge = true,
                darkHost = false,
            )
            Text("Dark AMOLED Cooldown (English + Reels & Create Hidden)", color = Color(0xFFB4BDC9), style = MaterialTheme.typography.labelMedium)
            // darkHost = true keeps the dark palette, and hideReelsTab drops the Reels label,
            // leaving four mock tabs. The cooldown of 6 858 000 ms is 1 h 54 min 18 s, the
            // remaining time the cooldown button counts down when the timer is on.
            OverlayMockCard(
                config = ModuleConfig(adaptiveOverlayTheme = true, hideReelsTab = true, hideCreateTab = true, showHint = false, language = AppLanguage.EN),
                decision = GateDecision.Block(BlockReason.COOLDOWN, cooldownRemainingMs = 6_858_000L, dailyUsedMinutes = 15, interceptedToday = 8),
                surface = InstaFeedMatcher.FeedSurface.HOME_FEED,
                showBadge = true,
                darkHost = true,
            )
        }
    }
}

/** Seven days of sample usage (today last), three recent sessions and a fresh heartbeat. */
internal fun sampleSummary(): UsageSummary {
    // Seven records, oldest first with today last, in the order UsageSummary expects.
    val records = listOf(
        DailyUsageRecord("2026-11-24", 8, 1, 15),
        DailyUsageRecord("2026-11-25", 12, 0, 0),
        DailyUsageRecord("2026-11-26", 6, 2, 25),
        DailyUsageRecord("2026-11-27", 9, 1, 10, 1),
        DailyUsageRecord("2026-11-28", 5, 0, 0),
        DailyUsageRecord("2026-11-29", 11, 1, 15),
        DailyUsageRecord("2026-11-30", 7, 1, 12, 1),
    )
    // The sessions lie one hour, one day and two days before SAMPLE_NOW, newest first.
    val sessions = listOf(
        SessionLogEntry(SAMPLE_NOW - 3_600_000L, 15, 12, true),
        SessionLogEntry(SAMPLE_NOW - 86_400_000L, 15, 15, false),
        SessionLogEntry(SAMPLE_NOW - 172_800_000L, 10, 6, true),
    )
    // The heartbeat is one minute old relative to SAMPLE_NOW and reports the same host version as
    // installedHostVer in SampleScreen.
    val heartbeat = HeartbeatInfo("457.0.0.55.73", 386314341L, SAMPLE_NOW - 60_000L, 18420)
    // today is records.last(), the same record that ends the seven-day list.
    return UsageSummary(records.last(), records, sessions, heartbeat, 7)
}
