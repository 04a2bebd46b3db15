package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 0x0805 摄像头立即拍摄命令应答
 */
public class CameraShootAck implements MessagePart {
	/**
	 * 应答流水号 WORD
	 */
	private int msgSN = 0;
	/**
	 * 结果 BYTE 0成功 1失败 2通道不支持
	 */
	private int result = 0;
	/**
	 * 多媒体ID个数 WORD
	 */
	private int idNum = 0;
	/**
	 * 多媒体ID列表 DWORD*n
	 */
	private List<Integer> idList = new ArrayList<Integer>();

	public void setMsgSN(int msgSN) {
		this.msgSN = msgSN;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setIdNum(int idNum) {
		this.idNum = idNum;
	}

	public void setIdList(List<Integer> idList) {
		this.idList = idList;
	}

	/**
	 * The count and the id list follow only when the result is 0.
	 */
	public void encode(ByteBuf buf) {
		buf.writeShort(msgSN);
		buf.writeByte(result);
		if (result == 0) {
			buf.writeShort(idNum);
			for (int id : idList) {
				buf.writeInt(id);
			}
		}
	}
}
