/*
 * Routes a tap to one of InstaOverlayRenderer's dialog-dismiss handlers, passing the stored dialog
 * and the clicked view.
 */
package io.github.drasavan.instafocus.hook;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
  public final int kind;
  public final Dialog dialog;
  public DialogDismissClickListener(Dialog dialog, int kind) {
    this.kind = kind; this.dialog = dialog;
  }
  @Override public void onClick(View v) {
      switch (kind) {
        case 0: InstaOverlayRenderer.dismissDurationPicker(dialog, v); break;
        // Any kind other than 0 goes to the early-end dialog handler.
        default: InstaOverlayRenderer.dismissEarlyEndDialog(dialog, v); break;
      }
    }
  }
