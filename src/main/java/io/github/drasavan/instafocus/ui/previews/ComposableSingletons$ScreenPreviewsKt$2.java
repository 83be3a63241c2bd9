/*
 * Renders the same MainScreen preview as ComposableSingletons$ScreenPreviewsKt$1, except that the
 * ModuleConfig uses AppLanguage.EN. The untyped invoke unboxes the change flags for the typed
 * invoke. The typed invoke either builds the screen or only calls P(). Its callbacks are read from
 * composer slots under this class's own group keys, and a fresh numbered lambda is stored into
 * each slot that is empty.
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

final class ComposableSingletons$ScreenPreviewsKt$2 implements e_2 {
    public static final ComposableSingletons$ScreenPreviewsKt$2 INSTANCE = new ComposableSingletons$ScreenPreviewsKt$2();

    public ComposableSingletons$ScreenPreviewsKt$2() {}

    /**
     * These static forwarders each call one private body. The typed invoke does not use them: it
     * passes numbered PreviewOneArgLambda and PreviewNoArgLambda objects to MainScreen.
     */
    public static l_2 callConfigLambda(ModuleConfig config) {
        return invoke$lambda$1$lambda$0(config);
    }

    public static l_2 callToggleLambda(boolean value) {
        return invoke$lambda$5$lambda$4(value);
    }

    public static l_2 callThirdActionLambda() {
        return invoke$lambda$9$lambda$8();
    }

    public static l_2 callFirstActionLambda() {
        return invoke$lambda$3$lambda$2();
    }

    public static l_2 callSecondActionLambda() {
        return invoke$lambda$7$lambda$6();
    }

    /**
     * Each body returns l_2.a and never reads its argument.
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
        // A non-Number second argument throws ClassCastException here, so the typed invoke never
        // runs.
        invoke((m_2) composer, ((Number) changed).intValue());
        return l_2.a;
    }

    public final void invoke(m_2 composer, int $changed) {
        // B() is only consulted when $changed & 3 equals 2. For example, $changed = 2 leads to P()
        // only if B() is true, while $changed = 3 gives 3 and always builds.
        if ((($changed & 3) != 2) || !((q_2) composer).B()) {
            // Apart from AppLanguage.EN, every value matches the $1 config: all flags false, all
            // numbers zero, and 125829119 passed as given.
            ModuleConfig config = new ModuleConfig(false, false, false, false, false, false, false, false, null, false,
                    false, 0, 0, 0, false, null, false, 0, 0, 0, false, 0, 0, AppLanguage.EN, false, 0L, 0L, 125829119,
                    null);
            UsageSummary summary = ScreenPreviewsKt.sampleSummary();
            // This is the same Allow(754000L, true) decision as in $1, so the two previews differ
            // only in language.
            GateDecision.Allow decision = new GateDecision.Allow(754000L, true);
            q_2 composerImpl = (q_2) composer;
            // Callbacks are remembered so the preview keeps the same instances across recompositions
            composerImpl.U(1455267859);
            // Only this first slot is read directly with K(), right after U(1455267859). The other
            // four go through k_2.f with keys 1455268979, 1455270419, 1455271411 and 1455272339.
            Object cachedConfigLambda = composerImpl.K();
            X_2 emptyMarker = H.l_2.a;
            // An empty slot, shown by H.l_2.a, gets PreviewOneArgLambda(2); a slot that already
            // holds a value is reused after the cast.
            if (cachedConfigLambda == emptyMarker) {
                cachedConfigLambda = new PreviewOneArgLambda(2);
                composerImpl.d0(cachedConfigLambda);
            }
            D1.c_2 configLambda = (D1.c_2) cachedConfigLambda;
            Object cachedFirstAction = k_2.f(composerImpl, false, 1455268979);
            if (cachedFirstAction == emptyMarker) {
                // The no-arg slots here take indices 3, 4 and 5, and the toggle slot takes one-arg
                // index 3, continuing after the indices used by $1.
                cachedFirstAction = new PreviewNoArgLambda(3);
                composerImpl.d0(cachedFirstAction);
            }
            D1.a_2 firstAction = (D1.a_2) cachedFirstAction;
            Object cachedToggleLambda = k_2.f(composerImpl, false, 1455270419);
            if (cachedToggleLambda == emptyMarker) {
                cachedToggleLambda = new PreviewOneArgLambda(3);
                composerImpl.d0(cachedToggleLambda);
            }
            D1.c_2 toggleLambda = (D1.c_2) cachedToggleLambda;
            Object cachedSecondAction = k_2.f(composerImpl, false, 1455271411);
            if (cachedSecondAction == emptyMarker) {
                cachedSecondAction = new PreviewNoArgLambda(4);
                composerImpl.d0(cachedSecondAction);
            }
            D1.a_2 secondAction = (D1.a_2) cachedSecondAction;
            Object cachedThirdAction = k_2.f(composerImpl, false, 1455272339);
            if (cachedThirdAction == emptyMarker) {
                cachedThirdAction = new PreviewNoArgLambda(5);
                composerImpl.d0(cachedThirdAction);
            }
            D1.a_2 thirdAction = (D1.a_2) cachedThirdAction;
            // p(false) must follow the fifth slot, so MainScreen is called only after every
            // callback variable is assigned.
            composerImpl.p(false);
            // The arguments after the callbacks match $1 exactly, including the 0 that $3 and $4
            // change.
            MainScreenKt.MainScreen(config, summary, decision, "457.0.0.55.73", false, 1795990000000L, configLambda,
                    firstAction, toggleLambda, secondAction, thirdAction, 0, composerImpl, 920349696, 54, 0);
        } else {
            ((q_2) composer).P();
        }
    }
}
