/*
 * Draws one filter chip per cooldown preset inside a row. The chip equal to the config's
 * cooldownMinutes is shown as selected. Clicking a chip sends onUpdateConfig a copy of the config
 * with that preset as the cooldown.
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
internal fun RowScope.CooldownPresetChips(
    cooldownPresets: List<Int>,
    config: ModuleConfig,
    onUpdateConfig: (ModuleConfig) -> Unit,
    s: AppStrings,
) {
    cooldownPresets.forEach { min ->
        FilterChip(
            selected = config.cooldownMinutes == min,
            onClick = remember(onUpdateConfig, config, min) { { onUpdateConfig(config.copy(cooldownMinutes = min)) } },
            label = {
                Text(
                    if (min == 0) {
                        // A preset of 0 means the cooldown is off and gets its own label instead
                        // of a duration.
                        s.presetOff
                    } else {
                        s.formatDuration(min)
                    },
                )
            },
        )
    }
}
