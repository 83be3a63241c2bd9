// Stand-in for the Xposed framework API (de.robv.android.xposed, API 82), which no registry serves:
// the members this module calls (hookMethod, hookAllMethods, hookAllConstructors, log), plus the
// host's side that the framework's native code plays on a device: callHooked runs a hooked method's
// callbacks around its original body. The stand-in host calls it from the methods it exposes.
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new ConcurrentHashMap<>();

    private XposedBridge() {}

    /** The original body of a hooked method, called with the (possibly changed) arguments. */
    public interface OriginalMethod {
        Object call(Object[] args) throws Throwable;
    }

    public static void log(String text) {
        System.out.println("[Xposed] " + text);
    }

    public static void log(Throwable t) {
        System.out.println("[Xposed] " + t);
        t.printStackTrace(System.out);
    }

    public static XC_MethodHook.Unhook hookMethod(Member method, XC_MethodHook callback) {
        if (!(method instanceof Method) && !(method instanceof Constructor)) {
            throw new IllegalArgumentException("Only methods and constructors can be hooked: " + method);
        }
        hooks.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
        return callback.new Unhook();
    }

    /** Hooks every method of that name declared by the class itself (not inherited ones). */
    public static Set<XC_MethodHook.Unhook> hookAllMethods(Class<?> hookClass, String methodName, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Method method : hookClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) unhooks.add(hookMethod(method, callback));
        }
        return unhooks;
    }

    public static Set<XC_MethodHook.Unhook> hookAllConstructors(Class<?> hookClass, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Constructor<?> constructor : hookClass.getDeclaredConstructors()) {
            unhooks.add(hookMethod(constructor, callback));
        }
        return unhooks;
    }

    /** Host side: the method {@code name(params)} that {@code owner} declares. */
    public static Method declaredMethod(Class<?> owner, String name, Class<?>... params) {
        try {
            return owner.getDeclaredMethod(name, params);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Host side: {@link #callHooked}, with a checked failure rethrown unchecked. */
    public static Object runHooked(Member method, Object thisObject, Object[] args, OriginalMethod original) {
        try {
            return callHooked(method, thisObject, args, original);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /**
     * Host side: runs a call of {@code method} as the framework does. Before-callbacks run in the
     * order they were registered (one that sets a result or throwable skips the original), then the
     * original, then the after-callbacks in reverse order. A callback that throws is logged and the
     * call goes on as if it had not run. A method without hooks just runs its original.
     */
    public static Object callHooked(Member method, Object thisObject, Object[] args, OriginalMethod original)
            throws Throwable {
        List<XC_MethodHook> callbacks = hooks.get(method);
        if (callbacks == null || callbacks.isEmpty()) return original.call(args);
        List<XC_MethodHook> snapshot = new ArrayList<>(callbacks);

        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        param.args = args;

        int ran = 0;
        while (ran < snapshot.size()) {
            try {
                snapshot.get(ran).beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                param.setResult(null);
                param.returnEarly = false;
            }
            ran++;
            if (param.returnEarly) break;
        }
        if (!param.returnEarly) {
            try {
                param.setResult(original.call(param.args));
                // A hooked constructor's after-callbacks see the new instance as thisObject.
                if (method instanceof Constructor) param.thisObject = param.getResult();
            } catch (Throwable t) {
                param.setThrowable(t);
            }
        }
        for (int i = ran - 1; i >= 0; i--) {
            Object lastResult = param.getResult();
            Throwable lastThrowable = param.getThrowable();
            try {
                snapshot.get(i).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                if (lastThrowable == null) param.setResult(lastResult);
                else param.setThrowable(lastThrowable);
            }
        }
        if (param.getThrowable() != null) throw param.getThrowable();
        return param.getResult();
    }
}
