/*
 * A single-argument callback bound to one f0 state. Selector 0 reads the argument as a Float and
 * passes the state, cast to c0_2, to setHourFromSlider. Any other selector passes the argument as
 * a String to updateQuoteDraft.
 */
package io.github.drasavan.instafocus.ui.screens;

import H.c0_2;
import H.f0;

public final class RulesTimeFunction implements D1.c_2 {
    public final f0 state;
    public final int selector;

    public RulesTimeFunction(f0 state, int i) {
        this.selector = i;
        this.state = state;
    }

    @Override
    public final Object f(Object p) {
        switch (selector) {
            case 0:
                {
                    // A non-Float argument throws ClassCastException, and null throws
                    // NullPointerException on unboxing.
                    float floatValue = (Float) p;
                    return RulesTabKt$ClockTimePickerDialog$4.setHourFromSlider((c0_2) state, floatValue);
                }
            default:
                return RulesTabKt$RulesTab$1$1$5$1$5.updateQuoteDraft(state, (String) p);
        }
    }
}
