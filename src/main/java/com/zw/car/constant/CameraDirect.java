package com.zw.car.constant;

/**
 * Cameras by JT/T 1078 logical channel (1 driver, 2 road ahead). The direction code is one
 * character: the recording folder name and the first character of every recording's file name.
 */
public enum CameraDirect {
    DRIVER(1, "1"),
    FRONT(2, "2");

    private final int channel;
    private final String direct;

    CameraDirect(int channel, String direct) {
        this.channel = channel;
        this.direct = direct;
    }

    /**
     * Direction code of a logical channel. A channel with no camera, such as 0 (all), gets its
     * number as text, which names no recording.
     */
    public static String getDirectNo(int logicChannelNo) {
        for (CameraDirect camera : values()) {
            if (camera.channel == logicChannelNo) {
                return camera.direct;
            }
        }
        return String.valueOf(logicChannelNo);
    }

    public static int[] getAllChannels() {
        CameraDirect[] cameras = values();
        int[] channels = new int[cameras.length];
        for (int i = 0; i < cameras.length; i++) {
            channels[i] = cameras[i].channel;
        }
        return channels;
    }

    public static String[] getAllDirect() {
        CameraDirect[] cameras = values();
        String[] directs = new String[cameras.length];
        for (int i = 0; i < cameras.length; i++) {
            directs[i] = cameras[i].direct;
        }
        return directs;
    }
}
