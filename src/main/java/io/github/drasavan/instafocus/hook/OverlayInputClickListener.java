/*
 * Holds the picker dialog's state, so that a tap starts browsing through
 * InstaOverlayRenderer.startBrowseFromPicker, which receives every captured value plus the clicked
 * view.
 */
package io.github.drasavan.instafocus.hook;

import E1.r_2;
import E1.t_2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class OverlayInputClickListener implements View.OnClickListener {
  public final Activity activity;
  public final EditText input;
  public final t_2 listener;
  public final Dialog dialog;
  public final int mode;
  public final r_2 selection;
  public final InstaOverlayRenderer renderer;
  /**
   * Values are forwarded in this constructor's order, which differs from the field order. When
   * adding a value, keep the constructor and the handler call aligned.
   */
  public OverlayInputClickListener(r_2 selection, EditText input, t_2 listener, int mode, Dialog dialog, InstaOverlayRenderer renderer, Activity activity) {
    this.selection = selection; this.input = input; this.listener = listener; this.mode = mode; this.dialog = dialog; this.renderer = renderer; this.activity = activity;
  }
  @Override public void onClick(View v) {
        InstaOverlayRenderer.startBrowseFromPicker(selection, input, listener, mode, dialog, renderer, activity, v);
      }
}
