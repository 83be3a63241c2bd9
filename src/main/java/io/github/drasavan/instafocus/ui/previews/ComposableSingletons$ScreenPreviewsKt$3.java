/*
 * Renders MainScreen for a ZH-language config with a GateDecision.Block whose reason is
 * READY_TO_BROWSE, instead of an Allow decision. The untyped invoke casts and unboxes its
 * arguments for the typed invoke. The typed invoke either does nothing but P() or builds the
 * config, summary and decision. It then resolves five callbacks from composer slots and calls
 * MainScreen, passing 1 as the integer after the callbacks.
 */
package io.github.drasavan.instafocus.ui.previews;

import A.k_2;

import D1.e_2;

import H.X_2;
import H.m_2;
import H.q_2;

import io.github.drasavan.instafocus.core.model.AppLanguage;
import io.github.drasavan.instafocus.core.model.BlockReason;
import io.github.drasavan.instafocus.core.model.GateDecision;
import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.core.model.UsageSummary;
import io.github.drasavan.instafocus.ui.MainScreenKt;

import r1.l_2;

final class ComposableSingletons$ScreenPreviewsKt$3 implements e_2 {
    public static final ComposableSingletons$ScreenPreviewsKt$3 INSTANCE = new ComposableSingletons$ScreenPreviewsKt$3();

    public ComposableSingletons$ScreenPreviewsKt$3() {}

    /**
     * Each call* method forwards to the matching private body, and that body returns l_2.a.
     * MainScreen receives the numbered lambda objects built in the typed invoke instead.
     */
    public static l_2 callConfigLambda(ModuleConfig config) {
        return invoke$lambda$1$lambda$0(config);
    }

    public static l_2 callThirdActionLambda() {
        return invoke$lambda$9$lambda$8();
    }

    public static l_2 callToggleLambda(boolean value) {
        return invoke$lambda$5$lambda$4(value);
    }

    public static l_2 callSecondActionLambda() {
        return invoke$lambda$7$lambda$6();
    }

    public static l_2 callFirstActionLambda() {
        return invoke$lambda$3$lambda$2();
    }

    /**
     * None of the five bodies reads its parameter or touches any state.
     */
    private static final l_2 invoke$lambda$1$lambda$0(ModuleConfig it) {
        return l_2.a;
    }

    private static final l_2 invoke$lambda$3$lambda$2() {
        return l_2.a;
    }

    private static final l_2 invoke$lambda$5$lambda$4(boolean value) {
        return l_2.a;
    }

    private static final l_2 invoke$lambda$7$lambda$6() {
        return l_2.a;
    }

    private static final l_2 invoke$lambda$9$lambda$8() {
        return l_2.a;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed must be a Number: intValue() supplies the flag bits, and any other type fails
        // the cast here.
        invoke((m_2) composer, ((Number) changed).intValue());
        return l_2.a;
    }

    public final void invoke(m_2 composer, int $changed) {
        // Building is skipped only when the low two bits of $changed are 2 and B() returns true.
        // For example, 10 & 3 = 2, so $changed = 10 depends on B(), while 9 & 3 = 1 always builds.
        if ((($changed & 3) != 2) || !((q_2) composer).B()) {
            // This config is identical to the one in $1: AppLanguage.ZH, all flags false, all
            // numbers zero.
            ModuleConfig config = new ModuleConfig(false, false, false, false, false, false, false, false, null, false,
                    false, 0, 0, 0, false, null, false, 0, 0, 0, false, 0, 0, AppLanguage.ZH, false, 0L, 0L, 125829119,
                    null);
            UsageSummary summary = ScreenPreviewsKt.sampleSummary();
            // The Block takes BlockReason.READY_TO_BROWSE, 0L, 30, null, five zeros, then 506 and
            // null as passed. $4 uses exactly the same values.
            GateDecision.Block decision = new GateDecision.Block(BlockReason.READY_TO_BROWSE, 0L, 30, null, 0, 0, 0, 0,
                    0, 506, null);
            q_2 composerImpl = (q_2) composer;
            // Callbacks are remembered so the preview keeps the same instances across recompositions
            composerImpl.U(-1332121772);
            // The first slot is read straight after U(-1332121772). When it equals H.l_2.a,
            // PreviewOneArgLambda(4) is created and stored with d0.
            Object cachedConfigLambda = composerImpl.K();
            X_2 emptyMarker = H.l_2.a;
            if (cachedConfigLambda == emptyMarker) {
                cachedConfigLambda = new PreviewOneArgLambda(4);
                composerImpl.d0(cachedConfigLambda);
            }
            D1.c_2 configLambda = (D1.c_2) cachedConfigLambda;
            // Keys -1332120652, -1332119212, -1332118220 and -1332117292 select the later slots.
            // An empty slot receives PreviewNoArgLambda 6, 7 or 8, or PreviewOneArgLambda(5) for
            // the toggle.
            Object cachedFirstAction = k_2.f(composerImpl, false, -1332120652);
            if (cachedFirstAction == emptyMarker) {
                cachedFirstAction = new PreviewNoArgLambda(6);
                composerImpl.d0(cachedFirstAction);
            }
            D1.a_2 firstAction = (D1.a_2) cachedFirstAction;
            Object cachedToggleLambda = k_2.f(composerImpl, false, -1332119212);
            if (cachedToggleLambda == emptyMarker) {
                cachedToggleLambda = new PreviewOneArgLambda(5);
                composerImpl.d0(cachedToggleLambda);
            }
            D1.c_2 toggleLambda = (D1.c_2) cachedToggleLambda;
            Object cachedSecondAction = k_2.f(composerImpl, false, -1332118220);
            if (cachedSecondAction == emptyMarker) {
                cachedSecondAction = new PreviewNoArgLambda(7);
                composerImpl.d0(cachedSecondAction);
            }
            D1.a_2 secondAction = (D1.a_2) cachedSecondAction;
            Object cachedThirdAction = k_2.f(composerImpl, false, -1332117292);
            if (cachedThirdAction == emptyMarker) {
                cachedThirdAction = new PreviewNoArgLambda(8);
                composerImpl.d0(cachedThirdAction);
            }
            D1.a_2 thirdAction = (D1.a_2) cachedThirdAction;
            // p(false) is called after every slot check and before MainScreen, the same order used
            // in $1 and $2.
            composerImpl.p(false);
            // The 1 after thirdAction is the only MainScreen argument that differs from $4, which
            // passes 2 with the same config and decision.
            MainScreenKt.MainScreen(config, summary, decision, "457.0.0.55.73", false, 1795990000000L, configLambda,
                    firstAction, toggleLambda, secondAction, thirdAction, 1, composerImpl, 920349696, 54, 0);
        } else {
            ((q_2) composer).P();
        }
    }
}
