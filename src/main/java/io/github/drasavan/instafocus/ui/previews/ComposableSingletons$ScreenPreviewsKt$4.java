/*
 * Renders the same ZH-language, READY_TO_BROWSE Block preview of MainScreen as $3, but passes 2
 * instead of 1 as the integer after the callbacks. The untyped invoke forwards the unboxed change
 * flags to the typed invoke. The typed invoke either calls only P() or builds the content. It
 * pulls five callbacks from composer slots under its own group keys and fills any empty slot with
 * a newly numbered lambda.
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

final class ComposableSingletons$ScreenPreviewsKt$4 implements e_2 {
    public static final ComposableSingletons$ScreenPreviewsKt$4 INSTANCE = new ComposableSingletons$ScreenPreviewsKt$4();

    public ComposableSingletons$ScreenPreviewsKt$4() {}

    /**
     * The call* forwarders each reach one private body, and each body returns l_2.a. The typed
     * invoke does not call them.
     */
    public static l_2 callSecondActionLambda() {
        return invoke$lambda$7$lambda$6();
    }

    public static l_2 callToggleLambda(boolean value) {
        return invoke$lambda$5$lambda$4(value);
    }

    public static l_2 callFirstActionLambda() {
        return invoke$lambda$3$lambda$2();
    }

    public static l_2 callThirdActionLambda() {
        return invoke$lambda$9$lambda$8();
    }

    public static l_2 callConfigLambda(ModuleConfig config) {
        return invoke$lambda$1$lambda$0(config);
    }

    /**
     * These bodies ignore their ModuleConfig or boolean parameter, so any call returns the same
     * l_2.a.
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
        // If changed is not a Number, the cast throws ClassCastException before the typed invoke
        // runs.
        invoke((m_2) composer, ((Number) changed).intValue());
        return l_2.a;
    }

    public final void invoke(m_2 composer, int $changed) {
        // The || short-circuits: when $changed & 3 is not 2, B() is never called and the screen is
        // built. For example, $changed = 4 gives 0.
        if ((($changed & 3) != 2) || !((q_2) composer).B()) {
            // This config is the same as in $1 and $3: AppLanguage.ZH with every flag false and
            // every number zero.
            ModuleConfig config = new ModuleConfig(false, false, false, false, false, false, false, false, null, false,
                    false, 0, 0, 0, false, null, false, 0, 0, 0, false, 0, 0, AppLanguage.ZH, false, 0L, 0L, 125829119,
                    null);
            UsageSummary summary = ScreenPreviewsKt.sampleSummary();
            // This decision has the same arguments as in $3, so the integer passed to MainScreen
            // is the only value that differs between the two screens.
            GateDecision.Block decision = new GateDecision.Block(BlockReason.READY_TO_BROWSE, 0L, 30, null, 0, 0, 0, 0,
                    0, 506, null);
            q_2 composerImpl = (q_2) composer;
            // Callbacks are remembered so the preview keeps the same instances across recompositions
            composerImpl.U(175456437);
            Object cachedConfigLambda = composerImpl.K();
            X_2 emptyMarker = H.l_2.a;
            // An empty first slot, shown by H.l_2.a, receives PreviewOneArgLambda(6), which is
            // stored with d0 and then cast to D1.c_2.
            if (cachedConfigLambda == emptyMarker) {
                cachedConfigLambda = new PreviewOneArgLambda(6);
                composerImpl.d0(cachedConfigLambda);
            }
            D1.c_2 configLambda = (D1.c_2) cachedConfigLambda;
            Object cachedFirstAction = k_2.f(composerImpl, false, 175457557);
            if (cachedFirstAction == emptyMarker) {
                // The no-arg slots use indices 9, 10 and 11 and the toggle slot uses one-arg index
                // 7, the highest indices among the previews.
                cachedFirstAction = new PreviewNoArgLambda(9);
                composerImpl.d0(cachedFirstAction);
            }
            D1.a_2 firstAction = (D1.a_2) cachedFirstAction;
            Object cachedToggleLambda = k_2.f(composerImpl, false, 175458997);
            if (cachedToggleLambda == emptyMarker) {
                cachedToggleLambda = new PreviewOneArgLambda(7);
                composerImpl.d0(cachedToggleLambda);
            }
            D1.c_2 toggleLambda = (D1.c_2) cachedToggleLambda;
            Object cachedSecondAction = k_2.f(composerImpl, false, 175459989);
            if (cachedSecondAction == emptyMarker) {
                cachedSecondAction = new PreviewNoArgLambda(10);
                composerImpl.d0(cachedSecondAction);
            }
            D1.a_2 secondAction = (D1.a_2) cachedSecondAction;
            Object cachedThirdAction = k_2.f(composerImpl, false, 175460917);
            if (cachedThirdAction == emptyMarker) {
                cachedThirdAction = new PreviewNoArgLambda(11);
                composerImpl.d0(cachedThirdAction);
            }
            D1.a_2 thirdAction = (D1.a_2) cachedThirdAction;
            // p(false) runs once the thirdAction slot is resolved, so all five callbacks exist
            // before MainScreen is called.
            composerImpl.p(false);
            // The argument 2 after thirdAction is the only value that differs from $3's MainScreen
            // call.
            MainScreenKt.MainScreen(config, summary, decision, "457.0.0.55.73", false, 1795990000000L, configLambda,
                    firstAction, toggleLambda, secondAction, thirdAction, 2, composerImpl, 920349696, 54, 0);
        } else {
            ((q_2) composer).P();
        }
    }
}
