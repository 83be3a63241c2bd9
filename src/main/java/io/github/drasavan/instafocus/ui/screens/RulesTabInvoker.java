/*
 * Packs a callback, a ModuleConfig and a position into one object whose invoke() forwards all
 * three to one of three option-click handlers, chosen by index.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.a_2;
import D1.c_2;

import io.github.drasavan.instafocus.core.model.ModuleConfig;

public final class RulesTabInvoker implements a_2 {
    public final int index;
    public final c_2 callback;
    public final ModuleConfig config;
    public final int position;

    /**
     * The index argument comes last but is stored first; it only selects the handler and is never
     * passed on.
     */
    public RulesTabInvoker(c_2 callback, ModuleConfig config, int position, int index) {
        this.index = index;
        this.callback = callback;
        this.config = config;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        // Index 0 and 1 pick their own handler, and every other value, including negatives, falls
        // to the default branch.
        switch (this.index) {
            case 0:
                return RulesTabKt$RulesTab$1$1$1$1$2$1$1$1.onOptionClick(this.callback, this.config, this.position);
            case 1:
                return RulesTabKt$RulesTab$1$1$1$1$2$1$3$2.onOptionClick(this.callback, this.config, this.position);
            default:
                return RulesTabKt$RulesTab$1$1$2$1$2$1$3$1.onOptionClick(this.callback, this.config, this.position);
        }
    }
}
