/*
 * Checks how AppStrings picks a language table and how its text helpers fall back and format
 * numbers, in both the English and Chinese tables.
 */
package io.github.drasavan.instafocus.core.i18n

import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.ModuleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Locale

class AppStringsTest {
    @Test
    fun ofPicksTheLanguageBySettingThenBySystemLocale() {
        assertSame(AppStrings.EN, AppStrings.of(AppLanguage.EN, Locale.CHINA))
        assertSame(AppStrings.ZH, AppStrings.of(AppLanguage.ZH, Locale.US))
        // With SYSTEM the locale decides: a Chinese locale, traditional included, gives ZH, and
        // others such as German fall back to EN.
        assertSame(AppStrings.ZH, AppStrings.of(AppLanguage.SYSTEM, Locale.TRADITIONAL_CHINESE))
        assertSame(AppStrings.EN, AppStrings.of(AppLanguage.SYSTEM, Locale.GERMANY))
        assertNotEquals(AppStrings.EN, AppStrings.ZH)
    }

    @Test
    fun resolveQuoteFallsBackForBlankAndTheBuiltInPrompt() {
        val en = AppStrings.EN
        assertEquals(en.defaultQuote, en.resolveQuote("   "))
        // The built-in prompt is still matched after trimming, so a stored default is replaced by
        // the table's own default quote.
        assertEquals(en.defaultQuote, en.resolveQuote(" ${ModuleConfig.DEFAULT_QUOTE} "))
        assertEquals("stay focused", en.resolveQuote("  stay focused  "))
        assertEquals(AppStrings.ZH.defaultQuote, AppStrings.ZH.resolveQuote(""))
        assertEquals(en.overlayTitleReels, en.overlayTitleFor(InstaFeedMatcher.FeedSurface.REELS_TAB))
    }

    @Test
    fun functionTextsFormatTheirArgumentsInBothLanguages() {
        assertEquals("Auto-locks when time expires", AppStrings.EN.pickerSubtitle(null, null))
        // The first argument adds a lock clause after a comma, and the second adds a
        // remaining-minutes line after a newline; a null drops its part.
        assertEquals("Auto-locks when time expires, followed by 2h lock\nRemaining today: 30 min",
            AppStrings.EN.pickerSubtitle("2h", 30))
        assertEquals("\u5230\u70b9\u81ea\u52a8\u6062\u590d\u5c4f\u853d\n\u4eca\u65e5\u5269\u4f59\u989d\u5ea6\uff1a30 \u5206\u949f", AppStrings.ZH.pickerSubtitle(null, 30))
        assertEquals("\u5230\u70b9\u81ea\u52a8\u6062\u590d\u5c4f\u853d\uff0c\u7ed3\u675f\u540e\u5f3a\u5236\u9501\u5b9a 2 \u5c0f\u65f6", AppStrings.ZH.pickerSubtitle("2 \u5c0f\u65f6", null))
        // 90 minutes splits into 1 hour and 30 minutes, while 0 gives a no-cooldown text instead
        // of a zero duration.
        assertEquals("1h 30m", AppStrings.EN.formatDuration(90))
        assertEquals("1 小时 30 分钟", AppStrings.ZH.formatDuration(90))
        assertEquals("No cooldown", AppStrings.EN.formatDuration(0))
    }
}
