/*
 * Shows the daily limit switch, and animates the sliders in beneath it only while
 * dailyLimitEnabled is true. Toggling the switch sends a config copy with only that flag changed.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

@Composable
fun DailyLimitSwitchContent(strings: AppStrings, config: ModuleConfig, onUpdateConfig: (ModuleConfig) -> Unit) {
    SwitchRow(strings.toggleDailyLimitTitle, strings.toggleDailyLimitSubtitle, config.dailyLimitEnabled, { b -> updateDailyLimitEnabled(onUpdateConfig, config, b) })
    // Visibility follows the passed config, so the sliders appear only after the caller applies
    // the update and recomposes.
    AnimatedVisibility(visible = config.dailyLimitEnabled) { DailyLimitSlidersContent(strings, config, onUpdateConfig) }
}

private fun updateDailyLimitEnabled(onUpdateConfig: (ModuleConfig) -> Unit, config: ModuleConfig, b: Boolean) = onUpdateConfig(config.copy(dailyLimitEnabled = b))
