/*
 * Builds, once at class load, a map from message id to DeviceMessageHandler through ServiceLoader,
 * and looks handlers up by id for device-side packets.
 */
package com.zw.car.net.msg.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 消息处理管理
 */
public class DeviceHandlerManager {
    private static final Map<Integer, DeviceMessageHandler> handlerMap = new HashMap<>();

    static {
        ServiceLoader<DeviceMessageHandler> loader = ServiceLoader.load(DeviceMessageHandler.class);
        for (DeviceMessageHandler handler : loader) {
            MsgHandler annotation = handler.getClass().getAnnotation(MsgHandler.class);
            if (annotation == null) {
                continue;
            }
            // Each listed id maps to this handler; if two handlers claim one id, the one loaded
            // later wins.
            for (int msgId : annotation.msgIds()) {
                handlerMap.put(msgId, handler);
            }
        }
    }

    public static DeviceMessageHandler getHandler(int msgId) {
        return handlerMap.get(msgId);
    }
}
