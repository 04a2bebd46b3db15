/*
 * Carries the ADAS camera installation measurements: mounting height, distance to the front
 * bumper, distance to the left and right mirrors, and offset from the vehicle's centre line. It
 * reads and writes them as five consecutive two-byte values in a fixed order, ten bytes in all.
 * The field defaults, such as height 100, are what a new instance encodes until setters change
 * them.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * ADAS视频安装参数校准设置
 *
 */
public class AdasCalibrateInfo implements MessagePart, Serializable {
    /**
     * 摄像头安装高度
     */
    private int height = 100;

    /**
     * 摄像头距离车前保险杠的距离
     */
    private int bumper = 80;

    /**
     * 摄像头距离车前左后视镜的距离
     */
    private int leftw = 200;

    /**
     * 摄像头距离车前右后视镜的距离
     */
    private int rightw = 200;

    /**
     * 摄像头与车辆中轴线的偏差距离
     */
    private int axla = 70;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBumper() {
        return bumper;
    }

    public void setBumper(int bumper) {
        this.bumper = bumper;
    }

    public int getLeftw() {
        return leftw;
    }

    public void setLeftw(int leftw) {
        this.leftw = leftw;
    }

    public int getRightw() {
        return rightw;
    }

    public void setRightw(int rightw) {
        this.rightw = rightw;
    }

    public int getAxla() {
        return axla;
    }

    public void setAxla(int axla) {
        this.axla = axla;
    }

    @Override
    public void decode(ByteBuf bb) {
        this.height = CoderUtil.getShort(bb);
        this.bumper = CoderUtil.getShort(bb);
        this.leftw = CoderUtil.getShort(bb);
        this.rightw = CoderUtil.getShort(bb);
        this.axla = CoderUtil.getShort(bb);
    }

    @Override
    public void encode(ByteBuf bb) {
        // Netty's writeShort keeps the low 16 bits in big-endian order, so the default height 100
        // goes out as 0x00 0x64. decode reads the same five values in this same order.
        bb.writeShort(height);
        bb.writeShort(bumper);
        bb.writeShort(leftw);
        bb.writeShort(rightw);
        bb.writeShort(axla);
    }

}
