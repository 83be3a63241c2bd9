/*
 * Captures the state of an overlay's picker chip, so that a tap on the chip calls
 * InstaOverlayRenderer.onPickerChipClicked with all of it plus the tapped view.
 */
package io.github.drasavan.instafocus.hook;

import E1.r_2;
import E1.t_2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class OverlayApplyClickListener implements View.OnClickListener {
  public final r_2 selection;
  /**
   * As a boxed Integer, count is forwarded without unboxing, so a null value reaches the handler
   * as is.
   */
  public final Integer count;
  public final EditText input;
  public final t_2 listener;
  public final int mode;
  public final ArrayList items;
  public final InstaOverlayRenderer.OverlayPalette palette;
  public final float scale;
  public final InstaOverlayRenderer renderer;
  public final LinearLayout container;
  /**
   * The constructor takes its values in the exact order the click handler receives them. Adding a
   * value means updating both signatures together and keeping that order.
   */
  public OverlayApplyClickListener(Integer count, r_2 selection, EditText input, t_2 listener, int mode, ArrayList items, InstaOverlayRenderer.OverlayPalette palette, InstaOverlayRenderer renderer, LinearLayout container, float scale) {
    this.count = count; this.selection = selection; this.input = input; this.listener = listener; this.mode = mode; this.items = items; this.palette = palette;
    this.renderer = renderer; this.container = container; this.scale = scale;
  }
  @Override public void onClick(View v) {
        InstaOverlayRenderer.onPickerChipClicked(count, selection, input, listener, mode, items, palette, renderer, container, scale, v);
      }
}
