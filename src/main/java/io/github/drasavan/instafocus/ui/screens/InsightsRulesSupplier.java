/*
 * Wraps one f0 state holder and, on invoke, passes it to one of six static helpers split between
 * the Insights and Rules tabs. The helper is chosen by the selector given at construction.
 */
package io.github.drasavan.instafocus.ui.screens;

import H.f0;

// Runs the state-bound action chosen by selector.
public final class InsightsRulesSupplier implements D1.a_2 {
    public final f0 state;
    public final int selector;

    public InsightsRulesSupplier(f0 state, int i) {
        this.selector = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Selectors 2 and 3 both target RulesTabKt$RulesTab$1$1$3$1$2, through showDialog and
        // hideDialog respectively. Selector 5, and any value above 5 or below 0, goes to
        // RulesTabKt.openDialog.
        switch (selector) {
            case 0:
                return InsightsTabKt$InsightsTab$1$3$1.dismissMenu(state);
            case 1:
                return InsightsTabKt$InsightsTab$4.dismissDialog(state);
            case 2:
                return RulesTabKt$RulesTab$1$1$3$1$2.showDialog(state);
            case 3:
                return RulesTabKt$RulesTab$1$1$3$1$2.hideDialog(state);
            case 4:
                return InsightsTabKt.openMenu(state);
            default:
                return RulesTabKt.openDialog(state);
        }
    }
}
