/*
 * Carries one block of driver-monitoring settings (alarm, photo and video parameters) as 26 int
 * fields, and converts it to and from a fixed binary layout. decode and encode walk the same
 * 43-byte sequence in the same order: single bytes and 16-bit fields, with 10 skipped bytes in the
 * middle and 3 more spread over the tail. The two methods must change together. If one gains,
 * drops or reorders a field, every later offset shifts, and a decoded block no longer re-encodes
 * to the same bytes. The object is also Serializable, so it can be passed around outside the wire
 * format.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class DeviceDmsParamInfo implements DeviceMessagePart, Serializable {
    
    /**
     * Fixed, so serialized copies stay readable after compatible edits to the field list. Change
     * it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 4359709211352400081L;
    
    /**
     * One-byte fields start at 0x00ff (255). That equals the largest unsigned byte, so an object
     * never decoded encodes each of these as 0xFF.
     */
    private int alarmThreshold = 0x00ff;
    private int alarmVolume = 0x00ff;
    private int alarmPhotoStrategy = 0x00ff;
    /**
     * Two-byte fields start at 0xffff (65535), the largest unsigned 16-bit value, which encode
     * writes as 0xFF 0xFF.
     */
    private int timePhotoInterval = 0xffff;
    private int distancePhotoInterval = 0xffff;
    private int singlePhotoNum = 0x00ff;
    private int singlePhotoInterval = 0x00ff;
    /**
     * Same 255 default as the fields above, written as 0xff. Each becomes a single 0xFF byte on
     * encode.
     */
    private int photoResolution = 0xff;
    private int videoRecordResolution = 0xff;
    /**
     * From here on, fields have no initializer and start at 0. A block that is built and encoded
     * without decode or setters writes zeros for all of them.
     */
    private int smokeAlarmJudgeInterval;
    private int phoneAlarmJudgeInterval;
    private int fDAVideoRecordTime;
    private int fDAPhotoNum;
    private int fDAPhotoInterval;
    private int phoneAlarmVideoRecordTime;
    private int phoneAlarmDriverFaceNum;
    private int phoneAlarmDriverFaceInterval;
    private int smokeAlarmVideoRecordTime;
    private int smokeAlarmDriverFaceNum;
    private int smokeAlarmDriverFaceInterval;
    private int alarmVideoRecordTime;
    private int distractedDriveAlarmPhotoNum;
    private int distractedDriveAlarmPhotoInterval;
    private int driveExceptionVideoRecordTime;
    private int driveExceptionPhotoNum;
    private int driveExceptionPhotoInterval;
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
    public int getSmokeAlarmJudgeInterval() {
        return smokeAlarmJudgeInterval;
    }
    public void setSmokeAlarmJudgeInterval(int smokeAlarmJudgeInterval) {
        this.smokeAlarmJudgeInterval = smokeAlarmJudgeInterval;
    }
    public int getPhoneAlarmJudgeInterval() {
        return phoneAlarmJudgeInterval;
    }
    public void setPhoneAlarmJudgeInterval(int phoneAlarmJudgeInterval) {
        this.phoneAlarmJudgeInterval = phoneAlarmJudgeInterval;
    }
    public int getfDAVideoRecordTime() {
        return fDAVideoRecordTime;
    }
    public void setfDAVideoRecordTime(int fDAVideoRecordTime) {
        this.fDAVideoRecordTime = fDAVideoRecordTime;
    }
    public int getfDAPhotoNum() {
        return fDAPhotoNum;
    }
    public void setfDAPhotoNum(int fDAPhotoNum) {
        this.fDAPhotoNum = fDAPhotoNum;
    }
    public int getfDAPhotoInterval() {
        return fDAPhotoInterval;
    }
    public void setfDAPhotoInterval(int fDAPhotoInterval) {
        this.fDAPhotoInterval = fDAPhotoInterval;
    }
    public int getPhoneAlarmVideoRecordTime() {
        return phoneAlarmVideoRecordTime;
    }
    public void setPhoneAlarmVideoRecordTime(int phoneAlarmVideoRecordTime) {
        this.phoneAlarmVideoRecordTime = phoneAlarmVideoRecordTime;
    }
    public int getPhoneAlarmDriverFaceNum() {
        return phoneAlarmDriverFaceNum;
    }
    public void setPhoneAlarmDriverFaceNum(int phoneAlarmDriverFaceNum) {
        this.phoneAlarmDriverFaceNum = phoneAlarmDriverFaceNum;
    }
    public int getPhoneAlarmDriverFaceInterval() {
        return phoneAlarmDriverFaceInterval;
    }
    public void setPhoneAlarmDriverFaceInterval(int phoneAlarmDriverFaceInterval) {
        this.phoneAlarmDriverFaceInterval = phoneAlarmDriverFaceInterval;
    }
    public int getSmokeAlarmVideoRecordTime() {
        return smokeAlarmVideoRecordTime;
    }
    public void setSmokeAlarmVideoRecordTime(int smokeAlarmVideoRecordTime) {
        this.smokeAlarmVideoRecordTime = smokeAlarmVideoRecordTime;
    }
    public int getSmokeAlarmDriverFaceNum() {
        return smokeAlarmDriverFaceNum;
    }
    public void setSmokeAlarmDriverFaceNum(int smokeAlarmDriverFaceNum) {
        this.smokeAlarmDriverFaceNum = smokeAlarmDriverFaceNum;
    }
    public int getSmokeAlarmDriverFaceInterval() {
        return smokeAlarmDriverFaceInterval;
    }
    public void setSmokeAlarmDriverFaceInterval(int smokeAlarmDriverFaceInterval) {
        this.smokeAlarmDriverFaceInterval = smokeAlarmDriverFaceInterval;
    }
    public int getAlarmVideoRecordTime() {
        return alarmVideoRecordTime;
    }
    public void setAlarmVideoRecordTime(int alarmVideoRecordTime) {
        this.alarmVideoRecordTime = alarmVideoRecordTime;
    }
    public int getDistractedDriveAlarmPhotoNum() {
        return distractedDriveAlarmPhotoNum;
    }
    public void setDistractedDriveAlarmPhotoNum(int distractedDriveAlarmPhotoNum) {
        this.distractedDriveAlarmPhotoNum = distractedDriveAlarmPhotoNum;
    }
    public int getDistractedDriveAlarmPhotoInterval() {
        return distractedDriveAlarmPhotoInterval;
    }
    public void setDistractedDriveAlarmPhotoInterval(int distractedDriveAlarmPhotoInterval) {
        this.distractedDriveAlarmPhotoInterval = distractedDriveAlarmPhotoInterval;
    }
    public int getDriveExceptionVideoRecordTime() {
        return driveExceptionVideoRecordTime;
    }
    public void setDriveExceptionVideoRecordTime(int driveExceptionVideoRecordTime) {
        this.driveExceptionVideoRecordTime = driveExceptionVideoRecordTime;
    }
    public int getDriveExceptionPhotoNum() {
        return driveExceptionPhotoNum;
    }
    public void setDriveExceptionPhotoNum(int driveExceptionPhotoNum) {
        this.driveExceptionPhotoNum = driveExceptionPhotoNum;
    }
    public int getDriveExceptionPhotoInterval() {
        return driveExceptionPhotoInterval;
    }
    public void setDriveExceptionPhotoInterval(int driveExceptionPhotoInterval) {
        this.driveExceptionPhotoInterval = driveExceptionPhotoInterval;
    }

    /**
     * Reads exactly 43 bytes from the buffer's reader index and overwrites all 26 fields. The
     * buffer must hold at least that many readable bytes: Netty throws IndexOutOfBoundsException
     * when a read or skip runs past the writer index, leaving the fields already read replaced.
     * Trace: 3 bytes, 2 shorts (4), 4 bytes, 10 skipped, 2 shorts (4), 3 bytes, 1 skipped, 12
     * bytes, 2 skipped = 43.
     */
    @Override
    public void decode(ByteBuf in) {
        // Read unsigned, so a wire 0xFF or 0xFFFF decodes as 255 or 65535, like the defaults.
        alarmThreshold = in.readUnsignedByte();
        alarmVolume = in.readUnsignedByte();
        alarmPhotoStrategy = in.readUnsignedByte();
        // Unsigned 16-bit reads give 0 to 65535. Wire bytes 0x01 0x2C decode big-endian as 300.
        timePhotoInterval = in.readUnsignedShort();
        distancePhotoInterval = in.readUnsignedShort();
        singlePhotoNum = in.readUnsignedByte();
        singlePhotoInterval = in.readUnsignedByte();
        photoResolution = in.readUnsignedByte();
        videoRecordResolution = in.readUnsignedByte();
        // These 10 bytes are passed over without being stored. encode writes 10 zeros in the same
        // spot, so any non-zero content received here is not kept on a round trip.
        in.skipBytes(0x0a);
        smokeAlarmJudgeInterval = in.readUnsignedShort();
        phoneAlarmJudgeInterval = in.readUnsignedShort();
        
        fDAVideoRecordTime = in.readUnsignedByte();
        fDAPhotoNum = in.readUnsignedByte();
        fDAPhotoInterval = in.readUnsignedByte();
        // A single skipped byte after the three fDA values. encode puts 0 here to keep the
        // following groups at the same offsets.
        in.skipBytes(1);
        
        phoneAlarmVideoRecordTime = in.readUnsignedByte();
        phoneAlarmDriverFaceNum = in.readUnsignedByte();
        phoneAlarmDriverFaceInterval = in.readUnsignedByte();
        
        smokeAlarmVideoRecordTime = in.readUnsignedByte();
        smokeAlarmDriverFaceNum = in.readUnsignedByte();
        smokeAlarmDriverFaceInterval = in.readUnsignedByte();
        
        alarmVideoRecordTime = in.readUnsignedByte();
        distractedDriveAlarmPhotoNum = in.readUnsignedByte();
        distractedDriveAlarmPhotoInterval = in.readUnsignedByte();
        
        driveExceptionVideoRecordTime = in.readUnsignedByte();
        driveExceptionPhotoNum = in.readUnsignedByte();
        driveExceptionPhotoInterval = in.readUnsignedByte();
        // The last 2 bytes are consumed but not stored, so the reader index ends just past the
        // block. encode writes a zero short to match.
        in.skipBytes(2);
    }

    /**
     * Writes the same 43-byte layout that decode reads, in the same order. A decode followed by
     * encode reproduces the input except in the skipped positions, which come out as zeros.
     */
    @Override
    public void encode(ByteBuf out) {
        // writeByte keeps only the low 8 bits of the int, so a setter value of 256 goes out as 0
        // and 300 as 44. Values should stay in 0 to 255 for byte fields and 0 to 65535 for
        // writeShort fields.
        out.writeByte(alarmThreshold);
        out.writeByte(alarmVolume);
        out.writeByte(alarmPhotoStrategy);
        out.writeShort(timePhotoInterval);
        out.writeShort(distancePhotoInterval);
        out.writeByte(singlePhotoNum);
        out.writeByte(singlePhotoInterval);
        out.writeByte(photoResolution);
        out.writeByte(videoRecordResolution);
        // Ten zero bytes fill the span decode skips, keeping smokeAlarmJudgeInterval at offset 21
        // of the block.
        out.writeBytes(new byte[10]);
        out.writeShort(smokeAlarmJudgeInterval);
        out.writeShort(phoneAlarmJudgeInterval);
        
        out.writeByte(fDAVideoRecordTime);
        out.writeByte(fDAPhotoNum);
        out.writeByte(fDAPhotoInterval);
        // A zero pad byte to match the one-byte skip in decode.
        out.writeByte(0);
        
        out.writeByte(phoneAlarmVideoRecordTime);
        out.writeByte(phoneAlarmDriverFaceNum);
        out.writeByte(phoneAlarmDriverFaceInterval);
        
        out.writeByte(smokeAlarmVideoRecordTime);
        out.writeByte(smokeAlarmDriverFaceNum);
        out.writeByte(smokeAlarmDriverFaceInterval);
        
        out.writeByte(alarmVideoRecordTime);
        out.writeByte(distractedDriveAlarmPhotoNum);
        out.writeByte(distractedDriveAlarmPhotoInterval);
        
        out.writeByte(driveExceptionVideoRecordTime);
        out.writeByte(driveExceptionPhotoNum);
        out.writeByte(driveExceptionPhotoInterval);
        // A zero short closes the block and brings the total to 43 bytes.
        out.writeShort(0);
    }
    
}
