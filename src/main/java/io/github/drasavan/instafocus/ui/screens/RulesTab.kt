package io.github.drasavan.instafocus.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import io.github.drasavan.instafocus.core.model.FloatingPillMode
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.ui.LocalAppStrings
import kotlin.math.roundToInt

/** Rules tab: browse & cooldown, daily limit, curfew, bottom bar and overlay, one card each. */
@Composable
fun RulesTab(config: ModuleConfig, onConfigChange: (ModuleConfig) -> Unit, modifier: Modifier = Modifier) {
    val strings = LocalAppStrings.current
    // null while no curfew time is being edited; true for the start, false for the end.
    val editingCurfewStart = remember { mutableStateOf<Boolean?>(null) }
    val quoteDraft = remember(config.customQuote) { mutableStateOf(strings.resolveQuote(config.customQuote)) }
    LazyColumn(
        modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { BrowseCooldownSection(strings, config, onConfigChange) }
        item { DailyLimitSectionContent(strings, config, onConfigChange) }
        item { CurfewSection(strings, config, onConfigChange, editingCurfewStart).Content() }
        item { BottomBarSection(strings, config, onConfigChange).Content() }
        item { RulesTabSectionItem(strings, config, onConfigChange, quoteDraft) }
    }
    editingCurfewStart.value?.let { start ->
        ClockTimePickerDialog(
            title = if (start) strings.curfewDialogStartTitle else strings.curfewDialogEndTitle,
            initialMinuteOfDay = if (start) config.curfewStartMinute else config.curfewEndMinute,
            onDismiss = { editingCurfewStart.value = null },
            onConfirm = { minute ->
                onConfigChange(if (start) config.copy(curfewStartMinute = minute) else config.copy(curfewEndMinute = minute))
                editingCurfewStart.value = null
            },
        )
    }
}

/**
 * Permanent block, and while the timer is on: default duration, max custom duration, cooldown,
 * floating pill mode and reminders. Minutes round to the nearest multiple of 5 and clamp to
 * 5..180 (duration) or 0..240 (cooldown).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun BrowseCooldownSection(s: AppStrings, config: ModuleConfig, onConfigChange: (ModuleConfig) -> Unit) {
    SectionCard(s.sectionBrowseCooldownTitle, s.sectionBrowseCooldownSubtitle) {
        SwitchRow(s.togglePermanentBlockTitle, s.togglePermanentBlockSubtitle, config.permanentBlockMode) {
            onConfigChange(config.copy(timerEnabled = !it))
        }
        AnimatedVisibility(visible = config.timerEnabled) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Column {
                    Text(s.defaultDurationTitle, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                    Text(s.defaultDurationSubtitle, style = MaterialTheme.typography.bodySmall)
                }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { QuickDurationChips(config, onConfigChange, s) }
                SliderBlock(s.maxCustomDurationLabel, s.minutesLabel(config.maxSessionMinutes), config.maxSessionMinutes.toFloat(), 5f..180f, 0) { v ->
                    onConfigChange(config.copy(maxSessionMinutes = ((v / 5).roundToInt() * 5).coerceIn(5, 180)))
                }
                SliderBlock(s.cooldownAfterBrowseLabel, s.formatDuration(config.cooldownMinutes), config.cooldownMinutes.toFloat(), 0f..240f, 0) { v ->
                    onConfigChange(config.copy(cooldownMinutes = ((v / 5).roundToInt() * 5).coerceIn(0, 240)))
                }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    CooldownPresetChips(listOf(0, 30, 60, 120), config, onConfigChange, s)
                }
                Text(s.floatingPillTitle, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FloatingPillMode.entries.forEach { mode ->
                        FilterChip(
                            selected = config.floatingPillMode == mode,
                            onClick = { onConfigChange(config.copy(floatingPillMode = mode)) },
                            label = { PillModeLabel(s, mode) },
                        )
                    }
                }
                Text(s.pillModeSubtitle(config.floatingPillMode), style = MaterialTheme.typography.bodySmall)
                SwitchRow(s.toggleRemindTitle, s.toggleRemindSubtitle, config.remindEnabled) {
                    onConfigChange(config.copy(remindEnabled = it))
                }
            }
        }
    }
}

/** Hour slider and quarter-hour chips for one curfew time; confirms minutes from midnight. */
@Composable
internal fun ClockTimePickerDialog(title: String, initialMinuteOfDay: Int, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    val s = LocalAppStrings.current
    val hourState = remember { mutableIntStateOf(initialMinuteOfDay / 60) }
    val minuteState = remember { mutableIntStateOf(initialMinuteOfDay % 60) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ClockTimePickerContent(onConfirm, hourState, minuteState, s) },
        dismissButton = { TextButton(onClick = onDismiss) { ClockTimePickerCancelButton(s) } },
        title = { Text(title) },
        text = { ClockTimeFields(s, hourState, minuteState) },
    )
}

/** A reset-hour chip's label: the hour as clock time. */
@Composable
fun DayResetHourLabel(hour: Int) {
    Text(TimeFormatter.formatClockMinute(hour * 60))
}
