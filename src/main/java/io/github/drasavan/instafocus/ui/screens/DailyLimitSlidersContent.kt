/*
 * Shows the daily limit settings below a divider: a slider for total minutes, a slider for the
 * number of sessions, and a wrapping row of chips for the reset hour. Each control builds a whole
 * new config with copy and hands it to onUpdateConfig. No value is held locally, so the displayed
 * values change only when an updated config is passed back in.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig
import kotlin.math.roundToInt

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DailyLimitSlidersContent(strings: AppStrings, config: ModuleConfig, onUpdateConfig: (ModuleConfig) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
        // Minutes snap to steps of 5
        SliderBlock(strings.dailyMaxMinutesLabel, strings.minutesLabel(config.dailyMaxMinutes), config.dailyMaxMinutes.toFloat(), 15f..180f, 0, { v -> onUpdateConfig(config.copy(dailyMaxMinutes = ((v / 5).roundToInt() * 5).coerceIn(15, 180))) })
        // A slider value of 3.6 rounds to 4 sessions. coerceIn keeps the count between 1 and 10
        // even if the slider reports a value outside its range.
        SliderBlock(strings.dailyMaxSessionsLabel, strings.sessionsCountLabel(config.dailyMaxSessions), config.dailyMaxSessions.toFloat(), 1f..10f, 8, { v -> onUpdateConfig(config.copy(dailyMaxSessions = v.roundToInt().coerceIn(1, 10))) })
        Column {
            Text(strings.dailyResetHourLabel, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(6.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { DayResetHourChip(config, onUpdateConfig) }
        }
    }
}
