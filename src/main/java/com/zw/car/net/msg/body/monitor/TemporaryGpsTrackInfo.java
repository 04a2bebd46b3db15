/*
 * Reads a temporary tracking request from a buffer. decode takes the interval through
 * CoderUtil.getShort and then the validity term through CoderUtil.getInt, in that order, starting
 * at the buffer's read position.
 */
package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class TemporaryGpsTrackInfo implements MessagePart {
	/**
	 * 时间间隔（秒）
	 */
	private int interval;
	/**
	 * 有效期限（秒）
	 */
	private long validityTerm;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public long getValidityTerm() {
		return validityTerm;
	}

	public void setValidityTerm(long validityTerm) {
		this.validityTerm = validityTerm;
	}

	public void decode(ByteBuf buf) {
		interval = CoderUtil.getShort(buf);
		validityTerm = CoderUtil.getInt(buf);
	}

}
