/*
 * Captures everything the main screen needs at construction: config, usage summary, gate decision,
 * quote, a flag, a timestamp, five callbacks, a page index and three minute values. On invoke it
 * forwards all of them, with the composer and the changed flags, to
 * MainScreenKt.mainScreenInternal, so each invocation renders from the same captured values.
 */
package io.github.drasavan.instafocus.ui;

import D1.a_2;
import D1.c_2;
import D1.e_2;

import H.m_2;

import io.github.drasavan.instafocus.core.model.GateDecision;
import io.github.drasavan.instafocus.core.model.ModuleConfig;
import io.github.drasavan.instafocus.core.model.UsageSummary;

public final class MainScreenContent implements e_2 {
    public final ModuleConfig config;
    public final UsageSummary usageSummary;
    public final GateDecision gateDecision;
    public final String quote;
    public final boolean flag;
    public final long timestampMs;
    public final c_2 onConfirm;
    public final a_2 onDismiss;
    public final c_2 onCancel;
    public final a_2 onSave;
    public final a_2 onClose;
    public final int pageIndex;
    public final int sessionMinutes;
    public final int maxMinutes;
    public final int dailyMinutes;

    /**
     * Stores every argument as given; nothing is validated or copied here.
     */
    public MainScreenContent(ModuleConfig moduleConfig, UsageSummary usageSummary, GateDecision gateDecision, String quote, boolean flag, long timestampMs, c_2 onConfirm, a_2 onDismiss, c_2 onCancel, a_2 onSave, a_2 onClose, int pageIndex, int sessionMinutes, int maxMinutes, int dailyMinutes) {
        this.config = moduleConfig;
        this.usageSummary = usageSummary;
        this.gateDecision = gateDecision;
        this.quote = quote;
        this.flag = flag;
        this.timestampMs = timestampMs;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.onSave = onSave;
        this.onClose = onClose;
        this.pageIndex = pageIndex;
        this.sessionMinutes = sessionMinutes;
        this.maxMinutes = maxMinutes;
        this.dailyMinutes = dailyMinutes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be an m_2 and the second an Integer; any other type throws
        // ClassCastException.
        m_2 composer = (m_2) composerArg;
        int changed = (Integer) changedArg;
        int maxMinutes = this.maxMinutes;
        int dailyMinutes = this.dailyMinutes;
        // The argument order must follow mainScreenInternal's parameters exactly. Neighbouring
        // c_2, a_2 and int parameters share a type, so a swap still compiles but wires the wrong
        // callback or minute value.
        return MainScreenKt.mainScreenInternal(config, usageSummary, gateDecision, quote, flag, timestampMs, onConfirm, onDismiss, onCancel, onSave, onClose, pageIndex, sessionMinutes, maxMinutes, dailyMinutes, composer, changed);
    }
}
