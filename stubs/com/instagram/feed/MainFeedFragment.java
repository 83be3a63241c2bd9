// Stand-in for Instagram: the Home feed, with its action bar, the stories tray and a post with a video.
package com.instagram.feed;

import android.app.Activity;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instagram.video.IgVideoPlayer;

import io.github.sampleuser.instafocus.R;

public class MainFeedFragment extends Fragment {
    private IgVideoPlayer player;

    public String getModuleName() {
        return "feed_timeline";
    }

    @Override
    protected View onCreateView(Activity activity) {
        int barHeight = (int) (56 * activity.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(activity);

        FrameLayout actionBar = new FrameLayout(activity);
        actionBar.setId(R.id.main_feed_action_bar);
        TextView logo = new TextView(activity);
        logo.setText("Instagram");
        actionBar.addView(logo);
        root.addView(actionBar, new FrameLayout.LayoutParams(-1, barHeight, Gravity.TOP));

        LinearLayout list = new FeedRecyclerView(activity);
        LinearLayout tray = new LinearLayout(activity);
        tray.setId(R.id.reels_tray_container);
        for (String name : new String[] {"Your story", "friend_1", "friend_2"}) {
            TextView bubble = new TextView(activity);
            bubble.setText(name);
            tray.addView(bubble);
        }
        list.addView(tray, new LinearLayout.LayoutParams(-1, barHeight));
        TextView post = new TextView(activity);
        post.setText("Post by friend_1");
        list.addView(post);
        list.addView(new TextureView(activity), new LinearLayout.LayoutParams(-1, 4 * barHeight));
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(-1, -1);
        listParams.topMargin = barHeight;
        root.addView(list, listParams);

        player = new IgVideoPlayer(activity);
        return root;
    }

    @Override
    public void onResume() {
        player.play();
    }

    public IgVideoPlayer getPlayer() {
        return player;
    }

    /** The feed's list; its class name marks it as a RecyclerView, as Instagram's is. */
    public static final class FeedRecyclerView extends LinearLayout {
        /**
         * Unlike AndroidX's RecyclerView, which extends ViewGroup and gets its rows from an
         * adapter through a LayoutManager, this list is a plain vertical LinearLayout whose
         * children are added to it directly.
         */
        public FeedRecyclerView(Activity activity) {
            super(activity);
            setOrientation(VERTICAL);
        }
    }
}
