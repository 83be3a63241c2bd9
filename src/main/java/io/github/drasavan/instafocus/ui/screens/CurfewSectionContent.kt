/*
 * Shows the curfew on/off switch and, below it, the curfew time controls, which animate in and out
 * with config.curfewEnabled.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

internal class CurfewSectionContent(
    private val strings: AppStrings,
    private val config: ModuleConfig,
    private val onUpdateConfig: (ModuleConfig) -> Unit,
    private val editingCurfewStart: MutableState<Boolean?>,
) {
    @Composable
    fun Content() {
        SwitchRow(
            title = strings.toggleCurfewTitle,
            subtitle = strings.toggleCurfewSubtitle,
            checked = config.curfewEnabled,
            onCheckedChange = { checked -> toggleCurfew(config, checked) },
        )

        // Visibility follows the config passed in, so the times appear only once the result of
        // onUpdateConfig comes back as a new config with curfewEnabled true.
        AnimatedVisibility(visible = config.curfewEnabled) {
            CurfewTimesContent(
                strings = strings,
                editingCurfewStart = editingCurfewStart,
                config = config,
            )
        }
    }

    /**
     * Only curfewEnabled changes; all other fields of the config are kept.
     */
    private fun toggleCurfew(config: ModuleConfig, checked: Boolean) {
        onUpdateConfig(config.copy(curfewEnabled = checked))
    }
}
