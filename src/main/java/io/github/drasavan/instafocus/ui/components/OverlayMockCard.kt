/*
 * Draws, inside the settings app, a preview card that mirrors the overlay shown over a blocked
 * feed, built from the config, a block decision and the string set for the config's language.
 * palette turns the host's darkness and the block reason into one set of colors. OverlayMockCard
 * lays out the mock search bar, badge, title, quote, stats, action and bottom tabs, each gated by
 * a config flag or argument, and action picks the button text and caption per reason. The stats
 * line is taken from InstaOverlayRenderer.buildStatsCaption rather than built here.
 */
package io.github.drasavan.instafocus.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.hook.InstaOverlayRenderer

/** The colors of one overlay palette, as the module's overlay uses them in Instagram. */
private class MockPalette(
    val bg: Color, val title: Color, val quote: Color, val statsBg: Color, val statsText: Color, val caption: Color,
    val footer: Color, val badgeBg: Color, val badgeText: Color, val buttonBg: Color, val buttonText: Color,
)

/**
 * The reason chooses the four accent colors for the badge and button, and dark chooses the base
 * colors. The two sets are merged into one palette.
 */
private fun palette(dark: Boolean, reason: BlockReason): MockPalette {
    // Badge and button colors per reason: (badge bg, badge text, button bg, button text).
    val (badgeBg, badgeText, buttonBg, buttonText) = when (reason) {
        BlockReason.READY_TO_BROWSE -> if (dark) listOf(0xFF2B1420, 0xFFF4A1BE, 0xFFE87CA4, 0xFF33081A) else listOf(0xFFFFF0F5, 0xFFB02A5E, 0xFFC1356B, 0xFFFFFFFF)
        BlockReason.TIMER_DISABLED -> if (dark) listOf(0xFF1D2228, 0xFFB0BEC5, 0xFF191D24, 0xFFC2C9D2) else listOf(0xFFF1F3F5, 0xFF555E6B, 0xFFF4F5F7, 0xFF555E6B)
        BlockReason.COOLDOWN -> if (dark) listOf(0xFF2E2314, 0xFFFFCC80, 0xFF191D24, 0xFFC2C9D2) else listOf(0xFFFFF5E6, 0xFFB86B00, 0xFFF4F5F7, 0xFF555E6B)
        BlockReason.CURFEW -> if (dark) listOf(0xFF281D30, 0xFFCE93D8, 0xFF1D1924, 0xFFC5B4CC) else listOf(0xFFF5EEFA, 0xFF7B3FA0, 0xFFF6F1FA, 0xFF6D3A8C)
        // Both daily-quota reasons share one color set, just as they share one badge below.
        BlockReason.DAILY_MINUTES_EXCEEDED, BlockReason.DAILY_SESSIONS_EXCEEDED ->
            if (dark) listOf(0xFF2F1B1F, 0xFFF09CAA, 0xFF24191D, 0xFFDAB0BA) else listOf(0xFFFDF0F3, 0xFFB93B5C, 0xFFFDF0F3, 0xFFA53654)
    }.map { Color(it) }
    /**
     * Only the base colors differ between the two branches, and the accents picked above go into
     * both.
     */
    return if (dark) {
        MockPalette(Color.Black, Color(0xFFF1F4F8), Color(0xFF9AA3B0), Color(0x14FFFFFF), Color(0xFF8A95A5), Color(0xFF6D7785), Color(0xFF545D6A), badgeBg, badgeText, buttonBg, buttonText)
    } else {
        MockPalette(Color.White, Color(0xFF1A1D24), Color(0xFF5C6470), Color(0xFFF4F5F7), Color(0xFF616A77), Color(0xFF7D8592), Color(0xFF9AA1AD), badgeBg, badgeText, buttonBg, buttonText)
    }
}

/**
 * A live preview of the overlay the module puts over a feed in Instagram: the same title, quote,
 * badge, stats, action button, caption and footer for [decision], on mock Instagram chrome (the
 * Explore search bar with the hint the module leaves and a bottom bar without the Reels tab when
 * the config hides it). The light palette is used only with the adaptive theme on a light host.
 */
@Composable
fun OverlayMockCard(
    config: ModuleConfig,
    decision: GateDecision.Block,
    modifier: Modifier = Modifier,
    surface: InstaFeedMatcher.FeedSurface,
    showBadge: Boolean,
    darkHost: Boolean = false,
) {
    val s = AppStrings.of(config.language)
    // The palette is dark unless adaptive theming is on and the host is light. With adaptive off
    // it is dark even for a light host; with adaptive on and darkHost = false it is light.
    val p = palette(dark = !config.adaptiveOverlayTheme || darkHost, reason = decision.reason)
    Column(modifier.fillMaxWidth().background(p.bg, RoundedCornerShape(20.dp)).padding(12.dp)) {
        // The mock search bar appears only for the Explore feed. With hideSearchHint on, it shows
        // the plain placeholder instead of the module's hint.
        if (surface == InstaFeedMatcher.FeedSurface.EXPLORE_FEED) {
            Text(if (config.hideSearchHint) s.searchBarPlaceholder else s.mockSearchHint, Modifier.fillMaxWidth().background(p.statsBg, RoundedCornerShape(12.dp)).padding(10.dp), color = p.caption, fontSize = 13.sp)
        }
        Column(
            Modifier.fillMaxWidth().padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (showBadge) {
                // The badge text follows the same grouping of reasons as the colors.
                val badge = when (decision.reason) {
                    BlockReason.READY_TO_BROWSE -> s.badgeFocus
                    BlockReason.TIMER_DISABLED -> s.badgeHardcore
                    BlockReason.COOLDOWN -> s.badgeCooldown
                    BlockReason.CURFEW -> s.badgeCurfew
                    BlockReason.DAILY_MINUTES_EXCEEDED, BlockReason.DAILY_SESSIONS_EXCEEDED -> s.badgeQuotaFull
                }
                Text(badge, Modifier.background(p.badgeBg, RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 4.dp), color = p.badgeText, fontSize = 12.sp)
            }
            Text(s.overlayTitleFor(surface), color = p.title, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
            // showHint gates both this quote and the footer at the end of the column.
            if (config.showHint) Text(s.resolveQuote(config.customQuote), color = p.quote, fontSize = 14.sp, textAlign = TextAlign.Center)
            // buildStatsCaption is called in every case, but its result is shown only when it is
            // non-null and showQuotaOnOverlay is on.
            InstaOverlayRenderer.buildStatsCaption(config, decision, s)?.takeIf { config.showQuotaOnOverlay }?.let {
                Text(it, Modifier.background(p.statsBg, RoundedCornerShape(12.dp)).padding(horizontal = 12.dp, vertical = 6.dp), color = p.statsText, fontSize = 12.sp)
            }
            // No button or caption is drawn when action returns null, which happens with the timer
            // off or for the timer-disabled reason.
            action(s, config, decision)?.let { (button, caption) ->
                Text(button, Modifier.background(p.buttonBg, RoundedCornerShape(28.dp)).padding(horizontal = 24.dp, vertical = 10.dp), color = p.buttonText, fontWeight = FontWeight.SemiBold)
                Text(caption, color = p.caption, fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            if (config.showHint) Text(s.overlayFooterHint, color = p.footer, fontSize = 12.sp)
        }
        // listOfNotNull drops the Reels label when hideReelsTab is on, leaving four tabs spread
        // evenly.
        val tabs = listOfNotNull(
            s.mockNavHome, s.mockNavSearch, s.mockNavReels.takeUnless { config.hideReelsTab }, s.mockNavDirect, s.mockNavProfile,
        )
        Row(Modifier.fillMaxWidth().border(1.dp, p.statsBg, RoundedCornerShape(12.dp)).padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            tabs.forEach { Box { Text(it, color = p.caption, fontSize = 10.sp) } }
        }
    }
}

/** The action button and its caption per reason; none while the timer is off. */
private fun action(s: AppStrings, config: ModuleConfig, decision: GateDecision.Block): Pair<String, String>? {
    // With the timer off, no reason gets an action button.
    if (!config.timerEnabled) return null
    return when (decision.reason) {
        // The caption names the session length, and the cooldown as well when cooldownMinutes is
        // positive. With 0, the no-cooldown caption is used instead.
        BlockReason.READY_TO_BROWSE -> s.overlayBrowseButton to
            if (config.cooldownMinutes > 0) s.overlayBrowseCaptionWithCooldown(config.defaultSessionMinutes, s.formatDuration(config.cooldownMinutes))
            else s.overlayBrowseCaptionNoCooldown(config.defaultSessionMinutes)
        BlockReason.TIMER_DISABLED -> null
        BlockReason.COOLDOWN -> s.overlayCooldownButton(TimeFormatter.formatCountdown(decision.cooldownRemainingMs)) to s.overlayCooldownCaption
        // A missing curfew window gives an empty string in the button text rather than null.
        BlockReason.CURFEW -> s.overlayCurfewButton(decision.curfewWindowText.orEmpty()) to s.overlayCurfewCaption
        // The reset hour is turned into minutes since midnight before formatting, e.g. hour 4
        // becomes 240.
        BlockReason.DAILY_MINUTES_EXCEEDED -> s.overlayDailyMinButton to s.overlayDailyMinCaption(TimeFormatter.formatClockMinute(config.dayResetHour * 60))
        // The caption shows the used and the maximum session counts taken from the decision.
        BlockReason.DAILY_SESSIONS_EXCEEDED -> s.overlayDailySessButton to s.overlayDailySessCaption(decision.dailySessionsUsed, decision.dailyMaxSessions)
    }
}
