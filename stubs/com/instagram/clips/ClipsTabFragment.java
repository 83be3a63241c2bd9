// Stand-in for Instagram: the Reels tab, a full-screen video with its caption. Its sound goes through an
// android.media.AudioTrack that it builds, sets the volume of and plays, each call running through the
// Xposed stand-in as the hooked framework methods would on a device.
package com.instagram.clips;

import android.app.Activity;
import android.media.AudioTrack;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instagram.video.IgVideoPlayer;

import de.robv.android.xposed.XposedBridge;

public class ClipsTabFragment extends Fragment {
    private IgVideoPlayer player;
    private AudioTrack track;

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
        AudioTrack.Builder builder = new AudioTrack.Builder();
        track = (AudioTrack) XposedBridge.runHooked(XposedBridge.declaredMethod(AudioTrack.Builder.class, "build"), builder, new Object[0], a -> builder.build());
        return root;
    }

    @Override
    public void onResume() {
        player.play();
        setTrackVolume(1f);
        XposedBridge.runHooked(XposedBridge.declaredMethod(AudioTrack.class, "play"), track, new Object[0], a -> {
            track.play();
            return null;
        });
    }

    public void setTrackVolume(float volume) {
        XposedBridge.runHooked(XposedBridge.declaredMethod(AudioTrack.class, "setVolume", float.class), track, new Object[] {volume}, a -> track.setVolume((Float) a[0]));
    }

    public IgVideoPlayer getPlayer() {
        return player;
    }

    public AudioTrack getTrack() {
        return track;
    }
}
