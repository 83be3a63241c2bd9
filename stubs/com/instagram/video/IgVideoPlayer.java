// Stand-in for Instagram: a feed video player. It owns an android.media.MediaPlayer, sets its volume
// and asks for audio focus, each call running through the Xposed stand-in as the hooked framework
// methods would on a device. There is no media to decode, so start() plays nothing.
package com.instagram.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Member;

public final class IgVideoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer;
    private int lastFocusResult = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

    public IgVideoPlayer(Context context) {
        this.context = context;
        this.mediaPlayer = (MediaPlayer) XposedBridge.runHooked(constructor(), null, new Object[0], a -> new MediaPlayer());
    }

    /** Asks for audio focus, then starts playback at full volume. */
    public void play() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener listener = change -> {};
        lastFocusResult = (Integer) XposedBridge.runHooked(
                XposedBridge.declaredMethod(AudioManager.class, "requestAudioFocus", AudioManager.OnAudioFocusChangeListener.class, int.class, int.class),
                audio, new Object[] {listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN},
                a -> audio.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) a[0], (Integer) a[1], (Integer) a[2]));
        setVolume(1f, 1f);
        XposedBridge.runHooked(XposedBridge.declaredMethod(MediaPlayer.class, "start"), mediaPlayer, new Object[0], a -> null);
    }

    public void setVolume(float left, float right) {
        XposedBridge.runHooked(XposedBridge.declaredMethod(MediaPlayer.class, "setVolume", float.class, float.class), mediaPlayer, new Object[] {left, right}, a -> {
            mediaPlayer.setVolume((Float) a[0], (Float) a[1]);
            return null;
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getLastFocusResult() {
        return lastFocusResult;
    }

    private static Member constructor() {
        try {
            return MediaPlayer.class.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

}
