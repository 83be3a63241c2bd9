/*
 * Calls the bridge content provider through ContentResolver.call on BridgeContract.AUTHORITY_URI,
 * and checks both the returned bundles and what LocalStore holds afterwards. Bundles are built and
 * read with the BridgeContract helpers, so both sides use the same key names.
 */
package io.github.drasavan.instafocus.ipc

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import io.github.drasavan.instafocus.core.model.ModuleConfig
import io.github.drasavan.instafocus.core.model.TimerSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = LocalStore(context)

    private fun call(method: String, extras: Bundle? = null): Bundle? =
        context.contentResolver.call(BridgeContract.AUTHORITY_URI, method, null, extras)

    @Test
    fun getConfigAndGetVersionAnswerTheStoredConfig() {
        // writeConfig returns the stored copy with its assigned configVersion, which the provider
        // must echo.
        val written = store.writeConfig(ModuleConfig(cooldownMinutes = 30, hideReelsTab = true))
        val config = BridgeContract.bundleToConfig(call("getConfig")!!)
        assertEquals(30, config.cooldownMinutes)
        assertTrue(config.hideReelsTab)
        assertEquals(written.configVersion, config.configVersion)
        val version = call("getVersion")!!
        assertEquals(written.configVersion, version.getLong("config_version"))
        assertTrue(version.containsKey("system_is_english"))
        store.writeConfig(config)
        // Each write raises the version by one, even when the values are unchanged.
        assertEquals(written.configVersion + 1, call("getVersion")!!.getLong("config_version"))
    }

    @Test
    fun heartbeatIsStored() {
        call("reportHeartbeat", Bundle().apply {
            putString("host_version_name", "457.0.0.55.73")
            putLong("host_version_code", 386314341L)
            putLong("timestamp_ms", 1_800_000_000_000L)
            putInt("host_pid", 4242)
        })
        val heartbeat = store.readHeartbeat()
        assertEquals("457.0.0.55.73", heartbeat.hostVersionName)
        assertEquals(386314341L, heartbeat.hostVersionCode)
        assertEquals(1_800_000_000_000L, heartbeat.lastSeenWallMs)
        assertEquals(4242, heartbeat.processPid)
    }

    @Test
    fun sessionStartThenSettleCountsOnceAndLogsTheSession() {
        val now = System.currentTimeMillis()
        // A 10-minute session: the end comes 600 s after the start and the cooldown ends 7,800 s
        // after the start, which is 120 minutes after the end. Each wall time has a matching
        // elapsed time.
        val timer = TimerSnapshot(now, 1_000L, now + 600_000L, 601_000L, now + 7_800_000L, 7_801_000L, 10, false)
        val started = BridgeContract.bundleToUsage(call("reportSessionStart", BridgeContract.timerToBundle(timer))!!, "")
        assertEquals(1, started.sessionsCount)
        assertFalse(store.readMirroredTimer().settled)

        // A settle bundle is the settled timer plus the session's start time, planned and actual
        // minutes, and early flag.
        val settle = BridgeContract.timerToBundle(timer.copy(settled = true)).apply {
            putLong("started_wall_ms", now)
            putInt("planned_minutes", 10)
            putInt("actual_minutes", 4)
            putBoolean("ended_early", true)
        }
        val settled = BridgeContract.bundleToUsage(call("reportSessionSettle", settle)!!, "")
        assertEquals(4, settled.browsedMinutes)
        assertEquals(1, settled.earlyEndedCount)
        // Sending the same settle twice charges the 4 minutes only once.
        val repeated = BridgeContract.bundleToUsage(call("reportSessionSettle", settle)!!, "")
        assertEquals(4, repeated.browsedMinutes)

        val summary = store.readUsageSummary()
        // The duplicate also adds no second entry to the recent-sessions log.
        assertEquals(1, summary.recentSessions.size)
        assertEquals(4, summary.recentSessions[0].actualMinutes)
        assertTrue(store.readMirroredTimer().settled)
        assertEquals(1, BridgeContract.bundleToUsage(call("getTodayUsage")!!, "").sessionsCount)
    }

    @Test
    fun interceptsCount() {
        call("reportIntercept")
        // Each call adds one intercept, and the reply carries the updated count.
        val usage = BridgeContract.bundleToUsage(call("reportIntercept")!!, "")
        assertEquals(2, usage.interceptedCount)
        assertEquals(2, store.readTodayUsage().interceptedCount)
    }

    @Test
    fun unknownMethodsAndMissingExtrasGiveNullOrEmpty() {
        // An unknown method name gets null rather than an error.
        assertNull(call("dropTables"))
        // A settle with no extras gets Bundle.EMPTY itself, not a new empty bundle.
        assertSame(Bundle.EMPTY, call("reportSessionSettle"))
        assertTrue(call("reportHeartbeat")!!.isEmpty)
        // A heartbeat without extras stores nothing, so the pid stays 0.
        assertEquals(0, store.readHeartbeat().processPid)
        // A session start without extras still answers with usage but counts no session.
        assertEquals(0, BridgeContract.bundleToUsage(call("reportSessionStart")!!, "").sessionsCount)
    }
}
