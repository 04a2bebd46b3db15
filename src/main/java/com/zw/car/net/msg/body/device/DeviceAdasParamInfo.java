/*
 * Holds one block of ADAS device parameters as integers and converts it to and from a fixed byte
 * layout in a Netty ByteBuf. decode fills every field from the buffer in a fixed order, and encode
 * writes the same fields back in that same order. Both methods keep a nine-byte gap between the
 * general photo settings and the per-feature settings. Fields start at preset values until decode
 * or a setter replaces them, so an instance that is only built and encoded sends those presets.
 * The class is Serializable, so it can also be stored or passed as a Java object.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * Most fields start with every bit set for their wire width: 255 for one-byte fields and 65535 for
 * the two photo-interval fields stored as shorts. The exceptions are fCATimeThreshold and
 * pCATimeThreshold, which start at 27 and 30.
 */
public class DeviceAdasParamInfo implements DeviceMessagePart, Serializable {

	/**
	 * Fixed stream version, so serialized copies stay compatible while the field set stays the
	 * same.
	 */
	private static final long serialVersionUID = 4359709211352400082L;

	/**
	 * 报警阈值
	 */
	private int alarmThreshold = 255;
	/**
	 * 报警提示音量
	 */
	private int alarmVolume = 255;
	/**
	 * ADAS报警触发抓拍策略
	 */
	private int alarmPhotoStrategy = 255;
	/**
	 * 定时拍照间隔
	 */
	private int timePhotoInterval = 65535;
	/**
	 * 定距拍照间隔
	 */
	private int distancePhotoInterval = 65535;
	/**
	 * 单次拍照张数
	 */
	private int singlePhotoNum = 255;
	/**
	 * 单次拍照时间间隔
	 */
	private int singlePhotoInterval = 255;
	/**
	 * 拍照分辨率
	 */
	private int photoResolution = 255;
	/**
	 * 视频录制分辨率
	 */
	private int videoRecordResolution = 255;
	/**
	 * OA碰撞时间阈值
	 */
	private int oADistanceThreshold = 255;
	/**
	 * OA视频录制时长
	 */
	private int oARecordTime = 255;
	/**
	 * OA拍照张数
	 */
	private int oAPhotoNum = 255;
	/**
	 * OA拍照时间间隔
	 */
	private int oAInterval = 255;
	/**
	 * OLCA判断周期
	 */
	private int oLCAJudgePeriod = 255;
	/**
	 * OLCA判断次数
	 */
	private int oLCAJudgeNum = 255;
	/**
	 * OLCA视频录制时长
	 */
	private int oLCAVideoRecordTime = 255;
	/**
	 * OLCA报警拍张数
	 */
	private int oLCAPhotoNum = 255;
	/**
	 * OLCA拍照时间间隔
	 */
	private int oLCAPhotoInterval = 255;
	/**
	 * LDA视频录制时长
	 */
	private int lDAVideoRecordTime = 255;
	/**
	 * LDA拍照张数
	 */
	private int lDAPhotoNum = 255;
	/**
	 * LDA拍照时间间隔
	 */
	private int lDAPhotoInterval = 255;
	/**
	 * FCA时间阈值
	 */
	private int fCATimeThreshold = 27;
	/**
	 * FCA录制视频时长
	 */
	private int fCAVideoRecordTime = 255;
	/**
	 * FCA拍照张数
	 */
	private int fCAPhotoNum = 255;
	/**
	 * FCA拍照时间间隔
	 */
	private int fCAPhotoInterval = 255;
	/**
	 * PCA时间阈值
	 */
	private int pCATimeThreshold = 30;
	/**
	 * PCA实录视频时间
	 */
	private int pCAVideoRecordTime = 255;
	/**
	 * PCA拍照张数
	 */
	private int pCAPhotoNum = 255;
	/**
	 * PCA拍照时间间隔
	 */
	private int pCAPhotoInterval = 255;
	/**
	 * VDC报警阈值
	 */
	private int vDCADistanceThreshold = 255;
	/**
	 * VDC视频录制时长
	 */
	private int vDCAVideoRecordTime = 255;
	/**
	 * VDC报警拍照张数
	 */
	private int vDCAPhotoNum = 255;
	/**
	 * VDC拍照时间间隔
	 */
	private int vDCAPhotoInterval = 255;
	/**
	 * RSR报警拍照张数
	 */
	private int rSRPhotoNum = 255;
	/**
	 * RSR拍照时间间隔
	 */
	private int rSRPhotoInterval = 255;

	/**
	 * Accessors only read or write the field and check nothing; the range is enforced only by the
	 * byte or short width used in encode.
	 */
	public int getAlarmThreshold() {
		return alarmThreshold;
	}

	public void setAlarmThreshold(int alarmThreshold) {
		this.alarmThreshold = alarmThreshold;
	}

	public int getAlarmVolume() {
		return alarmVolume;
	}

	public void setAlarmVolume(int alarmVolume) {
		this.alarmVolume = alarmVolume;
	}

	public int getAlarmPhotoStrategy() {
		return alarmPhotoStrategy;
	}

	public void setAlarmPhotoStrategy(int alarmPhotoStrategy) {
		this.alarmPhotoStrategy = alarmPhotoStrategy;
	}

	public int getTimePhotoInterval() {
		return timePhotoInterval;
	}

	public void setTimePhotoInterval(int timePhotoInterval) {
		this.timePhotoInterval = timePhotoInterval;
	}

	public int getDistancePhotoInterval() {
		return distancePhotoInterval;
	}

	public void setDistancePhotoInterval(int distancePhotoInterval) {
		this.distancePhotoInterval = distancePhotoInterval;
	}

	public int getSinglePhotoNum() {
		return singlePhotoNum;
	}

	public void setSinglePhotoNum(int singlePhotoNum) {
		this.singlePhotoNum = singlePhotoNum;
	}

	public int getSinglePhotoInterval() {
		return singlePhotoInterval;
	}

	public void setSinglePhotoInterval(int singlePhotoInterval) {
		this.singlePhotoInterval = singlePhotoInterval;
	}

	public int getPhotoResolution() {
		return photoResolution;
	}

	public void setPhotoResolution(int photoResolution) {
		this.photoResolution = photoResolution;
	}

	public int getVideoRecordResolution() {
		return videoRecordResolution;
	}

	public void setVideoRecordResolution(int videoRecordResolution) {
		this.videoRecordResolution = videoRecordResolution;
	}

	public int getoADistanceThreshold() {
		return oADistanceThreshold;
	}

	public void setoADistanceThreshold(int oADistanceThreshold) {
		this.oADistanceThreshold = oADistanceThreshold;
	}

	public int getoARecordTime() {
		return oARecordTime;
	}

	public void setoARecordTime(int oARecordTime) {
		this.oARecordTime = oARecordTime;
	}

	public int getoAPhotoNum() {
		return oAPhotoNum;
	}

	public void setoAPhotoNum(int oAPhotoNum) {
		this.oAPhotoNum = oAPhotoNum;
	}

	public int getoAInterval() {
		return oAInterval;
	}

	public void setoAInterval(int oAInterval) {
		this.oAInterval = oAInterval;
	}

	public int getoLCAJudgePeriod() {
		return oLCAJudgePeriod;
	}

	public void setoLCAJudgePeriod(int oLCAJudgePeriod) {
		this.oLCAJudgePeriod = oLCAJudgePeriod;
	}

	public int getoLCAJudgeNum() {
		return oLCAJudgeNum;
	}

	public void setoLCAJudgeNum(int oLCAJudgeNum) {
		this.oLCAJudgeNum = oLCAJudgeNum;
	}

	public int getoLCAVideoRecordTime() {
		return oLCAVideoRecordTime;
	}

	public void setoLCAVideoRecordTime(int oLCAVideoRecordTime) {
		this.oLCAVideoRecordTime = oLCAVideoRecordTime;
	}

	public int getoLCAPhotoNum() {
		return oLCAPhotoNum;
	}

	public void setoLCAPhotoNum(int oLCAPhotoNum) {
		this.oLCAPhotoNum = oLCAPhotoNum;
	}

	public int getoLCAPhotoInterval() {
		return oLCAPhotoInterval;
	}

	public void setoLCAPhotoInterval(int oLCAPhotoInterval) {
		this.oLCAPhotoInterval = oLCAPhotoInterval;
	}

	public int getlDAVideoRecordTime() {
		return lDAVideoRecordTime;
	}

	public void setlDAVideoRecordTime(int lDAVideoRecordTime) {
		this.lDAVideoRecordTime = lDAVideoRecordTime;
	}

	public int getlDAPhotoNum() {
		return lDAPhotoNum;
	}

	public void setlDAPhotoNum(int lDAPhotoNum) {
		this.lDAPhotoNum = lDAPhotoNum;
	}

	public int getlDAPhotoInterval() {
		return lDAPhotoInterval;
	}

	public void setlDAPhotoInterval(int lDAPhotoInterval) {
		this.lDAPhotoInterval = lDAPhotoInterval;
	}

	public int getfCATimeThreshold() {
		return fCATimeThreshold;
	}

	public void setfCATimeThreshold(int fCATimeThreshold) {
		this.fCATimeThreshold = fCATimeThreshold;
	}

	public int getfCAVideoRecordTime() {
		return fCAVideoRecordTime;
	}

	public void setfCAVideoRecordTime(int fCAVideoRecordTime) {
		this.fCAVideoRecordTime = fCAVideoRecordTime;
	}

	public int getfCAPhotoNum() {
		return fCAPhotoNum;
	}

	public void setfCAPhotoNum(int fCAPhotoNum) {
		this.fCAPhotoNum = fCAPhotoNum;
	}

	public int getfCAPhotoInterval() {
		return fCAPhotoInterval;
	}

	public void setfCAPhotoInterval(int fCAPhotoInterval) {
		this.fCAPhotoInterval = fCAPhotoInterval;
	}

	public int getpCATimeThreshold() {
		return pCATimeThreshold;
	}

	public void setpCATimeThreshold(int pCATimeThreshold) {
		this.pCATimeThreshold = pCATimeThreshold;
	}

	public int getpCAVideoRecordTime() {
		return pCAVideoRecordTime;
	}

	public void setpCAVideoRecordTime(int pCAVideoRecordTime) {
		this.pCAVideoRecordTime = pCAVideoRecordTime;
	}

	public int getpCAPhotoNum() {
		return pCAPhotoNum;
	}

	public void setpCAPhotoNum(int pCAPhotoNum) {
		this.pCAPhotoNum = pCAPhotoNum;
	}

	public int getpCAPhotoInterval() {
		return pCAPhotoInterval;
	}

	public void setpCAPhotoInterval(int pCAPhotoInterval) {
		this.pCAPhotoInterval = pCAPhotoInterval;
	}

	public int getvDCADistanceThreshold() {
		return vDCADistanceThreshold;
	}

	public void setvDCADistanceThreshold(int vDCADistanceThreshold) {
		this.vDCADistanceThreshold = vDCADistanceThreshold;
	}

	public int getvDCAVideoRecordTime() {
		return vDCAVideoRecordTime;
	}

	public void setvDCAVideoRecordTime(int vDCAVideoRecordTime) {
		this.vDCAVideoRecordTime = vDCAVideoRecordTime;
	}

	public int getvDCAPhotoNum() {
		return vDCAPhotoNum;
	}

	public void setvDCAPhotoNum(int vDCAPhotoNum) {
		this.vDCAPhotoNum = vDCAPhotoNum;
	}

	public int getvDCAPhotoInterval() {
		return vDCAPhotoInterval;
	}

	public void setvDCAPhotoInterval(int vDCAPhotoInterval) {
		this.vDCAPhotoInterval = vDCAPhotoInterval;
	}

	public int getrSRPhotoNum() {
		return rSRPhotoNum;
	}

	public void setrSRPhotoNum(int rSRPhotoNum) {
		this.rSRPhotoNum = rSRPhotoNum;
	}

	public int getrSRPhotoInterval() {
		return rSRPhotoInterval;
	}

	public void setrSRPhotoInterval(int rSRPhotoInterval) {
		this.rSRPhotoInterval = rSRPhotoInterval;
	}

	/**
	 * Reads at the buffer's reader index and moves it forward, with no length check beforehand.
	 * Layout: offsets 0 to 2 hold three single bytes, 3 to 6 hold two shorts, 7 to 10 hold four
	 * bytes, 11 to 19 are skipped, and 20 to 45 hold 26 single bytes, so 46 bytes are consumed in
	 * all.
	 */
	@Override
	public void decode(ByteBuf buf) {
		alarmThreshold = buf.readUnsignedByte();
		alarmVolume = buf.readUnsignedByte();
		alarmPhotoStrategy = buf.readUnsignedByte();
		// readUnsignedShort reads two bytes in the buffer's byte order, big-endian by Netty
		// default, and gives 0 to 65535. For example, bytes 0x01 0x2C give 300.
		timePhotoInterval = buf.readUnsignedShort();
		distancePhotoInterval = buf.readUnsignedShort();
		// After the three leading bytes and the two shorts, this read is at offset 7.
		singlePhotoNum = buf.readUnsignedByte();
		singlePhotoInterval = buf.readUnsignedByte();
		photoResolution = buf.readUnsignedByte();
		videoRecordResolution = buf.readUnsignedByte();
		// 保留字节
		buf.skipBytes(9);
		// After the nine skipped bytes this read is at offset 20, and encode writes zeros into the
		// same nine positions so both sides stay aligned.
		oADistanceThreshold = buf.readUnsignedByte();
		oARecordTime = buf.readUnsignedByte();
		oAPhotoNum = buf.readUnsignedByte();
		oAInterval = buf.readUnsignedByte();
		oLCAJudgePeriod = buf.readUnsignedByte();
		oLCAJudgeNum = buf.readUnsignedByte();
		oLCAVideoRecordTime = buf.readUnsignedByte();
		oLCAPhotoNum = buf.readUnsignedByte();
		oLCAPhotoInterval = buf.readUnsignedByte();
		lDAVideoRecordTime = buf.readUnsignedByte();
		lDAPhotoNum = buf.readUnsignedByte();
		lDAPhotoInterval = buf.readUnsignedByte();
		// Each readUnsignedByte yields 0 to 255, so these fields can never hold a negative value
		// after decode.
		fCATimeThreshold = buf.readUnsignedByte();
		fCAVideoRecordTime = buf.readUnsignedByte();
		fCAPhotoNum = buf.readUnsignedByte();
		fCAPhotoInterval = buf.readUnsignedByte();
		pCATimeThreshold = buf.readUnsignedByte();
		pCAVideoRecordTime = buf.readUnsignedByte();
		pCAPhotoNum = buf.readUnsignedByte();
		pCAPhotoInterval = buf.readUnsignedByte();
		vDCADistanceThreshold = buf.readUnsignedByte();
		vDCAVideoRecordTime = buf.readUnsignedByte();
		vDCAPhotoNum = buf.readUnsignedByte();
		vDCAPhotoInterval = buf.readUnsignedByte();
		rSRPhotoNum = buf.readUnsignedByte();
		// This last read is at offset 45, which leaves the reader index 46 bytes past where decode
		// started.
		rSRPhotoInterval = buf.readUnsignedByte();
	}

	/**
	 * Writes the fields in the same order and at the same widths that decode reads, plus the
	 * nine-byte gap and a four-byte tail, so 50 bytes are written in all.
	 */
	@Override
	public void encode(ByteBuf buf) {
		// writeByte keeps only the low 8 bits of the int, so a field set to 300 goes out as 44 and
		// a field set to -1 goes out as 255.
		buf.writeByte(alarmThreshold);
		buf.writeByte(alarmVolume);
		buf.writeByte(alarmPhotoStrategy);
		// writeShort keeps the low 16 bits, so 70000 goes out as 4464, and the default of 65535
		// goes out as 0xFFFF.
		buf.writeShort(timePhotoInterval);
		buf.writeShort(distancePhotoInterval);
		buf.writeByte(singlePhotoNum);
		buf.writeByte(singlePhotoInterval);
		buf.writeByte(photoResolution);
		buf.writeByte(videoRecordResolution);
		// These nine zero bytes fill offsets 11 to 19, the same span that decode skips over.
		buf.writeBytes(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		// From here on, each value is one byte, in the same feature order as decode: 4 bytes for
		// OA, 5 for OLCA, 3 for LDA, 4 for FCA, 4 for PCA, 4 for VDCA and 2 for RSR.
		buf.writeByte(oADistanceThreshold);
		buf.writeByte(oARecordTime);
		buf.writeByte(oAPhotoNum);
		buf.writeByte(oAInterval);
		buf.writeByte(oLCAJudgePeriod);
		buf.writeByte(oLCAJudgeNum);
		buf.writeByte(oLCAVideoRecordTime);
		buf.writeByte(oLCAPhotoNum);
		buf.writeByte(oLCAPhotoInterval);
		buf.writeByte(lDAVideoRecordTime);
		buf.writeByte(lDAPhotoNum);
		buf.writeByte(lDAPhotoInterval);
		buf.writeByte(fCATimeThreshold);
		buf.writeByte(fCAVideoRecordTime);
		buf.writeByte(fCAPhotoNum);
		buf.writeByte(fCAPhotoInterval);
		buf.writeByte(pCATimeThreshold);
		buf.writeByte(pCAVideoRecordTime);
		buf.writeByte(pCAPhotoNum);
		buf.writeByte(pCAPhotoInterval);
		buf.writeByte(vDCADistanceThreshold);
		buf.writeByte(vDCAVideoRecordTime);
		buf.writeByte(vDCAPhotoNum);
		buf.writeByte(vDCAPhotoInterval);
		buf.writeByte(rSRPhotoNum);
		buf.writeByte(rSRPhotoInterval);
		// Four zero bytes at offsets 46 to 49 close the record; decode stops at offset 46 and does
		// not read them.
		buf.writeInt(0);
	}

}
