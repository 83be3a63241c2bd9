/*
 * Renders three switches bound to the bottom-bar flags of a ModuleConfig and reports each change
 * as a whole new config through onUpdateConfig. Nothing is stored here: the switches read the
 * config given at construction, so the caller must pass the updated config back in for a switch to
 * show its new state.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.runtime.Composable
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.model.ModuleConfig

internal class BottomBarSectionContent(
    private val strings: AppStrings,
    private val config: ModuleConfig,
    private val onUpdateConfig: (ModuleConfig) -> Unit,
) {
    @Composable
    fun Content() {
        SwitchRow(
            title = strings.toggleHideReelsTitle,
            subtitle = strings.toggleHideReelsSubtitle,
            checked = config.hideReelsTab,
            onCheckedChange = { checked -> toggleHideReels(config, checked) },
        )
        SwitchRow(
            title = strings.toggleHideCreateTitle,
            subtitle = strings.toggleHideCreateSubtitle,
            checked = config.hideCreateTab,
            onCheckedChange = { checked -> toggleHideCreate(config, checked) },
        )
        SwitchRow(
            title = strings.toggleHideStoriesTitle,
            subtitle = strings.toggleHideStoriesSubtitle,
            checked = config.hideStoriesTray,
            onCheckedChange = { checked -> toggleHideStories(config, checked) },
        )
    }

    /**
     * Every other field is copied unchanged: with hideCreateTab true, turning Reels on sends
     * hideReelsTab true and hideCreateTab still true.
     */
    private fun toggleHideReels(config: ModuleConfig, checked: Boolean) {
        onUpdateConfig(config.copy(hideReelsTab = checked))
    }

    private fun toggleHideCreate(config: ModuleConfig, checked: Boolean) {
        onUpdateConfig(config.copy(hideCreateTab = checked))
    }

    private fun toggleHideStories(config: ModuleConfig, checked: Boolean) {
        onUpdateConfig(config.copy(hideStoriesTray = checked))
    }
}
