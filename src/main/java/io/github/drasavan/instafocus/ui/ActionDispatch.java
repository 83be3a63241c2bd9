/*
 * Holds a branch number and a scope, and on invoke passes the scope to one of the tab-selection
 * helpers, chosen by that branch.
 */
package io.github.drasavan.instafocus.ui;

import D1.a_2;

import H.c0_2;

public final class ActionDispatch implements a_2 {
    public final int branch;
    public final c0_2 scope;

    public ActionDispatch(int branch, c0_2 tabScope) {
        this.branch = branch;
        this.scope = tabScope;
    }

    @Override
    public final Object invoke() {
        int branch = this.branch;
        c0_2 tabScope = scope;
        // Branches 0, 1 and 2 go to the $1$2$1 helpers. Any other value, negative ones included,
        // falls to selectRulesTab on $1$3.
        switch (branch) {
            case 0:
                return MainScreenKt$MainScreen$1$2$1.selectHomeTab(tabScope);
            case 1:
                return MainScreenKt$MainScreen$1$2$1.selectRulesTab(tabScope);
            case 2:
                return MainScreenKt$MainScreen$1$2$1.selectInsightsTab(tabScope);
            default:
                return MainScreenKt$MainScreen$1$3.selectRulesTab(tabScope);
        }
    }
}
