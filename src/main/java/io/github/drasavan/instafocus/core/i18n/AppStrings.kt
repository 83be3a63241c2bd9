/*
 * Holds every user-facing text of the app in two prebuilt bundles, one English and one Chinese,
 * and hands out the one that matches the language setting. The companion builds ZH and EN once
 * through create, which decides each field by testing isEnglish. Fixed texts are String fields.
 * Texts with numbers or times are function-typed fields that point at the private top-level
 * builders at the end of the file, so the text is produced only when a screen calls the field with
 * its values. Callers reach a bundle through of(language, locale) and then read fields directly or
 * use the helpers overlayTitleFor, resolveQuote and formatDuration. Equality is written by hand so
 * bundles compare field by field instead of by identity.
 */
package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.FloatingPillMode
import java.util.Locale

/**
 * UI 文案中心（默认中文）。
 */
class AppStrings(
    val isEnglish: Boolean,
    val topBarTitles: List<String>,
    val navFocus: String,
    val navRules: String,
    val navInsights: String,
    val languageTitle: String,
    val languageSubtitle: String,
    val languageSystem: String,
    val languageZh: String,
    val languageEn: String,
    val notDetected: String,
    val moduleActiveTitle: (String) -> String,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: (String) -> String,
    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,
    val statePaused: String,
    val stateBrowsing: (String) -> String,
    val stateCooldown: (String) -> String,
    val stateCurfew: (String) -> String,
    val stateDailyQuotaExhausted: String,
    val stateHardcore: String,
    val stateDefaultRule: (Int, String) -> String,
    val stateDefaultRuleNoCooldown: (Int) -> String,
    val endEarlyAction: String,
    val todayOverviewTitle: String,
    val streakChip: (Int) -> String,
    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: (Int) -> String,
    val unitMin: String,
    val unitMinOf: (Int) -> String,
    val dailyLimitProgressHint: (Int, Int, String) -> String,
    val openHostButton: String,
    val editRulesButton: String,
    val sectionBrowseCooldownTitle: String,
    val sectionBrowseCooldownSubtitle: String,
    val togglePermanentBlockTitle: String,
    val togglePermanentBlockSubtitle: String,
    val defaultDurationTitle: String,
    val defaultDurationSubtitle: String,
    val minutesLabel: (Int) -> String,
    val maxCustomDurationLabel: String,
    val cooldownAfterBrowseLabel: String,
    val presetOff: String,
    val floatingPillTitle: String,
    val pillModeLabel: (FloatingPillMode) -> String,
    val pillModeSubtitle: (FloatingPillMode) -> String,
    val toggleRemindTitle: String,
    val toggleRemindSubtitle: String,
    val sectionDailyLimitTitle: String,
    val sectionDailyLimitSubtitle: String,
    val toggleDailyLimitTitle: String,
    val toggleDailyLimitSubtitle: String,
    val dailyMaxMinutesLabel: String,
    val dailyMaxSessionsLabel: String,
    val sessionsCountLabel: (Int) -> String,
    val dailyResetHourLabel: String,
    val sectionCurfewTitle: String,
    val sectionCurfewSubtitle: String,
    val toggleCurfewTitle: String,
    val toggleCurfewSubtitle: String,
    val curfewStartBtn: (String) -> String,
    val curfewEndBtn: (String) -> String,
    val curfewWindowHint: String,
    val curfewDialogStartTitle: String,
    val curfewDialogEndTitle: String,
    val hourLabel: (Int) -> String,
    val minuteLabel: (Int) -> String,
    val sectionBottomBarTitle: String,
    val sectionBottomBarSubtitle: String,
    val toggleHideReelsTitle: String,
    val toggleHideReelsSubtitle: String,
    val toggleHideCreateTitle: String,
    val toggleHideCreateSubtitle: String,
    val toggleHideStoriesTitle: String,
    val toggleHideStoriesSubtitle: String,
    val sectionOverlayTitle: String,
    val sectionOverlaySubtitle: String,
    val toggleAdaptiveThemeTitle: String,
    val toggleAdaptiveThemeSubtitle: String,
    val toggleMuteTitle: String,
    val toggleMuteSubtitle: String,
    val toggleHideSearchHintTitle: String,
    val toggleHideSearchHintSubtitle: String,
    val toggleShowHintTitle: String,
    val toggleShowHintSubtitle: String,
    val customQuoteLabel: String,
    val applyAction: String,
    val toggleShowQuotaTitle: String,
    val toggleShowQuotaSubtitle: String,
    val defaultQuote: String,
    val sectionWeeklyTrendTitle: String,
    val sectionWeeklyTrendSubtitle: (Int, Int) -> String,
    val todayShort: String,
    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: (Int, Int) -> String,
    val endedEarlyTag: String,
    val sectionAppEntryTitle: String,
    val sectionAppEntrySubtitle: String,
    val toggleHideLauncherTitle: String,
    val toggleHideLauncherSubtitle: String,
    val toggleDiagnosticTitle: String,
    val toggleDiagnosticSubtitle: String,
    val diagnosticCmdHint: String,
    val infoModuleVersion: String,
    val infoConfigSyncVersion: String,
    val infoHostVersion: String,
    val clearStatsButton: String,
    val clearStatsDialogTitle: String,
    val clearStatsDialogBody: String,
    val clearStatsConfirm: String,
    val confirmAction: String,
    val cancelAction: String,
    val toastEarlyEndFromApp: String,
    val toastLauncherHidden: String,
    val toastLauncherRestored: String,
    val toastStatsCleared: String,
    val toastHostNotFound: String,
    val searchBarPlaceholder: String,
    val overlayTitleHome: String,
    val overlayTitleReels: String,
    val overlayTitleExplore: String,
    val overlayFooterHint: String,
    val badgeFocus: String,
    val badgeHardcore: String,
    val badgeCooldown: String,
    val badgeCurfew: String,
    val badgeQuotaFull: String,
    val overlayBrowseButton: String,
    val overlayBrowseCaptionWithCooldown: (Int, String) -> String,
    val overlayBrowseCaptionNoCooldown: (Int) -> String,
    val overlayCooldownButton: (String) -> String,
    val overlayCooldownCaption: String,
    val overlayCurfewButton: (String) -> String,
    val overlayCurfewCaption: String,
    val overlayDailyMinButton: String,
    val overlayDailyMinCaption: (String) -> String,
    val overlayDailySessButton: String,
    val overlayDailySessCaption: (Int, Int) -> String,
    val overlayStatIntercepted: (Int) -> String,
    val overlayStatBrowsedOf: (Int, Int) -> String,
    val overlayStatBrowsed: (Int) -> String,
    val toastCooldownWait: (String) -> String,
    val toastCurfewActive: (String) -> String,
    val toastDailyMinFull: String,
    val toastDailySessFull: String,
    val toastDialogFailed: String,
    val pickerTitle: String,
    val pickerSubtitle: (String?, Int?) -> String,
    val pickerQuickChip: (Int) -> String,
    val pickerCustomChip: String,
    val pickerCustomUnit: String,
    val pickerCancel: String,
    val pickerStart: String,
    val pillFinalCountdown: (Int) -> String,
    val pillLastMinute: (Int) -> String,
    val pillBrowsing: (String) -> String,
    val earlyEndDialogTitle: String,
    val earlyEndDialogBodyWithCooldown: (String) -> String,
    val earlyEndDialogBodyNoCooldown: String,
    val earlyEndKeepBrowsing: String,
    val earlyEndLockNow: String,
    val toastBrowseStartWithCooldown: (Int, String) -> String,
    val toastBrowseStartNoCooldown: (Int) -> String,
    val toastBrowseEndedEarly: String,
    val toastBrowseRemainingMin: (Int) -> String,
    val mockSearchHint: String,
    val mockNavHome: String,
    val mockNavSearch: String,
    val mockNavReels: String,
    val mockNavDirect: String,
    val mockNavProfile: String,
) {
    /** Overlay title for the intercepted feed surface. */
    fun overlayTitleFor(surface: InstaFeedMatcher.FeedSurface): String =
        when (surface) {
            // This when is an expression over an enum and has no else branch, so it must name each
            // FeedSurface constant. If a constant is added to FeedSurface, this stops compiling
            // until one of the overlay title fields, or a new one, is chosen for it here.
            InstaFeedMatcher.FeedSurface.HOME_FEED -> overlayTitleHome
            InstaFeedMatcher.FeedSurface.REELS_TAB -> overlayTitleReels
            InstaFeedMatcher.FeedSurface.EXPLORE_FEED -> overlayTitleExplore
        }

    /**
     * Resolves the user-typed overlay quote — a blank / whitespace-only save, or one equal to the
     * built-in prompt below, falls back to [defaultQuote].
     */
    fun resolveQuote(rawQuote: String): String {
        // Trimming runs before both tests, so a quote of only spaces or newlines becomes empty and
        // falls back, and custom text comes back without outer whitespace. For example, "  Go
        // outside  " returns "Go outside".
        val trimmed = rawQuote.trim()
        // The fixed escaped literal is compared after trimming, so that literal saved with extra
        // surrounding spaces is also replaced. defaultQuote belongs to each bundle, so an empty
        // save resolves to the English default in EN and to the Chinese default in ZH.
        return if (trimmed.isEmpty() ||
            trimmed == "\u6253\u5f00 Instagram\uff0c\u672c\u6765\u60f3\u8054\u7cfb\u8c01\u6216\u641c\u4ec0\u4e48\uff1f"
        ) defaultQuote else trimmed
    }

    /**
     * 「分钟总数 → 本地化时长文本」—— 中文走 [TimeFormatter.formatDurationZh]，
     * 英文输出"Nh" / "Nh Mm" / "N min" / "No cooldown" 形式。
     */
    fun formatDuration(totalMinutes: Int): String = if (isEnglish) {
        // The branches are tried top to bottom and the first match wins. That is why whole hours
        // are tested before the "more than 60" case.
        when {
            // Zero and every negative count give "No cooldown", so a disabled cooldown can be
            // passed in as 0 with no special case at the call site.
            totalMinutes <= 0 -> "No cooldown"
            // Exact multiples of 60 drop the minute part: 60 gives "1h", 120 gives "2h", 180 gives
            // "3h". This test comes before the next one, so 60 itself lands here and not in the
            // "more than 60" branch.
            totalMinutes % 60 == 0 -> "${totalMinutes / 60}h"
            // Only counts above 60 that are not whole hours reach this branch. For 90, 90 / 60 = 1
            // and 90 % 60 = 30, giving "1h 30m". For 125 the result is "2h 5m". Counts from 1 to
            // 59 skip it and fall through to the else branch, so 45 gives "45 min".
            totalMinutes > 60 -> "${totalMinutes / 60}h ${totalMinutes % 60}m"
            else -> "$totalMinutes min"
        }
    } else {
        // The Chinese text comes entirely from TimeFormatter.formatDurationZh with the same minute
        // count. This class adds no branch of its own for that language, so zero and negative
        // counts are handled only by that function.
        io.github.drasavan.instafocus.core.logic.TimeFormatter.formatDurationZh(totalMinutes)
    }

    // Without this override, two AppStrings instances would be equal only when they are the same
    // object, because this is a plain class and not a data class.
    override fun equals(other: Any?): Boolean {
        // This returns early when both references are the same object. That is the usual case,
        // because of() hands out the shared ZH and EN instances. The long field chain below runs
        // only for bundles built separately.
        if (this === other) return true
        // The is-check also rejects null, so equals(null) returns false before any field is read.
        if (other !is AppStrings) return false
        // The chain tests isEnglish first, so bundles for different languages are told apart at
        // the first check, before any text is compared. Every constructor property must appear
        // here exactly once. A property that is left out is ignored by equality, so two bundles
        // that differ only in that text would compare equal. When a property is added to the
        // constructor, add its check here in the same place so the two lists stay easy to compare
        // by eye. topBarTitles is a List, so it is compared by contents and order: two bundles
        // with the same titles in a different order are not equal. The function-typed fields are
        // compared through their own equals, so this method is only as strict as those types make
        // it. The && chain stops at the first mismatch, and no property is read after
        // that.
        return isEnglish == other.isEnglish &&
            topBarTitles == other.topBarTitles &&
            navFocus == other.navFocus &&
            navRules == other.navRules &&
            navInsights == other.navInsights &&
            languageTitle == other.languageTitle &&
            languageSubtitle == other.languageSubtitle &&
            languageSystem == other.languageSystem &&
            languageZh == other.languageZh &&
            languageEn == other.languageEn &&
            notDetected == other.notDetected &&
            moduleActiveTitle == other.moduleActiveTitle &&
            moduleWaitingTitle == other.moduleWaitingTitle &&
            moduleActiveSubtitle == other.moduleActiveSubtitle &&
            moduleWaitingSubtitle == other.moduleWaitingSubtitle &&
            masterCardTitle == other.masterCardTitle &&
            masterActiveDesc == other.masterActiveDesc &&
            masterPausedDesc == other.masterPausedDesc &&
            statePaused == other.statePaused &&
            stateBrowsing == other.stateBrowsing &&
            stateCooldown == other.stateCooldown &&
            stateCurfew == other.stateCurfew &&
            stateDailyQuotaExhausted == other.stateDailyQuotaExhausted &&
            stateHardcore == other.stateHardcore &&
            stateDefaultRule == other.stateDefaultRule &&
            stateDefaultRuleNoCooldown == other.stateDefaultRuleNoCooldown &&
            endEarlyAction == other.endEarlyAction &&
            todayOverviewTitle == other.todayOverviewTitle &&
            streakChip == other.streakChip &&
            metricIntercepted == other.metricIntercepted &&
            metricSessions == other.metricSessions &&
            metricBrowsed == other.metricBrowsed &&
            unitCount == other.unitCount &&
            unitCountOf == other.unitCountOf &&
            unitMin == other.unitMin &&
            unitMinOf == other.unitMinOf &&
            dailyLimitProgressHint == other.dailyLimitProgressHint &&
            openHostButton == other.openHostButton &&
            editRulesButton == other.editRulesButton &&
            sectionBrowseCooldownTitle == other.sectionBrowseCooldownTitle &&
            sectionBrowseCooldownSubtitle == other.sectionBrowseCooldownSubtitle &&
            togglePermanentBlockTitle == other.togglePermanentBlockTitle &&
            togglePermanentBlockSubtitle == other.togglePermanentBlockSubtitle &&
            defaultDurationTitle == other.defaultDurationTitle &&
            defaultDurationSubtitle == other.defaultDurationSubtitle &&
            minutesLabel == other.minutesLabel &&
            maxCustomDurationLabel == other.maxCustomDurationLabel &&
            cooldownAfterBrowseLabel == other.cooldownAfterBrowseLabel &&
            presetOff == other.presetOff &&
            floatingPillTitle == other.floatingPillTitle &&
            pillModeLabel == other.pillModeLabel &&
            pillModeSubtitle == other.pillModeSubtitle &&
            toggleRemindTitle == other.toggleRemindTitle &&
            toggleRemindSubtitle == other.toggleRemindSubtitle &&
            sectionDailyLimitTitle == other.sectionDailyLimitTitle &&
            sectionDailyLimitSubtitle == other.sectionDailyLimitSubtitle &&
            toggleDailyLimitTitle == other.toggleDailyLimitTitle &&
            toggleDailyLimitSubtitle == other.toggleDailyLimitSubtitle &&
            dailyMaxMinutesLabel == other.dailyMaxMinutesLabel &&
            dailyMaxSessionsLabel == other.dailyMaxSessionsLabel &&
            sessionsCountLabel == other.sessionsCountLabel &&
            dailyResetHourLabel == other.dailyResetHourLabel &&
            sectionCurfewTitle == other.sectionCurfewTitle &&
            sectionCurfewSubtitle == other.sectionCurfewSubtitle &&
            toggleCurfewTitle == other.toggleCurfewTitle &&
            toggleCurfewSubtitle == other.toggleCurfewSubtitle &&
            curfewStartBtn == other.curfewStartBtn &&
            curfewEndBtn == other.curfewEndBtn &&
            curfewWindowHint == other.curfewWindowHint &&
            curfewDialogStartTitle == other.curfewDialogStartTitle &&
            curfewDialogEndTitle == other.curfewDialogEndTitle &&
            hourLabel == other.hourLabel &&
            minuteLabel == other.minuteLabel &&
            sectionBottomBarTitle == other.sectionBottomBarTitle &&
            sectionBottomBarSubtitle == other.sectionBottomBarSubtitle &&
            toggleHideReelsTitle == other.toggleHideReelsTitle &&
            toggleHideReelsSubtitle == other.toggleHideReelsSubtitle &&
            toggleHideCreateTitle == other.toggleHideCreateTitle &&
            toggleHideCreateSubtitle == other.toggleHideCreateSubtitle &&
            toggleHideStoriesTitle == other.toggleHideStoriesTitle &&
            toggleHideStoriesSubtitle == other.toggleHideStoriesSubtitle &&
            sectionOverlayTitle == other.sectionOverlayTitle &&
            sectionOverlaySubtitle == other.sectionOverlaySubtitle &&
            toggleAdaptiveThemeTitle == other.toggleAdaptiveThemeTitle &&
            toggleAdaptiveThemeSubtitle == other.toggleAdaptiveThemeSubtitle &&
            toggleMuteTitle == other.toggleMuteTitle &&
            toggleMuteSubtitle == other.toggleMuteSubtitle &&
            toggleHideSearchHintTitle == other.toggleHideSearchHintTitle &&
            toggleHideSearchHintSubtitle == other.toggleHideSearchHintSubtitle &&
            toggleShowHintTitle == other.toggleShowHintTitle &&
            toggleShowHintSubtitle == other.toggleShowHintSubtitle &&
            customQuoteLabel == other.customQuoteLabel &&
            applyAction == other.applyAction &&
            toggleShowQuotaTitle == other.toggleShowQuotaTitle &&
            toggleShowQuotaSubtitle == other.toggleShowQuotaSubtitle &&
            defaultQuote == other.defaultQuote &&
            sectionWeeklyTrendTitle == other.sectionWeeklyTrendTitle &&
            sectionWeeklyTrendSubtitle == other.sectionWeeklyTrendSubtitle &&
            todayShort == other.todayShort &&
            sectionRecentSessionsTitle == other.sectionRecentSessionsTitle &&
            sectionRecentSessionsSubtitle == other.sectionRecentSessionsSubtitle &&
            noRecentSessions == other.noRecentSessions &&
            sessionDetail == other.sessionDetail &&
            endedEarlyTag == other.endedEarlyTag &&
            sectionAppEntryTitle == other.sectionAppEntryTitle &&
            sectionAppEntrySubtitle == other.sectionAppEntrySubtitle &&
            toggleHideLauncherTitle == other.toggleHideLauncherTitle &&
            toggleHideLauncherSubtitle == other.toggleHideLauncherSubtitle &&
            toggleDiagnosticTitle == other.toggleDiagnosticTitle &&
            toggleDiagnosticSubtitle == other.toggleDiagnosticSubtitle &&
            diagnosticCmdHint == other.diagnosticCmdHint &&
            infoModuleVersion == other.infoModuleVersion &&
            infoConfigSyncVersion == other.infoConfigSyncVersion &&
            infoHostVersion == other.infoHostVersion &&
            clearStatsButton == other.clearStatsButton &&
            clearStatsDialogTitle == other.clearStatsDialogTitle &&
            clearStatsDialogBody == other.clearStatsDialogBody &&
            clearStatsConfirm == other.clearStatsConfirm &&
            confirmAction == other.confirmAction &&
            cancelAction == other.cancelAction &&
            toastEarlyEndFromApp == other.toastEarlyEndFromApp &&
            toastLauncherHidden == other.toastLauncherHidden &&
            toastLauncherRestored == other.toastLauncherRestored &&
            toastStatsCleared == other.toastStatsCleared &&
            toastHostNotFound == other.toastHostNotFound &&
            searchBarPlaceholder == other.searchBarPlaceholder &&
            overlayTitleHome == other.overlayTitleHome &&
            overlayTitleReels == other.overlayTitleReels &&
            overlayTitleExplore == other.overlayTitleExplore &&
            overlayFooterHint == other.overlayFooterHint &&
            badgeFocus == other.badgeFocus &&
            badgeHardcore == other.badgeHardcore &&
            badgeCooldown == other.badgeCooldown &&
            badgeCurfew == other.badgeCurfew &&
            badgeQuotaFull == other.badgeQuotaFull &&
            overlayBrowseButton == other.overlayBrowseButton &&
            overlayBrowseCaptionWithCooldown == other.overlayBrowseCaptionWithCooldown &&
            overlayBrowseCaptionNoCooldown == other.overlayBrowseCaptionNoCooldown &&
            overlayCooldownButton == other.overlayCooldownButton &&
            overlayCooldownCaption == other.overlayCooldownCaption &&
            overlayCurfewButton == other.overlayCurfewButton &&
            overlayCurfewCaption == other.overlayCurfewCaption &&
            overlayDailyMinButton == other.overlayDailyMinButton &&
            overlayDailyMinCaption == other.overlayDailyMinCaption &&
            overlayDailySessButton == other.overlayDailySessButton &&
            overlayDailySessCaption == other.overlayDailySessCaption &&
            overlayStatIntercepted == other.overlayStatIntercepted &&
            overlayStatBrowsedOf == other.overlayStatBrowsedOf &&
            overlayStatBrowsed == other.overlayStatBrowsed &&
            toastCooldownWait == other.toastCooldownWait &&
            toastCurfewActive == other.toastCurfewActive &&
            toastDailyMinFull == other.toastDailyMinFull &&
            toastDailySessFull == other.toastDailySessFull &&
            toastDialogFailed == other.toastDialogFailed &&
            pickerTitle == other.pickerTitle &&
            pickerSubtitle == other.pickerSubtitle &&
            pickerQuickChip == other.pickerQuickChip &&
            pickerCustomChip == other.pickerCustomChip &&
            pickerCustomUnit == other.pickerCustomUnit &&
            pickerCancel == other.pickerCancel &&
            pickerStart == other.pickerStart &&
            pillFinalCountdown == other.pillFinalCountdown &&
            pillLastMinute == other.pillLastMinute &&
            pillBrowsing == other.pillBrowsing &&
            earlyEndDialogTitle == other.earlyEndDialogTitle &&
            earlyEndDialogBodyWithCooldown == other.earlyEndDialogBodyWithCooldown &&
            earlyEndDialogBodyNoCooldown == other.earlyEndDialogBodyNoCooldown &&
            earlyEndKeepBrowsing == other.earlyEndKeepBrowsing &&
            earlyEndLockNow == other.earlyEndLockNow &&
            toastBrowseStartWithCooldown == other.toastBrowseStartWithCooldown &&
            toastBrowseStartNoCooldown == other.toastBrowseStartNoCooldown &&
            toastBrowseEndedEarly == other.toastBrowseEndedEarly &&
            toastBrowseRemainingMin == other.toastBrowseRemainingMin &&
            mockSearchHint == other.mockSearchHint &&
            mockNavHome == other.mockNavHome &&
            mockNavSearch == other.mockNavSearch &&
            mockNavReels == other.mockNavReels &&
            mockNavDirect == other.mockNavDirect &&
            mockNavProfile == other.mockNavProfile
    }

    // Consistent with equals: equal bundles share isEnglish and topBarTitles.
    override fun hashCode(): Int = 31 * isEnglish.hashCode() + topBarTitles.hashCode()

    // Fields are listed by name in constructor order. Function-typed fields print as their
    // function reference, not as any text they would produce. A new constructor property needs its
    // own entry here, or it will not show in logs.
    override fun toString(): String =
        "AppStrings(isEnglish=$isEnglish, topBarTitles=$topBarTitles, navFocus=$navFocus, navRules=$navRules, " +
            "navInsights=$navInsights, languageTitle=$languageTitle, languageSubtitle=$languageSubtitle, " +
            "languageSystem=$languageSystem, languageZh=$languageZh, languageEn=$languageEn, notDetected=$notDetected, " +
            "moduleActiveTitle=$moduleActiveTitle, moduleWaitingTitle=$moduleWaitingTitle, " +
            "moduleActiveSubtitle=$moduleActiveSubtitle, moduleWaitingSubtitle=$moduleWaitingSubtitle, " +
            "masterCardTitle=$masterCardTitle, masterActiveDesc=$masterActiveDesc, masterPausedDesc=$masterPausedDesc, " +
            "statePaused=$statePaused, stateBrowsing=$stateBrowsing, stateCooldown=$stateCooldown, " +
            "stateCurfew=$stateCurfew, stateDailyQuotaExhausted=$stateDailyQuotaExhausted, " +
            "stateHardcore=$stateHardcore, stateDefaultRule=$stateDefaultRule, " +
            "stateDefaultRuleNoCooldown=$stateDefaultRuleNoCooldown, endEarlyAction=$endEarlyAction, " +
            "todayOverviewTitle=$todayOverviewTitle, streakChip=$streakChip, metricIntercepted=$metricIntercepted, " +
            "metricSessions=$metricSessions, metricBrowsed=$metricBrowsed, unitCount=$unitCount, " +
            "unitCountOf=$unitCountOf, unitMin=$unitMin, unitMinOf=$unitMinOf, " +
            "dailyLimitProgressHint=$dailyLimitProgressHint, openHostButton=$openHostButton, " +
            "editRulesButton=$editRulesButton, sectionBrowseCooldownTitle=$sectionBrowseCooldownTitle, " +
            "sectionBrowseCooldownSubtitle=$sectionBrowseCooldownSubtitle, " +
            "togglePermanentBlockTitle=$togglePermanentBlockTitle, " +
            "togglePermanentBlockSubtitle=$togglePermanentBlockSubtitle, defaultDurationTitle=$defaultDurationTitle, " +
            "defaultDurationSubtitle=$defaultDurationSubtitle, minutesLabel=$minutesLabel, " +
            "maxCustomDurationLabel=$maxCustomDurationLabel, cooldownAfterBrowseLabel=$cooldownAfterBrowseLabel, " +
            "presetOff=$presetOff, floatingPillTitle=$floatingPillTitle, pillModeLabel=$pillModeLabel, " +
            "pillModeSubtitle=$pillModeSubtitle, toggleRemindTitle=$toggleRemindTitle, " +
            "toggleRemindSubtitle=$toggleRemindSubtitle, sectionDailyLimitTitle=$sectionDailyLimitTitle, " +
            "sectionDailyLimitSubtitle=$sectionDailyLimitSubtitle, toggleDailyLimitTitle=$toggleDailyLimitTitle, " +
            "toggleDailyLimitSubtitle=$toggleDailyLimitSubtitle, dailyMaxMinutesLabel=$dailyMaxMinutesLabel, " +
            "dailyMaxSessionsLabel=$dailyMaxSessionsLabel, sessionsCountLabel=$sessionsCountLabel, " +
            "dailyResetHourLabel=$dailyResetHourLabel, sectionCurfewTitle=$sectionCurfewTitle, " +
            "sectionCurfewSubtitle=$sectionCurfewSubtitle, toggleCurfewTitle=$toggleCurfewTitle, " +
            "toggleCurfewSubtitle=$toggleCurfewSubtitle, curfewStartBtn=$curfewStartBtn, curfewEndBtn=$curfewEndBtn, " +
            "curfewWindowHint=$curfewWindowHint, curfewDialogStartTitle=$curfewDialogStartTitle, " +
            "curfewDialogEndTitle=$curfewDialogEndTitle, hourLabel=$hourLabel, minuteLabel=$minuteLabel, " +
            "sectionBottomBarTitle=$sectionBottomBarTitle, sectionBottomBarSubtitle=$sectionBottomBarSubtitle, " +
            "toggleHideReelsTitle=$toggleHideReelsTitle, toggleHideReelsSubtitle=$toggleHideReelsSubtitle, " +
            "toggleHideCreateTitle=$toggleHideCreateTitle, toggleHideCreateSubtitle=$toggleHideCreateSubtitle, " +
            "toggleHideStoriesTitle=$toggleHideStoriesTitle, toggleHideStoriesSubtitle=$toggleHideStoriesSubtitle, " +
            "sectionOverlayTitle=$sectionOverlayTitle, sectionOverlaySubtitle=$sectionOverlaySubtitle, " +
            "toggleAdaptiveThemeTitle=$toggleAdaptiveThemeTitle, " +
            "toggleAdaptiveThemeSubtitle=$toggleAdaptiveThemeSubtitle, toggleMuteTitle=$toggleMuteTitle, " +
            "toggleMuteSubtitle=$toggleMuteSubtitle, toggleHideSearchHintTitle=$toggleHideSearchHintTitle, " +
            "toggleHideSearchHintSubtitle=$toggleHideSearchHintSubtitle, toggleShowHintTitle=$toggleShowHintTitle, " +
            "toggleShowHintSubtitle=$toggleShowHintSubtitle, customQuoteLabel=$customQuoteLabel, " +
            "applyAction=$applyAction, toggleShowQuotaTitle=$toggleShowQuotaTitle, " +
            "toggleShowQuotaSubtitle=$toggleShowQuotaSubtitle, defaultQuote=$defaultQuote, " +
            "sectionWeeklyTrendTitle=$sectionWeeklyTrendTitle, sectionWeeklyTrendSubtitle=$sectionWeeklyTrendSubtitle, " +
            "todayShort=$todayShort, sectionRecentSessionsTitle=$sectionRecentSessionsTitle, " +
            "sectionRecentSessionsSubtitle=$sectionRecentSessionsSubtitle, noRecentSessions=$noRecentSessions, " +
            "sessionDetail=$sessionDetail, endedEarlyTag=$endedEarlyTag, sectionAppEntryTitle=$sectionAppEntryTitle, " +
            "sectionAppEntrySubtitle=$sectionAppEntrySubtitle, toggleHideLauncherTitle=$toggleHideLauncherTitle, " +
            "toggleHideLauncherSubtitle=$toggleHideLauncherSubtitle, toggleDiagnosticTitle=$toggleDiagnosticTitle, " +
            "toggleDiagnosticSubtitle=$toggleDiagnosticSubtitle, diagnosticCmdHint=$diagnosticCmdHint, " +
            "infoModuleVersion=$infoModuleVersion, infoConfigSyncVersion=$infoConfigSyncVersion, " +
            "infoHostVersion=$infoHostVersion, clearStatsButton=$clearStatsButton, " +
            "clearStatsDialogTitle=$clearStatsDialogTitle, clearStatsDialogBody=$clearStatsDialogBody, " +
            "clearStatsConfirm=$clearStatsConfirm, confirmAction=$confirmAction, cancelAction=$cancelAction, " +
            "toastEarlyEndFromApp=$toastEarlyEndFromApp, toastLauncherHidden=$toastLauncherHidden, " +
            "toastLauncherRestored=$toastLauncherRestored, toastStatsCleared=$toastStatsCleared, " +
            "toastHostNotFound=$toastHostNotFound, searchBarPlaceholder=$searchBarPlaceholder, " +
            "overlayTitleHome=$overlayTitleHome, overlayTitleReels=$overlayTitleReels, " +
            "overlayTitleExplore=$overlayTitleExplore, overlayFooterHint=$overlayFooterHint, badgeFocus=$badgeFocus, " +
            "badgeHardcore=$badgeHardcore, badgeCooldown=$badgeCooldown, badgeCurfew=$badgeCurfew, " +
            "badgeQuotaFull=$badgeQuotaFull, overlayBrowseButton=$overlayBrowseButton, " +
            "overlayBrowseCaptionWithCooldown=$overlayBrowseCaptionWithCooldown, " +
            "overlayBrowseCaptionNoCooldown=$overlayBrowseCaptionNoCooldown, " +
            "overlayCooldownButton=$overlayCooldownButton, overlayCooldownCaption=$overlayCooldownCaption, " +
            "overlayCurfewButton=$overlayCurfewButton, overlayCurfewCaption=$overlayCurfewCaption, " +
            "overlayDailyMinButton=$overlayDailyMinButton, overlayDailyMinCaption=$overlayDailyMinCaption, " +
            "overlayDailySessButton=$overlayDailySessButton, overlayDailySessCaption=$overlayDailySessCaption, " +
            "overlayStatIntercepted=$overlayStatIntercepted, overlayStatBrowsedOf=$overlayStatBrowsedOf, " +
            "overlayStatBrowsed=$overlayStatBrowsed, toastCooldownWait=$toastCooldownWait, " +
            "toastCurfewActive=$toastCurfewActive, toastDailyMinFull=$toastDailyMinFull, " +
            "toastDailySessFull=$toastDailySessFull, toastDialogFailed=$toastDialogFailed, pickerTitle=$pickerTitle, " +
            "pickerSubtitle=$pickerSubtitle, pickerQuickChip=$pickerQuickChip, pickerCustomChip=$pickerCustomChip, " +
            "pickerCustomUnit=$pickerCustomUnit, pickerCancel=$pickerCancel, pickerStart=$pickerStart, " +
            "pillFinalCountdown=$pillFinalCountdown, pillLastMinute=$pillLastMinute, pillBrowsing=$pillBrowsing, " +
            "earlyEndDialogTitle=$earlyEndDialogTitle, " +
            "earlyEndDialogBodyWithCooldown=$earlyEndDialogBodyWithCooldown, " +
            "earlyEndDialogBodyNoCooldown=$earlyEndDialogBodyNoCooldown, earlyEndKeepBrowsing=$earlyEndKeepBrowsing, " +
            "earlyEndLockNow=$earlyEndLockNow, toastBrowseStartWithCooldown=$toastBrowseStartWithCooldown, " +
            "toastBrowseStartNoCooldown=$toastBrowseStartNoCooldown, toastBrowseEndedEarly=$toastBrowseEndedEarly, " +
            "toastBrowseRemainingMin=$toastBrowseRemainingMin, mockSearchHint=$mockSearchHint, " +
            "mockNavHome=$mockNavHome, mockNavSearch=$mockNavSearch, mockNavReels=$mockNavReels, " +
            "mockNavDirect=$mockNavDirect, mockNavProfile=$mockNavProfile)"

    // ZH and EN are created when the companion is first accessed, each by one call to create, and
    // are then reused. of() never builds a new bundle; it only chooses between these two.
    companion object {
        /**
         * ZH is declared before EN, so the Chinese bundle is built first. Neither bundle reads the
         * other, so swapping these two lines changes nothing.
         */
        val ZH: AppStrings = create(isEnglish = false)
        /**
         * The English bundle goes through the same create path. The two bundles differ only
         * through the isEnglish tests in create and the builder references those tests pick.
         */
        val EN: AppStrings = create(isEnglish = true)

        /** 按语言设置（跟随系统时参考 [systemLocale]）选择文案，非英文一律回落到中文。 */
        fun of(language: AppLanguage, systemLocale: Locale = Locale.getDefault()): AppStrings =
            if (language.resolveIsEnglish(systemLocale)) EN else ZH

        /** Builds one language set: plain texts inline, parameterised texts from the builders below. */
        private fun create(isEnglish: Boolean): AppStrings {
            // The three tab titles use the same words as navFocus, navRules and navInsights, in
            // the same order, but they are separate literals. Changing a nav label does not change
            // the matching top-bar title, so both must be edited together.
            val topBarTitles = listOf(
                if (isEnglish) "Focus" else "专注",
                if (isEnglish) "Rules" else "规则",
                if (isEnglish) "Insights" else "洞察",
            )

            // ─── Top-level navigation labels ────────────────────────────────
            val navFocus = if (isEnglish) "Focus" else "专注"
            val navRules = if (isEnglish) "Rules" else "规则"
            val navInsights = if (isEnglish) "Insights" else "洞察"

            // ─── App language section ───────────────────────────────────────
            val languageTitle = if (isEnglish) "Language" else "语言"
            val languageSubtitle = if (isEnglish) "App interface language" else "应用界面显示语言"
            val languageSystem = if (isEnglish) "Follow system" else "跟随系统"
            // languageZh and languageEn hold the same literals in both bundles, so the two
            // language choices read the same whichever language is active.
            val languageZh = "中文"
            // Unlike most fields here, this has no isEnglish branch, so it is shared text.
            val languageEn = "English"

            // ─── Shared / common ────────────────────────────────────────────
            val notDetected = if (isEnglish) "not detected" else "未检测到"

            // ─── Dashboard: module-status + master toggle ───────────────────
            val moduleActiveTitle = if (isEnglish) ::buildEnActiveIn else ::buildZhActiveIn
            // Plain texts are chosen at build time and stored as finished strings. This one stays
            // fixed for the life of the bundle.
            val moduleWaitingTitle = if (isEnglish) "Module not active yet" else "模块尚未激活"
            val moduleActiveSubtitle = if (isEnglish) "Currently behind Lua root path, enhance mode available" else "当前是依赖 Lua 根路径，可增强/掩藏模式"
            // A function-typed field holds a reference to a top-level builder, not a string. The
            // branch only picks which builder. The text is made later, when a screen calls
            // moduleWaitingSubtitle(target) with its own value, so the same bundle serves any
            // target text.
            val moduleWaitingSubtitle = if (isEnglish) ::buildEnEnableTarget else ::buildZhEnableTarget

            val masterCardTitle = if (isEnglish) "Enable InstaFocus" else "启用 InstaFocus"
            val masterActiveDesc = if (isEnglish) "On — browse requests are handled normally." else "当前开启，浏览请求会按规则正常处理。"
            // The paused and active descriptions are separate fields. Which one shows depends on
            // the caller's switch state, not on anything in this class.
            val masterPausedDesc = if (isEnglish) "Paused — all browse requests are blocked." else "当前处于暂停状态，所有浏览请求都会被拦截。"

            val statePaused = if (isEnglish) "Paused" else "已暂停"
            // stateBrowsing takes a remaining-time text that is already formatted and inserts it
            // unchanged. In English, "4:30" becomes "Browsing: 4:30 left".
            val stateBrowsing = if (isEnglish) ::buildEnBrowsingLeft else ::buildZhBrowsingLeft
            val stateCooldown = if (isEnglish) ::buildEnCooldownLockLeft else ::buildZhCooldownLockLeft
            // stateCurfew takes the curfew window as preformatted text. The English and Chinese
            // builders each insert it inside parentheses.
            val stateCurfew = if (isEnglish) ::buildEnCurfewStatus else ::buildZhCurfewStatus
            val stateDailyQuotaExhausted = if (isEnglish) "Daily quota exhausted" else "每日额度已用完"
            val stateHardcore = if (isEnglish) "Hard lock engaged" else "硬锁定模式已开启"
            // stateDefaultRule takes minutes and a cooldown text, while stateDefaultRuleNoCooldown
            // takes only minutes. The two builders differ only in whether the cooldown text is
            // part of the sentence.
            val stateDefaultRule = if (isEnglish) ::buildEnDefaultBreakThenLock else ::buildZhDefaultBreakThenLock
            // This gives the variant without a cooldown argument. In English, 10 gives "Default 10
            // min break, auto-lock when done".
            val stateDefaultRuleNoCooldown = if (isEnglish) ::buildEnDefaultBreakAutoLock else ::buildZhDefaultBreakAutoLock

            val endEarlyAction = if (isEnglish) "End early" else "提前结束"

            // ─── Today's stats card ─────────────────────────────────────────
            val todayOverviewTitle = if (isEnglish) "Today's focus log" else "今日专注记录"
            // streakChip maps a day count to a label. In English, 1 gives "1-day streak" and 7
            // gives "7-day streak".
            val streakChip = if (isEnglish) ::buildEnStreakDays else ::buildZhStreakDays
            val metricIntercepted = if (isEnglish) "Intercepted" else "拦截"
            val metricSessions = if (isEnglish) "Sessions" else "次数"
            val metricBrowsed = if (isEnglish) "Browsed" else "浏览"
            // The English count unit is an empty string, while the Chinese one is a unit
            // character. A number joined with unitCount therefore shows just the number in
            // English.
            val unitCount = if (isEnglish) "" else "次"
            // unitCountOf(5) gives "/ 5" in English. The Chinese builder adds its unit after the
            // number, so the same call gives a longer suffix.
            val unitCountOf = if (isEnglish) ::buildEnSlashCount else ::buildZhSlashCount
            val unitMin = if (isEnglish) "min" else "分钟"
            // unitMinOf(30) gives "/ 30m" in English. The Chinese builder uses a spaced number
            // followed by an escaped unit.
            val unitMinOf = if (isEnglish) ::buildEnSlashMinutes else ::buildZhSlashMinutes
            // dailyLimitProgressHint takes the minute cap, the session cap and a preformatted
            // reset time, in that order. Both builders keep the same argument order.
            val dailyLimitProgressHint = if (isEnglish) ::buildEnDailyCap else ::buildZhDailyCap

            // ─── Dashboard buttons ──────────────────────────────────────────
            val openHostButton = if (isEnglish) "Open host app" else "打开宿主应用"
            val editRulesButton = if (isEnglish) "Rules & appearance" else "规则与外观"

            // ─── Rules screen: browse & cooldown settings ───────────────────
            val sectionBrowseCooldownTitle = if (isEnglish) "Browse & Cooldown Rules" else "浏览与冷却规则"
            val sectionBrowseCooldownSubtitle = if (isEnglish) "Default values, long-press a row for per-app override" else "默认值，长按行可对该应用单独设置"
            val togglePermanentBlockTitle = if (isEnglish) "Permanently block selected apps" else "对所选应用永久封禁"
            val togglePermanentBlockSubtitle = if (isEnglish) "When ON, every browse request in selected apps is cancelled" else "开启后，所选应用内任何浏览请求都会永久取消"
            val defaultDurationTitle = if (isEnglish) "Default duration" else "默认时长"
            val defaultDurationSubtitle = if (isEnglish) "Quick-chip show duration (custom = up to max duration)" else "快速选项显示时长（自定义可输入至最大时长）"
            // minutesLabel(15) gives "15 min" in English. The Chinese builder puts the number, a
            // space and an escaped unit.
            val minutesLabel = if (isEnglish) ::buildEnMinutes else ::buildZhMinutes
            val maxCustomDurationLabel = if (isEnglish) "Custom input max (minutes)" else "自定义输入最大时长（分钟）"
            val cooldownAfterBrowseLabel = if (isEnglish) "Cooldown after browse (minutes)" else "浏览结束后冷却（分钟）"
            // This is a plain word with no numbers, used as the label for a turned-off preset.
            val presetOff = if (isEnglish) "Off" else "关闭"

            // ─── 悬浮按钮（Floating pill）区块 ────────────────────────────
            val floatingPillTitle = if (isEnglish) "Floating Pill" else "悬浮按钮"
            // pillModeLabel and pillModeSubtitle both take a FloatingPillMode. Each of their four
            // builders is an exhaustive when over the three modes, so a new mode needs text in all
            // four before the file compiles.
            val pillModeLabel = if (isEnglish) ::buildEnPillModeLabel else ::buildZhPillModeLabel
            val pillModeSubtitle = if (isEnglish) ::buildEnPillModeDescription else ::buildZhPillModeDescription
            val toggleRemindTitle = if (isEnglish) "Reminders" else "提醒"
            // The 10-second figure here is fixed text. This class does not read the actual
            // reminder timing, so changing that timing elsewhere leaves this text unchanged.
            val toggleRemindSubtitle = if (isEnglish) "Toast + ring at 10s remaining" else "剩余 10s 时弹 Toast 并震铃"

            // ─── Rules screen: daily limit ──────────────────────────────────
            val sectionDailyLimitTitle = if (isEnglish) "Daily Limit" else "每日总量限制"
            val sectionDailyLimitSubtitle = if (isEnglish) "Hard cap per day; blocked after reached" else "按日累计上限，达到后直接拦截"
            val toggleDailyLimitTitle = if (isEnglish) "Enable daily limit" else "开启每日限制"
            val toggleDailyLimitSubtitle = if (isEnglish) "After reached: browsing blocked + optional reminder" else "开启后达到上限起阻止进入并可提醒"
            val dailyMaxMinutesLabel = if (isEnglish) "Max minutes / day" else "每日最大分钟数"
            val dailyMaxSessionsLabel = if (isEnglish) "Max sessions / day" else "每日最大浏览次数"
            // English uses buildEnNumber, which gives just the digits, while Chinese uses
            // buildZhCount, which adds a unit. sessionsCountLabel(3) is "3" in English.
            val sessionsCountLabel = if (isEnglish) ::buildEnNumber else ::buildZhCount
            // The 0-23 range is fixed text. No value is checked here.
            val dailyResetHourLabel = if (isEnglish) "Reset hour (0-23, uses system time in this timezone)" else "重置小时（0-23，取本地时区系统时钟）"

            // ─── Rules screen: curfew window ────────────────────────────────
            val sectionCurfewTitle = if (isEnglish) "Curfew Window" else "宵禁时段"
            val sectionCurfewSubtitle = if (isEnglish) "Crosses midnight, fully blocked during window" else "支持跨日，时段内完全禁止浏览"
            val toggleCurfewTitle = if (isEnglish) "Enable curfew window" else "开启宵禁"
            val toggleCurfewSubtitle = if (isEnglish) "Selected apps block ALL browse requests during this window" else "开启后所勾选应用在时段内阻止所有浏览"
            // curfewStartBtn and curfewEndBtn each take a preformatted time. In English, "23:00"
            // becomes "Start 23:00" and "07:00" becomes "End 07:00".
            val curfewStartBtn = if (isEnglish) ::buildEnStartTime else ::buildZhStartTime
            val curfewEndBtn = if (isEnglish) ::buildEnEndTime else ::buildZhEndTime
            // The example window in this hint is fixed text, not the user's configured window.
            val curfewWindowHint = if (isEnglish) "Supports cross-midnight windows (e.g. 23:00 → 07:00)" else "支持跨日时段（如 23:00 → 次日 07:00）"
            val curfewDialogStartTitle = if (isEnglish) "Curfew Start" else "宵禁开始"
            val curfewDialogEndTitle = if (isEnglish) "Curfew End" else "宵禁结束"
            // hourLabel prints the hour as given, while minuteLabel pads to two digits. In
            // English, hour 7 gives "Hour: 7" and minute 5 gives "Minute: 05".
            val hourLabel = if (isEnglish) ::buildEnHourPicker else ::buildZhHourPicker
            val minuteLabel = if (isEnglish) ::buildEnMinutePicker else ::buildZhMinutePicker

            // ─── Rules screen: bottom bar ───────────────────────────────────
            val sectionBottomBarTitle = if (isEnglish) "Clean Bottom Bar (Instagram only)" else "底栏净化（Instagram）"
            val sectionBottomBarSubtitle = if (isEnglish) "Icon removal may fail on some IG versions; hiding by text/click stays reliable" else "软办图标移除可能因不同 IG 版本失效，文块隐藏办按钮效果稳定"

            // ─── Rules screen: overlay appearance ──────────────────────────
            val sectionOverlaySubtitle = if (isEnglish) "Adaptive Material 3 tokens / hint / quota / custom quote" else "适配Material 3 配色、文字提示、额度、自定义文案"
            val toggleAdaptiveThemeTitle = if (isEnglish) "Adaptive theme" else "自动适配主题"
            val toggleAdaptiveThemeSubtitle = if (isEnglish) "Apply Material You dynamic theme to host overlay" else "在 Instagram 内注入适配 Material You 结配"
            val toggleMuteTitle = if (isEnglish) "Mute in-app sounds" else "阻止应用内声音"
            val toggleMuteSubtitle = if (isEnglish) "Mute media + notification amplitude during browse" else "浏览期间静音媒体和通知音量"
            val toggleHideSearchHintTitle = if (isEnglish) "Hide search placeholder" else "隐藏搜索占位文字"
            val toggleHideSearchHintSubtitle = if (isEnglish) "Clear INPUT-like 'Ask Meta AI' / 'Search' text in search bar" else "清空搜索条里 INPUT 类的 “Ask Meta AI” / “搜索” 占位提示"
            val toggleShowHintTitle = if (isEnglish) "Show browse hint on overlay" else "显示浏览提示"
            val toggleShowHintSubtitle = if (isEnglish) "Show a hint reminder on the browse overlay page" else "浏览拦截页显示提示文字提醒"
            val customQuoteLabel = if (isEnglish) "Custom quote" else "自定义文案"
            val applyAction = if (isEnglish) "Apply" else "应用"
            val toggleShowQuotaTitle = if (isEnglish) "Show quota on overlay" else "在覆盖层显示配额"
            val toggleShowQuotaSubtitle = if (isEnglish) "Show daily minutes / sessions usage on the overlay" else "浏览拦截页显示今日额度使用情况"
            // defaultQuote is what resolveQuote returns for a blank quote or for the fixed literal
            // it compares against.
            val defaultQuote = if (isEnglish) "The more you scroll, the less you live." else "刷得越多，活得越少。"

            // ─── Insights ──────────────────────────────────────────────────
            val sectionWeeklyTrendTitle = if (isEnglish) "7-day trend" else "近 7 天趋势"
            // sectionWeeklyTrendSubtitle takes a blocked count and a minute total. In English,
            // (12, 85) gives "12 feeds blocked, 85 min browsed this week (local only)".
            val sectionWeeklyTrendSubtitle = if (isEnglish) ::buildEnWeeklyStats else ::buildZhWeeklyStats
            val todayShort = if (isEnglish) "Today" else "今天"
            val sectionRecentSessionsTitle = if (isEnglish) "Recent sessions" else "最近浏览会话"
            // The limit of 10 in this subtitle is fixed text. The list itself is not limited by
            // this class.
            val sectionRecentSessionsSubtitle = if (isEnglish) "Latest up to 10 · tap to toggle details" else "最近最多 10 条 · 点击展开详情"
            val noRecentSessions = if (isEnglish) "No sessions recorded yet" else "暂无会话记录"
            // sessionDetail takes the planned minutes and then the actual minutes. In English,
            // (20, 7) gives "Planned 20 min, actual 7 min".
            val sessionDetail = if (isEnglish) ::buildEnPlannedVsActual else ::buildZhPlannedVsActual
            // Both language versions start with a space and a middle dot. Appending this directly
            // to a sessionDetail result gives "Planned 20 min, actual 7 min · ended early" with no
            // extra spacing.
            val endedEarlyTag = if (isEnglish) " · ended early" else " · 提前结束"

            // ─── App entry subtitle & overlay title ────────────────────────
            val sectionAppEntrySubtitle = if (isEnglish) "Also available via dialer: *#*#8888#*#*" else "亦可通过拨号盘进入：*#*#8888#*#*"
            // sectionOverlayTitle is declared here, apart from the other overlay texts. Which
            // parameter receives it depends on its position in the constructor call below, not on
            // where it is declared.
            val sectionOverlayTitle = if (isEnglish) "Overlay Appearance" else "覆盖层外观"

            // ─── Rules screen: bottom bar toggles ──────────────────────────
            val toggleHideReelsTitle = if (isEnglish) "Hide Reels button" else "隐藏 Reels 按钮"
            val toggleHideReelsSubtitle = if (isEnglish) "Remove Reels from IG bottom bar" else "删除IG底栏的 Reels 按钮"
            val toggleHideCreateTitle = if (isEnglish) "Hide Create (+) button" else "删除新建 (+) 按钮"
            val toggleHideCreateSubtitle = if (isEnglish) "Remove Create post button from IG bottom bar" else "删除IG底栏的发帖按钮"
            val toggleHideStoriesTitle = if (isEnglish) "Hide Stories tray" else "删除 Stories 消息插"
            // The Stories texts are declared after the overlay fields but passed before them in
            // the constructor call.
            val toggleHideStoriesSubtitle = if (isEnglish) "Remove Stories from IG home scroller / Reels tray" else "删除IG首页滚动区和 Reels tray 中的 Stories"

            // ─── App entry / about ─────────────────────────────────────────
            val sectionAppEntryTitle = if (isEnglish) "App Entry & Debug" else "应用入口与调试"
            val toggleHideLauncherTitle = if (isEnglish) "Hide from launcher" else "在启动器中隐藏"
            // The English and Chinese subtitles describe the same launcher toggle in different
            // detail. Only the text changes between bundles; no behavior is attached here.
            val toggleHideLauncherSubtitle = if (isEnglish) "Toggle LAUNCHER intent filter on declared aliases (manual LSPosed / dialer still work)" else "切换 manifest 声明别名的 LAUNCHER intent filter（LSPosed 内 + *#*#8888#*#* 仍可启动）"
            val toggleDiagnosticTitle = if (isEnglish) "Show diagnostics pill" else "显示诊断胶囊"
            val toggleDiagnosticSubtitle = if (isEnglish) "Debug build / opt-in mode" else "Debug 自动显示；非 Debug 构建可 opt-in 调试模式"
            // diagnosticCmdHint has the same literals as sectionAppEntrySubtitle in both
            // languages, but they are separate fields, so editing one leaves the other unchanged.
            val diagnosticCmdHint = if (isEnglish) "Also available via dialer: *#*#8888#*#*" else "亦可通过拨号盘进入：*#*#8888#*#*"
            val infoModuleVersion = if (isEnglish) "Module version" else "模块版本"
            val infoConfigSyncVersion = if (isEnglish) "Config sync version" else "配置同步版本"
            val infoHostVersion = if (isEnglish) "Host version" else "宿主版本"
            val clearStatsButton = if (isEnglish) "Clear local statistics" else "清空本地统计数据"
            val clearStatsDialogTitle = if (isEnglish) "⚠ Clear local statistics" else "⚠ 清空本地统计数据"
            // The body is one string split into lines with "\n", with a blank line before the
            // closing sentence. Both language versions list six items in the same order, so an
            // item added to one should be added to the other.
            val clearStatsDialogBody = if (isEnglish)
                "Permanently deletes:\n" +
                    "- Today's intercept count / browsed session count\n" +
                    "- Daily limit minute / session usage\n" +
                    "- Current active session (may interrupt ongoing browse)\n" +
                    "- Continuous days / earliest record / last reset date\n" +
                    "- All stats for last 7 days (including weekly trend)\n" +
                    "- Recent sessions list\n\n" +
                    "This cannot be undone."
            else
                "永久删除：\n" +
                    "- 今日拦截数 / 浏览次数\n" +
                    "- 每日配额已用 minutes / sessions\n" +
                    "- 当前活跃 session（可能中断正在进行的浏览）\n" +
                    "- 连续天数 / 最早记录日期 / 上次重置日期\n" +
                    "- 全部最近 7 天统计（含本周趋势）\n" +
                    "- 最近会话列表\n\n" +
                    "无法恢复。"
            // clearStatsConfirm is a separate word from the generic confirmAction below, so the
            // destructive action can be worded on its own.
            val clearStatsConfirm = if (isEnglish) "Confirm clear" else "确认清空"
            val confirmAction = if (isEnglish) "Confirm" else "确定"
            val cancelAction = if (isEnglish) "Cancel" else "取消"
            // toastEarlyEndFromApp is a separate field from toastBrowseEndedEarly further down.
            // The two carry different texts.
            val toastEarlyEndFromApp = if (isEnglish) "Browsing ended early" else "已提前结束浏览"

            // Toasts
            val toastLauncherHidden = if (isEnglish) "Hidden from launcher (dialer still in effect)" else "已从启动器隐藏（拨号盘仍生效）"
            val toastLauncherRestored = if (isEnglish) "Launcher entry restored" else "已恢复启动器入口"
            val toastStatsCleared = if (isEnglish) "Statistics cleared" else "已清空统计数据"
            val toastHostNotFound = if (isEnglish) "Host app not found. Install or enable it in your target module manager." else "未找到宿主应用。请先在目标应用的模块管理器中安装/启用它。"
            // searchBarPlaceholder is separate from mockSearchHint. Only this one changes with the
            // language.
            val searchBarPlaceholder = if (isEnglish) "Search" else "搜索"

            // ─── Overlay titles ────────────────────────────────────────────
            val overlayTitleHome = if (isEnglish) "Browse paused" else "已暂停浏览"
            // overlayTitleHome, overlayTitleReels and overlayTitleExplore are the three values
            // overlayTitleFor chooses among, one for each FeedSurface constant.
            val overlayTitleReels = if (isEnglish) "Endless scrolling requires a pause" else "无止境的滚动需要一次停顿"
            val overlayTitleExplore = if (isEnglish) "Exploration requires a pause" else "探索需要一次停顿"
            val overlayFooterHint = if (isEnglish) "Mock overlay · No comments yet" else "Mock overlay · 暂无评论"

            // Status badges
            val badgeFocus = if (isEnglish) "Focus running" else "专注进行中"
            // badgeHardcore repeats the English wording of stateHardcore, but it is a separate
            // field with its own Chinese text.
            val badgeHardcore = if (isEnglish) "Hard lock engaged" else "硬锁定生效中"
            val badgeCooldown = if (isEnglish) "Cooldown" else "冷却中"
            val badgeCurfew = if (isEnglish) "Curfew active" else "宵禁中"
            // badgeQuotaFull has the same English literal as stateDailyQuotaExhausted. They stay
            // separate fields.
            val badgeQuotaFull = if (isEnglish) "Daily quota exhausted" else "每日额度已用尽"

            // Action buttons
            val overlayBrowseButton = if (isEnglish) "Browse" else "浏览"
            // In English, overlayBrowseCaptionWithCooldown(10, "30 min") gives "Default 10 min,
            // then 30 min lock". These builders are not the stateDefaultRule ones, which add the
            // word "break".
            val overlayBrowseCaptionWithCooldown = if (isEnglish) ::buildEnDefaultThenLock else ::buildZhDefaultThenLock
            // In English, this variant without a cooldown gives "Default 10 min, auto-lock when
            // done" for 10.
            val overlayBrowseCaptionNoCooldown = if (isEnglish) ::buildEnDefaultAutoLock else ::buildZhDefaultAutoLock

            // overlayCooldownButton puts the preformatted remaining time after a fixed word. In
            // English, "12:00" gives "Cooldown 12:00".
            val overlayCooldownButton = if (isEnglish) ::buildEnCooldown else ::buildZhCooldown
            val overlayCooldownCaption = if (isEnglish) "Wait for cooldown to end before re-entry next visit" else "请等待冷却结束后再次进入"
            // overlayCurfewButton wraps the window text in parentheses. In English, "23:00-07:00"
            // gives "Curfew (23:00-07:00)".
            val overlayCurfewButton = if (isEnglish) ::buildEnCurfewWindow else ::buildZhCurfewWindow
            val overlayCurfewCaption = if (isEnglish) "Browsing blocked through the end of curfew window" else "宵禁期间完全禁止浏览"
            val overlayDailyMinButton = if (isEnglish) "Daily quota full" else "每日额度已用尽"
            // overlayDailyMinCaption takes the preformatted reset time. In English, "04:00" gives
            // "Resets tomorrow at 04:00".
            val overlayDailyMinCaption = if (isEnglish) ::buildEnResetsTomorrow else ::buildZhResetsTomorrow
            val overlayDailySessButton = if (isEnglish) "Daily session quota full" else "每日次数已用尽"
            // overlayDailySessCaption takes the used count and then the maximum. In English, (3,
            // 3) gives "Used 3 / 3 breaks today". Both numbers are printed as given, with no check
            // that used is at most max.
            val overlayDailySessCaption = if (isEnglish) ::buildEnBreaksUsedToday else ::buildZhBreaksUsedToday

            // Stats bar
            val overlayStatIntercepted = if (isEnglish) ::buildEnBlockedToday else ::buildZhBlockedToday
            val overlayStatBrowsedOf = if (isEnglish) ::buildEnBrowsedRatio else ::buildZhBrowsedRatio
            val overlayStatBrowsed = if (isEnglish) ::buildEnBrowsedToday else ::buildZhBrowsedToday

            // Toasts
            val toastCooldownWait = if (isEnglish) ::buildEnCooldownActive else ::buildZhCooldownActive

            // In English, toastCurfewActive and stateCurfew give the same wording for the same
            // window text, although they use different builders. The Chinese builders differ from
            // each other.
            val toastCurfewActive = if (isEnglish) ::buildEnCurfewActive else ::buildZhCurfewActive
            val toastDailyMinFull = if (isEnglish) "Daily minute quota exhausted" else "每日浏览总量已达上限"
            val toastDailySessFull = if (isEnglish) "Daily session quota exhausted" else "每日浏览次数已达上限"
            // This is a plain fallback text with no arguments, so it can be shown even when no
            // state values are available.
            val toastDialogFailed = if (isEnglish) "Dialog failed to open" else "对话框打开失败"

            val pickerTitle = if (isEnglish) "Choose Browse Duration" else "选择浏览时长"
            // pickerSubtitle takes two nullable arguments. Each one adds its own part only when it
            // is non-null. See buildEnAutoLockHint for the traced cases.
            val pickerSubtitle = if (isEnglish) ::buildEnAutoLockHint else ::buildZhAutoLockHint
            // pickerQuickChip gives a compact label. In English, 15 gives "15m". In Chinese, the
            // unit follows the number with no space.
            val pickerQuickChip = if (isEnglish) ::buildEnMinutesShort else ::buildZhMinutesShort
            val pickerCustomChip = if (isEnglish) "Custom" else "自定义"
            val pickerCustomUnit = if (isEnglish) "min" else "分钟"
            // pickerCancel takes its value from cancelAction, so within a bundle both fields
            // always hold the same text.
            val pickerCancel = cancelAction
            val pickerStart = if (isEnglish) "Start browsing" else "开始浏览"

            // Floating pill
            val pillFinalCountdown = if (isEnglish) ::buildEnLockingIn else ::buildZhLockingIn
            val pillLastMinute = if (isEnglish) ::buildEnSecondsLeft else ::buildZhSecondsLeft
            // pillBrowsing takes a preformatted remaining time. In English, "3:20" gives "Break
            // 3:20".
            val pillBrowsing = if (isEnglish) ::buildEnBreak else ::buildZhBreak

            // Early-end dialog
            val earlyEndDialogTitle = if (isEnglish) "End browsing early?" else "提前结束浏览？"
            // The body with a cooldown takes the cooldown text. The body without one is a fixed
            // sentence that names a one-minute block in both languages.
            val earlyEndDialogBodyWithCooldown = if (isEnglish) ::buildEnLockStartsCooldown else ::buildZhLockStartsCooldown
            val earlyEndDialogBodyNoCooldown = if (isEnglish) "Ending now blocks all browsing in this app for 1 minute." else "结束后本应用 1 分钟内禁止浏览。"
            val earlyEndKeepBrowsing = if (isEnglish) "Keep browsing" else "继续浏览"
            val earlyEndLockNow = if (isEnglish) "End and lock" else "结束并锁定"

            // Toasts (generic)
            val toastBrowseStartWithCooldown = if (isEnglish) ::buildEnBreakStartedWithLock else ::buildZhBreakStartedWithLock
            val toastBrowseStartNoCooldown = if (isEnglish) ::buildEnBreakStarted else ::buildZhBreakStarted
            val toastBrowseEndedEarly = if (isEnglish) "Browsing ended early - already in cooldown, do not re-enter" else "已提前结束浏览，进入冷却中，请勿重新进入"
            // toastBrowseRemainingMin takes whole minutes. In English, 2 gives "2 min left in
            // Instagram break", and 1 still says "min".
            val toastBrowseRemainingMin = if (isEnglish) ::buildEnMinutesLeftInBreak else ::buildZhMinutesLeftInBreak

            // ─── Mock host ─────────────────────────────────────────────────
            val mockSearchHint = if (isEnglish) "Ask Meta AI" else "Ask Meta AI"
            val mockNavHome = if (isEnglish) "Mock home" else "Mock home"
            val mockNavSearch = if (isEnglish) "Mock explore" else "Mock explore"
            val mockNavReels = if (isEnglish) "Mock Reels" else "Mock Reels"
            val mockNavDirect = if (isEnglish) "Mock DM" else "Mock DM"
            val mockNavProfile = if (isEnglish) "Mock Profile" else "Mock Profile"

            // The constructor is called with positional arguments, so this list must follow the
            // constructor's parameter order, not the order of the local declarations above. Most
            // parameters are String, so swapping two neighbors still compiles but puts text in the
            // wrong field. Every new field has to be added to the constructor, here, equals and
            // toString.
            return AppStrings(
                isEnglish, topBarTitles, navFocus, navRules, navInsights, languageTitle, languageSubtitle,
                languageSystem, languageZh, languageEn, notDetected, moduleActiveTitle, moduleWaitingTitle,
                moduleActiveSubtitle, moduleWaitingSubtitle, masterCardTitle, masterActiveDesc,
                masterPausedDesc, statePaused, stateBrowsing, stateCooldown, stateCurfew,
                stateDailyQuotaExhausted, stateHardcore, stateDefaultRule, stateDefaultRuleNoCooldown,
                endEarlyAction, todayOverviewTitle, streakChip, metricIntercepted, metricSessions,
                metricBrowsed, unitCount, unitCountOf, unitMin, unitMinOf, dailyLimitProgressHint,
                openHostButton, editRulesButton, sectionBrowseCooldownTitle, sectionBrowseCooldownSubtitle,
                togglePermanentBlockTitle, togglePermanentBlockSubtitle, defaultDurationTitle,
                defaultDurationSubtitle, minutesLabel, maxCustomDurationLabel, cooldownAfterBrowseLabel,
                presetOff, floatingPillTitle, pillModeLabel, pillModeSubtitle, toggleRemindTitle,
                toggleRemindSubtitle, sectionDailyLimitTitle, sectionDailyLimitSubtitle,
                toggleDailyLimitTitle, toggleDailyLimitSubtitle, dailyMaxMinutesLabel, dailyMaxSessionsLabel,
                sessionsCountLabel, dailyResetHourLabel, sectionCurfewTitle, sectionCurfewSubtitle,
                toggleCurfewTitle, toggleCurfewSubtitle, curfewStartBtn, curfewEndBtn, curfewWindowHint,
                curfewDialogStartTitle, curfewDialogEndTitle, hourLabel, minuteLabel, sectionBottomBarTitle,
                sectionBottomBarSubtitle, toggleHideReelsTitle, toggleHideReelsSubtitle,
                toggleHideCreateTitle, toggleHideCreateSubtitle, toggleHideStoriesTitle,
                toggleHideStoriesSubtitle, sectionOverlayTitle, sectionOverlaySubtitle,
                toggleAdaptiveThemeTitle, toggleAdaptiveThemeSubtitle, toggleMuteTitle, toggleMuteSubtitle,
                toggleHideSearchHintTitle, toggleHideSearchHintSubtitle, toggleShowHintTitle,
                toggleShowHintSubtitle, customQuoteLabel, applyAction, toggleShowQuotaTitle,
                toggleShowQuotaSubtitle, defaultQuote, sectionWeeklyTrendTitle, sectionWeeklyTrendSubtitle,
                todayShort, sectionRecentSessionsTitle, sectionRecentSessionsSubtitle, noRecentSessions,
                sessionDetail, endedEarlyTag, sectionAppEntryTitle, sectionAppEntrySubtitle,
                toggleHideLauncherTitle, toggleHideLauncherSubtitle, toggleDiagnosticTitle,
                toggleDiagnosticSubtitle, diagnosticCmdHint, infoModuleVersion, infoConfigSyncVersion,
                infoHostVersion, clearStatsButton, clearStatsDialogTitle, clearStatsDialogBody,
                clearStatsConfirm, confirmAction, cancelAction, toastEarlyEndFromApp, toastLauncherHidden,
                toastLauncherRestored, toastStatsCleared, toastHostNotFound, searchBarPlaceholder,
                overlayTitleHome, overlayTitleReels, overlayTitleExplore, overlayFooterHint, badgeFocus,
                badgeHardcore, badgeCooldown, badgeCurfew, badgeQuotaFull, overlayBrowseButton,
                overlayBrowseCaptionWithCooldown, overlayBrowseCaptionNoCooldown, overlayCooldownButton,
                overlayCooldownCaption, overlayCurfewButton, overlayCurfewCaption, overlayDailyMinButton,
                overlayDailyMinCaption, overlayDailySessButton, overlayDailySessCaption,
                overlayStatIntercepted, overlayStatBrowsedOf, overlayStatBrowsed, toastCooldownWait,
                toastCurfewActive, toastDailyMinFull, toastDailySessFull, toastDialogFailed, pickerTitle,
                pickerSubtitle, pickerQuickChip, pickerCustomChip, pickerCustomUnit, pickerCancel,
                pickerStart, pillFinalCountdown, pillLastMinute, pillBrowsing, earlyEndDialogTitle,
                earlyEndDialogBodyWithCooldown, earlyEndDialogBodyNoCooldown, earlyEndKeepBrowsing,
                earlyEndLockNow, toastBrowseStartWithCooldown, toastBrowseStartNoCooldown,
                toastBrowseEndedEarly, toastBrowseRemainingMin, mockSearchHint, mockNavHome, mockNavSearch,
                mockNavReels, mockNavDirect, mockNavProfile,
            )
        }
    }
}

/**
 * The version text is placed after a fixed English phrase, unchanged and with no trimming. An
 * empty version leaves a trailing space.
 */
private fun buildEnActiveIn(ver: String): String = "Active in Instagram $ver"

/**
 * The target text is wrapped in parentheses in the middle of the sentence. For example, "app"
 * gives "Enable Instagram (app) in LSPosed and open it once".
 */
private fun buildEnEnableTarget(target: String): String =
    "Enable Instagram ($target) in LSPosed and open it once"

private fun buildEnBrowsingLeft(cd: String): String = "Browsing: $cd left"

/**
 * The cooldown text is inserted unchanged. "5 min" gives "Cooldown lock: 5 min left".
 */
private fun buildEnCooldownLockLeft(cd: String): String = "Cooldown lock: $cd left"

/**
 * The window text is placed inside parentheses. This is the same output as buildEnCurfewActive.
 */
private fun buildEnCurfewStatus(w: String): String = "Curfew active ($w)"

/**
 * For example, (10, "30 min") gives "Default 10 min break, then 30 min lock". The minutes are
 * printed as a plain integer.
 */
private fun buildEnDefaultBreakThenLock(minutes: Int, cd: String): String =
    "Default $minutes min break, then $cd lock"

private fun buildEnDefaultBreakAutoLock(minutes: Int): String =
    "Default $minutes min break, auto-lock when done"

/**
 * 1 gives "1-day streak", 7 gives "7-day streak" and 0 gives "0-day streak". The day count is
 * printed as passed, with no lower bound.
 */
private fun buildEnStreakDays(days: Int): String =
    if (days == 1) "1-day streak" else "$days-day streak"

/**
 * For example, 5 gives "/ 5": a slash and a space, then the number.
 */
private fun buildEnSlashCount(count: Int): String = "/ $count"

/**
 * For example, 30 gives "/ 30m". There is no space before the unit, unlike buildEnMinutes.
 */
private fun buildEnSlashMinutes(minutes: Int): String = "/ ${minutes}m"

/**
 * For example, (60, 3, "04:00") gives "Daily cap: up to 60 min or 3 breaks (resets at 04:00)". The
 * arguments are used in the order they are declared.
 */
private fun buildEnDailyCap(maxMinutes: Int, maxBreaks: Int, reset: String): String =
    "Daily cap: up to $maxMinutes min or $maxBreaks breaks (resets at $reset)"

private fun buildEnMinutes(minutes: Int): String = "$minutes min"

/**
 * This is an exhaustive when over the three FloatingPillMode constants with no else branch, so a
 * new mode stops compilation here until it gets a label.
 */
private fun buildEnPillModeLabel(mode: FloatingPillMode): String = when (mode) {
    FloatingPillMode.LAST_MINUTE -> "Last 1 min"
    FloatingPillMode.ALWAYS -> "Always"
    FloatingPillMode.OFF -> "Hidden"
}

/**
 * This matches buildEnPillModeLabel case for case. Both must cover the same constants.
 */
private fun buildEnPillModeDescription(mode: FloatingPillMode): String = when (mode) {
    FloatingPillMode.LAST_MINUTE -> "Unobstructed browsing until the final 60 seconds"
    FloatingPillMode.ALWAYS -> "Always show remaining time in top-right; tap to lock early"
    FloatingPillMode.OFF -> "Zero overlay while browsing; auto-locks when time expires"
}

/**
 * Int.toString gives plain decimal digits with no grouping. For example, 1200 gives "1200", and a
 * negative value keeps its minus sign.
 */
private fun buildEnNumber(value: Int): String = value.toString()

private fun buildEnStartTime(time: String): String = "Start $time"

private fun buildEnEndTime(time: String): String = "End $time"

/**
 * The hour is printed unpadded, so 7 gives "Hour: 7", unlike the zero-padded minute label.
 */
private fun buildEnHourPicker(hour: Int): String = "Hour: $hour"

/**
 * "%02d" pads to at least two digits with zeros. Locale.US keeps the digits ASCII whatever the
 * default locale is. For example, 5 gives "Minute: 05", 30 gives "Minute: 30", and 100 prints all
 * three digits.
 */
private fun buildEnMinutePicker(minute: Int): String =
    "Minute: " + String.format(Locale.US, "%02d", minute)

/**
 * The blocked count comes first and the minutes second. For example, (12, 85) gives "12 feeds
 * blocked, 85 min browsed this week (local only)".
 */
private fun buildEnWeeklyStats(blocked: Int, minutes: Int): String =
    "$blocked feeds blocked, $minutes min browsed this week (local only)"

/**
 * The planned minutes come first and the actual minutes second. For example, (20, 7) gives
 * "Planned 20 min, actual 7 min".
 */
private fun buildEnPlannedVsActual(planned: Int, actual: Int): String =
    "Planned $planned min, actual $actual min"

/**
 * This is shorter than buildEnDefaultBreakThenLock because it leaves out "break". For example,
 * (10, "30 min") gives "Default 10 min, then 30 min lock".
 */
private fun buildEnDefaultThenLock(minutes: Int, cd: String): String =
    "Default $minutes min, then $cd lock"

private fun buildEnDefaultAutoLock(minutes: Int): String =
    "Default $minutes min, auto-lock when done"

/**
 * The cooldown text is placed after a fixed word with one space.
 */
private fun buildEnCooldown(cd: String): String = "Cooldown $cd"

private fun buildEnCurfewWindow(w: String): String = "Curfew ($w)"

/**
 * The reset text is inserted unchanged after "at".
 */
private fun buildEnResetsTomorrow(reset: String): String = "Resets tomorrow at $reset"

/**
 * For example, (2, 5) gives "Used 2 / 5 breaks today".
 */
private fun buildEnBreaksUsedToday(used: Int, max: Int): String =
    "Used $used / $max breaks today"

private fun buildEnBlockedToday(count: Int): String = "$count blocked today"

/**
 * There are no spaces around the slash, and the unit is attached to the maximum. For example, (12,
 * 30) gives "12/30m browsed".
 */
private fun buildEnBrowsedRatio(usedMinutes: Int, maxMinutes: Int): String =
    "$usedMinutes/${maxMinutes}m browsed"

/**
 * For example, 12 gives "12m browsed today".
 */
private fun buildEnBrowsedToday(minutes: Int): String = "${minutes}m browsed today"

/**
 * The remaining-time text goes inside parentheses. For example, "12 min" gives "Cooldown active
 * (12 min left). Stay focused!"
 */
private fun buildEnCooldownActive(left: String): String =
    "Cooldown active ($left left). Stay focused!"

private fun buildEnCurfewActive(w: String): String = "Curfew active ($w)"

/**
 * Each optional part is added only when its argument is non-null. For example, ("30 min", 12)
 * gives "Auto-locks when time expires, followed by 30 min lock" and then a second line, "Remaining
 * today: 12 min". (null, null) gives only the first phrase.
 */
private fun buildEnAutoLockHint(lockText: String?, remainingMinutes: Int?): String {
    val builder = StringBuilder("Auto-locks when time expires")
    if (lockText != null) {
        // This is added before the remaining-minutes line, so the lock phrase always stays on the
        // first line.
        builder.append(", followed by $lockText lock")
    }
    if (remainingMinutes != null) {
        // The leading newline puts the remaining minutes on a line of its own. A value of 0 is
        // still non-null and prints "Remaining today: 0 min".
        builder.append("\nRemaining today: $remainingMinutes min")
    }
    return builder.toString()
}

/**
 * This is the compact chip form. For example, 15 gives "15m".
 */
private fun buildEnMinutesShort(minutes: Int): String = "${minutes}m"

/**
 * The seconds are printed raw with an "s" suffix. For example, 9 gives "Locking 9s".
 */
private fun buildEnLockingIn(seconds: Int): String = "Locking ${seconds}s"

/**
 * For example, 45 gives "45s left".
 */
private fun buildEnSecondsLeft(seconds: Int): String = "${seconds}s left"

private fun buildEnBreak(cd: String): String = "Break $cd"

/**
 * For example, "30 min" gives "Locks passive feeds immediately, starting a 30 min cooldown."
 */
private fun buildEnLockStartsCooldown(cd: String): String =
    "Locks passive feeds immediately, starting a $cd cooldown."

/**
 * For example, (10, "30 min") gives "10 min break started (30 min lock after)".
 */
private fun buildEnBreakStartedWithLock(minutes: Int, cd: String): String =
    "$minutes min break started ($cd lock after)"

private fun buildEnBreakStarted(minutes: Int): String = "$minutes min break started"

/**
 * The minutes are printed as given, so 1 gives "1 min left in Instagram break".
 */
private fun buildEnMinutesLeftInBreak(minutes: Int): String =
    "$minutes min left in Instagram break"

/**
 * This is the Chinese builder for moduleActiveTitle. The version text goes once, after the escaped
 * literal and a space.
 */
private fun buildZhActiveIn(ver: String): String =
    "\u6a21\u5757\u5df2\u6fc0\u6d3b\u5e76\u6ce8\u5165 Instagram ${ver}"

/**
 * The target text goes between two escaped literal parts, as in the English builder, where it sits
 * in the middle.
 */
private fun buildZhEnableTarget(target: String): String =
    "\u8bf7\u5728 LSPosed \u52fe\u9009 Instagram\uff08${target}\uff09\u5e76\u6253\u5f00\u4e00\u6b21"

/**
 * This takes the same three arguments in the same order as buildEnDailyCap and inserts them in
 * that order, each with a space on both sides, across two concatenated literals.
 */
private fun buildZhDailyCap(maxMinutes: Int, maxBreaks: Int, reset: String): String =
    "\u6bcf\u65e5\u9650\u989d\u5df2\u5f00\u542f\uff1a\u6bcf\u5929\u6700\u591a ${maxMinutes} \u5206\u949f\u6216 " +
        "${maxBreaks} \u6b21\uff08\u51cc\u6668 ${reset} \u91cd\u7f6e\uff09"

/**
 * The number is followed by a space and then the escaped unit.
 */
private fun buildZhMinutes(minutes: Int): String = "${minutes} \u5206\u949f"

/**
 * This is the same exhaustive when as buildEnPillModeLabel. Each of the three modes maps to an
 * escaped literal.
 */
private fun buildZhPillModeLabel(mode: FloatingPillMode): String = when (mode) {
    FloatingPillMode.LAST_MINUTE -> "\u4ec5\u6700\u540e 1 \u5206\u949f"
    FloatingPillMode.ALWAYS -> "\u5168\u7a0b\u663e\u793a"
    FloatingPillMode.OFF -> "\u4e0d\u663e\u793a"
}

/**
 * This covers the same three modes as buildEnPillModeDescription, each with a longer escaped
 * literal.
 */
private fun buildZhPillModeDescription(mode: FloatingPillMode): String = when (mode) {
    FloatingPillMode.LAST_MINUTE ->
        "\u5e73\u65f6\u5b8c\u5168\u65e0\u906e\u6321\uff0c\u6700\u540e 60 \u79d2\u6d6e\u73b0\u6781\u5c0f\u5012\u8ba1\u65f6"
    FloatingPillMode.ALWAYS ->
        "\u653e\u98ce\u671f\u95f4\u59cb\u7ec8\u5728\u53f3\u4e0a\u89d2\u663e\u793a\u5269\u4f59\u65f6\u95f4\uff0c\u70b9\u51fb\u53ef\u63d0\u524d\u7ed3\u675f"
    FloatingPillMode.OFF ->
        "\u653e\u98ce\u671f\u95f4\u753b\u9762\u96f6\u60ac\u6d6e\uff0c\u5230\u70b9\u81ea\u52a8\u6062\u590d\u906e\u7f69"
}

/**
 * Unlike buildEnNumber, this adds an escaped unit after the count and a space.
 */
private fun buildZhCount(count: Int): String = "${count} \u6b21"

private fun buildZhStartTime(time: String): String = "\u5f00\u59cb ${time}"

private fun buildZhEndTime(time: String): String = "\u7ed3\u675f ${time}"

/**
 * The hour is printed unpadded, as in the English builder.
 */
private fun buildZhHourPicker(hour: Int): String = "\u5c0f\u65f6\uff1a${hour}"

/**
 * This uses the same Locale.US "%02d" padding as the English minute label, so 5 appears as "05"
 * after the escaped prefix.
 */
private fun buildZhMinutePicker(minute: Int): String =
    "\u5206\u949f\uff1a" + String.format(Locale.US, "%02d", minute)

/**
 * This inserts the blocked count and then the minutes, in the same order as buildEnWeeklyStats,
 * across two concatenated literals.
 */
private fun buildZhWeeklyStats(blocked: Int, minutes: Int): String =
    "\u672c\u5468\u7d2f\u8ba1\u62e6\u622a ${blocked} \u6b21\uff0c\u5171\u653e\u98ce ${minutes}" +
        " \u5206\u949f\uff08\u7eaf\u672c\u5730\u6570\u636e\uff09"

/**
 * The remaining-time text is inserted unchanged at the end.
 */
private fun buildZhBrowsingLeft(cd: String): String = "\u6b63\u5728\u653e\u98ce\uff1a\u5269\u4f59 ${cd}"

/**
 * The planned minutes come first and the actual minutes second, matching buildEnPlannedVsActual.
 */
private fun buildZhPlannedVsActual(planned: Int, actual: Int): String =
    "\u8ba1\u5212 ${planned} \u5206\u949f\uff0c\u5b9e\u9645 ${actual} \u5206\u949f"

/**
 * The minutes are inserted first and the cooldown text at the end.
 */
private fun buildZhDefaultThenLock(minutes: Int, cd: String): String =
    "\u9ed8\u8ba4 ${minutes} \u5206\u949f\uff0c\u7ed3\u675f\u540e\u9501\u5b9a ${cd}"

/**
 * This takes one argument, matching buildEnDefaultAutoLock.
 */
private fun buildZhDefaultAutoLock(minutes: Int): String =
    "\u9ed8\u8ba4 ${minutes} \u5206\u949f\uff0c\u5230\u70b9\u81ea\u52a8\u6062\u590d\u906e\u7f69"

private fun buildZhCooldown(cd: String): String = "\u51b7\u9759\u671f ${cd}"

private fun buildZhCurfewWindow(w: String): String = "\u5bb5\u7981\u4e2d\uff08${w}\uff09"

/**
 * The reset text goes between two escaped parts.
 */
private fun buildZhResetsTomorrow(reset: String): String =
    "\u6b21\u65e5 ${reset} \u81ea\u52a8\u91cd\u7f6e\u914d\u989d"

/**
 * The used count comes first and then the maximum, with " / " between them, as in
 * buildEnBreaksUsedToday.
 */
private fun buildZhBreaksUsedToday(used: Int, max: Int): String =
    "\u4eca\u65e5\u5df2\u653e\u98ce ${used} / ${max} \u6b21"

private fun buildZhBlockedToday(count: Int): String = "\u4eca\u65e5\u5df2\u62e6\u622a ${count} \u6b21"

/**
 * This has spaces around the slash, unlike the English ratio builder.
 */
private fun buildZhBrowsedRatio(usedMinutes: Int, maxMinutes: Int): String =
    "\u4eca\u65e5\u5df2\u5237 ${usedMinutes} / ${maxMinutes} \u5206\u949f"

private fun buildZhBrowsedToday(minutes: Int): String = "\u4eca\u65e5\u5df2\u5237 ${minutes} \u5206\u949f"

private fun buildZhCooldownLockLeft(cd: String): String =
    "\u51b7\u9759\u671f\u9501\u5b9a\u4e2d\uff1a\u5269\u4f59 ${cd}"

/**
 * The remaining-time text goes between two escaped parts.
 */
private fun buildZhCooldownActive(left: String): String =
    "\u51b7\u9759\u671f\u8fd8\u5269 ${left}\uff0c\u5148\u4e13\u6ce8\u4e00\u4f1a\u513f\u5427"

private fun buildZhCurfewActive(w: String): String =
    "\u5f53\u524d\u5904\u4e8e\u5bb5\u7981\u65f6\u6bb5\uff08${w}\uff09"

/**
 * This has the same shape as buildEnAutoLockHint: a base phrase, then the lock segment only when
 * lockText is non-null, then a newline and the minutes only when remainingMinutes is non-null.
 */
private fun buildZhAutoLockHint(lockText: String?, remainingMinutes: Int?): String {
    val builder = StringBuilder("\u5230\u70b9\u81ea\u52a8\u6062\u590d\u5c4f\u853d")
    if (lockText != null) {
        builder.append("\uff0c\u7ed3\u675f\u540e\u5f3a\u5236\u9501\u5b9a ${lockText}")
    }
    if (remainingMinutes != null) {
        // The leading "\n" puts the remaining minutes on a separate line, as in the English
        // version. A value of 0 still prints.
        builder.append("\n\u4eca\u65e5\u5269\u4f59\u989d\u5ea6\uff1a${remainingMinutes} \u5206\u949f")
    }
    return builder.toString()
}

/**
 * There is no space between the number and the unit, unlike buildZhMinutes.
 */
private fun buildZhMinutesShort(minutes: Int): String = "${minutes}\u5206"

/**
 * The seconds keep a literal ASCII "s" suffix, as in the English pill builders.
 */
private fun buildZhLockingIn(seconds: Int): String = "\u5373\u5c06\u9501\u5b9a ${seconds}s"

private fun buildZhSecondsLeft(seconds: Int): String = "\u5269 ${seconds}s"

private fun buildZhBreak(cd: String): String = "\u653e\u98ce ${cd}"

/**
 * The cooldown text goes between two concatenated escaped parts.
 */
private fun buildZhLockStartsCooldown(cd: String): String =
    "\u786e\u8ba4\u540e\u7acb\u523b\u6062\u590d\u5c4f\u853d\uff0c\u5e76\u8fdb\u5165 ${cd}" +
        " \u51b7\u9759\u671f\u3002"

private fun buildZhBreakStartedWithLock(minutes: Int, cd: String): String =
    "\u5f00\u59cb\u653e\u98ce ${minutes} \u5206\u949f\uff0c\u7ed3\u675f\u540e\u9501\u5b9a ${cd}"

/**
 * The window text goes at the end of the escaped prefix. Unlike English, this output differs from
 * buildZhCurfewActive.
 */
private fun buildZhCurfewStatus(w: String): String =
    "\u591c\u95f4/\u4e13\u6ce8\u5bb5\u7981\u4e2d\uff08${w}\uff09"

private fun buildZhBreakStarted(minutes: Int): String = "\u5f00\u59cb\u653e\u98ce ${minutes} \u5206\u949f"

private fun buildZhMinutesLeftInBreak(minutes: Int): String =
    "Instagram \u653e\u98ce\u5269\u4f59 ${minutes} \u5206\u949f"

/**
 * This takes minutes and a cooldown text, in the same order as buildEnDefaultBreakThenLock.
 */
private fun buildZhDefaultBreakThenLock(minutes: Int, cd: String): String =
    "\u9ed8\u8ba4\u653e\u98ce ${minutes} \u5206\u949f\uff0c\u7ed3\u675f\u540e\u9501\u5b9a ${cd}"

private fun buildZhDefaultBreakAutoLock(minutes: Int): String =
    "\u9ed8\u8ba4\u653e\u98ce ${minutes} \u5206\u949f\uff0c\u5230\u70b9\u81ea\u52a8\u6062\u590d\u906e\u7f69"

/**
 * There is no special case for a single day, so every count uses the same pattern.
 */
private fun buildZhStreakDays(days: Int): String = "\u8fde\u7eed ${days} \u5929"

/**
 * The count comes after "/ " and before an escaped unit.
 */
private fun buildZhSlashCount(count: Int): String = "/ ${count} \u6b21"

/**
 * This has the same shape as buildZhSlashCount, with a different escaped unit after the minutes.
 */
private fun buildZhSlashMinutes(minutes: Int): String = "/ ${minutes} \u5206"
