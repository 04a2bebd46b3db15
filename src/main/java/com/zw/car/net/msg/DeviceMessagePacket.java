/*
 * Pairs a DeviceMessageHead with a DeviceMessagePart body and handles the head before the body.
 * setBody must be called before decode or encode, because body starts null.
 */
package com.zw.car.net.msg;

import io.netty.buffer.ByteBuf;

public class DeviceMessagePacket {

	private DeviceMessageHead head = new DeviceMessageHead();

	private DeviceMessagePart body;

	public DeviceMessageHead getHead() {
		return head;
	}
	
	public DeviceMessagePart getBody() {
		return body;
	}

	public void setBody(DeviceMessagePart body) {
		this.body = body;
	}

	public void decode(ByteBuf buf) {
		head.decode(buf);
		body.decode(buf);
	}

	public void encode(ByteBuf buf) {
		head.encode(buf);
		body.encode(buf);
	}

}
