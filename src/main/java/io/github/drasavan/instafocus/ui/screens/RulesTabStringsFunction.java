/*
 * A one-argument callback that casts its argument to s.p_2 and calls RulesTabKt.rulesListContent
 * with the captured strings, config, change callback and two f0 states.
 */
package io.github.drasavan.instafocus.ui.screens;

import H.f0;

import io.github.drasavan.instafocus.core.i18n.AppStrings;
import io.github.drasavan.instafocus.core.model.ModuleConfig;

import s.p_2;

public final class RulesTabStringsFunction implements D1.c_2 {
    public final AppStrings strings;
    public final ModuleConfig config;
    public final f0 stateA;
    public final f0 stateB;
    public final D1.c_2 onChange;

    /**
     * floatingPillHidden is stored as stateA and enabled as stateB. rulesListContent receives
     * stateA before stateB, so swapping them here would swap their positions in that call.
     */
    public RulesTabStringsFunction(AppStrings strings, ModuleConfig config, D1.c_2 onChange, f0 floatingPillHidden, f0 enabled) {
        this.strings = strings;
        this.config = config;
        this.onChange = onChange;
        this.stateA = floatingPillHidden;
        this.stateB = enabled;
    }

    @Override
    public final Object f(Object p) {
        p_2 rulesScope = (p_2) p;
        AppStrings strings = this.strings;
        D1.c_2 onChange = this.onChange;
        f0 stateA = this.stateA;
        return RulesTabKt.rulesListContent(strings, this.config, onChange, stateA, stateB, rulesScope);
    }
}
