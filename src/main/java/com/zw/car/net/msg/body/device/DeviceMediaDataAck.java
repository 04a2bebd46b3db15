/*
 * Holds the fields echoed back for one media packet, plus a result code. Its byte, int, short,
 * short order matches the header that DeviceMediaByteInfo reads.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

/**
 * Outbound reply to a media packet (0x51 to the camera). It only encodes.
 */
public class DeviceMediaDataAck implements DeviceMessagePart{
    private int mediaType;
    private int mediaId;
    private int totalPkgNum;
    private int pkgNo;
    private int resultCode;
    
    public int getMediaType() {
        return mediaType;
    }
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
    public int getMediaId() {
        return mediaId;
    }
    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }
    public int getTotalPkgNum() {
        return totalPkgNum;
    }
    public void setTotalPkgNum(int totalPkgNum) {
        this.totalPkgNum = totalPkgNum;
    }
    public int getPkgNo() {
        return pkgNo;
    }
    public void setPkgNo(int pkgNo) {
        this.pkgNo = pkgNo;
    }
    public int getResultCode() {
        return resultCode;
    }
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
    /**
     * Writes 1 + 4 + 2 + 2 + 1 = 10 bytes, big-endian. Netty keeps only the low bits of each int:
     * a resultCode of 0x101 goes out as 0x01, and a pkgNo of 70000 as 4464.
     */
    @Override
    public void encode(ByteBuf out) {
        out.writeByte(mediaType);
        out.writeInt(mediaId);
        out.writeShort(totalPkgNum);
        out.writeShort(pkgNo);
        out.writeByte(resultCode);
    }


}
