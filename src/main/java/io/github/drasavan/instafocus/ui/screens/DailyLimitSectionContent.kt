/*
 * Wraps the daily limit controls in a SectionCard whose title and subtitle come from AppStrings.
 * It passes the config and the update callback unchanged to DailyLimitSwitchContent.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

@Composable
fun LazyItemScope.DailyLimitSectionContent(strings: AppStrings, config: ModuleConfig, onUpdateConfig: (ModuleConfig) -> Unit) {
    SectionCard(strings.sectionDailyLimitTitle, strings.sectionDailyLimitSubtitle) { DailyLimitSwitchContent(strings, config, onUpdateConfig) }
}
