/*
 * A rerun lambda shared by three Rules tab functions. Each constructor fixes its own selector: the
 * title form sets 0 for recomposeTimePickerDialog, the two-String form sets 1 for
 * recomposeLabeledRow, and the ModuleConfig form sets 2 for recomposeRulesTab. The generic fields
 * hold different types per form, and invoke casts them back to the types that form stored.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.a_2;
import D1.e_2;

import H.m_2;

import T.o_2;

import io.github.drasavan.instafocus.core.model.ModuleConfig;

// Restarts one of the rules tab composables; selector picks which one.
public final class RulesTabLambda implements e_2 {
    /**
     * payload is a String for selectors 0 and 1 and a ModuleConfig for 2. action is an a_2, a
     * String or an o_2 in that same order.
     */
    public final Object payload;
    public final r1.c_2 callback;
    public final Object action;
    public final int selector;
    public final int flagsA;
    public final int flagsB;

    /**
     * In this form, flagsA is the flags value passed between the title and the callbacks, and
     * flagsB is the trailing changed value.
     */
    public RulesTabLambda(String title, int flags, a_2 onCancel, D1.c_2 onConfirm, int changed) {
        this.selector = 0;
        this.payload = title;
        this.flagsA = flags;
        this.action = onCancel;
        this.callback = onConfirm;
        this.flagsB = changed;
    }

    public RulesTabLambda(ModuleConfig config, D1.c_2 onChange, o_2 modifier, int changed, int defaults) {
        this.selector = 2;
        this.payload = config;
        this.callback = onChange;
        this.action = modifier;
        this.flagsA = changed;
        this.flagsB = defaults;
    }

    /**
     * value goes into action and the e_2 content goes into callback.
     */
    public RulesTabLambda(String label, String value, e_2 content, int changed, int defaults) {
        this.selector = 1;
        this.payload = label;
        this.action = value;
        this.callback = content;
        this.flagsA = changed;
        this.flagsB = defaults;
    }

    @Override
    public final Object invoke(Object f, Object p) {
        // The selector is set only by the constructors, so an instance always takes the branch of
        // the constructor that built it. The default branch serves selector 2.
        switch (selector) {
            case 0:
                {
                    int intValue = (Integer) p;
                    String str = (String) payload;
                    int flags = flagsA;
                    a_2 onCancel = (a_2) action;
                    D1.c_2 onConfirm = (D1.c_2) callback;
                    int i = flagsB;
                    // flags and flagsB sit on either side of the two callbacks, mirroring the
                    // constructor's parameter order.
                    return RulesTabKt.recomposeTimePickerDialog(str, flags, onCancel, onConfirm, i, (m_2) f, intValue);
                }
            case 1:
                {
                    int intValue2 = (Integer) p;
                    String str2 = (String) payload;
                    String str3 = (String) action;
                    return RulesTabKt.recomposeLabeledRow(str2, str3, (e_2) callback, flagsA, flagsB, (m_2) f, intValue2);
                }
            default:
                {
                    int intValue3 = (Integer) p;
                    ModuleConfig moduleConfig = (ModuleConfig) payload;
                    return RulesTabKt.recomposeRulesTab(moduleConfig, (D1.c_2) callback, (o_2) action, flagsA, flagsB, (m_2) f, intValue3);
                }
        }
    }
}
