/*
 * Carries a change callback, a config snapshot and a kind number. f casts the incoming value to
 * the type that this kind needs and passes callback, config and value to one of four update
 * helpers on MainScreenKt$MainScreen$1$3.
 */
package io.github.drasavan.instafocus.ui;

import D1.c_2;

import io.github.drasavan.instafocus.core.model.AppLanguage;
import io.github.drasavan.instafocus.core.model.ModuleConfig;

public final class ConfigChangeHandler implements c_2 {
    public final int kind;
    public final c_2 handler;
    public final ModuleConfig config;

    public ConfigChangeHandler(c_2 handler, ModuleConfig config, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.config = config;
    }

    @Override
    public final Object f(Object value) {
        int kind = this.kind;
        c_2 onConfigChange = handler;
        ModuleConfig moduleConfig = config;
        // Kinds 0, 1 and the default expect a Boolean, and kind 2 expects an AppLanguage. A value
        // of another type throws ClassCastException, and a null Boolean throws
        // NullPointerException when unboxed.
        switch (kind) {
            case 0: {
                boolean checked = ((Boolean) value).booleanValue();
                return MainScreenKt$MainScreen$1$3.updateEnabled(onConfigChange, moduleConfig, checked);
            }
            case 1: {
                boolean checked = ((Boolean) value).booleanValue();
                return MainScreenKt$MainScreen$1$3.updateNotEnabled(onConfigChange, moduleConfig, checked);
            }
            case 2: {
                AppLanguage language = (AppLanguage) value;
                return MainScreenKt$MainScreen$1$3.updateLanguage(onConfigChange, moduleConfig, language);
            }
            // Every kind other than 0, 1 or 2 ends up here as a launcher-icon visibility update.
            default: {
                boolean checked = ((Boolean) value).booleanValue();
                return MainScreenKt$MainScreen$1$3.updateLauncherIconVisibility(onConfigChange, moduleConfig, checked);
            }
        }
    }
}
