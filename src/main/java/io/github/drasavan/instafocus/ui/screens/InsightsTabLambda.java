/*
 * Captures a title, a subtitle and change flags, and replays them through
 * InsightsTabKt.recomposeTitleRow together with the composer and integer given to invoke.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.e_2;

import H.m_2;

public final class InsightsTabLambda implements e_2 {
    public final int changed;
    public final String subtitle;
    public final String title;

    /**
     * The constructor takes title, changed, subtitle, whereas recomposeTitleRow receives title,
     * subtitle, changed.
     */
    public InsightsTabLambda(String title, int changed, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object f, Object p) {
        m_2 composer = (m_2) f;
        int intValue = (Integer) p;
        int i = this.changed;
        return InsightsTabKt.recomposeTitleRow(this.title, this.subtitle, i, composer, intValue);
    }
}
