package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

/**
 * 驾驶员身份信息请求
 * 
 */
@MsgHandler(msgIds = ConstantUtil.T808_DRIVER_IDENTITY_INFO_REQUEST)
public class DriverIdentityInfoRequest implements MessagePart {
}
