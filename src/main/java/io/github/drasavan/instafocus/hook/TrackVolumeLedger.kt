package io.github.drasavan.instafocus.hook

import java.util.WeakHashMap

/**
 * Records the volume each tracked player is intended to have, fed by the host's
 * own volume calls.
 *
 *  - [onSetVolumeEnter]/[onSetVolumeExit] bracket `setVolume`, under which
 *    [onSetStereoVolume] (a nested sub-call) is ignored so one call is not
 *    recorded twice.
 *  - [onSetStereoVolume] records levels set directly through `setStereoVolume`.
 *
 * [ensureTracked] only stores a level for a player that has none yet. The
 * player↔level mapping is kept in a [WeakHashMap] so released players drop out.
 */
class TrackVolumeLedger<K : Any> {

    private val intendedVolumes: MutableMap<K, Float> = WeakHashMap()
    private val setVolumeDepth: ThreadLocal<Int> = ThreadLocal()

    /** Ignores a nested `setStereoVolume` that is the sub-call of an outer `setVolume`. */
    fun onSetStereoVolume(key: K, volume: Float?) {
        // Depth is per thread, so only a setVolume running on this same thread suppresses the
        // record.
        if (setVolumeDepth.get() ?: 0 > 0) {
            return
        }
        // A null volume leaves any recorded level unchanged.
        volume?.let { synchronized(intendedVolumes) { intendedVolumes[key] = it } }
    }

    /** Starts tracking [key] at [initialVolume] unless it already has a recorded level. */
    fun ensureTracked(key: K, initialVolume: Float = 1.0f) {
        synchronized(intendedVolumes) { intendedVolumes.putIfAbsent(key, initialVolume) }
    }

    /** Opens a `setVolume` window: records the level and raises the depth guard. */
    fun onSetVolumeEnter(key: K, left: Float?) {
        // Depth is counted rather than flagged, so nested setVolume calls keep the guard up until
        // the outermost exit.
        setVolumeDepth.set((setVolumeDepth.get() ?: 0) + 1)
        left?.let { synchronized(intendedVolumes) { intendedVolumes[key] = it } }
    }

    fun onSetVolumeExit() {
        // An exit without a matching enter reads as depth 1, and the result is clamped, so depth
        // never goes below 0.
        val current = setVolumeDepth.get() ?: 1
        val next = current - 1
        setVolumeDepth.set(if (next < 0) 0 else next)
    }

    fun remove(key: K) {
        synchronized(intendedVolumes) { intendedVolumes.remove(key) }
    }

    /** Copy of every tracked (player, intended volume) pair; empty if the copy fails. */
    fun snapshot(): List<Pair<K, Float>> = try {
        // The copy is taken under the same lock as writes, because WeakHashMap is not thread-safe
        // to iterate during changes.
        synchronized(intendedVolumes) {
            intendedVolumes.entries.map { (k, v) -> Pair(k, v) }
        }
    } catch (t: Throwable) {
        emptyList()
    }
}
