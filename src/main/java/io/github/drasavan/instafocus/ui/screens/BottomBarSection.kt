/*
 * Wraps the bottom-bar switches in a SectionCard with its own title and subtitle, building a
 * BottomBarSectionContent from the same strings, config and callback. The context parameter means
 * Content can only run inside a lazy list item.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

internal class BottomBarSection(
    private val strings: AppStrings,
    private val config: ModuleConfig,
    private val onUpdateConfig: (ModuleConfig) -> Unit,
) {
    context(_: LazyItemScope)
    @Composable
    fun Content() {
        SectionCard(title = strings.sectionBottomBarTitle, subtitle = strings.sectionBottomBarSubtitle) {
            BottomBarSectionContent(strings, config, onUpdateConfig).Content()
        }
    }
}
