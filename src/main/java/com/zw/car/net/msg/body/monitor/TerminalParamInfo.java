package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class TerminalParamInfo implements MessagePart {
	/**
	 * 参数总数
	 */
	private int paramCount = 0;
	/**
	 * 参数ID列表
	 */
	private List<Integer> ids = new ArrayList<Integer>();

	public int getParamCount() {
		return paramCount;
	}

	public void setParamCount(int paramCount) {
		this.paramCount = paramCount;
	}

	public List<Integer> getIds() {
		return ids;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}

	/**
	 * The first byte is the count. Every remaining 4 bytes are read as one ID until fewer than 4
	 * are left, and the count is not checked against it. A second decode appends to the existing
	 * list.
	 */
	public void decode(ByteBuf buf) {
		paramCount = CoderUtil.getByte(buf);
		while (buf.readableBytes() >= 4) {
			ids.add(buf.readInt());
		}
	}

}
