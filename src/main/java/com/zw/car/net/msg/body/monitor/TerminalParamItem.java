/*
 * Holds one terminal parameter as an id, a one-byte length and a value kept in either the numeric
 * or the string field. The class has no encode or decode of its own, so the writer reads it
 * through these getters.
 */
package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;

/**
 * One parameter item of 0x0104; TerminalParamAck writes it.
 */
public class TerminalParamItem implements MessagePart {
	/**
	 * 参数ID DWORD
	 */
	private int paramId;
	/**
	 * 参数长度 BYTE
	 */
	private int paramLength;
	/**
	 * 数值型参数值
	 */
	private int paramValue;
	/**
	 * 字符串型参数值
	 */
	private String paramStrValue;

	public int getParamId() {
		return paramId;
	}

	public void setParamId(int paramId) {
		this.paramId = paramId;
	}

	public int getParamLength() {
		return paramLength;
	}

	/**
	 * Nothing here ties this length to either value, so a caller must keep them consistent.
	 */
	public void setParamLength(int paramLength) {
		this.paramLength = paramLength;
	}

	public int getParamValue() {
		return paramValue;
	}

	public void setParamValue(int paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamStrValue() {
		return paramStrValue;
	}

	public void setParamStrValue(String paramStrValue) {
		this.paramStrValue = paramStrValue;
	}
}
