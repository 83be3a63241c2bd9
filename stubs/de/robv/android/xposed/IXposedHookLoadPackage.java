// Stand-in for the Xposed framework API (de.robv.android.xposed, API 82), which no registry serves:
// only the members this module calls. See XposedBridge for the host's side.
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** A module entry point that the framework calls when an app's package is loaded. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
