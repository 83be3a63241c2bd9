// Stand-in for Instagram: Explore, its search bar with the animated hints and a grid of posts.
package com.instagram.explore;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instagram.ui.widget.edittext.AnimatedHintsTextLayout;

import io.github.sampleuser.instafocus.R;

import java.util.Arrays;

public class ExploreFragment extends Fragment {
    private AnimatedHintsTextLayout searchHints;

    public String getModuleName() {
        return "explore_popular";
    }

    @Override
    protected View onCreateView(Activity activity) {
        int barHeight = (int) (56 * activity.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(activity);

        FrameLayout actionBar = new FrameLayout(activity);
        actionBar.setId(R.id.explore_action_bar);
        searchHints = new AnimatedHintsTextLayout(activity);
        searchHints.setId(R.id.action_bar_search_hints_text_layout);
        actionBar.addView(searchHints);
        root.addView(actionBar, new FrameLayout.LayoutParams(-1, barHeight, Gravity.TOP));

        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (String item : new String[] {"Explore post 1", "Explore post 2", "Explore post 3"}) {
            TextView tile = new TextView(activity);
            tile.setText(item);
            grid.addView(tile);
        }
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(-1, -1);
        gridParams.topMargin = barHeight;
        root.addView(grid, gridParams);

        searchHints.setHints(Arrays.asList("Search cats", "Search travel ideas"));
        return root;
    }

    public AnimatedHintsTextLayout getSearchHints() {
        return searchHints;
    }
}
