/*
 * Lets one class stand for five no-argument feed guard calls. The selector fixed at construction
 * picks the call that invoke runs on the stored guard, and that call's return value becomes the
 * callback's result.
 */
package io.github.drasavan.instafocus;

import io.github.drasavan.instafocus.hook.InstaFeedGuard;

/** No-argument callback that dispatches to a feed guard action chosen by {@code selector}. */
public final class FeedGuardAction implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final InstaFeedGuard guard;

    public FeedGuardAction(InstaFeedGuard guard, int selector) {
        this.selector = selector;
        this.guard = guard;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 3 each map to one call, and any other value, not only 4, queries the tab
        // bar. HookEntry uses 0 for the Reels-foreground check.
        switch (selector) {
            case 0: return HookEntry.isReelsForeground(this.guard);
            case 1: return InstaFeedGuard.createOverlayRenderer(this.guard);
            case 2: return InstaFeedGuard.evaluateGateNow(this.guard);
            case 3: return InstaFeedGuard.getVisibleBottomNavTop(this.guard);
            default: return InstaFeedGuard.queryTabBarOpaqueLight(this.guard);
        }
    }
}
