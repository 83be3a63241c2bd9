/*
 * When invoked, returns the store for the held component, with the selector choosing the cast: 0
 * treats it as a SettingsActivity and any other value treats it as a BridgeProvider.
 */
package io.github.drasavan.instafocus;

import android.content.ComponentCallbacks2;

import io.github.drasavan.instafocus.ipc.BridgeProvider;

/** No-argument callback that creates the store for a settings activity or a bridge provider. */
public final class ComponentAction implements D1.a_2 {
    public final int selector;
    public final ComponentCallbacks2 component;

    public ComponentAction(ComponentCallbacks2 component, int selector) {
        this.selector = selector;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // A component whose type does not match its selector throws ClassCastException here.
        switch (selector) {
            case 0: return SettingsActivity.storeOf((SettingsActivity) this.component);
            default: return BridgeProvider.createStore((BridgeProvider) this.component);
        }
    }
}
