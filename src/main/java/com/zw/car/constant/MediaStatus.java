package com.zw.car.constant;

/**
 * Playback state of one MediaParseHelper.
 */
public enum MediaStatus {
    STATUS_PLAY,
    STATUS_PAUSE,
    STATUS_STOP,
    /**
     * Only key frames are pushed.
     */
    STATUS_KEY_FRAME_PLAY
}
