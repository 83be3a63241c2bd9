// Stand-in for Instagram: the main activity with the swipe container, the main panel that hosts one
// fragment per tab, and the bottom tab bar. Activity#onStart and #onResume run through the Xposed
// stand-in, as the framework's hooks would see them on a device.
package com.instagram.mainactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instagram.clips.ClipsTabFragment;
import com.instagram.explore.ExploreFragment;
import com.instagram.feed.MainFeedFragment;
import com.instagram.profile.UserDetailFragment;
import com.instagram.ui.swipenavigation.container.SwipeNavigationContainer;

import de.robv.android.xposed.XposedBridge;

import io.github.sampleuser.instafocus.R;

import java.util.EnumMap;
import java.util.Map;

public class InstagramMainActivity extends Activity {
    /** Instagram's tab enum; the module finds it by its constant names. */
    public enum IgTab { FEED, SEARCH, CLIPS, SHARE, PROFILE }

    private MainTabController tabController;
    private IgTab shownTab;
    private final Map<IgTab, Fragment> fragments = new EnumMap<>(IgTab.class);
    private final Map<IgTab, TextView> tabViews = new EnumMap<>(IgTab.class);
    private FrameLayout mainPanel;
    private boolean isResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);

        SwipeNavigationContainer swipe = new SwipeNavigationContainer(this);
        swipe.setId(R.id.swipe_navigation_container);
        mainPanel = new FrameLayout(this);
        mainPanel.setId(R.id.layout_container_main_panel);
        swipe.addView(mainPanel, new FrameLayout.LayoutParams(-1, -1));
        screen.addView(swipe, new LinearLayout.LayoutParams(-1, 0, 1f));

        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setId(R.id.tab_bar);
        tabBar.setBackgroundColor(Color.WHITE);
        addTab(tabBar, IgTab.FEED, R.id.feed_tab, "Home");
        addTab(tabBar, IgTab.SEARCH, R.id.search_tab, "Search and explore");
        addTab(tabBar, IgTab.CLIPS, R.id.clips_tab, "Reels");
        addTab(tabBar, IgTab.SHARE, R.id.creation_tab, "Create");
        addTab(tabBar, IgTab.PROFILE, R.id.profile_tab, "Profile");
        screen.addView(tabBar, new LinearLayout.LayoutParams(-1, (int) (56 * getResources().getDisplayMetrics().density)));

        setContentView(screen);
        tabController = new MainTabController(this);
        tabController.setTab(IgTab.FEED, null, false);
    }

    private void addTab(LinearLayout tabBar, IgTab tab, int id, String label) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setText(label);
        view.setContentDescription(label);
        view.setOnClickListener(v -> tabController.setTab(tab, "tab_bar", true));
        tabBar.addView(view, new LinearLayout.LayoutParams(0, -1, 1f));
        tabViews.put(tab, view);
    }

    @Override
    protected void onStart() {
        runHooked("onStart", super::onStart);
    }

    @Override
    protected void onResume() {
        runHooked("onResume", super::onResume);
        isResumed = true;
        Fragment shown = fragments.get(shownTab);
        if (shown != null) shown.resume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        Fragment shown = fragments.get(shownTab);
        if (shown != null) shown.pause();
        super.onPause();
    }

    /** Called by the tab controller: hides the previous tab's fragment and shows the new one. */
    void showTab(IgTab previous, IgTab tab) {
        Fragment old = previous == null ? null : fragments.get(previous);
        if (old != null) {
            old.pause();
            old.setHidden(true);
        }
        shownTab = tab;
        for (Map.Entry<IgTab, TextView> entry : tabViews.entrySet()) entry.getValue().setSelected(entry.getKey() == tab);
        Fragment next = fragments.get(tab);
        if (next == null) {
            next = createFragment(tab);
            if (next == null) return;
            fragments.put(tab, next);
            next.add(this, null, mainPanel);
        } else {
            next.setHidden(false);
        }
        if (isResumed) next.resume();
    }

    private static Fragment createFragment(IgTab tab) {
        switch (tab) {
            case FEED: return new MainFeedFragment();
            case SEARCH: return new ExploreFragment();
            case CLIPS: return new ClipsTabFragment();
            case PROFILE: return new UserDetailFragment();
            default: return null;
        }
    }

    public MainTabController getTabController() {
        return tabController;
    }

    public Fragment getFragment(IgTab tab) {
        return fragments.get(tab);
    }

    public View getTabView(IgTab tab) {
        return tabViews.get(tab);
    }

    private void runHooked(String name, Runnable original) {
        XposedBridge.runHooked(XposedBridge.declaredMethod(Activity.class, name), this, new Object[0], a -> {
            original.run();
            return null;
        });
    }
}
