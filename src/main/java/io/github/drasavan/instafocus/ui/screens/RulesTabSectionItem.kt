/*
 * Renders the overlay settings section of the rules tab: a card of switches, a quote editor shown
 * only when the hint is on, and a live preview of the blocking overlay. Each switch passes
 * onUpdateConfig a copy of the current config with one field changed. The section keeps no state
 * of its own beyond the shared quoteDraft. The preview reads the draft directly, so it shows the
 * typed text whether or not that text has reached config yet.
 */
package io.github.drasavan.instafocus.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.github.drasavan.instafocus.core.i18n.AppStrings
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.GateDecision
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.ui.components.OverlayMockCard

/**
 * quoteDraft belongs to the caller and is shared with CustomQuoteContent. The config passed in
 * must be the latest value, because every toggle copies from it. A stale instance would silently
 * undo earlier changes when any switch is flipped.
 */
@Composable
internal fun LazyItemScope.RulesTabSectionItem(s: AppStrings, config: ModuleConfig, onUpdateConfig: (ModuleConfig) -> Unit, quoteDraft: MutableState<String>) {
    SectionCard(s.sectionOverlayTitle, s.sectionOverlaySubtitle) {
        SwitchRow(
            title = s.toggleAdaptiveThemeTitle,
            subtitle = s.toggleAdaptiveThemeSubtitle,
            checked = config.adaptiveOverlayTheme,
            onCheckedChange = { onAdaptiveThemeChanged(onUpdateConfig, config, it) },
        )

        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))

        SwitchRow(
            title = s.toggleMuteTitle,
            subtitle = s.toggleMuteSubtitle,
            checked = config.mutePlayer,
            onCheckedChange = { onMuteChanged(onUpdateConfig, config, it) },
        )

        SwitchRow(
            title = s.toggleHideSearchHintTitle,
            subtitle = s.toggleHideSearchHintSubtitle,
            checked = config.hideSearchHint,
            onCheckedChange = { onHideSearchHintChanged(onUpdateConfig, config, it) },
        )

        SwitchRow(
            title = s.toggleShowHintTitle,
            subtitle = s.toggleShowHintSubtitle,
            checked = config.showHint,
            onCheckedChange = { onShowHintChanged(onUpdateConfig, config, it) },
        )

        // The quote editor is composed only while showHint is true, and AnimatedVisibility
        // animates it in and out as that switch changes.
        AnimatedVisibility(visible = config.showHint) {
            CustomQuoteContent(quoteDraft, onUpdateConfig, config, s).Content()
        }

        SwitchRow(
            title = s.toggleShowQuotaTitle,
            subtitle = s.toggleShowQuotaSubtitle,
            checked = config.showQuotaOnOverlay,
            onCheckedChange = { onShowQuotaChanged(onUpdateConfig, config, it) },
        )
        Spacer(Modifier.height(4.dp))
        val draft = quoteDraft.value
        // A blank draft falls back to the default hint quote in the preview
        val previewConfig = config.copy(customQuote = if (draft.isBlank()) "\u6253\u5f00 Instagram\uff0c\u672c\u6765\u60f3\u8054\u7cfb\u8c01\u6216\u641c\u4ec0\u4e48\uff1f" else draft)
        // The preview decision is built here, not taken from real usage. The reason is
        // READY_TO_BROWSE when the timer is enabled and TIMER_DISABLED otherwise. dailyMaxMinutes
        // becomes 0 when the daily limit is off, so a stored limit of 60 is shown as 0. The used
        // minutes (15) and intercepted count (6) are fixed sample numbers.
        OverlayMockCard(
            config = previewConfig,
            decision = GateDecision.Block(reason = if (config.timerEnabled) BlockReason.READY_TO_BROWSE else BlockReason.TIMER_DISABLED, allowedMaxMinutes = config.maxSessionMinutes, dailyUsedMinutes = 15, dailyMaxMinutes = if (config.dailyLimitEnabled) config.dailyMaxMinutes else 0, interceptedToday = 6),
            surface = InstaFeedMatcher.FeedSurface.EXPLORE_FEED,
            showBadge = true,
        )
    }
}

/**
 * Each handler builds a new ModuleConfig with copy instead of mutating the old one. All other
 * fields keep the values from the config captured at composition.
 */
private fun onAdaptiveThemeChanged(callback: (ModuleConfig) -> Unit, config: ModuleConfig, enabled: Boolean) {
    callback(config.copy(adaptiveOverlayTheme = enabled))
}

private fun onMuteChanged(callback: (ModuleConfig) -> Unit, config: ModuleConfig, enabled: Boolean) {
    callback(config.copy(mutePlayer = enabled))
}

private fun onHideSearchHintChanged(callback: (ModuleConfig) -> Unit, config: ModuleConfig, enabled: Boolean) {
    callback(config.copy(hideSearchHint = enabled))
}

private fun onShowHintChanged(callback: (ModuleConfig) -> Unit, config: ModuleConfig, enabled: Boolean) {
    callback(config.copy(showHint = enabled))
}

private fun onShowQuotaChanged(callback: (ModuleConfig) -> Unit, config: ModuleConfig, enabled: Boolean) {
    callback(config.copy(showQuotaOnOverlay = enabled))
}
