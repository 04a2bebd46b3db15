/*
 * Declares no fields or methods, so it adds nothing to the message body beyond what
 * DeviceMessagePart supplies.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

public class DeviceEmptyDataAck implements DeviceMessagePart{
}
