/*
 * Contract for device frame bodies; the defaults read and write no bytes.
 */
package com.zw.car.net.msg;

import io.netty.buffer.ByteBuf;

public interface DeviceMessagePart {

	default void decode(ByteBuf buf) {

	}

	default void encode(ByteBuf buf) {

	}

}
