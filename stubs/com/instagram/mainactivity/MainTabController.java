// Stand-in for Instagram: the main tab controller, in the shape the module discovers by signature:
// getCurrentTab(), setTab(IgTab, String, boolean) and the listener call onTabChanged(IgTab, IgTab, int),
// which runs through the Xposed stand-in.
package com.instagram.mainactivity;

import de.robv.android.xposed.XposedBridge;

public class MainTabController {
    private final InstagramMainActivity activity;
    private InstagramMainActivity.IgTab currentTab;

    MainTabController(InstagramMainActivity activity) {
        this.activity = activity;
    }

    public InstagramMainActivity.IgTab getCurrentTab() {
        return currentTab;
    }

    public void setTab(InstagramMainActivity.IgTab tab, String source, boolean animate) {
        if (tab == currentTab) return;
        InstagramMainActivity.IgTab previous = currentTab;
        currentTab = tab;
        activity.showTab(previous, tab);
        XposedBridge.runHooked(
                XposedBridge.declaredMethod(MainTabController.class, "onTabChanged",
                        InstagramMainActivity.IgTab.class, InstagramMainActivity.IgTab.class, int.class),
                this, new Object[] {previous, tab, 0}, a -> {
                    onTabChanged((InstagramMainActivity.IgTab) a[0], (InstagramMainActivity.IgTab) a[1], (Integer) a[2]);
                    return null;
                });
    }

    void onTabChanged(InstagramMainActivity.IgTab previous, InstagramMainActivity.IgTab current, int reason) {}
}
