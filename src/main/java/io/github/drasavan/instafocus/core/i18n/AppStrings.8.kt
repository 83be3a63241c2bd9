package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.logic.TimeFormatter

/**
 * 应用内用户可见字符串的定义处。提供中文 / 英文两套文本，由 `isEnglish` 决定使用哪一套。
 *
 * 需要插值的字段是 lambda，调用时传入模板变量即可得到完整句子。
 *
 * 中文时长格式化交给 [TimeFormatter.formatDurationZh]。
 */
class AppStrings private constructor(private val isEnglish: Boolean) {

    // ===== 底部导航 =====

    val navFocus: String = if (isEnglish) "Focus" else "专注"
    val navRules: String = if (isEnglish) "Rules" else "规则"
    val navInsights: String = if (isEnglish) "Insights" else "统计"

    // ===== 应用语言切换 =====

    val languageTitle: String = if (isEnglish) "App language" else "应用语言"
    val languageSubtitle: String = if (isEnglish)
        "Switch the in-app text. Touch the inner toggle on the right to pick English; the left side restores Chinese. Affects this app only; system language is unchanged."
    else
        "切换应用内文本语言。点击右侧开关内部分段切换：选「English」显示英文，选「中文」恢复中文。仅影响本应用，不影响系统语言。"
    val languageSystem: String = if (isEnglish) "System" else "跟随系统"
    /**
     * Not localised, so each language option is always shown in its own language.
     */
    val languageZh: String = "中文"
    val languageEn: String = "English"

    // ===== 状态卡 =====

    val notDetected: String = if (isEnglish) "Not detected" else "未识别"
    /**
     * A null version is shown as "unknown" or "未知版本".
     */
    val moduleActiveTitle: (version: String?) -> String = { v ->
        if (isEnglish)
            "Lockdown Module: Active (v${v ?: "unknown"})!"
        else
            "锁屏模块：生效中（${v ?: "未知版本"}）！"
    }
    val moduleWaitingTitle: String = if (isEnglish) "Lockdown Module: Waiting..." else "锁屏模块：待命中..."
    val moduleActiveSubtitle: String = if (isEnglish) "Ready to intercept." else "准备好拦截了。"
    val moduleWaitingSubtitle: (diag: String?) -> String = { diag ->
        if (isEnglish)
            "Not detected. $diag"
        else
            "未检测到宿主 App。$diag"
    }

    // ===== 总开关 =====

    val masterCardTitle: String = if (isEnglish) "Master: Lock Host Reels" else "主开关：锁定宿主 App 视频流"
    val masterActiveDesc: String = if (isEnglish)
        "Active: Intercept targets per your rules."
    else
        "已生效：将按你的规则拦截目标页面。"
    val masterPausedDesc: String = if (isEnglish)
        "Paused: This verification will NOT be stored at any level."
    else
        "暂停：本次验证将不会被记录在任何层级。"

    // ===== 今日概览 =====

    val stateBrowsing: (remainingText: String) -> String = { text ->
        if (isEnglish) "Browsing · $text" else "浏览中 · $text"
    }
    val stateDailyQuotaExhausted: String = if (isEnglish) "Daily quota reached" else "今日刷视频已达上限"

    val toastEarlyEndFromApp: String = if (isEnglish)
        "Ended browsing early automatically, by your rule"
    else
        "已按规则提前结束刷视频"

    ////////////////////////////////////////////////////////////////////////////////
    // 内部格式化工具
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * 「分钟总数 → 本地化时长文本」—— 中文走 [TimeFormatter.formatDurationZh]，
     * 英文输出"Nh" / "Nh Mm" / "N min" / "No cooldown" 形式。
     */
    fun formatDuration(totalMinutes: Int): String = if (isEnglish) {
        // Order matters: values from 1 to 59 fall through to the last branch, for example "45
        // min".
        when {
            // Zero or negative minutes mean there is no wait, so no time unit is shown.
            totalMinutes <= 0 -> "No cooldown"
            // For example, 120 gives "2h" and 60 gives "1h".
            totalMinutes % 60 == 0 -> "${totalMinutes / 60}h"
            // Only reached for non-multiples above 60, since exactly 60 is caught by the previous
            // branch; for example, 90 gives "1h 30m".
            totalMinutes > 60 -> "${totalMinutes / 60}h ${totalMinutes % 60}m"
            else -> "$totalMinutes min"
        }
    } else {
        io.github.drasavan.instafocus.core.logic.TimeFormatter.formatDurationZh(totalMinutes)
    }

    /**
     * The constructor is private, so outside callers writing AppStrings(x) resolve to this invoke.
     */
    companion object {
        /**
         * 工厂入口，调用端写法：
         *
         * ```kotlin
         * val s = AppStrings(prefs.useEnglish)
         * ```
         */
        operator fun invoke(isEnglish: Boolean): AppStrings = AppStrings(isEnglish)
    }
}
