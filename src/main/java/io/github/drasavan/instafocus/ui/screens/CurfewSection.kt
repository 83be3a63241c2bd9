/*
 * Places the curfew controls in a SectionCard and forwards the config, callback and shared
 * editingCurfewStart state to CurfewSectionContent. The state object belongs to the caller, so its
 * value outlives this section being rebuilt; Content must be called from a lazy list item.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

internal class CurfewSection(
    private val strings: AppStrings,
    private val config: ModuleConfig,
    private val onUpdateConfig: (ModuleConfig) -> Unit,
    private val editingCurfewStart: MutableState<Boolean?>,
) {
    context(_: LazyItemScope)
    @Composable
    fun Content() {
        SectionCard(title = strings.sectionCurfewTitle, subtitle = strings.sectionCurfewSubtitle) {
            CurfewSectionContent(
                strings = strings,
                config = config,
                onUpdateConfig = onUpdateConfig,
                editingCurfewStart = editingCurfewStart,
            ).Content()
        }
    }
}
