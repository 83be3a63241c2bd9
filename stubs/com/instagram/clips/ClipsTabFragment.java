// Stand-in for Instagram: the Reels tab, a full-screen video with its caption.
package com.instagram.clips;

import android.app.Activity;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instagram.video.IgVideoPlayer;

public class ClipsTabFragment extends Fragment {
    private IgVideoPlayer player;

    public String getModuleName() {
        return "clips_viewer_clips_tab";
    }

    @Override
    protected View onCreateView(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(new TextureView(activity), new FrameLayout.LayoutParams(-1, -1));
        TextView caption = new TextView(activity);
        caption.setText("Reel by creator_1");
        root.addView(caption, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM));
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
}
