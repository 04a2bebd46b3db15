/*
 * Registers, once at class load, every MessageHandler found by ServiceLoader under the ids in its
 * MsgHandler annotation, and hands back the handler for a platform message id.
 */
package com.zw.car.net.msg.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 消息处理管理
 */
public class HandlerManager {
    private static final Map<Integer, MessageHandler> handlerMap = new HashMap<>();

    static {
        ServiceLoader<MessageHandler> loader = ServiceLoader.load(MessageHandler.class);
        for (MessageHandler handler : loader) {
            MsgHandler annotation = handler.getClass().getAnnotation(MsgHandler.class);
            if (annotation == null) {
                continue;
            }
            for (int msgId : annotation.msgIds()) {
                handlerMap.put(msgId, handler);
            }
        }
    }

    /**
     * Returns null for an id no handler claimed.
     */
    public static MessageHandler getHandler(int msgId) {
        return handlerMap.get(msgId);
    }
}
