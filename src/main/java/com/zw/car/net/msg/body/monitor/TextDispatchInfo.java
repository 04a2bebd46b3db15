package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class TextDispatchInfo implements MessagePart {
	/**
	 * 标志 BYTE Bit.0-3 终端显示器显示方式:(按位组合)
	 * 1:紧急  4:显示器显示 8:TTS播读
	 */
	private int flag = 0;

	private int textType = 0;
	/**
	 * 按GBK编码解析的文本信息
	 */
	private String text = "";

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getTextType() {
		return textType;
	}

	public void setTextType(int textType) {
		this.textType = textType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Flag and type take one byte each. All remaining bytes but the trailing checksum byte are read
	 * as GBK text, so the text must be the last field. Flag bits combine; for example 9 means
	 * urgent plus TTS.
	 */
	public void decode(ByteBuf buf) {
		flag = CoderUtil.getByte(buf);
		textType = CoderUtil.getByte(buf);
		text = CoderUtil.getGBKString(buf,buf.readableBytes() - 1);
	}
}
