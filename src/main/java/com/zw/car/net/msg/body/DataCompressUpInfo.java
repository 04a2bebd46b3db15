/*
 * Body holding a length and an arbitrary body object. encode writes the length as one 4-byte int,
 * and decode is the default no-op.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

public class DataCompressUpInfo implements MessagePart{

	// 消息体长度
	private int msgLength;

	// 消息体
	private Object msgBody;

	public void setMsgLength(int msgLength) {
		this.msgLength = msgLength;
	}

	public void setMsgBody(Object msgBody) {
		this.msgBody = msgBody;
	}

	@Override
	public void encode(ByteBuf buf) {
		buf.writeInt(msgLength);
	}
}
