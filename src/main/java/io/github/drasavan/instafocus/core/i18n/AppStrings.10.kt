package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.model.AppLanguage
import java.util.Locale

/**
 * UI 国际化字符串表。双语字典：ZH（中文）/ EN（English），通过构造参数切换。
 */
class AppStrings private constructor(private val isEnglish: Boolean) {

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
    val languageZh = "中文"
    val languageEn = "English"

    // ─── Shared / common ────────────────────────────────────────────
    val notDetected = if (isEnglish) "not detected" else "未检测到"

    // ─── Dashboard: module-status + master toggle ───────────────────
    val moduleActiveTitle = { v: String -> if (isEnglish) "Module active · $v" else "模块已激活 · $v" }
    val moduleWaitingTitle = if (isEnglish) "Module not active yet" else "模块尚未激活"
    val moduleActiveSubtitle = if (isEnglish) "Currently behind Lua root path, enhance mode available" else "当前是依赖 Lua 根路径，可增强/掩藏模式"
    val moduleWaitingSubtitle = { v: String -> if (isEnglish) "Enable this module in $v and reboot." else "请在 $v 中启用此模块并重启设备。" }

    val masterCardTitle = if (isEnglish) "Enable InstaFocus" else "启用 InstaFocus"
    val masterActiveDesc = if (isEnglish) "On — browse requests are handled normally." else "当前开启，浏览请求会按规则正常处理。"
    val masterPausedDesc = if (isEnglish) "Paused — all browse requests are blocked." else "当前处于暂停状态，所有浏览请求都会被拦截。"

    val statePaused = if (isEnglish) "Paused" else "已暂停"
    val stateBrowsing = { s: Int -> if (isEnglish) "Browsing · ~${s}s left" else "浏览中 · 约 ${s}s" }
    val stateCooldown = { m: Int -> if (isEnglish) "Cooldown · ~${m}m left" else "冷却中 · 约 ${m}m" }
    val stateCurfew = { r: Int -> if (isEnglish) "Curfew window · ${r}s left" else "宵禁中 · ${r}s" }
    val stateDailyQuotaExhausted = if (isEnglish) "Daily quota exhausted" else "每日额度已用完"
    val stateHardcore = if (isEnglish) "Hard lock engaged" else "硬锁定模式已开启"
    val stateDefaultRule = { preset: String, cooldown: String ->
        if (isEnglish) "Default ${preset}, ${cooldown} cooldown" else "默认 ${preset}，${cooldown}冷却"
    }
    val stateDefaultRuleNoCooldown = { preset: String -> if (isEnglish) "Default ${preset}, no cooldown" else "默认 ${preset}，所选应用无冷却" }

    val endEarlyAction = if (isEnglish) "End early" else "提前结束"

    // ─── Today's stats card ─────────────────────────────────────────
    val todayOverviewTitle = if (isEnglish) "Today's focus log" else "今日专注记录"
    val streakChip = { d: Int -> if (isEnglish) if (d > 0) "Streak ${d}d" else "No streak" else if (d > 0) "连续 ${d} 天" else "无连续" }
    val metricIntercepted = if (isEnglish) "Intercepted" else "拦截"
    val metricSessions = if (isEnglish) "Sessions" else "次数"
    val metricBrowsed = if (isEnglish) "Browsed" else "浏览"
    val unitCount = if (isEnglish) "" else "次"
    val unitCountOf = { n: Int -> if (isEnglish) "$n sessions" else "$n 次" }
    val unitMin = if (isEnglish) "min" else "分钟"
    val unitMinOf = { n: Int -> if (isEnglish) "$n min" else "$n 分钟" }
    val dailyLimitProgressHint = { used: Int, max: Int, mode: io.github.drasavan.instafocus.core.model.DailyLimitMode, atLimit: Boolean ->
        if (isEnglish) {
            val u = if (mode == io.github.drasavan.instafocus.core.model.DailyLimitMode.MINUTES) "min" else ""
            "Daily limit: $used / $max$u${if (atLimit) " · limit reached" else ""}"
        } else {
            val u = if (mode == io.github.drasavan.instafocus.core.model.DailyLimitMode.MINUTES) " 分钟" else " 次"
            "今日已用 $used / $max$u${if (atLimit) " · 已达上限" else ""}"
        }
    }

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
    val minutesLabel = { n: Int -> if (isEnglish) "$n min" else "$n 分钟" }
    val maxCustomDurationLabel = if (isEnglish) "Custom input max (minutes)" else "自定义输入最大时长（分钟）"
    val cooldownAfterBrowseLabel = if (isEnglish) "Cooldown after browse (minutes)" else "浏览结束后冷却（分钟）"
    val presetOff = if (isEnglish) "Off" else "关闭"

    // ─── 悬浮按钮（Floating pill）区块 ────────────────────────────
    val floatingPillTitle = if (isEnglish) "Floating Pill" else "悬浮按钮"
    val pillModeLabel = { mode: io.github.drasavan.instafocus.core.model.PillMode -> when (mode) {
        io.github.drasavan.instafocus.core.model.PillMode.OFF -> if (isEnglish) "Off" else "关闭"
        io.github.drasavan.instafocus.core.model.PillMode.WHEN_IDLE -> if (isEnglish) "Always show" else "平时常驻"
        io.github.drasavan.instafocus.core.model.PillMode.WHEN_BROWSING -> if (isEnglish) "Show only while browsing" else "仅浏览时显示"
    } }
    val pillModeSubtitle = { mode: io.github.drasavan.instafocus.core.model.PillMode -> when (mode) {
        io.github.drasavan.instafocus.core.model.PillMode.OFF -> if (isEnglish) "No floating pill" else "不显示悬浮按钮"
        io.github.drasavan.instafocus.core.model.PillMode.WHEN_IDLE -> if (isEnglish) "Always visible: start browsing with a tap" else "始终可见，一键启动浏览"
        io.github.drasavan.instafocus.core.model.PillMode.WHEN_BROWSING -> if (isEnglish) "Show countdown while browsing" else "仅浏览期间显示倒计时"
    } }
    val toggleRemindTitle = if (isEnglish) "Reminders" else "提醒"
    val toggleRemindSubtitle = if (isEnglish) "Toast + ring at 10s remaining" else "剩余 10s 时弹 Toast 并震铃"

    // ─── Rules screen: daily limit ──────────────────────────────────
    val sectionDailyLimitTitle = if (isEnglish) "Daily Limit" else "每日总量限制"
    val sectionDailyLimitSubtitle = if (isEnglish) "Hard cap per day; blocked after reached" else "按日累计上限，达到后直接拦截"
    val toggleDailyLimitTitle = if (isEnglish) "Enable daily limit" else "开启每日限制"
    val toggleDailyLimitSubtitle = if (isEnglish) "After reached: browsing blocked + optional reminder" else "开启后达到上限起阻止进入并可提醒"
    val dailyMaxMinutesLabel = if (isEnglish) "Max minutes / day" else "每日最大分钟数"
    val dailyMaxSessionsLabel = if (isEnglish) "Max sessions / day" else "每日最大浏览次数"
    val sessionsCountLabel = { n: Int -> if (isEnglish) "$n sessions" else "$n 次" }
    val dailyResetHourLabel = if (isEnglish) "Reset hour (0-23, uses system time in this timezone)" else "重置小时（0-23，取本地时区系统时钟）"

    // ─── Rules screen: curfew window ────────────────────────────────
    val sectionCurfewTitle = if (isEnglish) "Curfew Window" else "宵禁时段"
    val sectionCurfewSubtitle = if (isEnglish) "Crosses midnight, fully blocked during window" else "支持跨日，时段内完全禁止浏览"
    val toggleCurfewTitle = if (isEnglish) "Enable curfew window" else "开启宵禁"
    val toggleCurfewSubtitle = if (isEnglish) "Selected apps block ALL browse requests during this window" else "开启后所勾选应用在时段内阻止所有浏览"
    val curfewStartBtn = { t: String -> if (isEnglish) "Start: $t" else "开始：$t" }
    val curfewEndBtn = { t: String -> if (isEnglish) "End: $t" else "结束：$t" }
    val curfewWindowHint = if (isEnglish) "Supports cross-midnight windows (e.g. 23:00 → 07:00)" else "支持跨日时段（如 23:00 → 次日 07:00）"
    val curfewDialogStartTitle = if (isEnglish) "Curfew Start" else "宵禁开始"
    val curfewDialogEndTitle = if (isEnglish) "Curfew End" else "宵禁结束"
    val hourLabel = { h: Int -> if (isEnglish) "Hour $h" else "$h 小时" }
    val minuteLabel = { m: Int -> if (isEnglish) "Minute $m" else "$m 分钟" }

    // ─── Rules screen: bottom bar ───────────────────────────────────
    val sectionBottomBarTitle = if (isEnglish) "Clean Bottom Bar (Instagram only)" else "底栏净化（Instagram）"
    val sectionBottomBarSubtitle = if (isEnglish) "軟办图标 removal work with different IG versions; text/click hiding stays reliable" else "软办图标移除可能因不同 IG 版本失效，文块隐藏办按钮效果稳定"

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
    val applyAction = if (isEnglish) "Apply" else "办用"
    val toggleShowQuotaTitle = if (isEnglish) "Show quota on overlay" else "在覆盖层显示配额"
    val toggleShowQuotaSubtitle = if (isEnglish) "Show daily minutes / sessions usage on the overlay" else "浏览拦截页显示今日额度使用情况"
    val defaultQuote = if (isEnglish) "The more you scroll, the less you live." else "刷得越多，活得越少。"

    // ─── Insights ──────────────────────────────────────────────────
    val sectionWeeklyTrendTitle = if (isEnglish) "7-day trend" else "近 7 天趋势"
    val sectionWeeklyTrendSubtitle = { start: String, end: String -> if (isEnglish) "$start – $end · Intercepted / Sessions" else "$start – $end · 拦截 / 浏览次数" }
    val todayShort = if (isEnglish) "Today" else "今天"
    val sectionRecentSessionsTitle = if (isEnglish) "Recent sessions" else "最近浏览会话"
    val sectionRecentSessionsSubtitle = if (isEnglish) "Latest up to 10 · tap to toggle details" else "最近最多 10 条 · 点击展开详情"
    val noRecentSessions = if (isEnglish) "No sessions recorded yet" else "暂无会话记录"
    val sessionDetail = { dur: String, str: String ->
        // Append the time range when available
        if (isEnglish) {
            if (str.isEmpty()) "Duration: $dur" else "Duration: $dur\nTime: $str"
        } else {
            if (str.isEmpty()) "时长：$dur" else "时长：$dur\n时段：$str"
        }
    }
    val endedEarlyTag = if (isEnglish) " · ended early" else " · 提前结束"

    // ─── App entry subtitle & overlay title ────────────────────────
    val sectionAppEntrySubtitle = if (isEnglish) "Also available via dialer: *#*#8888#*#*" else "亦可通过拨号盘进入：*#*#8888#*#*"
    val sectionOverlayTitle = if (isEnglish) "Overlay Appearance" else "覆盖层外观"

    // ─── Rules screen: bottom bar toggles ──────────────────────────
    val toggleHideReelsTitle = if (isEnglish) "Hide Reels button" else "隐藏 Reels 按钮"
    val toggleHideReelsSubtitle = if (isEnglish) "Remove Reels from IG bottom bar" else "删除IG底栏的 Reels 按钮"
    val toggleHideCreateTitle = if (isEnglish) "Hide Create (+) button" else "删除新建 (+) 按钮"
    val toggleHideCreateSubtitle = if (isEnglish) "Remove Create post button from IG bottom bar" else "删除IG底栏的发帖按钮"
    val toggleHideStoriesTitle = if (isEnglish) "Hide Stories tray" else "删除 Stories 消息插"
    val toggleHideStoriesSubtitle = if (isEnglish) "Remove Stories from IG home scroller / Reels tray" else "删除IG首页滚动区和 Reels tray 中的 Stories"

    // ─── App entry / about ─────────────────────────────────────────
    val sectionAppEntryTitle = if (isEnglish) "App Entry & Debug" else "应用入口与调试"
    val toggleHideLauncherTitle = if (isEnglish) "Hide from launcher" else "在启动器中隐藏"
    val toggleHideLauncherSubtitle = if (isEnglish) "Toggle LAUNCHER intent filter on declared aliases (manual LSPosed / dialer still work)" else "切换 manifest 声明别名的 LAUNCHER intent filter（LSPosed 内 + *#*#8888#*#* 仍可启动）"
    val toggleDiagnosticTitle = if (isEnglish) "Show diagnostics pill" else "显示诊断胶囊"
    val toggleDiagnosticSubtitle = if (isEnglish) "Debug build / opt-in mode" else "Debug 自动显示；非 Debug 构建可 opt-in 调试模式"
    val diagnosticCmdHint = if (isEnglish) "Also available via dialer: *#*#8888#*#*" else "亦可通过拨号盘进入：*#*#8888#*#*"
    val infoModuleVersion = if (isEnglish) "Module version" else "模块版本"
    val infoConfigSyncVersion = if (isEnglish) "Config sync version" else "配置同步版本"
    val infoHostVersion = if (isEnglish) "Host version" else "宿主版本"
    val clearStatsButton = if (isEnglish) "Clear local statistics" else "清空本地统计数据"
    val clearStatsDialogTitle = if (isEnglish) "⚠ Clear local statistics" else "⚠ 清空本地统计数据"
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
    val clearStatsConfirm = if (isEnglish) "Confirm clear" else "确认清空"
    val confirmAction = if (isEnglish) "Confirm" else "确定"
    val cancelAction = if (isEnglish) "Cancel" else "取消"
    val toastEarlyEndFromApp = if (isEnglish) "Browsing ended early" else "已提前结束浏览"

    // Toasts
    val toastLauncherHidden = if (isEnglish) "Hidden from launcher (dialer still in effect)" else "已从启动器隐藏（拨号盘仍生效）"
    val toastLauncherRestored = if (isEnglish) "Launcher entry restored" else "已恢复启动器入口"
    val toastStatsCleared = if (isEnglish) "Statistics cleared" else "已清空统计数据"
    val toastHostNotFound = if (isEnglish) "Host app not found. Install or enable it in your target module manager." else "未找到宿主应用。请先在目标应用的模块管理器中安装/启用它。"
    val searchBarPlaceholder = if (isEnglish) "Search" else "搜索"

    // ─── Overlay titles ────────────────────────────────────────────
    val overlayTitleHome = if (isEnglish) "Browse paused" else "已暂停浏览"
    val overlayTitleReels = if (isEnglish) "Endless scrolling requires a pause" else "无止境的滚动需要一次停顿"
    val overlayTitleExplore = if (isEnglish) "Exploration requires a pause" else "探索需要一次停顿"
    val overlayFooterHint = if (isEnglish) "Mock overlay · 暂无评论" else "Mock overlay · 暂无评论"

    // Status badges
    val badgeFocus = if (isEnglish) "Focus running" else "专注进行中"
    val badgeHardcore = if (isEnglish) "Hard lock engaged" else "硬锁定生效中"
    val badgeCooldown = if (isEnglish) "Cooldown ~$1m left" else "冷却中 · 约 $1m"
    val badgeCurfew = if (isEnglish) "Curfew active" else "宵禁中"
    val badgeQuotaFull = if (isEnglish) "Daily quota exhausted" else "每日额度已用尽"

    // Action buttons
    val overlayBrowseButton = if (isEnglish) "Browse for $1 $2" else "浏览 $1 $2"
    val overlayBrowseCaptionWithCooldown = { p: String, c: String -> if (isEnglish) "$p / After $c cooldown" else "$p / 结束后 $c 内无法重复进入" }
    val overlayBrowseCaptionNoCooldown = { p: String -> if (isEnglish) "$p · This app has no cooldown" else "$p · 本应用无冷却" }

    val overlayCooldownButton = { m: Int -> if (isEnglish) "Cooldown ~$m left" else "冷却中 · 约 $m" }
    val overlayCooldownCaption = if (isEnglish) "Wait for cooldown to end before re-entry next visit" else "请等待冷却结束后再次进入"
    val overlayCurfewButton = { end: String -> if (isEnglish) "Curfew active · until $end" else "宵禁中 · 至 $end" }
    val overlayCurfewCaption = if (isEnglish) "Browsing blocked through the end of curfew window" else "宵禁期间完全禁止浏览"
    val overlayDailyMinButton = if (isEnglish) "Daily quota full" else "每日额度已用尽"
    val overlayDailyMinCaption = { max: Int -> if (isEnglish) "Today's ${max}min quota used - blocked" else "今日 ${max} 分钟额度已用完，已禁止进入" }
    val overlayDailySessButton = if (isEnglish) "Daily session quota full" else "每日次数已用尽"
    val overlayDailySessCaption = { u: Int, m: Int -> if (isEnglish) "Today: ${u}min / ${m}min - blocked" else "今日 $u 分钟 / 上限 $m 次，已禁止进入" }

    // Stats bar
    val overlayStatIntercepted = { n: Int -> if (isEnglish) "Intercepted ${n}x today" else "今日拦截 ${n} 次" }
    val overlayStatBrowsedOf = { used: Int, total: Int -> if (isEnglish) "Browsed: ${used}min / ${total}min today" else "今日浏览 ${used}分钟 / 上限 ${total}分钟" }
    val overlayStatBrowsed = { n: Int -> if (isEnglish) "Browsed: ${n}min today" else "今日浏览 ${n}分钟" }

    // Toasts
    val toastCooldownWait = { m: Int -> if (isEnglish) "Cooldown remaining ~${m}min" else "目标虚拟机 约 ${m}min 后可再次进入" }

    val toastCurfewActive = { end: String -> if (isEnglish) "Curfew active until $end - browsing blocked" else "宵禁中（至 $end），无法进入目标虚拟机" }
    val toastDailyMinFull = if (isEnglish) "Daily minute quota exhausted" else "每日浏览总量已达上限"
    val toastDailySessFull = if (isEnglish) "Daily session quota exhausted" else "每日浏览次数已达上限"
    val toastDialogFailed = if (isEnglish) "Dialog failed to open" else "对话框打开失败"

    val pickerTitle = if (isEnglish) "Choose Browse Duration" else "选择浏览时长"
    val pickerSubtitle = { d: Int, max: Int -> if (isEnglish) "Default $d min, up to $max min. Browsing ends automatically after this." else "默认 $d 分钟，最多 $max 分钟，浏览结束后计时器将自动触发。" }
    val pickerQuickChip = { m: Int -> if (isEnglish) "$m min" else "$m 分钟" }
    val pickerCustomChip = if (isEnglish) "Custom: $1" else "自定义：$1"
    val pickerCustomUnit = if (isEnglish) "min" else "分钟"
    val pickerCancel = cancelAction
    val pickerStart = if (isEnglish) "Start browsing" else "开始浏览"

    // Floating pill
    val pillFinalCountdown = { s: Int -> if (isEnglish) "Ending in ${s}s" else "${s}s 后结束浏览" }
    val pillLastMinute = { s: Int -> if (isEnglish) "${s}s left" else "剩 ${s}s" }
    val pillBrowsing = { s: Int -> if (isEnglish) "Browsing · ${s}s" else "浏览中 · ${s}s" }

    // Early-end dialog
    val earlyEndDialogTitle = if (isEnglish) "End browsing early?" else "提前结束浏览？"
    val earlyEndDialogBodyWithCooldown = { c: String -> if (isEnglish) "Once ended, \"$c\" cannot be re-entered for this long." else "结束后，将无法在冷却时间内再次浏览「$c」。" }
    val earlyEndDialogBodyNoCooldown = if (isEnglish) "Ending now blocks all browsing in this app for 1 minute." else "结束后本应用 1 分钟内禁止浏览。"
    val earlyEndKeepBrowsing = if (isEnglish) "Keep browsing" else "继续浏览"
    val earlyEndLockNow = if (isEnglish) "End and lock" else "结束并锁定"

    // Toasts (generic)
    val toastBrowseStartWithCooldown = { d: String, c: String -> if (isEnglish) "Entered for $d - $c cooldown starts after end" else "已进入 $d，结束后进入 $c 冷却" }
    val toastBrowseStartNoCooldown = { d: String -> if (isEnglish) "Entered for $d - no cooldown" else "已进入 $d，无冷却" }
    val toastBrowseEndedEarly = if (isEnglish) "Browsing ended early - already in cooldown, do not re-enter" else "已提前结束浏览，进入冷却中，请勿重新进入"
    val toastBrowseRemainingMin = { m: Int -> if (isEnglish) "Browse ended - cooldown remaining about ${m}min" else "已结束浏览，目标虚拟机冷却约${m}分钟" }

    // ─── Mock host ─────────────────────────────────────────────────
    val mockSearchHint = if (isEnglish) "Ask Meta AI" else "Ask Meta AI"
    val mockNavHome = if (isEnglish) "Mock home" else "Mock home"
    val mockNavSearch = if (isEnglish) "Mock explore" else "Mock explore"
    val mockNavReels = if (isEnglish) "Mock Reels" else "Mock Reels"
    val mockNavDirect = if (isEnglish) "Mock DM" else "Mock DM"
    val mockNavProfile = if (isEnglish) "Mock Profile" else "Mock Profile"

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

    companion object {
        fun of(language: io.github.drasavan.instafocus.core.model.AppLanguage, systemLocale: Locale = Locale.getDefault()): AppStrings {
            return if (language.resolveIsEnglish(systemLocale)) EN else ZH
        }

        val ZH = AppStrings(isEnglish = false)
        val EN = AppStrings(isEnglish = true)
    }
}
