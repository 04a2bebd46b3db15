/*
 * Describes one storage card as a path plus its available and total space. encode writes a
 * one-byte length, the GBK path bytes, and then two big-endian 4-byte ints.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class SDCardInfo implements MessagePart {
    /**
     * pathLen is never written by encode; the length prefix is taken from the encoded path bytes
     * instead, so this field only shows up in toString.
     */
    private int pathLen;
    private String path;
    private int availSpace;
    private int totalSpace;

    public int getPathLen() {
        return pathLen;
    }

    public void setPathLen(int pathLen) {
        this.pathLen = pathLen;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getAvailSpace() {
        return availSpace;
    }

    public void setAvailSpace(int availSpace) {
        this.availSpace = availSpace;
    }

    public int getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(int totalSpace) {
        this.totalSpace = totalSpace;
    }

    @Override
    public void encode(ByteBuf out) {
        byte[] datas = CoderUtil.GBKStringToBytes(path);
        // The length prefix is a single byte, so an n-byte path makes the whole record 1+n+8
        // bytes; for example, 10 path bytes give 19.
        out.writeByte(datas.length);
        out.writeBytes(datas);
        out.writeInt(availSpace);
        out.writeInt(totalSpace);
    }

    @Override
    public String toString() {
        return "SDCardInfo{" +
                "pathLen=" + pathLen +
                ", path='" + path + '\'' +
                ", availSpace=" + availSpace +
                ", totalSpace=" + totalSpace +
                '}';
    }
}
