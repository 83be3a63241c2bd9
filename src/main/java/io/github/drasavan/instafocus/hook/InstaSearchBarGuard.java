/*
 * Replaces the explore search bar's rotating hints with one localized placeholder while config
 * asks for it, and restores the saved hints when it stops. install hooks setHints so each incoming
 * list is copied onto the view as a tag and, when cleaning applies, swapped before the host method
 * runs. Every layout seen goes into a weak set, and syncTracked walks it to apply or undo the swap
 * after config changes. A thread-local flag lets the guard's own setHints calls pass the hook
 * untouched.
 */
package io.github.drasavan.instafocus.hook;

import android.view.View;
import android.view.ViewParent;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.github.drasavan.instafocus.XLog;
import io.github.drasavan.instafocus.core.logic.InstaSearchHintPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** 将发现页搜索栏的联想词替换为占位文案，关闭后恢复原联想词。 */
public final class InstaSearchBarGuard {

    public void install(ClassLoader cl) {
        Class<?> layoutClazz = XposedHelpers.findClassIfExists(HookAnchors.ANIMATED_HINTS_LAYOUT_CLASS, cl);
        if (layoutClazz == null) return;
        try {
            XposedBridge.hookAllMethods(
                layoutClazz,
                "setHints",
                new XC_MethodHook() {
                    @Override
                    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
                        // 模块自身调用 setHints 时不拦截
                        if (Intrinsics.areEqual(applyingSelf.get(), true)) return;

                        final Object thisObj = param.thisObject;
                        final View view = thisObj instanceof View ? (View) thisObj : null;
                        if (view == null) return;

                        // The same layout class can back other fields, so only a view whose id, or
                        // one of up to eight ancestors, marks the explore action bar is handled.
                        if (!isExploreSearchHintLayout(view)) return;

                        final Object[] args = param.args;
                        Object arg0 = (args == null || args.length == 0) ? null : args[0];
                        final List<CharSequence> incoming = (arg0 instanceof List) ? (List<CharSequence>) arg0 : null;
                        if (incoming == null) return;

                        // WeakHashMap is not thread-safe, so adds and syncTracked's copy share
                        // this lock. The weak keys let discarded layouts be collected.
                        synchronized (trackedLayouts) {
                            trackedLayouts.add(view);
                        }

                        var config = HostBridgeClient.INSTANCE.getConfig();

                        if (InstaSearchHintPolicy.INSTANCE.shouldReplaceHintList(incoming)) {
                            try {
                                // Real hint lists are copied even while cleaning is off, so
                                // syncTracked can later clean or restore them. A lone placeholder
                                // list is never stored, so it cannot overwrite saved real hints.
                                view.setTag(HookAnchors.KEY_SEARCH_ORIGINAL_HINTS, new ArrayList<>(incoming));
                            } catch (Throwable ignore) {}
                        }

                        if (!InstaSearchHintPolicy.INSTANCE.shouldCleanExploreHints(config)) {
                            // Clearing the cleaned mark stops syncTracked from restoring over
                            // hints the host just set itself.
                            try { view.setTag(HookAnchors.KEY_SEARCH_CLEANED, null); } catch (Throwable ignore) {}
                            return;
                        }

                        if (!InstaSearchHintPolicy.INSTANCE.shouldReplaceHintList(incoming)) return;

                        var strings = HostBridgeClient.INSTANCE.resolveStrings(config.getLanguage());
                        // Overwriting args[0] before the original method runs makes the host
                        // receive one placeholder instead of its suggestions.
                        param.args[0] = CollectionsKt.<CharSequence>listOf(strings.getSearchBarPlaceholder());
                        try { view.setTag(HookAnchors.KEY_SEARCH_CLEANED, true); } catch (Throwable ignore) {}
                    }
                }
            );
            XLog.INSTANCE.i("已挂发现页搜索联想词 Hook: AnimatedHintsTextLayout#setHints");
        } catch (Throwable t) {
            XLog.INSTANCE.d("挂载 AnimatedHintsTextLayout Hook 失败（已忽略）: " + t.getMessage());
        }
    }

    public void syncTracked() {
        var config = HostBridgeClient.INSTANCE.getConfig();
        // Config and placeholder are read once, so every view in this pass gets the same decision
        // and text.
        final boolean shouldClean = InstaSearchHintPolicy.INSTANCE.shouldCleanExploreHints(config);
        final String placeholder = HostBridgeClient.INSTANCE
            .resolveStrings(config.getLanguage())
            .getSearchBarPlaceholder();

        List<View> snapshot;
        try {
            synchronized (trackedLayouts) {
                // The loop works on a copy, so setHints runs without holding the set's lock.
                snapshot = new ArrayList<>(trackedLayouts);
            }
        } catch (Throwable t) {
            snapshot = CollectionsKt.emptyList();
        }

        for (View v : snapshot) {
            try {
                if (!v.isAttachedToWindow()) continue;

                Object orig = v.getTag(HookAnchors.KEY_SEARCH_ORIGINAL_HINTS);
                List<CharSequence> originalHints = (orig instanceof List) ? ((List<CharSequence>) orig) : null;

                if (shouldClean) {
                    // Cleaning needs stored originals, so a view that has only ever received a
                    // lone placeholder keeps what it shows.
                    if (originalHints != null && InstaSearchHintPolicy.INSTANCE.shouldReplaceHintList(originalHints)) {
                        applyHintsSafely(v, CollectionsKt.<CharSequence>listOf(placeholder));
                        v.setTag(HookAnchors.KEY_SEARCH_CLEANED, true);
                    }
                } else {
                    // Only views this guard marked as cleaned and whose originals are known get
                    // restored. The mark is cleared before restoring.
                    if (Intrinsics.areEqual(v.getTag(HookAnchors.KEY_SEARCH_CLEANED), true) && originalHints != null) {
                        v.setTag(HookAnchors.KEY_SEARCH_CLEANED, null);
                        applyHintsSafely(v, originalHints);
                    }
                }
            } catch (Throwable ignore) {}
        }
    }

    private final Set<View> trackedLayouts = Collections.newSetFromMap(new WeakHashMap<>());

    private final ThreadLocal<Boolean> applyingSelf = new ThreadLocal<>();

    private void applyHintsSafely(View view, List<? extends CharSequence> hints) {
        // The flag makes the hook return at once for this thread's nested setHints. It is reset
        // afterwards even if the call throws, because the throw is caught.
        applyingSelf.set(true);
        try { XposedHelpers.callMethod(view, "setHints", hints); }
        catch (Throwable ignore) {}
        applyingSelf.set(false);
    }

    private boolean isExploreSearchHintLayout(View view) {
        String viewId = entryNameOf(view);
        if (InstaSearchHintPolicy.INSTANCE.isExploreSearchHintViewId(viewId)) return true;

        // 最多向上查找 8 层父视图
        ViewParent p = view.getParent();
        int depth = 0;
        // Walks at most eight View ancestors, matching the action bar class name or either of two
        // container id names.
        while (p instanceof View && depth < 8) {
            depth++;
            if (p.getClass().getName().equals(HookAnchors.EXPLORE_ACTION_BAR_CLASS)) return true;
            String pid = entryNameOf((View) p);
            if (Intrinsics.areEqual(pid, "explore_action_bar") || Intrinsics.areEqual(pid, "explore_action_bar_container")) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    private String entryNameOf(View v) {
        int id = v.getId();
        if (id == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static final int $stable = 8;
}
