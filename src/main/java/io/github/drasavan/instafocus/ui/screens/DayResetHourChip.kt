/*
 * Emits a selectable chip for each of the reset hours 0, 3, 4 and 5 into the surrounding FlowRow.
 * Tapping a chip sends a config copy with dayResetHour set to that hour.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.model.ModuleConfig

// One chip per selectable hour at which the daily counters reset.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.DayResetHourChip(config: ModuleConfig, onUpdateConfig: (ModuleConfig) -> Unit) {
    // A chip is selected only when it matches the stored hour exactly, so a stored hour outside
    // this list leaves every chip unselected.
    listOf(0, 3, 4, 5).forEach { hour ->
        FilterChip(selected = config.dayResetHour == hour, onClick = { updateDayResetHour(onUpdateConfig, config, hour) }, label = { DayResetHourLabel(hour) })
    }
}

private fun updateDayResetHour(onUpdateConfig: (ModuleConfig) -> Unit, config: ModuleConfig, hour: Int) = onUpdateConfig(config.copy(dayResetHour = hour))
