/*
 * Defines five preview functions, each passing a different lambda from
 * ComposableSingletons$ScreenPreviewsKt to ThemeKt.InstaFocusTheme. Each one calls V with its own
 * fixed integer. When changed is zero and B() returns true, it calls P() instead of
 * InstaFocusTheme. Otherwise it calls InstaFocusTheme. Last, if t() is non-null, it stores a
 * PreviewLambdaInvoker with its own selector in that result's field d. The invoker calls back
 * through the public restart methods, which reach the private lambda methods that rerun the
 * preview with changed | 1 passed through d_2.S. sampleSummary separately builds a fixed
 * UsageSummary from literal values.
 */
package io.github.drasavan.instafocus.ui.previews;

import H.d_2;
import H.m_2;
import H.q_2;
import H.v0_2;

import io.github.drasavan.instafocus.core.model.DailyUsageRecord;
import io.github.drasavan.instafocus.core.model.HeartbeatInfo;
import io.github.drasavan.instafocus.core.model.SessionLogEntry;
import io.github.drasavan.instafocus.core.model.UsageSummary;
import io.github.drasavan.instafocus.ui.theme.ThemeKt;

import java.util.List;

import r1.l_2;

import s1.k_2;

public final class ScreenPreviewsKt {
    /**
     * The session times in sampleSummary are exactly 3600000, 86400000 and 172800000 less than
     * this constant, and the heartbeat time is 60000 less.
     */
    private static final long SAMPLE_NOW = 1795990000000L;

    public static final void HomeDarkPreview(m_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.V(-1352932047);
        // B() is consulted only when changed is zero. Any nonzero changed value always leads to
        // InstaFocusTheme.
        if (changed == 0 && composerImpl.B()) {
            composerImpl.P();
        } else {
            ThemeKt.InstaFocusTheme(true, false, ComposableSingletons$ScreenPreviewsKt.INSTANCE.getLambda_1$app_release(), composerImpl, 438, 0);
        }

        // If t() returns null, no rerun object is stored. Selector 4 has no case of its own in
        // PreviewLambdaInvoker, so it reaches restartHomeDarkPreview through the default branch.
        v0_2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new PreviewLambdaInvoker(changed, 4);
        }
    }

    /**
     * ORs 1 into the saved flags before passing them through d_2.S. For example, a saved 0 becomes
     * 1. The same pattern is used by all five lambda methods below.
     */
    private static final l_2 HomeDarkPreview$lambda$0(int changed, m_2 composer, int force) {
        HomeDarkPreview(composer, d_2.S(changed | 1));
        return l_2.a;
    }

    public static final void HomeLightPreview(m_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.V(989681803);
        if (changed == 0 && composerImpl.B()) {
            composerImpl.P();
        } else {
            // This is the only preview that passes false as the first argument to InstaFocusTheme;
            // the other four pass true.
            ThemeKt.InstaFocusTheme(false, false, ComposableSingletons$ScreenPreviewsKt.INSTANCE.getLambda_2$app_release(), composerImpl, 438, 0);
        }

        v0_2 scope = composerImpl.t();
        if (scope != null) {
            // PreviewLambdaInvoker maps selector 3 to restartHomeLightPreview.
            scope.d = new PreviewLambdaInvoker(changed, 3);
        }
    }

    private static final l_2 HomeLightPreview$lambda$1(int changed, m_2 composer, int force) {
        HomeLightPreview(composer, d_2.S(changed | 1));
        return l_2.a;
    }

    public static final void InsightsDarkPreview(m_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.V(815943093);
        if (changed == 0 && composerImpl.B()) {
            composerImpl.P();
        } else {
            // The lambda numbers do not follow method order: this preview uses lambda 4,
            // RulesDarkPreview uses lambda 3 and OverlayStatesPreview uses lambda 6.
            ThemeKt.InstaFocusTheme(true, false, ComposableSingletons$ScreenPreviewsKt.INSTANCE.getLambda_4$app_release(), composerImpl, 438, 0);
        }

        v0_2 scope = composerImpl.t();
        if (scope != null) {
            // PreviewLambdaInvoker maps selector 1 to restartInsightsDarkPreview.
            scope.d = new PreviewLambdaInvoker(changed, 1);
        }
    }

    private static final l_2 InsightsDarkPreview$lambda$3(int changed, m_2 composer, int force) {
        InsightsDarkPreview(composer, d_2.S(changed | 1));
        return l_2.a;
    }

    public static final void OverlayStatesPreview(m_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.V(-1459250512);
        if (changed == 0 && composerImpl.B()) {
            composerImpl.P();
        } else {
            ThemeKt.InstaFocusTheme(true, false, ComposableSingletons$ScreenPreviewsKt.INSTANCE.getLambda_6$app_release(), composerImpl, 438, 0);
        }

        v0_2 scope = composerImpl.t();
        if (scope != null) {
            // PreviewLambdaInvoker maps selector 2 to restartOverlayStatesPreview.
            scope.d = new PreviewLambdaInvoker(changed, 2);
        }
    }

    private static final l_2 OverlayStatesPreview$lambda$4(int changed, m_2 composer, int force) {
        OverlayStatesPreview(composer, d_2.S(changed | 1));
        return l_2.a;
    }

    public static final void RulesDarkPreview(m_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.V(-1486704843);
        if (changed == 0 && composerImpl.B()) {
            composerImpl.P();
        } else {
            ThemeKt.InstaFocusTheme(true, false, ComposableSingletons$ScreenPreviewsKt.INSTANCE.getLambda_3$app_release(), composerImpl, 438, 0);
        }

        v0_2 scope = composerImpl.t();
        if (scope != null) {
            // PreviewLambdaInvoker maps selector 0 to restartRulesDarkPreview.
            scope.d = new PreviewLambdaInvoker(changed, 0);
        }
    }

    private static final l_2 RulesDarkPreview$lambda$2(int changed, m_2 composer, int force) {
        RulesDarkPreview(composer, d_2.S(changed | 1));
        return l_2.a;
    }

    // Entry points used by PreviewLambdaInvoker to restart each preview.
    public static l_2 restartHomeDarkPreview(int changed, m_2 composer, int force) {
        // These wrappers are public because the lambda methods are private and
        // PreviewLambdaInvoker, a separate class, cannot call them directly.
        return HomeDarkPreview$lambda$0(changed, composer, force);
    }

    public static l_2 restartInsightsDarkPreview(int changed, m_2 composer, int force) {
        return InsightsDarkPreview$lambda$3(changed, composer, force);
    }

    public static l_2 restartHomeLightPreview(int changed, m_2 composer, int force) {
        return HomeLightPreview$lambda$1(changed, composer, force);
    }

    public static l_2 restartOverlayStatesPreview(int changed, m_2 composer, int force) {
        return OverlayStatesPreview$lambda$4(changed, composer, force);
    }

    public static l_2 restartRulesDarkPreview(int changed, m_2 composer, int force) {
        return RulesDarkPreview$lambda$2(changed, composer, force);
    }

    /**
     * Builds seven DailyUsageRecord values, three SessionLogEntry values and one HeartbeatInfo,
     * and combines them with the integer 7 into a UsageSummary. today is not built separately; it
     * is whatever k_2.N returns for the record list. The fourth and seventh records use a
     * five-argument constructor, while the others pass two extra trailing arguments, 16 and null.
     */
    static final UsageSummary sampleSummary() {
        List records = s1.l_2.z(new DailyUsageRecord[]{new DailyUsageRecord("2026-11-24", 8, 1, 15, 0, 16, null), new DailyUsageRecord("2026-11-25", 12, 0, 0, 0, 16, null), new DailyUsageRecord("2026-11-26", 6, 2, 25, 0, 16, null), new DailyUsageRecord("2026-11-27", 9, 1, 10, 1), new DailyUsageRecord("2026-11-28", 5, 0, 0, 0, 16, null), new DailyUsageRecord("2026-11-29", 11, 1, 15, 0, 16, null), new DailyUsageRecord("2026-11-30", 7, 1, 12, 1)});
        DailyUsageRecord today = (DailyUsageRecord) k_2.N(records);
        List sessions = s1.l_2.z(new SessionLogEntry[]{new SessionLogEntry(1795986400000L, 15, 12, true), new SessionLogEntry(1795903600000L, 15, 15, false), new SessionLogEntry(1795817200000L, 10, 6, true)});
        HeartbeatInfo heartbeat = new HeartbeatInfo("457.0.0.55.73", 386314341L, 1795989940000L, 18420);
        return new UsageSummary(today, records, sessions, heartbeat, 7);
    }
}
