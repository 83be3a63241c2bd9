/*
 * Stores the eleven arguments of one insights tab call and replays them through
 * InsightsTabKt.recomposeInsightsTab, appending the composer and the integer passed to invoke. The
 * fields are final, so every rerun uses the captured references. The values reach
 * recomposeInsightsTab in constructor order, not field declaration order.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.a_2;
import D1.c_2;
import D1.e_2;

import H.m_2;

import T.o_2;

import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.core.model.UsageSummary;

// Restarts the insights tab with the arguments it was last composed with.
public final class InsightsTabContentLambda implements e_2 {
    public final ModuleConfig moduleConfig;
    public final UsageSummary usageSummary;
    public final c_2 onSecondary;
    public final c_2 onPrimary;
    public final c_2 onTertiary;
    public final a_2 onAction;
    public final o_2 modifier;
    public final int flags;
    public final String label;
    public final int extraFlags;
    public final boolean enabled;

    /**
     * str becomes label and z becomes enabled. onPrimary comes before onSecondary here, although
     * the fields are declared the other way round. Keep this order aligned with the call to
     * recomposeInsightsTab.
     */
    public InsightsTabContentLambda(ModuleConfig moduleConfig, UsageSummary usageSummary, String str, boolean z, c_2 onPrimary, c_2 onSecondary, c_2 onTertiary, a_2 onAction, o_2 modifier, int flags, int extraFlags) {
        this.moduleConfig = moduleConfig;
        this.usageSummary = usageSummary;
        this.label = str;
        this.enabled = z;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onAction = onAction;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object f, Object p) {
        m_2 composer = (m_2) f;
        // p must be a non-null Integer; unboxing null throws NullPointerException.
        int intValue = (Integer) p;
        int flags = this.flags;
        int extraFlags = this.extraFlags;
        // flags and extraFlags go just before the composer, matching their constructor position.
        return InsightsTabKt.recomposeInsightsTab(this.moduleConfig, this.usageSummary, this.label, this.enabled, this.onPrimary, this.onSecondary, this.onTertiary, this.onAction, this.modifier, flags, extraFlags, composer, intValue);
    }
}
