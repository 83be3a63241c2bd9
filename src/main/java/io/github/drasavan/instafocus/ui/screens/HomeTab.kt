/*
 * Builds the Focus tab from the snapshot MainScreen passes in: module liveness from the heartbeat,
 * the master and permanent-block switches, a line for the current gate decision, today's counts
 * and two shortcuts. It only reads config, summary and decision, and it reports user actions
 * through callbacks. stateLine turns the decision into text, and Metric draws one labelled number.
 * Today's caps appear only when the daily limit is enabled.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.UsageSummary
import io.github.drasavan.instafocus.ui.components.AppIcons

/** Focus tab: module status, master switch, current state, today's overview and shortcuts. */
@Composable
fun HomeTab(
    config: ModuleConfig,
    summary: UsageSummary,
    decision: GateDecision,
    installedHostVer: String?,
    nowWallMs: Long,
    onMasterToggle: (Boolean) -> Unit,
    onPermanentBlockToggle: (Boolean) -> Unit,
    onRequestEarlyEnd: () -> Unit,
    onOpenHost: () -> Unit,
    onEditRules: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The strings come from config directly rather than from LocalAppStrings, so this tab follows
    // whatever config is passed in.
    val s = AppStrings.of(config.language)
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The module counts as active while Instagram's heartbeat is recent.
        val heartbeat = summary.heartbeat
        // isActiveRecently judges the heartbeat against nowWallMs, the caller's clock. The title
        // prefers the version the heartbeat reported, then the installed version, then the
        // not-detected text.
        if (heartbeat.isActiveRecently(nowWallMs)) {
            SectionCard(s.moduleActiveTitle(heartbeat.hostVersionName.ifEmpty { installedHostVer ?: s.notDetected }), s.moduleActiveSubtitle) {}
        } else {
            // The waiting card names the installed version, or the not-detected text when there is
            // none.
            SectionCard(s.moduleWaitingTitle, s.moduleWaitingSubtitle(installedHostVer ?: s.notDetected)) {}
        }

        SectionCard(s.masterCardTitle) {
            // The subtitle follows the stored masterEnabled value, so it changes only once the
            // caller passes back the new config.
            SwitchRow(
                title = s.masterCardTitle,
                subtitle = if (config.masterEnabled) s.masterActiveDesc else s.masterPausedDesc,
                checked = config.masterEnabled,
                onCheckedChange = onMasterToggle,
            )
            // The switch reads permanentBlockMode, and the callback decides what gets stored.
            SwitchRow(
                title = s.togglePermanentBlockTitle,
                subtitle = s.togglePermanentBlockSubtitle,
                checked = config.permanentBlockMode,
                onCheckedChange = onPermanentBlockToggle,
            )
            // The line depends on both the decision and the config; see stateLine.
            Text(stateLine(s, config, decision), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            // Ending early is offered only during a timer-granted browse. An Allow for any other
            // cause shows no button.
            if (decision is GateDecision.Allow && decision.isFromTimer) {
                Button(onClick = onRequestEarlyEnd) { Text(s.endEarlyAction) }
            }
        }

        SectionCard(s.todayOverviewTitle) {
            // The click handler is empty, so the chip only shows the streak with its icon.
            AssistChip(
                onClick = {},
                label = { Text(s.streakChip(summary.streakDays)) },
                leadingIcon = { Icon(AppIcons.StreakFlame, contentDescription = null, modifier = Modifier.size(16.dp)) },
            )
            val today = summary.today
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Metric(s.metricIntercepted, "${today.interceptedCount}", s.unitCount)
                // With the daily limit on, the unit names the cap, so 7 sessions are shown against
                // a max of 10. With the limit off, the plain unit is used.
                Metric(
                    s.metricSessions,
                    "${today.sessionsCount}",
                    if (config.dailyLimitEnabled) s.unitCountOf(config.dailyMaxSessions) else s.unitCount,
                )
                Metric(
                    s.metricBrowsed,
                    "${today.browsedMinutes}",
                    if (config.dailyLimitEnabled) s.unitMinOf(config.dailyMaxMinutes) else s.unitMin,
                )
            }
            // The hint gives both caps and the reset time, with the reset hour turned into minutes
            // since midnight first.
            if (config.dailyLimitEnabled) {
                Text(
                    s.dailyLimitProgressHint(config.dailyMaxMinutes, config.dailyMaxSessions, TimeFormatter.formatClockMinute(config.dayResetHour * 60)),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = onOpenHost) { Text(s.openHostButton) }
            OutlinedButton(onClick = onEditRules) { Text(s.editRulesButton) }
        }
    }
}

@Composable
private fun Metric(label: String, value: String, unit: String) {
    Column {
        Text(label, style = MaterialTheme.typography.labelMedium)
        // trim drops the trailing space when the unit is empty, so the text reads "7" rather than
        // "7 ".
        Text("$value $unit".trim(), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
    }
}

/** One line for the gate's current decision. */
private fun stateLine(s: AppStrings, config: ModuleConfig, decision: GateDecision): String = when (decision) {
    is GateDecision.Allow ->
        if (decision.isFromTimer) s.stateBrowsing(TimeFormatter.formatCountdown(decision.browseRemainingMs)) else s.statePaused
    is GateDecision.Block -> when (decision.reason) {
        // The countdown is formatted from the decision's remaining milliseconds.
        BlockReason.COOLDOWN -> s.stateCooldown(TimeFormatter.formatCountdown(decision.cooldownRemainingMs))
        // A missing curfew window becomes an empty string.
        BlockReason.CURFEW -> s.stateCurfew(decision.curfewWindowText.orEmpty())
        BlockReason.DAILY_MINUTES_EXCEEDED, BlockReason.DAILY_SESSIONS_EXCEEDED -> s.stateDailyQuotaExhausted
        BlockReason.TIMER_DISABLED -> s.stateHardcore
        // A block that only waits for a session reads as the default rule, which names the
        // cooldown when cooldownMinutes is positive.
        BlockReason.READY_TO_BROWSE ->
            if (config.cooldownMinutes > 0) s.stateDefaultRule(config.defaultSessionMinutes, s.formatDuration(config.cooldownMinutes))
            else s.stateDefaultRuleNoCooldown(config.defaultSessionMinutes)
    }
}
