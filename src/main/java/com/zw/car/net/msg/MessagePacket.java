/*
 * Bundles an 808 header with a body part and encodes or decodes them in sequence. Encoding writes
 * the header with a zero property word and measures how many bytes the body adds. It then patches
 * the real property word into bytes 2–3 of the buffer.
 */
package com.zw.car.net.msg;

import io.netty.buffer.ByteBuf;

/**
 * <b>简要描述：</b>消息包
 * <br/>
 */
public class MessagePacket {
	
	private MessageHead head = new MessageHead();
	
	private MessagePart body;
	
	public MessageHead getHead() {
		return head;
	}

	/**
	 * The cast is unchecked: the caller's target type decides T, and a mismatch throws
	 * ClassCastException where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends MessagePart> T getBody() {
		return (T) body;
	}

	public void setBody(MessagePart body) {
		this.body = body;
	}
	
	public MessagePacket() {
		
	}
	
	/**
	 * Sets only the message ID and terminal number; every other header field keeps its default.
	 */
	public MessagePacket(int msgId, String mobile, MessagePart body) {
		this.head.setMsgID(msgId);
		this.head.setMobile(mobile);
		this.body = body;
	}

	/**
	 * The body must already be set to the expected part type, because the no-argument constructor
	 * leaves it null.
	 */
	public void decode(ByteBuf buf) {
		head.decode(buf);
		body.decode(buf);
	}
	
	public void encode(ByteBuf buf) {
		head.encode(buf);
		// Taking readableBytes before and after the body makes bodySize count only body bytes; 17
		// header bytes plus 5 body bytes give 22 − 17 = 5.
		int oldIndex = buf.readableBytes();
		body.encode(buf);
		int bodySize = buf.readableBytes() - oldIndex;
		head.setBodySize(bodySize);
		// 回填消息头中的消息体属性
		buf.markWriterIndex();
		// Index 2 is absolute, so the header must have started at writer index 0. The mark and
		// reset return the writer to the end of the body.
		buf.writerIndex(2);
		buf.writeShort(head.getMsgProperty());
		buf.resetWriterIndex();
	}

}
