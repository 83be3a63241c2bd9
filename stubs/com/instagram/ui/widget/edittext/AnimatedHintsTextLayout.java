// Stand-in for Instagram: Explore's search field, which rotates animated search hints. setHints runs
// through the Xposed stand-in so that the module's hook can replace the hints.
package com.instagram.ui.widget.edittext;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.robv.android.xposed.XposedBridge;

import java.util.ArrayList;
import java.util.List;

public class AnimatedHintsTextLayout extends FrameLayout {
    private final TextView hintView;
    private List<CharSequence> hints = new ArrayList<>();

    public AnimatedHintsTextLayout(Context context) {
        super(context);
        hintView = new TextView(context);
        addView(hintView);
    }

    @SuppressWarnings("unchecked")
    public void setHints(List<CharSequence> newHints) {
        XposedBridge.runHooked(XposedBridge.declaredMethod(AnimatedHintsTextLayout.class, "setHints", List.class), this,
                new Object[] {newHints}, a -> {
                    hints = new ArrayList<>((List<CharSequence>) a[0]);
                    hintView.setText(hints.isEmpty() ? "" : hints.get(0));
                    return null;
                });
    }

    public List<CharSequence> getHints() {
        return hints;
    }
}
