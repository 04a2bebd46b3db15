package com.zw.car.net.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media (music stream) volume, in the system's own steps unless the name says 0-100.
 */
public class AudioHelper {

    private final AudioManager audioManager;

    public AudioHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets the media volume to the given system step, clamped by the system to 0..max.
     */
    public void setVoice(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getSystemMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getSystemCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The current media volume as 0-100.
     */
    public int get100CurrentVolume() {
        return getSystemCurrentVolume() * 100 / getSystemMaxVolume();
    }
}
