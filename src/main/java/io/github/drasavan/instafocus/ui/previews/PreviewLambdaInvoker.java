/*
 * Maps a numeric selector to one of five preview restart methods in ScreenPreviewsKt. It forwards
 * the stored change flags together with the composer and integer received at call time. Each
 * preview in ScreenPreviewsKt builds one of these with its own selector and assigns it to field d
 * of the non-null result of t().
 */
package io.github.drasavan.instafocus.ui.previews;

import D1.e_2;

import H.m_2;

// Restarts the preview composable chosen by selector with its saved change flags.
public final class PreviewLambdaInvoker implements e_2 {
    /**
     * Carries the preview's original changed argument, taken from the constructor's changed
     * parameter.
     */
    public final int index;
    public final int selector;

    public PreviewLambdaInvoker(int changed, int selector) {
        this.selector = selector;
        this.index = changed;
    }

    @Override
    public final Object invoke(Object f, Object p) {
        int i = this.selector;
        // f must be an m_2, or the cast throws ClassCastException. p must be a non-null Integer: a
        // null p fails on unboxing with NullPointerException.
        m_2 composer = (m_2) f;
        int intValue = (Integer) p;
        // Selectors 0 to 3 pick specific previews. Any other value, including the 4 that
        // HomeDarkPreview registers, falls to the default branch.
        switch (i) {
            case 0:
                return ScreenPreviewsKt.restartRulesDarkPreview(this.index, composer, intValue);
            case 1:
                return ScreenPreviewsKt.restartInsightsDarkPreview(this.index, composer, intValue);
            case 2:
                return ScreenPreviewsKt.restartOverlayStatesPreview(this.index, composer, intValue);
            case 3:
                return ScreenPreviewsKt.restartHomeLightPreview(this.index, composer, intValue);
            default:
                return ScreenPreviewsKt.restartHomeDarkPreview(this.index, composer, intValue);
        }
    }
}
