/*
 * Periodically re-evaluates the renderer's gate while an overlay view is attached, reposting
 * itself through that view. While the decision is a block, it re-resolves the palette, refreshes
 * the overlay's bindings and schedules its next run. On detachment or on any other decision it
 * clears the holder's tickerRunning flag and stops.
 */
package io.github.drasavan.instafocus.hook

import android.view.View
import io.github.drasavan.instafocus.core.model.BlockReason
import io.github.drasavan.instafocus.core.model.GateDecision

class OverlayTicker(
    private val overlay: View,
    private val holder: InstaOverlayRenderer.OverlayHolder,
    private val renderer: InstaOverlayRenderer
) : Runnable {
    override fun run() {
        if (!overlay.isAttachedToWindow) {
            holder.tickerRunning = false
            return
        }
        val config = HostBridgeClient.config
        when (val decision = renderer.evaluateCurrentGate()) {
            is GateDecision.Block -> {
                val context = overlay.context
                val palette = renderer.resolvePalette(context, config, holder.surface)
                renderer.refreshOverlayBindings(overlay, holder.surface, config, decision, palette)
                val isCooldown = decision.reason === BlockReason.COOLDOWN
                // Cooldown blocks tick every second so the display keeps pace; other blocks tick
                // every five seconds.
                val interval = if (isCooldown) 1_000L else 5_000L
                overlay.postDelayed(this, interval)
            }
            else -> holder.tickerRunning = false
        }
    }
}
