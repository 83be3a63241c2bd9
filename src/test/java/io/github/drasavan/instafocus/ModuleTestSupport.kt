package io.github.drasavan.instafocus

import de.robv.android.xposed.XposedBridge
import io.github.drasavan.instafocus.core.model.DailyUsageRecord
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import io.github.drasavan.instafocus.hook.DiagnosticCollector
import io.github.drasavan.instafocus.hook.HostBridgeClient
import java.util.concurrent.atomic.AtomicBoolean

/**
 * On a device each Instagram process starts with the module unloaded; Robolectric runs every test in
 * one JVM, so a test that loads the module first puts back that fresh-process state.
 */
object ModuleTestSupport {
    fun freshProcess() {
        (field(HookEntry::class.java, "INSTALLED").get(null) as AtomicBoolean).set(false)
        (field(XposedBridge::class.java, "hooks").get(null) as MutableMap<*, *>).clear()
        (field(DiagnosticCollector::class.java, "seenKeys").get(null) as MutableSet<*>).clear()
        val fresh = mapOf(
            "config" to ModuleConfig(), "timerSnapshot" to TimerSnapshot(), "todayUsage" to DailyUsageRecord(""),
            "lastLoadedVersion" to -1L, "lastVersionPollMono" to 0L, "lastHeartbeatMono" to 0L,
            "lastInterceptReportMono" to 0L, "timerLoadedFromDisk" to false, "moduleSystemIsEnglish" to null,
            "appContext" to null,
        )
        for ((name, value) in fresh) field(HostBridgeClient::class.java, name).set(null, value)
    }

    /** How many callbacks the Xposed stand-in holds, over all hooked methods. */
    fun hookCount(): Int =
        (field(XposedBridge::class.java, "hooks").get(null) as Map<*, *>).values.sumOf { (it as List<*>).size }

    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
}
