/*
 * Renders an editable clock time backed by two states owned by the caller. The hour comes from a
 * slider and the minute from four quarter-hour chips. Each recomposition reads both states and
 * shows the combined time through TimeFormatter as minutes from midnight. Any change is written
 * straight back to the matching state.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

@Composable
internal fun ClockTimeFields(
    s: AppStrings,
    hourState: MutableState<Int>,
    minuteState: MutableState<Int>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val hour = hourState.value
        val minute = minuteState.value
        // The formatter receives minutes since midnight, so 7 h 30 min gives 7 * 60 + 30 = 450.
        Text(
            TimeFormatter.formatClockMinute(hour * 60 + minute),
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
        )
        Text(s.hourLabel(hour), style = MaterialTheme.typography.labelLarge)
        // With the range 0..23, steps = 22 adds 22 inner stops, giving 24 positions one hour
        // apart. The rounding and clamp in the handler keep the stored hour a whole number within
        // that range.
        Slider(
            value = hour.toFloat(),
            onValueChange =
            remember {
                // Snap the slider position to a whole hour in 0..23
                { hourState.value = it.roundToInt().coerceIn(0, 23) }
            },
            valueRange = 0f..23f,
            steps = 22,
        )
        Text(s.minuteLabel(minute), style = MaterialTheme.typography.labelLarge)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A minute outside these four values leaves every chip unselected. Locale.US keeps the
            // label digits ASCII, so 0 shows as :00.
            listOf(0, 15, 30, 45).forEach { m ->
                FilterChip(
                    selected = minute == m,
                    onClick = remember(m) { { minuteState.value = m } },
                    label = { Text(String.format(Locale.US, ":%02d", m)) },
                )
            }
        }
    }
}
