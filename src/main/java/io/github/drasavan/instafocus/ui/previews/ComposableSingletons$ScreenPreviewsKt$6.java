/*
 * Wraps the two-card content held in lambda_5 inside V1_2.a with the dark background colour
 * constant, unless the change flags and B() call for P() alone.
 */
package io.github.drasavan.instafocus.ui.previews;

import D1.e_2;

import E.V1_2;

import H.m_2;
import H.q_2;

import a0.L_2;

import r1.l_2;

final class ComposableSingletons$ScreenPreviewsKt$6 implements e_2 {
    public static final ComposableSingletons$ScreenPreviewsKt$6 INSTANCE = new ComposableSingletons$ScreenPreviewsKt$6();

    public ComposableSingletons$ScreenPreviewsKt$6() {}

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((m_2) composer, ((Number) changed).intValue());
        return l_2.a;
    }

    public final void invoke(m_2 composer, int $changed) {
        if ((($changed & 3) != 2) || !((q_2) composer).B()) {
            // lambda_5 is read through its getter each time this runs, so the wrapper draws
            // whatever e_2 the static field holds at that moment; 12583296 and 123 are passed as
            // given.
            V1_2.a(null, null, L_2.d(4279506717L), 0L, 0.0F, 0.0F, null,
                    ComposableSingletons$ScreenPreviewsKt.INSTANCE.getLambda_5$app_release(), composer, 12583296, 123);
        } else {
            ((q_2) composer).P();
        }
    }
}
