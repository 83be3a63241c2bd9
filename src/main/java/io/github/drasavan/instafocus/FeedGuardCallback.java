/*
 * Works like FeedGuardAction but for one-argument calls. invoke casts its argument to the type the
 * chosen call expects and returns that call's result.
 */
package io.github.drasavan.instafocus;

import android.content.Context;

import io.github.drasavan.instafocus.core.logic.BottomTabKind;
import io.github.drasavan.instafocus.hook.InstaFeedGuard;

/** One-argument callback that dispatches to a feed guard action chosen by {@code selector}. */
public final class FeedGuardCallback implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final InstaFeedGuard guard;

    public FeedGuardCallback(InstaFeedGuard guard, int selector) {
        this.selector = selector;
        this.guard = guard;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 expects a BottomTabKind and forwards a tab change, which is how HookEntry
        // wires it. Any other selector expects a Context, and a mismatched argument throws
        // ClassCastException.
        switch (selector) {
            case 0: return HookEntry.notifyBottomTab(this.guard, (BottomTabKind) value);
            default: return InstaFeedGuard.endBrowseEarlyFor(this.guard, (Context) value);
        }
    }
}
