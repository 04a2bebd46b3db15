/*
 * Decodes one incoming media packet. It reads a 9-byte header (media type, media id, total packet
 * count, packet number) and keeps every byte after it as the payload. Only decode is overridden,
 * so the class is a read-side type.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

public class DeviceMediaByteInfo implements DeviceMessagePart{
    private int mediaType;
    private int mediaId;
    private int totalPkgNum;
    private int pkgNo;
    /**
     * Starts as an empty array, so getDatas returns a non-null array before decode runs. setDatas
     * stores whatever reference it is given, null included.
     */
    private byte[] datas = new byte[0];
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
    public byte[] getDatas() {
        return datas;
    }
    public void setDatas(byte[] datas) {
        this.datas = datas;
    }
    @Override
    public void decode(ByteBuf in) {
        // The header is 1 + 4 + 2 + 2 = 9 bytes. Because reads sign-extend, a type above 0x7F or a
        // count above 32767 comes out negative.
        mediaType = in.readByte();
        mediaId = in.readInt();
        totalPkgNum = in.readShort();
        pkgNo = in.readShort();
        // The payload takes all bytes left in the buffer. The buffer passed in must therefore end
        // where this packet's body ends. With exactly 9 bytes available, datas becomes an empty
        // array.
        datas = new byte[in.readableBytes()];
        in.readBytes(datas);
    }
    
}
