// Stand-in for the Xposed framework API (de.robv.android.xposed, API 82): only what this module reads.
package de.robv.android.xposed.callbacks;

/** Holder of the parameters the framework passes to a package-load callback. */
public final class XC_LoadPackage {
    private XC_LoadPackage() {}

    /** The package being loaded, the process it runs in and the package's class loader. */
    public static final class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;

        public LoadPackageParam(String packageName, String processName, ClassLoader classLoader) {
            this.packageName = packageName;
            this.processName = processName;
            this.classLoader = classLoader;
        }
    }
}
