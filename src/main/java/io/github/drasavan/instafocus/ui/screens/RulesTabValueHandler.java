/*
 * Packs a callback and a ModuleConfig with an index, so one class can serve as the value listener
 * for many rules-tab controls. Each call to f unboxes its argument as the type the chosen control
 * reports and forwards it, with the stored callback and config, to that control's handler. The
 * handler's result is returned unchanged.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.c_2;

import io.github.drasavan.instafocus.core.model.ModuleConfig;

public final class RulesTabValueHandler implements c_2 {

    /**
     * Fixed at construction. It selects the branch in f: 0 to 14 each have a case, and any other
     * value goes to the default branch.
     */
    public final int index;
    public final c_2 callback;
    public final ModuleConfig config;

    public RulesTabValueHandler(c_2 callback, ModuleConfig config, int index) {
        this.index = index;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public final Object f(Object obj) {
        switch (this.index) {
            case 0: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$1$1.onCheckedChange(this.callback, this.config, checked);
            }
            case 1: {
                float value = (Float) obj;
                // Cases 1 and 2 share one holder class. Only the method differs, first or second
                // slider, so both sliders of one rule can update the same config.
                return RulesTabKt$RulesTab$1$1$1$1$2.onFirstSliderChange(this.callback, this.config, value);
            }
            case 2: {
                float value = (Float) obj;
                return RulesTabKt$RulesTab$1$1$1$1$2.onSecondSliderChange(this.callback, this.config, value);
            }
            case 3: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$1$1$2.onCheckedChange(this.callback, this.config, checked);
            }
            case 4: {
                boolean checked = (Boolean) obj;
                // Case 4 repeats the switch-and-two-sliders shape of cases 0 to 2 for a second
                // rule group: a checkbox at 4 and sliders at 5 and 6.
                return RulesTabKt$RulesTab$1$1$2$1.onCheckedChange(this.callback, this.config, checked);
            }
            case 5: {
                float value = (Float) obj;
                return RulesTabKt$RulesTab$1$1$2$1$2.onFirstSliderChange(this.callback, this.config, value);
            }
            case 6: {
                float value = (Float) obj;
                return RulesTabKt$RulesTab$1$1$2$1$2.onSecondSliderChange(this.callback, this.config, value);
            }
            case 7: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$3$1.onCheckedChange(this.callback, this.config, checked);
            }
            case 8: {
                boolean checked = (Boolean) obj;
                // Cases 8 to 10 target three checkboxes of one holder, and cases 11 to 14 plus the
                // default target five of another, in first-to-last order.
                return RulesTabKt$RulesTab$1$1$4$1.onFirstCheckedChange(this.callback, this.config, checked);
            }
            case 9: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$4$1.onSecondCheckedChange(this.callback, this.config, checked);
            }
            case 10: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$4$1.onThirdCheckedChange(this.callback, this.config, checked);
            }
            case 11: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$5$1.onFirstCheckedChange(this.callback, this.config, checked);
            }
            case 12: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$5$1.onSecondCheckedChange(this.callback, this.config, checked);
            }
            case 13: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$5$1.onThirdCheckedChange(this.callback, this.config, checked);
            }
            case 14: {
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$5$1.onFourthCheckedChange(this.callback, this.config, checked);
            }
            default: {
                // Every index above 14 lands here as well, so an index past the last control fires
                // the fifth checkbox handler rather than failing.
                boolean checked = (Boolean) obj;
                return RulesTabKt$RulesTab$1$1$5$1.onFifthCheckedChange(this.callback, this.config, checked);
            }
        }
    }
}
