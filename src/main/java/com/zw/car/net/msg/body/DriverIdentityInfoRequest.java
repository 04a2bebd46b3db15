package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.handler.MsgHandler;

/**
 * 驾驶员身份信息请求
 * 
 */
@MsgHandler(msgIds = 0x8702)
public class DriverIdentityInfoRequest implements MessagePart {
}
