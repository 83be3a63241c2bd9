/*
 * Keeps a callback and two arguments, and when invoked passes them to one of three Rules tab
 * helpers chosen by selector. The casts applied to first and second differ per branch, so each
 * selector must be paired with matching argument types.
 */
package io.github.drasavan.instafocus.ui.screens;

import H.c0_2;
import H.f0;

import io.github.drasavan.instafocus.core.model.FloatingPillMode;
import io.github.drasavan.instafocus.core.model.ModuleConfig;

public final class RulesPillSupplier implements D1.a_2 {
    public final D1.c_2 callback;
    public final Object first;
    public final Object second;
    public final int selector;

    public RulesPillSupplier(D1.c_2 callback, Object first, Object second, int i) {
        this.selector = i;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // Selector 0 casts both arguments to c0_2.
                return RulesTabKt$ClockTimePickerDialog$1.confirmTime(callback, (c0_2) first, (c0_2) second);
            case 1:
                // Selector 1 expects a ModuleConfig and a FloatingPillMode.
                return RulesTabKt$RulesTab$1$1$1$1$2$1$4$1.setFloatingPillMode(callback, (ModuleConfig) first, (FloatingPillMode) second);
            default:
                // Any selector other than 0 or 1 ends here and expects a ModuleConfig and an f0.
                return RulesTabKt$RulesTab$1$1$5$1$5.applyCustomQuote(callback, (ModuleConfig) first, (f0) second);
        }
    }
}
