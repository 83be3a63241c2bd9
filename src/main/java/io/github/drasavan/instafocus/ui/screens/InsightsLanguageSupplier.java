/*
 * Selector 0 calls selectLanguage with the callback cast to D1.c_2 and the argument cast to
 * AppLanguage. Any other selector calls runAndDismiss with the callback cast to a_2 and the
 * argument cast to f0.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.a_2;

import H.f0;

import io.github.drasavan.instafocus.core.model.AppLanguage;

public final class InsightsLanguageSupplier implements a_2 {
    /**
     * This field is stored as r1.c_2 and narrowed only at invoke time, so a selector that does not
     * match the real callback type throws ClassCastException.
     */
    public final r1.c_2 callback;
    public final Object argument;
    public final int selector;

    public InsightsLanguageSupplier(r1.c_2 callback, Object argument, int i) {
        this.selector = i;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return InsightsTabKt$InsightsTab$1$3$1$1$1.selectLanguage((D1.c_2) callback, (AppLanguage) argument);
            default:
                return InsightsTabKt$InsightsTab$3.runAndDismiss((a_2) callback, (f0) argument);
        }
    }
}
