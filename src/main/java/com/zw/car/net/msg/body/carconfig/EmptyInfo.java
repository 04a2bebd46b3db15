/*
 * Message part that declares no fields or methods of its own.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;

public class EmptyInfo implements MessagePart {
}
