package io.github.drasavan.instafocus.core.i18n

/**
 * Host app 的 UI 字符串表（i18n）。
 */
data class AppStrings(
    val isEnglish: Boolean,

    // TopBar title lookup (index → text)
    val topBarTitles: List<String>,

    // Navigation labels
    val navFocus: String, val navRules: String, val navInsights: String,

    // Language option row
    val languageTitle: String, val languageSubtitle: String,
    val languageSystem: String, val languageZh: String, val languageEn: String,

    // Shared helper
    val notDetected: String,

    // Home status
    val moduleActiveTitle: (String) -> String,
    val moduleWaitingTitle: String,
    val moduleActiveSubtitle: String,
    val moduleWaitingSubtitle: (String) -> String,
    val masterCardTitle: String,
    val masterActiveDesc: String,
    val masterPausedDesc: String,

    /** Page-level current-state main title. */
    val statePaused: String,
    val stateBrowsing: (String) -> String,
    val stateCooldown: (String) -> String,
    val stateCurfew: (String) -> String,
    val stateDailyQuotaExhausted: String,
    val stateHardcore: String,
    val stateDefaultRule: (String, String) -> String,
    val stateDefaultRuleNoCooldown: (String) -> String,
    val endEarlyAction: String,

    // Today overview
    val todayOverviewTitle: String,
    val streakChip: (Int) -> String,
    val metricIntercepted: String,
    val metricSessions: String,
    val metricBrowsed: String,
    val unitCount: String,
    val unitCountOf: (Int) -> String,
    val unitMin: String,
    val unitMinOf: (Int) -> String,
    val dailyLimitProgressHint: (Int, Int, Int) -> String,

    // Home quick actions
    val openHostButton: String,
    val editRulesButton: String,

    // RulesPage —— Section 1: Browse Cooldown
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
    val pillModeLabel: (String) -> String,
    val pillModeSubtitle: (String) -> String,
    val toggleRemindTitle: String,
    val toggleRemindSubtitle: String,

    // Section 2: 每日总量上限
    val sectionDailyLimitTitle: String,
    val sectionDailyLimitSubtitle: String,
    val toggleDailyLimitTitle: String,
    val toggleDailyLimitSubtitle: String,
    val dailyMaxMinutesLabel: String,
    val dailyMaxSessionsLabel: String,
    val sessionsCountLabel: (Int) -> String,
    val dailyResetHourLabel: String,

    // Section 3: 计划宵禁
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

    // 目标页面底部栏
    val sectionBottomBarTitle: String,
    val sectionBottomBarSubtitle: String,
    val toggleHideReelsTitle: String,
    val toggleHideReelsSubtitle: String,
    val toggleHideCreateTitle: String,
    val toggleHideCreateSubtitle: String,
    val toggleHideStoriesTitle: String,
    val toggleHideStoriesSubtitle: String,

    // 覆盖与主题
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

    // InsightsPage
    val sectionWeeklyTrendTitle: String,
    val sectionWeeklyTrendSubtitle: (Int, Int) -> String,
    val todayShort: String,

    val sectionRecentSessionsTitle: String,
    val sectionRecentSessionsSubtitle: String,
    val noRecentSessions: String,
    val sessionDetail: (Int, Int) -> String,
    val endedEarlyTag: String,

    // AboutPage 额外段落
    val sectionAppEntryTitle: String,
    val sectionAppEntrySubtitle: String,
    val toggleHideLauncherTitle: String,
    val toggleHideLauncherSubtitle: String,
    val toggleDiagnosticTitle: String,
    val toggleDiagnosticSubtitle: String,
    val diagnosticCmdHint: String,

    // 模块信息段落
    val infoModuleVersion: String,
    val infoConfigSyncVersion: String,
    val infoHostVersion: String,
    val clearStatsButton: String,
    val clearStatsDialogTitle: String,
    val clearStatsDialogBody: String,
    val clearStatsConfirm: String,

    // Shared
    val confirmAction: String,
    val cancelAction: String,

    /** Toast shown when a browse session is ended early from the app. */
    val toastEarlyEndFromApp: String,
)
