/*
 * Captures an owner, the settings activity, two d0_2 and four f0 values at construction. Each f
 * call passes all of them, plus its argument cast to J_2, to
 * SettingsActivity$onCreate$1.createLifecycleObserverEffect and returns its result.
 */
package io.github.drasavan.instafocus;

import H.J_2;
import H.d0_2;
import H.f0;

import androidx.lifecycle.t_2;

public final class SettingsContentCallback implements D1.c_2 {
    public final t_2 owner;
    public final SettingsActivity activity;
    public final d0_2 stateA;
    public final d0_2 stateB;
    public final f0 valueA;
    public final f0 valueB;
    public final f0 valueC;
    public final f0 valueD;

    public SettingsContentCallback(t_2 owner, SettingsActivity activity, d0_2 stateA, d0_2 stateB, f0 valueA, f0 valueB, f0 valueC, f0 valueD) {
        this.owner = owner;
        this.activity = activity;
        this.stateA = stateA;
        this.stateB = stateB;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
    }

    @Override
    public final Object f(Object value) {
        // The argument order must match that method's parameters. stateA and stateB share a type,
        // as do valueA to valueD, so swapping them would still compile but pass the wrong values.
        // A non-J_2 argument throws ClassCastException.
        return SettingsActivity$onCreate$1.createLifecycleObserverEffect(
                this.owner,
                this.activity,
                this.stateA,
                this.stateB,
                this.valueA,
                this.valueB,
                this.valueC,
                this.valueD,
                (J_2) value);
    }
}
