/*
 * Captures every argument of one home tab call so the tab can be run again later. invoke casts the
 * composer and integer it receives and passes them, after all fourteen stored values in
 * constructor order, to HomeTabKt.recomposeHomeTab. The fields are final, so each rerun receives
 * the same references and flag values that were captured.
 */
package io.github.drasavan.instafocus.ui.screens;

import D1.a_2;
import D1.c_2;
import D1.e_2;

import H.m_2;

import T.o_2;

import io.github.drasavan.instafocus.core.model.GateDecision;
import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.core.model.UsageSummary;

// Restarts the home tab with the arguments it was last composed with.
public final class HomeTabLambda implements e_2 {
    public final ModuleConfig moduleConfig;
    public final UsageSummary usageSummary;
    public final GateDecision gateDecision;
    public final String label;
    /**
     * A raw long copied through unchanged to recomposeHomeTab.
     */
    public final long timestamp;
    public final c_2 onToggle;
    public final c_2 onOpen;
    public final a_2 onDismiss;
    public final a_2 onConfirm;
    public final a_2 onOpenConfigChange;
    public final o_2 modifier;
    /**
     * These three int flag words are passed back unchanged. Their order (changed, changed1,
     * defaults) must stay aligned with the parameter order of recomposeHomeTab.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public HomeTabLambda(ModuleConfig moduleConfig, UsageSummary usageSummary, GateDecision gateDecision, String label, long timestamp, c_2 onToggle, c_2 onOpen, a_2 onDismiss, a_2 onConfirm, a_2 onOpenConfigChange, o_2 modifier, int changed, int changed1, int defaults) {
        this.moduleConfig = moduleConfig;
        this.usageSummary = usageSummary;
        this.gateDecision = gateDecision;
        this.label = label;
        this.timestamp = timestamp;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onOpenConfigChange = onOpenConfigChange;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object f, Object p) {
        m_2 composer = (m_2) f;
        // p must be a non-null Integer; unboxing null throws NullPointerException.
        int intValue = (Integer) p;
        int changed1 = this.changed1;
        int defaults = this.defaults;
        // The composer and the call-time integer go last, after every captured value.
        return HomeTabKt.recomposeHomeTab(this.moduleConfig, this.usageSummary, this.gateDecision, this.label, this.timestamp, this.onToggle, this.onOpen, this.onDismiss, this.onConfirm, this.onOpenConfigChange, this.modifier, this.changed, changed1, defaults, composer, intValue);
    }
}
