/*
 * General acknowledgement body: a 2-byte reply serial, a 2-byte replied message ID and a 1-byte
 * result, read and written in that order. send builds one and dispatches it with the
 * T808_DEVICE_GE_ACK message ID.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

/**
 * <p>
 * <b>简要描述：</b>平台通用应答
 * </p>
 * <br/>
 */
public class CommonAck implements MessagePart {

	private int msgSNAck;
	private int msgIdAck;
	private int result;

	public int getMsgSNAck() {
		return msgSNAck;
	}

	public void setMsgSNAck(int msgSNAck) {
		this.msgSNAck = msgSNAck;
	}

	public int getMsgIdAck() {
		return msgIdAck;
	}

	public void setMsgIdAck(int msgIdAck) {
		this.msgIdAck = msgIdAck;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Consumes 5 bytes. Field order matches encode, so a decoded ack re-encodes with each value in
	 * the same position.
	 */
	@Override
	public void decode(ByteBuf buf) {
		msgSNAck = CoderUtil.getShort(buf);
		msgIdAck = CoderUtil.getShort(buf);
		result = CoderUtil.getByte(buf);
	}

	@Override
	public void encode(ByteBuf buf) {
		buf.writeShort(msgSNAck);
		buf.writeShort(msgIdAck);
		buf.writeByte(result);
	}

	/**
	 * The parameters come ID first and serial second, unlike the wire order. The Integer arguments
	 * are unboxed by the setters, so a null one throws NullPointerException.
	 */
	public static void send(ChannelHandlerContext ctx, Integer msgIdAck, Integer msgSNAck, Integer resultCode) {
		CommonAck ack = new CommonAck();
		ack.setMsgSNAck(msgSNAck);
		ack.setMsgIdAck(msgIdAck);
		ack.setResult(resultCode);
		ChannelUtil.send(ctx, ConstantUtil.T808_DEVICE_GE_ACK, ack);
	}
}
