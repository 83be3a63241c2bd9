/*
 * Lets one listener class serve two guards. The untyped target is cast to the guard that matches
 * kind, and all ten layout coordinates are passed through unchanged.
 */
package io.github.drasavan.instafocus.hook;

import android.view.View;

// Forwards layout changes to the bottom bar guard (kind 0) or the stories guard.
    public final class LayoutChangeListener implements View.OnLayoutChangeListener {
  public final int kind;
  public final Object target;
  public LayoutChangeListener(int kind, Object target) {
    this.kind = kind; this.target = target;
  }
  @Override
  public void onLayoutChange(
      View v,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    switch (kind) {
      case 0: InstaBottomBarGuard.onTabBarLayoutChange((InstaBottomBarGuard) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom); break;
      // Any nonzero kind expects an InstaStoriesGuard target; a mismatched target fails with
      // ClassCastException on the first layout.
      default: InstaStoriesGuard.forwardLayoutChange((InstaStoriesGuard) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom); break;
    }
  }
}
