/*
 * Draws a padded column holding two OverlayMockCard samples, each preceded by a title text. The
 * first is a ZH config shown with a READY_TO_BROWSE block on EXPLORE_FEED. The second is an EN
 * config shown with a COOLDOWN block on HOME_FEED. The typed invoke sets up the column's modifier
 * and measure policy. It then creates or reuses the layout node and writes its policy, locals, key
 * hash and modifier. Next it emits the titles and cards as children and ends with p(true).
 */
package io.github.drasavan.instafocus.ui.previews;

import D1.e_2;

import E.d2;
import E.m2;
import E.n2;

import G0.n_2;

import H.W0_2;
import H.d_2;
import H.m_2;
import H.q0_2;
import H.q_2;

import T.o_2;

import a0.L_2;

import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher;
import io.github.drasavan.instafocus.core.model.AppLanguage;
import io.github.drasavan.instafocus.core.model.BlockReason;
import io.github.drasavan.instafocus.core.model.GateDecision;
import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.ui.components.OverlayMockCardKt;

import r.h_2;
import r.k_2;
import r.s_2;
import r.u_2;

import r0.i_2;
import r0.j_2;

import r1.l_2;

final class ComposableSingletons$ScreenPreviewsKt$5 implements e_2 {
    public static final ComposableSingletons$ScreenPreviewsKt$5 INSTANCE = new ComposableSingletons$ScreenPreviewsKt$5();

    public ComposableSingletons$ScreenPreviewsKt$5() {}

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((m_2) composer, ((Number) changed).intValue());
        return l_2.a;
    }

    public final void invoke(m_2 composer, int $changed) {
        if ((($changed & 3) != 2) || !((q_2) composer).B()) {
            // The background step takes the colour L_2.d(4279506717L) and L_2.a_3, then b_2.g
            // applies 14. $6 passes the same colour constant to V1_2.a.
            o_2 modifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.a_2.a(
                    androidx.compose.foundation.layout.c_2.a, L_2.d(4279506717L), L_2.a_3), 14);
            r.b_2 arrangement = k_2.a;
            // h_2(16) and T.b_2.p combine into the column's measure policy, and j_2.f later writes
            // it onto the node.
            u_2 measurePolicy = s_2.a(new h_2(16), T.b_2.p, composer, 6);
            q_2 composerImpl = (q_2) composer;
            // The key hash and local map are captured before the node is emitted, because both are
            // written onto the node afterwards.
            int compositeKeyHash = composerImpl.P_3;
            q0_2 localMap = composerImpl.m();
            o_2 materializedModifier = T.a_2.d(composer, modifier);
            // Emits the column layout node holding both preview cards
            i_2 nodeFactory = j_2.b;
            n_2 applier = composerImpl.a;
            composerImpl.X();
            // When O is true, a new node is created from nodeFactory; otherwise g0() is called and
            // the existing node is updated in place.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.g0();
            }
            d_2.P(j_2.f, composer, measurePolicy);
            d_2.P(j_2.e, composer, localMap);
            r0.h_2 setCompositeKeyHash = j_2.g;
            // The key hash is written whenever a node is new, or when E1.k_2.a finds that the slot
            // value from K() differs from compositeKeyHash.
            if (composerImpl.O || !E1.k_2.a(composerImpl.K(), compositeKeyHash)) {
                A.k_2.n(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            d_2.P(j_2.d, composer, materializedModifier);
            long titleColor = L_2.d(4290035145L);
            W0_2 typographyLocal = n2.a;
            // The Chinese title is drawn in titleColor with the n style taken from the typography
            // local. The later English title uses the same colour constant and style.
            d2.b("日间自适应纸白遮罩（Explore 搜索框完整保留）", null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, ((m2) composerImpl.k(typographyLocal)).n, composer, 390, 0, 65530);
            // Only the fourth boolean is true, the language is ZH and the trailing int is
            // 125828983, compared with 125829119 in the all-false configs of the other previews.
            ModuleConfig moduleConfig = new ModuleConfig(false, false, false, true, false, false, false, false, null,
                    false, false, 0, 0, 0, false, null, false, 0, 0, 0, false, 0, 0, AppLanguage.ZH, false, 0L, 0L,
                    125828983, null);
            // The card uses a READY_TO_BROWSE Block with 0L, 30, 15 and 5 among its values, passed
            // null, EXPLORE_FEED, true and false. The int arguments 224256 and 4 are given as is.
            OverlayMockCardKt.OverlayMockCard(moduleConfig,
                    new GateDecision.Block(BlockReason.READY_TO_BROWSE, 0L, 30, null, 15, 0, 0, 0, 5, 234, null), null,
                    InstaFeedMatcher.FeedSurface.EXPLORE_FEED, true, false, composer, 224256, 4);
            d2.b("Dark AMOLED Cooldown (English + Reels & Create Hidden)", null, L_2.d(4290035145L), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, ((m2) composerImpl.k(typographyLocal)).n, composer,
                    390, 0, 65530);
            // The fourth, fifth and sixth booleans are true, the language is EN and the trailing
            // int is 125828935.
            ModuleConfig moduleConfig2 = new ModuleConfig(false, false, false, true, true, true, false, false, null,
                    false, false, 0, 0, 0, false, null, false, 0, 0, 0, false, 0, 0, AppLanguage.EN, false, 0L, 0L,
                    125828935, null);
            // Unlike the first card, this one gets a COOLDOWN Block with 6858000L, HOME_FEED, and
            // true for both flags.
            OverlayMockCardKt.OverlayMockCard(moduleConfig2,
                    new GateDecision.Block(BlockReason.COOLDOWN, 6858000L, 0, null, 15, 0, 0, 0, 8, 236, null), null,
                    InstaFeedMatcher.FeedSurface.HOME_FEED, true, true, composer, 224256, 4);
            composerImpl.p(true);
            // p(true) ends the column, and the return keeps P() reserved for the skip case, when
            // the low two bits of $changed are 2 and B() is true.
            return;
        }
        ((q_2) composer).P();
    }
}
