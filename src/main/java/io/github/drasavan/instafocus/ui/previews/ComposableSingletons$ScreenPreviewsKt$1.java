/*
 * Renders MainScreen for a preview using a ZH-language ModuleConfig, the sample UsageSummary and a
 * GateDecision.Allow. The untyped invoke unboxes the change flags and passes them to the typed
 * invoke. The typed invoke either builds this content or only calls P(). The five callbacks passed
 * to MainScreen are read from composer slots, and a new PreviewOneArgLambda or PreviewNoArgLambda
 * is stored whenever a slot is empty.
 */
package io.github.drasavan.instafocus.ui.previews;

import A.k_2;

import D1.e_2;

import H.X_2;
import H.m_2;
import H.q_2;

import io.github.drasavan.instafocus.core.model.AppLanguage;
import io.github.drasavan.instafocus.core.model.GateDecision;
import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.core.model.UsageSummary;
import io.github.drasavan.instafocus.ui.MainScreenKt;

import r1.l_2;

final class ComposableSingletons$ScreenPreviewsKt$1 implements e_2 {
    public static final ComposableSingletons$ScreenPreviewsKt$1 INSTANCE = new ComposableSingletons$ScreenPreviewsKt$1();

    public ComposableSingletons$ScreenPreviewsKt$1() {}

    /**
     * The five call* methods map one-to-one onto the private invoke$lambda bodies below. The typed
     * invoke calls none of them: its callbacks come from PreviewOneArgLambda and
     * PreviewNoArgLambda instead.
     */
    public static l_2 callThirdActionLambda() {
        return invoke$lambda$9$lambda$8();
    }

    public static l_2 callFirstActionLambda() {
        return invoke$lambda$3$lambda$2();
    }

    public static l_2 callConfigLambda(ModuleConfig config) {
        return invoke$lambda$1$lambda$0(config);
    }

    public static l_2 callSecondActionLambda() {
        return invoke$lambda$7$lambda$6();
    }

    public static l_2 callToggleLambda(boolean value) {
        return invoke$lambda$5$lambda$4(value);
    }

    /**
     * Every private body ignores its parameter, if it has one, and returns l_2.a, so calling it
     * changes no config, toggle value or other state.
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
        // The second argument must be a Number, otherwise the cast throws ClassCastException
        // before any content is built. The result is l_2.a in every case.
        invoke((m_2) composer, ((Number) changed).intValue());
        return l_2.a;
    }

    public final void invoke(m_2 composer, int $changed) {
        // Content is built unless the low two bits of $changed equal 2 and B() returns true. For
        // example, $changed = 6 gives 6 & 3 = 2, so B() decides; $changed = 0 or 1 builds without
        // calling B().
        if ((($changed & 3) != 2) || !((q_2) composer).B()) {
            // Every boolean is false, every number is zero, both object slots are null and the
            // language is AppLanguage.ZH; the trailing 125829119 and null are passed as given.
            ModuleConfig config = new ModuleConfig(false, false, false, false, false, false, false, false, null, false,
                    false, 0, 0, 0, false, null, false, 0, 0, 0, false, 0, 0, AppLanguage.ZH, false, 0L, 0L, 125829119,
                    null);
            UsageSummary summary = ScreenPreviewsKt.sampleSummary();
            GateDecision.Allow decision = new GateDecision.Allow(754000L, true);
            q_2 composerImpl = (q_2) composer;
            // Callbacks are remembered so the preview keeps the same instances across recompositions
            composerImpl.U(-52311470);
            Object cachedConfigLambda = composerImpl.K();
            X_2 emptyMarker = H.l_2.a;
            // A slot equal to H.l_2.a counts as empty. Only then is PreviewOneArgLambda(0) created
            // and stored through d0; any other value is cast and used as it is.
            if (cachedConfigLambda == emptyMarker) {
                cachedConfigLambda = new PreviewOneArgLambda(0);
                composerImpl.d0(cachedConfigLambda);
            }
            D1.c_2 configLambda = (D1.c_2) cachedConfigLambda;
            // The four later slots repeat the same check, each read through k_2.f with its own
            // constant key. This class uses PreviewOneArgLambda indices 0 and 1 and
            // PreviewNoArgLambda indices 0, 1 and 2, which no other preview class here reuses.
            Object cachedFirstAction = k_2.f(composerImpl, false, -52310350);
            if (cachedFirstAction == emptyMarker) {
                cachedFirstAction = new PreviewNoArgLambda(0);
                composerImpl.d0(cachedFirstAction);
            }
            D1.a_2 firstAction = (D1.a_2) cachedFirstAction;
            Object cachedToggleLambda = k_2.f(composerImpl, false, -52308910);
            if (cachedToggleLambda == emptyMarker) {
                cachedToggleLambda = new PreviewOneArgLambda(1);
                composerImpl.d0(cachedToggleLambda);
            }
            D1.c_2 toggleLambda = (D1.c_2) cachedToggleLambda;
            Object cachedSecondAction = k_2.f(composerImpl, false, -52307918);
            if (cachedSecondAction == emptyMarker) {
                cachedSecondAction = new PreviewNoArgLambda(1);
                composerImpl.d0(cachedSecondAction);
            }
            D1.a_2 secondAction = (D1.a_2) cachedSecondAction;
            Object cachedThirdAction = k_2.f(composerImpl, false, -52306990);
            if (cachedThirdAction == emptyMarker) {
                cachedThirdAction = new PreviewNoArgLambda(2);
                composerImpl.d0(cachedThirdAction);
            }
            D1.a_2 thirdAction = (D1.a_2) cachedThirdAction;
            // p(false) runs after all five slots are resolved and before MainScreen, so the
            // screen's own calls come after the sequence that began at U(-52311470).
            composerImpl.p(false);
            // The version string, false, 1795990000000L and the trailing 920349696, 54, 0 are the
            // same in all four MainScreen previews. The 0 after thirdAction is 1 in $3 and 2 in
            // $4.
            MainScreenKt.MainScreen(config, summary, decision, "457.0.0.55.73", false, 1795990000000L, configLambda,
                    firstAction, toggleLambda, secondAction, thirdAction, 0, composerImpl, 920349696, 54, 0);
        } else {
            ((q_2) composer).P();
        }
    }
}
