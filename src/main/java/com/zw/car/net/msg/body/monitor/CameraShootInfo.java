package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8801 摄像头立即拍摄命令
 */
public class CameraShootInfo implements MessagePart {
	/**
	 * 通道ID BYTE
	 */
	private int channelId;
	/**
	 * 拍摄命令 WORD 0停止 0xFFFF录像 其它为拍照张数
	 */
	private int shootCommand;
	/**
	 * 拍照间隔/录像时间 WORD 秒
	 */
	private int interval;
	/**
	 * 保存标志 BYTE 1保存 0实时上传
	 */
	private int saveFlag;
	/**
	 * 分辨率 BYTE
	 */
	private int resolution;
	/**
	 * 图像/视频质量 BYTE 1-10
	 */
	private int quality;
	/**
	 * 亮度 BYTE 0-255
	 */
	private int brightness;
	/**
	 * 对比度 BYTE 0-127
	 */
	private int contrast;
	/**
	 * 饱和度 BYTE 0-127
	 */
	private int saturation;
	/**
	 * 色度 BYTE 0-255
	 */
	private int chroma;

	public int getChannelId() {
		return channelId;
	}

	public void decode(ByteBuf buf) {
		channelId = CoderUtil.getByte(buf);
		shootCommand = CoderUtil.getShort(buf);
		interval = CoderUtil.getShort(buf);
		saveFlag = CoderUtil.getByte(buf);
		resolution = CoderUtil.getByte(buf);
		quality = CoderUtil.getByte(buf);
		brightness = CoderUtil.getByte(buf);
		contrast = CoderUtil.getByte(buf);
		saturation = CoderUtil.getByte(buf);
		chroma = CoderUtil.getByte(buf);
	}
}
