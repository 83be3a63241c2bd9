package io.github.drasavan.instafocus.core.i18n

import D1.c_2
import D1.e_2
import D1.f_2

/**
 * Holds every user-visible string for one language in a single immutable object. isEnglish records
 * which language the bundle is for. The plain text is stored as String. The fields typed c_2, e_2
 * and f_2 are kept as those types and are only compared, never read, in this class. This is a
 * plain class, not a data class, so equality is not generated: the equals below lists each
 * property by hand. Any constructor property added here must also be added there. All properties
 * are val, so a bundle never changes after it is built. That means a result of equals stays valid
 * for the life of both objects.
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

    val moduleActiveTitle: c_2,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: c_2,

    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,
    val statePaused: String,
    val stateBrowsing: c_2,
    val stateCooldown: c_2,
    val stateCurfew: c_2,
    val stateDailyQuotaExhausted: String,
    val stateHardcore: String,
    val stateDefaultRule: e_2,
    val stateDefaultRuleNoCooldown: c_2,
    val endEarlyAction: String,

    val todayOverviewTitle: String,
    val streakChip: c_2,
    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: c_2,
    val unitMin: String,
    val unitMinOf: c_2,
    val dailyLimitProgressHint: f_2,

    val openHostButton: String,

    val editRulesButton: String,

    val sectionBrowseCooldownTitle: String,
    val sectionBrowseCooldownSubtitle: String,
    val togglePermanentBlockTitle: String,
    val togglePermanentBlockSubtitle: String,
    val defaultDurationTitle: String,
    val defaultDurationSubtitle: String,
    val minutesLabel: c_2,
    val maxCustomDurationLabel: String,
    val cooldownAfterBrowseLabel: String,
    val presetOff: String,

    val floatingPillTitle: String,
    val pillModeLabel: c_2,
    val pillModeSubtitle: c_2,
    val toggleRemindTitle: String,
    val toggleRemindSubtitle: String,

    val sectionDailyLimitTitle: String,
    val sectionDailyLimitSubtitle: String,
    val toggleDailyLimitTitle: String,
    val toggleDailyLimitSubtitle: String,
    val dailyMaxMinutesLabel: String,
    val dailyMaxSessionsLabel: String,
    val sessionsCountLabel: c_2,
    val dailyResetHourLabel: String,

    val sectionCurfewTitle: String,
    val sectionCurfewSubtitle: String,
    val toggleCurfewTitle: String,
    val toggleCurfewSubtitle: String,
    val curfewStartBtn: c_2,
    val curfewEndBtn: c_2,
    val curfewWindowHint: String,
    val curfewDialogStartTitle: String,
    val curfewDialogEndTitle: String,
    val hourLabel: c_2,
    val minuteLabel: c_2,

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
    val sectionWeeklyTrendSubtitle: e_2,
    val todayShort: String,
    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: e_2,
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
    val overlayBrowseCaptionWithCooldown: String,
    val overlayBrowseCaptionNoCooldown: String,
    val overlayCooldownButton: String,
    val overlayCooldownCaption: String,
    val overlayCurfewButton: String,
    val overlayCurfewCaption: String,
    val overlayDailyMinButton: String,
    val overlayDailyMinCaption: String,
    val overlayDailySessButton: String,
    val overlayDailySessCaption: String,
    val overlayStatIntercepted: String,
    val overlayStatBrowsedOf: c_2,
    val overlayStatBrowsed: String,

    val toastCooldownWait: c_2,
    val toastCurfewActive: c_2,
    val toastDailyMinFull: String,
    val toastDailySessFull: String,
    val toastDialogFailed: String,

    val pickerTitle: String,
    val pickerSubtitle: String,
    val pickerQuickChip: c_2,
    val pickerCustomChip: String,
    val pickerCustomUnit: c_2,
    val pickerCancel: String,
    val pickerStart: String,

    val pillFinalCountdown: c_2,
    val pillLastMinute: String,
    val pillBrowsing: c_2,

    val earlyEndDialogTitle: String,
    val earlyEndDialogBodyWithCooldown: e_2,
    val earlyEndDialogBodyNoCooldown: e_2,
    val earlyEndKeepBrowsing: String,
    val earlyEndLockNow: String,

    val toastBrowseStartWithCooldown: e_2,
    val toastBrowseStartNoCooldown: e_2,
    val toastBrowseEndedEarly: c_2,
    val toastBrowseRemainingMin: c_2,

    val mockSearchHint: String,
    val mockNavHome: String,
    val mockNavSearch: String,
    val mockNavReels: String,
    val mockNavDirect: String,
    val mockNavProfile: String,
) {
    // Two bundles are equal only when every property matches. Text is compared by value, not by
    // identity, so two bundles built separately with the same strings compare equal. The property
    // order here follows the constructor, section by section: navigation, module state, master
    // card, overview, rules sections, overlay, toasts, picker, pill, early-end dialog and mock
    // navigation. Keeping that order makes a property that is missing from either list easy to
    // spot.
    override fun equals(other: Any?): Boolean {
        // This identity shortcut returns at once when a bundle is compared with itself, which
        // skips the long field-by-field chain below.
        if (this === other) return true
        // The type check rejects null and any object that is not an AppStrings, so the smart cast
        // on other is safe for the rest of the method. The class is final by default in Kotlin, so
        // no subclass can add state that this comparison would miss. That also keeps the
        // comparison symmetric.
        if (other !is AppStrings) return false
        // The chain tests isEnglish first, so bundles for different languages are told apart at
        // the first check, before any text is compared. Every constructor property must appear
        // here exactly once. A property that is left out is ignored by equality, so two bundles
        // that differ only in that text would compare equal. When a property is added to the
        // constructor, add its check here in the same place so the two lists stay easy to compare
        // by eye. topBarTitles is a List, so it is compared by contents and order: two bundles
        // with the same titles in a different order are not equal. The fields typed c_2, e_2 and
        // f_2 are compared through their own equals, so this method is only as strict as those
        // types make it. The && chain stops at the first mismatch, and no property is read after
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
}
