/*
 * Renders the label for the curfew start button. TimeFormatter turns the configured start minute
 * into a clock time, and that time is placed into the localized curfewStartBtn text.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.TimeFormatter
import io.github.drasavan.instafocus.core.model.ModuleConfig

@Composable
fun RowScope.CurfewStartButtonLabel(strings: AppStrings, config: ModuleConfig) {
    Text(strings.curfewStartBtn(TimeFormatter.formatClockMinute(config.curfewStartMinute)))
}
