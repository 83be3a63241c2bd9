/*
 * Serves a ContentProvider whose only working entry point is call, which dispatches BridgeContract
 * method names to a lazily built LocalStore. Config and version reads are each tagged with whether
 * the system language resolves to English. Heartbeat, session and intercept reports are written to
 * the store, and every report except the heartbeat replies with a usage bundle. Query, getType,
 * insert, delete and update all return null or zero.
 */
package io.github.drasavan.instafocus.ipc

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import io.github.drasavan.instafocus.core.model.AppLanguage
import io.github.drasavan.instafocus.core.model.HeartbeatInfo

class BridgeProvider : ContentProvider() {

    /**
     * Built on first use and stays null when the provider has no context, which makes every call
     * return null.
     */
    private val store: LocalStore? by lazy {
        context?.let { LocalStore(it) }
    }

    /**
     * Reports a successful start without touching the store, so the store is only built once call
     * runs.
     */
    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val store = this.store ?: return null
        // One timestamp per call is passed to the store as the current time and fills in any
        // missing timestamp extra.
        val now = System.currentTimeMillis()
        return when (method) {
            BridgeContract.METHOD_GET_CONFIG -> {
                val config = store.readConfig()
                BridgeContract.configToBundle(config).apply {
                    putBoolean(
                        BridgeContract.KEY_SYSTEM_IS_ENGLISH,
                        AppLanguage.SYSTEM.resolveIsEnglish(),
                    )
                }
            }
            BridgeContract.METHOD_GET_VERSION -> Bundle().apply {
                putLong(BridgeContract.KEY_CONFIG_VERSION, store.readConfigVersion())
                putBoolean(
                    BridgeContract.KEY_SYSTEM_IS_ENGLISH,
                    AppLanguage.SYSTEM.resolveIsEnglish(),
                )
            }
            BridgeContract.METHOD_REPORT_HEARTBEAT -> {
                // A heartbeat with no extras is dropped but still answered with an empty bundle;
                // missing keys fall back to an empty name, zero code and pid, and the call time.
                if (extras != null) {
                    store.recordHeartbeat(
                        HeartbeatInfo(
                            hostVersionName = extras.getString(BridgeContract.KEY_HOST_VERSION_NAME, "") ?: "",
                            hostVersionCode = extras.getLong(BridgeContract.KEY_HOST_VERSION_CODE, 0L),
                            lastSeenWallMs = extras.getLong(BridgeContract.KEY_TIMESTAMP_MS, now),
                            processPid = extras.getInt(BridgeContract.KEY_HOST_PID, 0),
                        ),
                    )
                }
                Bundle.EMPTY
            }
            BridgeContract.METHOD_REPORT_SESSION_START -> {
                // A session start is recorded only when timer extras are present; with null extras
                // the call just reads today's usage and returns that.
                val timer = extras?.let { BridgeContract.bundleToTimer(it) }
                val snapshot = if (timer != null) {
                    store.recordSessionStart(now, timer)
                } else {
                    store.readTodayUsage(now)
                }
                BridgeContract.usageToBundle(snapshot)
            }
            BridgeContract.METHOD_REPORT_SESSION_SETTLE -> {
                // Settling needs extras: without them nothing is recorded and an empty bundle is
                // returned instead of usage.
                if (extras == null) return Bundle.EMPTY
                val timer = BridgeContract.bundleToTimer(extras)
                val snapshot = store.recordSessionSettle(
                    nowMs = now,
                    sessionStartWallMs = extras.getLong(BridgeContract.KEY_STARTED_WALL_MS, now),
                    plannedMinutes = extras.getInt(BridgeContract.KEY_PLANNED_MIN, 0),
                    actualMinutes = extras.getInt(BridgeContract.KEY_ACTUAL_MIN, 0),
                    endedEarly = extras.getBoolean(BridgeContract.KEY_ENDED_EARLY, false),
                    snapshot = timer,
                )
                BridgeContract.usageToBundle(snapshot)
            }
            BridgeContract.METHOD_GET_TODAY_USAGE -> BridgeContract.usageToBundle(store.readTodayUsage(now))
            BridgeContract.METHOD_REPORT_INTERCEPT -> BridgeContract.usageToBundle(store.recordIntercept(now))
            else -> null
        }
    }
}
