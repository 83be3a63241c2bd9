/*
 * Logs each distinct combination of fragment class, origins, method and match result once, with an
 * outline of the root view and up to eight children. maybeDump first checks the diagnostic switch
 * in HostBridgeClient's config, then dedupes through a shared concurrent key set. That lets
 * repeated or concurrent calls return early.
 */
package io.github.drasavan.instafocus.hook;

import android.view.View;
import android.view.ViewGroup;

import io.github.drasavan.instafocus.XLog;
import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 诊断采集器：把 fragment 的匹配结果及其根视图结构写到日志里。
 *
 * 开关：HostBridgeClient 给的 ModuleConfig.diagnosticEnabled 决定。
 */
public final class DiagnosticCollector {

    private DiagnosticCollector() {}

    public static final DiagnosticCollector INSTANCE = new DiagnosticCollector();

    /** 已经 dump 过的 key（类名、来源、方法与匹配结果），同一组合只记录一次。 */
    private static final ConcurrentHashMap.KeySetView<String, Boolean> seenKeys = ConcurrentHashMap.newKeySet();

    public static final int $stable = 8;

    /**
     * Returns the entry name for a view's id. It returns null when the view has no id or the
     * resource lookup throws.
     */
    private static String entryNameOf(android.view.View v) {
        final int id = v.getId();
        if (id == android.view.View.NO_ID) return null;
        try { return v.getResources().getResourceEntryName(id); }
        catch (Throwable ignore) { return null; }
    }

    public static void maybeDump(
        ViewGroup root,
        String fragClassName,
        String rawOrigin,
        String resolvedOrigin,
        String idEntryName,
        String method,
        InstaFeedMatcher.MatchResult match
    ) {
        if (!HostBridgeClient.INSTANCE.getConfig().getDiagnosticEnabled()) return;

        // match joins the key through its toString, so results are told apart only as far as that
        // string differs.
        String key = fragClassName + "|" + rawOrigin + "|" + resolvedOrigin + "|" + method + "|" + match;
        // add returns false for a key already present, so only the first caller with a combination
        // logs it. The set is never cleared here, so each combination logs once per process.
        if (!seenKeys.add(key)) return;

        String rootName = entryNameOf(root);
        if (rootName == null) rootName = "no_id";

        // 最多列出前 8 个子视图
        StringBuilder children = new StringBuilder();
        int n = Math.min(root.getChildCount(), 8);
        for (int i = 0; i < n; i++) {
            View c = root.getChildAt(i);
            if (c == null) continue;
            if (i > 0) children.append(", ");
            children.append(c.getClass().getSimpleName());
            String cid = entryNameOf(c);
            if (cid != null) children.append("(@id/" + cid + ")");
        }

        XLog.INSTANCE.i(
            "DIAG [" + method + "] cls=" + fragClassName
            + " orig=" + rawOrigin + " mod=" + resolvedOrigin
            + " parent=" + idEntryName
            + " match=" + match
            + " root=" + root.getClass().getSimpleName() + "(@id/" + rootName + ")"
            + " children=["
            + children
            + "]"
        );
    }
}
