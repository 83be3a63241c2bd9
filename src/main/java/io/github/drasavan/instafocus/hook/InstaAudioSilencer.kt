/*
 * Mutes the host's audio through Xposed hooks on AudioTrack, MediaPlayer and AudioManager;
 * install() must run once before the hooks act, and setMuted() is the switch. Each track or player
 * seen at construction or playback is recorded with an intended volume that starts at 1.0, and it
 * is forced to 0 while muted. App calls to setVolume update that record but have their float
 * arguments zeroed while muted. Unmuting replays the recorded volumes. A thread-local flag marks
 * the module's own volume calls so the hooks ignore them.
 */
package io.github.drasavan.instafocus.hook

import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.SystemClock
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers
import io.github.drasavan.instafocus.XLog
import java.util.WeakHashMap
import kotlin.math.max

/**
 * 音频静音管理器。
 * - AudioTrack Hook：覆盖 ExoPlayer / HeroPlayer / 直接调用 play() 的播放路径
 * - MediaPlayer Hook：覆盖辅助播放路径
 * - AudioManager 焦点门控：静音期间拒绝焦点请求，防止隐藏视频打断后台音乐
 */
class InstaAudioSilencer {

    /**
     * Volatile because hook callbacks read it on whichever thread the player runs on, while
     * setMuted writes it; only setMuted assigns it.
     */
    @Volatile
    var muted = false
        private set

    /**
     * 上次全量同步的时间（elapsedRealtime）；
     * 距上次同步不足 [ENFORCE_THROTTLE_MS] 时跳过全量枚举；状态变化或 force 时仍立即执行一遍。
     */
    @Volatile
    private var lastEnforceMono = 0L

    /**
     * Intended volume per track, fed by the constructor, build, play, setVolume and
     * setStereoVolume hooks, and read back through snapshot() when muting or restoring everything.
     */
    private val trackLedger = TrackVolumeLedger<AudioTrack>()

    /** MediaPlayer -> 最近一次记录的 (left, right) 音量 */
    private val mediaPlayers = WeakHashMap<MediaPlayer, Pair<Float, Float>>()

    /**
     * The flag is stored before the throttle check, so hooks see the new value even when the full
     * pass is skipped. Example: muted is already true and the last pass ran at 700 ms;
     * setMuted(true) at 1000 ms is skipped because 300 < 600. With force = true, or on a change
     * from false to true, every track and player is enumerated.
     */
    fun setMuted(muted: Boolean, force: Boolean = false) {
        val changed = this.muted != muted
        this.muted = muted
        val now = SystemClock.elapsedRealtime()
        if (!changed && !force && now - lastEnforceMono < ENFORCE_THROTTLE_MS) return
        lastEnforceMono = now
        if (muted) enforceMuteAll() else restoreAll()
    }

    /**
     * Each hook group catches its own failures, so one group failing to install does not stop the
     * others.
     */
    fun install() {
        installAudioTrackHooks()
        installMediaPlayerHooks()
        installAudioFocusHooks()
    }

    // ─────────────────────────────────────────────────────────────────
    // AudioFocus 门控
    // ─────────────────────────────────────────────────────────────────

    /**
     * 拦截 AudioManager.requestAudioFocus 调用。
     * muted 时直接返回 AUDIOFOCUS_REQUEST_FAILED，
     * 阻止隐藏的资源视频在后台抢到音频焦点。
     */
    private fun installAudioFocusHooks() = try {
        XposedBridge.hookAllMethods(
            AudioManager::class.java,
            "requestAudioFocus",
            object : XC_MethodHook() {
                override fun beforeHookedMethod(param: MethodHookParam) {
                    if (muted) {
                        // Setting the result skips the real requestAudioFocus, so the call reports
                        // failure and the focus request is never made.
                        param.result = AudioManager.AUDIOFOCUS_REQUEST_FAILED
                    }
                }
            }
        )
        XLog.i("已挂 AudioManager#requestAudioFocus 焦点门控钩子（防隐藏视频打断后台音乐）")
    } catch (t: Throwable) {
        XLog.d("挂载 AudioManager 焦点钩子失败（已忽略）: ${t.message}")
    }

    // ─────────────────────────────────────────────────────────────────
    // AudioTrack — ExoPlayer / HeroPlayer 主路径
    //
    // 每个 AudioTrack 在账本中记录应用自身设定的意图音量（初始为 1.0）；
    // 解除静音后恢复到该值，而不是停留在强制设置的 0。
    // ─────────────────────────────────────────────────────────────────

    private fun installAudioTrackHooks() = try {
        // Registers every directly constructed track with a default of 1.0, and silences it at
        // once if it is created while muted.
        XposedBridge.hookAllConstructors(
            AudioTrack::class.java,
            object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    val track = param.thisObject as? AudioTrack ?: return
                    trackLedger.ensureTracked(track, 1.0f)
                    if (muted) applyTrackVolume(track, 0f)
                }
            }
        )
        try {
            XposedBridge.hookAllMethods(
                AudioTrack.Builder::class.java,
                "build",
                object : XC_MethodHook() {
                    override fun afterHookedMethod(param: MethodHookParam) {
                        val track = param.result as? AudioTrack ?: return
                        trackLedger.ensureTracked(track, 1.0f)
                        if (muted) applyTrackVolume(track, 0f)
                    }
                }
            )
        } catch (_: Throwable) {
            // 挂载失败时构造函数路径仍覆盖
        }
        XposedBridge.hookAllMethods(
            AudioTrack::class.java,
            "play",
            object : XC_MethodHook() {
                // The track is forced to 0 both before play and after it returns, in case its
                // volume changed in between.
                override fun beforeHookedMethod(param: MethodHookParam) {
                    val track = param.thisObject as? AudioTrack ?: return
                    trackLedger.ensureTracked(track, 1.0f)
                    if (muted) applyTrackVolume(track, 0f)
                }

                override fun afterHookedMethod(param: MethodHookParam) {
                    val track = param.thisObject as? AudioTrack ?: return
                    if (muted) applyTrackVolume(track, 0f)
                }
            }
        )
        XposedBridge.hookAllMethods(
            AudioTrack::class.java,
            "release",
            object : XC_MethodHook() {
                override fun beforeHookedMethod(param: MethodHookParam) {
                    val track = param.thisObject as? AudioTrack ?: return
                    // Removed before release so restoreAll and enforceMuteAll stop calling into a
                    // released track.
                    trackLedger.remove(track)
                }
            }
        )
        try {
            XposedBridge.hookAllMethods(
                AudioTrack::class.java,
                "setVolume",
                object : XC_MethodHook() {
                    override fun beforeHookedMethod(param: MethodHookParam) {
                        // Skipped while applyTrackVolume is calling, so the module's forced 0 is
                        // not recorded as the app's intended volume.
                        if (applyingSelf.get() == true) return
                        val track = param.thisObject as? AudioTrack ?: return
                        val args = param.args ?: return
                        // The highest float argument becomes the intended volume. For example,
                        // setVolume(0.4f) records 0.4 even while muted, and the arguments are then
                        // zeroed so the real call applies 0. The extra shows that onSetVolumeEnter
                        // ran, so the after hook calls onSetVolumeExit only for calls that got
                        // past the early returns.
                        val sourceVolume = extractMaxFloatVolume(args)
                        param.setObjectExtra(EXTRA_TRACKED_SET_VOLUME, true)
                        trackLedger.onSetVolumeEnter(track, sourceVolume)
                        if (!muted) return
                        for (i in args.indices) if (args[i] is Float) args[i] = 0f
                    }

                    override fun afterHookedMethod(param: MethodHookParam) {
                        // Calls that returned early in the before hook carry no extra and are not
                        // paired with an exit.
                        if (param.getObjectExtra(EXTRA_TRACKED_SET_VOLUME) != true) return
                        trackLedger.onSetVolumeExit()
                    }
                }
            )
        } catch (_: Throwable) {
            // 挂载失败时构造/play/release 路径仍覆盖主流播放器
        }
        try {
            XposedBridge.hookAllMethods(
                AudioTrack::class.java,
                "setStereoVolume",
                object : XC_MethodHook() {
                    override fun beforeHookedMethod(param: MethodHookParam) {
                        if (applyingSelf.get() == true) return
                        val track = param.thisObject as? AudioTrack ?: return
                        val args = param.args ?: return
                        val sourceVolume = extractMaxFloatVolume(args)
                        // Unlike setVolume there is no enter/exit pair; the ledger gets the higher
                        // channel once, so (0.3, 0.7) records 0.7.
                        trackLedger.onSetStereoVolume(track, sourceVolume)
                        if (!muted) return
                        for (i in args.indices) if (args[i] is Float) args[i] = 0f
                    }
                }
            )
        } catch (_: Throwable) {}
        XLog.i("已挂 AudioTrack 静音钩子（覆盖 ExoPlayer / HeroPlayer 主进程音轨，保留原音轨意图音量）")
    } catch (t: Throwable) {
        XLog.e("挂载 AudioTrack Hook 失败", t)
    }

    /**
     * 模块自身调用 setVolume / setStereoVolume 时在当前线程置位，
     * 使钩子跳过账本记录与强制静音逻辑。
     */
    private val applyingSelf = ThreadLocal<Boolean>()

    /**
     * The self flag is set first and cleared in finally, even when the state check returns early
     * or reflection throws. Uninitialized tracks are skipped. setVolume is tried first, and
     * setStereoVolume with the same value on both sides is used if that throws.
     */
    private fun applyTrackVolume(track: AudioTrack, volume: Float) {
        applyingSelf.set(true)
        try {
            if (track.state == AudioTrack.STATE_UNINITIALIZED) return
            try {
                XposedHelpers.callMethod(track, "setVolume", volume)
            } catch (_: Throwable) {
                XposedHelpers.callMethod(track, "setStereoVolume", volume, volume)
            }
        } catch (_: Throwable) {
            // track 已 release 或反射入口被移除
        } finally {
            applyingSelf.set(false)
        }
    }

    /**
     * Iterates over copies, and the self flag inside the apply helpers keeps these calls from
     * being recorded as new intended volumes.
     */
    private fun restoreAll() {
        for ((track, volume) in snapshotTracks()) {
            applyTrackVolume(track, volume)
        }
        for ((player, volume) in snapshotPlayers()) {
            applyMediaPlayerVolume(player, volume.first, volume.second)
        }
    }

    private fun snapshotTracks(): List<Pair<AudioTrack, Float>> = trackLedger.snapshot()

    // ─────────────────────────────────────────────────────────────────
    // MediaPlayer (辅助静音)
    // ─────────────────────────────────────────────────────────────────

    private fun installMediaPlayerHooks() = try {
        XposedBridge.hookAllConstructors(
            MediaPlayer::class.java,
            object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    val mp = param.thisObject as? MediaPlayer ?: return
                    // putIfAbsent keeps any volume already recorded by setVolume, and a new player
                    // starts at 1.0 on both sides. WeakHashMap is not thread-safe, so every access
                    // takes the map's lock.
                    synchronized(mediaPlayers) { mediaPlayers.putIfAbsent(mp, 1f to 1f) }
                    if (muted) applyMediaPlayerVolume(mp, 0f, 0f)
                }
            }
        )
        // Hooking start, prepare and prepareAsync also registers players that the constructor hook
        // missed, such as those created before install.
        for (methodName in listOf("start", "prepare", "prepareAsync")) {
            try {
                XposedBridge.hookAllMethods(
                    MediaPlayer::class.java,
                    methodName,
                    object : XC_MethodHook() {
                        override fun beforeHookedMethod(param: MethodHookParam) {
                            val mp = param.thisObject as? MediaPlayer ?: return
                            synchronized(mediaPlayers) { mediaPlayers.putIfAbsent(mp, 1f to 1f) }
                            if (muted) applyMediaPlayerVolume(mp, 0f, 0f)
                        }

                        override fun afterHookedMethod(param: MethodHookParam) {
                            val mp = param.thisObject as? MediaPlayer ?: return
                            if (muted) applyMediaPlayerVolume(mp, 0f, 0f)
                        }
                    }
                )
            } catch (_: Throwable) {}
        }
        XposedBridge.hookAllMethods(
            MediaPlayer::class.java,
            "setVolume",
            object : XC_MethodHook() {
                override fun beforeHookedMethod(param: MethodHookParam) {
                    if (applyingSelf.get() == true) return
                    val mp = param.thisObject as? MediaPlayer ?: return
                    val args = param.args ?: return
                    // Only a call whose first two arguments are floats updates the record, clamped
                    // to 0..1, so (1.5, 0.2) is stored as (1.0, 0.2). Calls of other shapes are
                    // still zeroed while muted.
                    if (args.size >= 2 && args[0] is Float && args[1] is Float) {
                        val left = (args[0] as Float).coerceIn(0f, 1f)
                        val right = (args[1] as Float).coerceIn(0f, 1f)
                        synchronized(mediaPlayers) { mediaPlayers[mp] = left to right }
                    }
                    if (!muted) return
                    for (i in args.indices) if (args[i] is Float) args[i] = 0f
                }
            }
        )
        XposedBridge.hookAllMethods(
            MediaPlayer::class.java,
            "release",
            object : XC_MethodHook() {
                override fun beforeHookedMethod(param: MethodHookParam) {
                    val mp = param.thisObject as? MediaPlayer ?: return
                    synchronized(mediaPlayers) { mediaPlayers.remove(mp) }
                }
            }
        )
        XLog.i("已挂 MediaPlayer 辅助静音钩子")
    } catch (t: Throwable) {
        XLog.e("挂载 MediaPlayer Hook 失败", t)
    }

    /**
     * Entries are copied under the lock, and any failure during the copy yields an empty list
     * instead of an exception.
     */
    private fun snapshotPlayers(): List<Pair<MediaPlayer, Pair<Float, Float>>> = try {
        synchronized(mediaPlayers) {
            mediaPlayers.entries.map { (mp, gains) -> mp to gains }
        }
    } catch (_: Throwable) {
        emptyList()
    }

    /**
     * Forces 0 on every recorded track and player while leaving the recorded volumes as they are,
     * because the self flag stops the setVolume hooks from recording.
     */
    private fun enforceMuteAll() {
        for ((track, _) in snapshotTracks()) applyTrackVolume(track, 0f)
        for ((player, _) in snapshotPlayers()) applyMediaPlayerVolume(player, 0f, 0f)
    }

    /**
     * 返回实参中所有 Float 的最大值（限制在 0..1，忽略 NaN），没有 Float 实参时返回 null。
     * 用于记录"原始意图音量"。
     */
    private fun extractMaxFloatVolume(args: Array<Any?>): Float? {
        var best: Float? = null
        for (arg in args) {
            // Example: arguments (NaN, 1.2f, 0.5f) give 1.0, because NaN is ignored and 1.2 is
            // clamped.
            if (arg is Float && !arg.isNaN()) {
                val v = arg.coerceIn(0f, 1f)
                best = if (best == null) v else max(best, v)
            }
        }
        return best
    }

    /**
     * Uses the same self-flag bracket as applyTrackVolume, and exceptions from the player are
     * swallowed.
     */
    private fun applyMediaPlayerVolume(player: MediaPlayer, left: Float, right: Float) {
        applyingSelf.set(true)
        try {
            player.setVolume(left, right)
        } catch (_: Throwable) {
            // ignore
        } finally {
            applyingSelf.set(false)
        }
    }

    companion object {
        /** 两次 [setMuted] 全量枚举的最小间隔；状态 toggled 时仍立即跑一遍 */
        private const val ENFORCE_THROTTLE_MS = 600L

        /**
         * Key for the per-call extra on MethodHookParam that links setVolume's before and after
         * hooks.
         */
        private const val EXTRA_TRACKED_SET_VOLUME = "instafocus_tracked_set_volume"
    }
}
