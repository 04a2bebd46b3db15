/*
 * Has no fields or methods of its own; any encode or decode behavior comes from DeviceMessagePart.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

public class DeviceEmptyInfo implements DeviceMessagePart{

}
