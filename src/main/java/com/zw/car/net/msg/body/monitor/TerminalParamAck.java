/*
 * Builds a reply that carries terminal parameter values and writes it into a Netty buffer. encode
 * writes the reply serial as 2 bytes and the count as 1 byte. It then writes each item as a 4-byte
 * ID, a 1-byte length and a value whose width and encoding the ID decides. The count is written as
 * stored, not taken from the item list.
 */
package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class TerminalParamAck implements MessagePart {
	/**
	 * 应答流水号
	 */
	private int msgSN = 0;
	/**
	 * 参数总数
	 */
	private int paramCount = 0;
	/**
	 * 参数项列表
	 */
	private List<TerminalParamItem> items = new ArrayList<TerminalParamItem>();

	public int getMsgSN() {
		return msgSN;
	}

	public void setMsgSN(int msgSN) {
		this.msgSN = msgSN;
	}

	public int getParamCount() {
		return paramCount;
	}

	public void setParamCount(int paramCount) {
		this.paramCount = paramCount;
	}

	public List<TerminalParamItem> getItems() {
		return items;
	}

	public void setItems(List<TerminalParamItem> items) {
		this.items = items;
	}

	public void encode(ByteBuf buf) {
		buf.writeShort(msgSN);
		buf.writeByte(paramCount);
		writeTerminalParamItem(buf);
	}

	private void writeTerminalParamItem(ByteBuf buf) {
		for (TerminalParamItem terminalParamItem : items) {
			buf.writeInt(terminalParamItem.getParamId());// DWORD
			buf.writeByte(terminalParamItem.getParamLength());// BYTE
			// An ID with no case here still gets its ID and length written but no value bytes. The
			// stored length must equal what the chosen branch emits: for example, 0x0055 takes 4
			// bytes and 0x0081 takes 2.
			switch (terminalParamItem.getParamId()) {
			case 0x0001:// 心跳发送间隔（秒）
			case 0x0002:
			case 0x0003:
			case 0x0030:
			case 0x0050: // 报警屏蔽字
			case 0x0055: // 最高速度
			case 0x0056: // 超速持续时间
			case 0x0057:
			case 0x0058:
			case 0x0059:
			case 0x005A:
			case 0x0080: // 里程表读数
				buf.writeInt(terminalParamItem.getParamValue());
				break;
			case 0x0032:
				// Always a fixed 4-byte ASCII field, matching the item's length of 4 written above.
				byte[] rangeBytes = CoderUtil.ASCIIToBytesByLen(terminalParamItem.getParamStrValue(), 4);
				buf.writeBytes(rangeBytes);
				break;
			case 0x0010: // SIM卡接入点名称APN
			case 0x0011: // 用户名
			case 0x0012: // 密码
			case 0x0013: // 主地址
			case 0x0083:
				// GBK text has variable width, so the item's length must equal the encoded byte
				// count; for example, two Chinese characters take 4 bytes.
				byte[] valueBytes = CoderUtil.GBKStringToBytes(terminalParamItem.getParamStrValue());
				buf.writeBytes(valueBytes);
				break;
			case 0x005B:
			case 0x005C:
			case 0x0081:
			case 0x0082:
				buf.writeShort(terminalParamItem.getParamValue());
				break;
			case 0x0084:
				buf.writeByte(terminalParamItem.getParamValue());
				break;
			}

		}
	}

}
