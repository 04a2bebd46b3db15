package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

/**
 * 链路检测
 * 
 */
public class LinkDetectionInfo implements MessagePart {
}
