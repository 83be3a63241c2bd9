// Stand-in for the Xposed framework API (de.robv.android.xposed, API 82): only the members this
// module calls. XposedBridge.callHooked runs these callbacks the way the framework does.
package de.robv.android.xposed;

import java.util.HashMap;
import java.util.Map;

/** A callback run before and after a hooked method. */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {}

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {}

    /** One call of a hooked method: its target, arguments and result as the callbacks see them. */
    public static final class MethodHookParam {
        public Object thisObject;
        public Object[] args;
        private Object result;
        private Throwable throwable;
        boolean returnEarly;
        private final Map<String, Object> extras = new HashMap<>();

        public Object getResult() {
            return result;
        }

        /** Set from a before-callback, the original method is skipped and this is returned. */
        public void setResult(Object result) {
            this.result = result;
            this.throwable = null;
            this.returnEarly = true;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        void setThrowable(Throwable throwable) {
            this.throwable = throwable;
            this.result = null;
            this.returnEarly = true;
        }

        public Object getObjectExtra(String key) {
            return extras.get(key);
        }

        public void setObjectExtra(String key, Object value) {
            extras.put(key, value);
        }
    }

    /** What hookMethod returns for a hook; the module keeps none. */
    public final class Unhook {}
}
