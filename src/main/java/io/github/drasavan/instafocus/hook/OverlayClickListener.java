/*
 * Sends an overlay tap to InstaOverlayRenderer with the stored renderer and target. Kind 0 opens
 * the early-end dialog for an Activity target; any other kind forwards an action-pill click for a
 * feed surface.
 */
package io.github.drasavan.instafocus.hook;

import android.app.Activity;
import android.view.View;

import io.github.drasavan.instafocus.core.logic.InstaFeedMatcher;

public final class OverlayClickListener implements View.OnClickListener {
  public final int kind;
  public final InstaOverlayRenderer renderer;
  public final Object target;
  public OverlayClickListener(InstaOverlayRenderer renderer, Object target, int kind) {
    this.kind = kind; this.renderer = renderer; this.target = target;
  }

  @Override
public void onClick(View v) {
    switch (kind) {
      case 0: InstaOverlayRenderer.openEarlyEndDialog(renderer, (Activity) target, v); break;
      default: InstaOverlayRenderer.forwardActionPillClick(renderer, (InstaFeedMatcher.FeedSurface) target, v); break;
    }
  }
}
