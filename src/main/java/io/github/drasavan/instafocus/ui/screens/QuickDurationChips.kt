/*
 * Draws a filter chip for each value in ModuleConfig.QUICK_DURATIONS_MIN and marks the one equal
 * to defaultSessionMinutes. Clicking a chip passes onUpdateConfig a config copy with that value as
 * the default session length.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

@Composable
internal fun RowScope.QuickDurationChips(
    config: ModuleConfig,
    onUpdateConfig: (ModuleConfig) -> Unit,
    s: AppStrings,
) {
    ModuleConfig.QUICK_DURATIONS_MIN.forEach { min ->
        val selected = config.defaultSessionMinutes == min
        // If the default is not among the quick values, no chip appears selected.
        FilterChip(
            selected = selected,
            onClick = remember(onUpdateConfig, config, min) { { onUpdateConfig(config.copy(defaultSessionMinutes = min)) } },
            label = { Text(s.minutesLabel(min)) },
        )
    }
}
