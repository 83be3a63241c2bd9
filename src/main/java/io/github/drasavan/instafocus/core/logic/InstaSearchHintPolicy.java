/*
 * Stateless checks that decide whether explore search-bar hints should be swapped. One check
 * matches view resource names, one spots generic placeholder text, and one reads the two config
 * switches. shouldReplaceHintList combines the placeholder test with the list size. The only state
 * is an immutable set, so INSTANCE can be shared.
 */
package io.github.drasavan.instafocus.core.logic;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import io.github.drasavan.instafocus.core.model.ModuleConfig;

import java.util.List;
import java.util.Locale;

/**
 * 发现页（Explore）搜索栏动态联想词管理策略。
 */
public final class InstaSearchHintPolicy {
    public static final InstaSearchHintPolicy INSTANCE = new InstaSearchHintPolicy();

    private InstaSearchHintPolicy() {}

    // 基础占位词（小写）
    private static final java.util.Set<String> NEUTRAL_PLACEHOLDERS = SetsKt.setOf(new String[] {
            "",
            "search",
            "搜索",
            "搜尋",
            "search...",
            "搜索...",
    });

    /**
     * 是否为发现页搜索栏联想词相关的 View ID。
     *
     * @param resourceName 视图的资源条目名
     * @return 是否属于发现页搜索栏关联文案布局
     */
    public final boolean isExploreSearchHintViewId(String resourceName) {
        if (resourceName == null || StringsKt.isBlank(resourceName)) {
            return false;
        }
        // Trimming and lower-casing with Locale.ROOT lets " Action_Bar_Search_Edit_Text " match
        // too, but only these two exact entry names count.
        String key = StringsKt.trim(resourceName).toString().toLowerCase(Locale.ROOT);
        return key.equals("action_bar_search_hints_text_layout") || key.equals("action_bar_search_edit_text");
    }

    /**
     * 判断文本是否为通用搜索占位文案（空值视为占位）。
     *
     * @param text 待检测文本
     * @return 是否为占位文案
     */
    public final boolean isNeutralPlaceholder(CharSequence text) {
        if (text == null) {
            return true;
        }
        // Set entries are lower case, so input is trimmed and then lowered: "  SEARCH " becomes
        // "search" and matches.
        String normalized = StringsKt.trim(text.toString()).toString();
        String lowerCase = normalized.toLowerCase(Locale.ROOT);
        return NEUTRAL_PLACEHOLDERS.contains(lowerCase);
    }

    /**
     * 判断配置是否启用发现页联想词清洗逻辑。
     */
    public final boolean shouldCleanExploreHints(ModuleConfig config) {
        // Both the master switch and the hide-search-hint flag must be on, and config must be
        // non-null.
        return config.getMasterEnabled() && (config.getHideSearchHint());
    }

    /**
     * 判定联想词列表是否需要替换：非空，且不只是单个通用占位词。
     *
     * @param strings 传给搜索框 setHints 的联想词列表
     */
    public final boolean shouldReplaceHintList(List<? extends CharSequence> strings) {
        if (strings == null || strings.isEmpty()) {
            return false;
        }
        // A lone placeholder such as ["Search"] is left alone. ["Search", "cats"] or a single real
        // suggestion returns true.
        if (strings.size() == 1 && isNeutralPlaceholder(strings.get(0))) {
            return false;
        }
        return true;
    }

    public static final int $stable = 8;
}
