/*
 * A stateless two-argument lambda, shared through INSTANCE, that passes AppIcons' streak flame
 * icon and a modifier built by c_2.h with 16 to u0_2.a.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.e_2;

import E.u0_2;

import H.m_2;

import io.github.drasavan.instafocus.ui.components.AppIcons;

final class ComposableSingletons$HomeTabKt$1 implements e_2 {
    public static final ComposableSingletons$HomeTabKt$1 INSTANCE = new ComposableSingletons$HomeTabKt$1();

    public ComposableSingletons$HomeTabKt$1() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts the generic arguments; changed must be a Number. The result is always r1.l_2.a.
        invoke((m_2) composer, ((Number) changed).intValue());
        return r1.l_2.a;
    }

    public final void invoke(m_2 $composer, int $changed) {
        // B() is consulted only when the low two bits of changed equal 2, for example 6 & 3 = 2.
        // If B() is then true, P() runs and u0_2.a is skipped. Any other bit pattern always
        // reaches u0_2.a.
        if (($changed & 3) == 2) {
            H.q_2 composerImpl = (H.q_2) $composer;
            if (composerImpl.B()) {
                composerImpl.P();
                return;
            }
        }
        u0_2.a(AppIcons.INSTANCE.getStreakFlame(), null, androidx.compose.foundation.layout.c_2.h(T.l_2.a, 16), 0L, $composer, 432, 8);
    }
}
