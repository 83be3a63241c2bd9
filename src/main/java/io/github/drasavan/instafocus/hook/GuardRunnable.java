/*
 * Wraps one of five InstaFeedGuard sync or relock calls, fixed at construction, so it can be
 * passed wherever a Runnable is expected.
 */
package io.github.drasavan.instafocus.hook;

// Runs the feed guard action selected by action.
    public final class GuardRunnable implements Runnable {
public final int action;
public final InstaFeedGuard guard;
public GuardRunnable(InstaFeedGuard guard, int action) {
  this.action = action; this.guard = guard;
}
@Override
public void run() {
      switch (action) {
        case 1: InstaFeedGuard.syncAfterFragmentHiddenChange(guard); break;
        case 0: InstaFeedGuard.syncAfterBottomTabChange(guard); break;
        case 3: InstaFeedGuard.relockAfterBrowse(guard); break;
        case 2: InstaFeedGuard.syncAfterFragmentHidden(guard); break;
        // Any code outside 0 to 3 runs the fragment-paused sync.
        default: InstaFeedGuard.syncAfterFragmentPaused(guard); break;
      }
    }
  }
