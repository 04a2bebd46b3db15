/*
 * Lazily creates and hands out one static map from string keys to Netty channels, which the annex
 * and RTP clients share.
 */
package com.zw.car.manager;

import io.netty.channel.Channel;

import java.util.HashMap;

public class ChannelManager {
    private static HashMap<String , Channel> nettyChannels;

    public static HashMap<String, Channel> getInstance() {
        if(nettyChannels == null) {
            nettyChannels = new HashMap<>();
        }
        return nettyChannels;
    }
}
