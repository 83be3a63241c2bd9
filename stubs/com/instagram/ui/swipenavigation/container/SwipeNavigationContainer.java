// Stand-in for Instagram: the horizontal swipe container around the main panel (left: Direct, right:
// camera). Only its position is kept; setPosition and onAttachedToWindow run through the Xposed
// stand-in so that the module's hooks see them.
package com.instagram.ui.swipenavigation.container;

import android.content.Context;
import android.widget.FrameLayout;

import de.robv.android.xposed.XposedBridge;

public class SwipeNavigationContainer extends FrameLayout {
    private float position;

    public SwipeNavigationContainer(Context context) {
        super(context);
    }

    /** 0 is the main panel, -1 the left panel, 1 the right panel. */
    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        XposedBridge.runHooked(XposedBridge.declaredMethod(SwipeNavigationContainer.class, "setPosition", float.class), this,
                new Object[] {position}, a -> {
                    this.position = (Float) a[0];
                    return null;
                });
    }

    @Override
    protected void onAttachedToWindow() {
        XposedBridge.runHooked(XposedBridge.declaredMethod(SwipeNavigationContainer.class, "onAttachedToWindow"), this,
                new Object[0], a -> {
                    super.onAttachedToWindow();
                    return null;
                });
    }
}
