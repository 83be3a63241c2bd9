package io.github.drasavan.instafocus.core.model

import java.util.Locale

/**
 * 应用语言偏好。
 *
 * - [SYSTEM] 跟随系统（系统语言为中文显示中文，否则显示英文）
 * - [ZH] 强制中文
 * - [EN] 强制英文
 */
enum class AppLanguage(val id: String) {
    SYSTEM("system"),
    ZH("zh"),
    EN("en");

    /**
     * 把当前偏好解析为最终显示语言。
     *
     * @param systemLocale 系统默认语言 locale（仅 SYSTEM 分支使用）
     * @return true=英文 false=中文
     */
    fun resolveIsEnglish(systemLocale: Locale = Locale.getDefault()): Boolean = when (this) {
        ZH -> false
        EN -> true
        // Only the language code is checked, so zh-CN and zh-TW both give Chinese; every other
        // system language gives English.
        SYSTEM -> !systemLocale.language.equals("zh", ignoreCase = true)
    }

    companion object {
        /**
         * Unrecognised or null ids fall back to SYSTEM instead of throwing.
         */
        fun fromId(id: String?): AppLanguage = entries.firstOrNull { it.id == id } ?: SYSTEM
    }
}
