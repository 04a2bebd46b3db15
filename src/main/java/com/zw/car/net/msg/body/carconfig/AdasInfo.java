/*
 * Holds the ADAS alarm settings and converts them to and from an 11-byte layout. The settings
 * cover forward collision, close following distance, emergency braking, lane departure and
 * pedestrian collision, each with an on/off switch and, for most, a time, distance or speed
 * threshold. Every value takes one byte except the following-distance threshold carDcD, which
 * takes two. Fields start at the defaults named in their comments, so encoding a new instance
 * sends those defaults. encode and decode list the fields in the same order and must change
 * together.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * ADAS参数配置消息
 *
 */

public class AdasInfo implements MessagePart, Serializable {
    /**
     * 前向碰撞报警功能开关 0：关闭（OFF） 1：开启（ON,默认）
     */
    private int collisionSwitch = 1;

    /**
     * 报警时间阈值（单位：s）默认10
     */
    private int collisionTD = 10;

    //--------车距过近-------------
    /**
     * 车距过近报警功能开关 0：关闭（OFF） 1：开启（ON,默认）
     */
    private int carDcSwitch = 1;

    /**
     * 报警时间阈值（单位：s）默认15
     */
    private int carDcTD = 15;

    /**
     * 报警距离阈值（单位：m）默认100
     */
    private int carDcD = 100;
    //--------车距过近 end--------------


    //-----------紧急刹车--------------
    /**
     * 紧急刹车功能开关 0：关闭（OFF） 1：开启（ON，默认）
     */
    private int carBrakeSwitch = 1;
    //-----------紧急刹车 end--------------


    //-----------车道偏移--------------
    /**
     * 车道偏离报警功能开关  0：关闭（OFF） 1：开启（ON，默认）
     */
    private int laneDepSwitch = 1;

    /**
     * 车道偏移速度阈值 (0~255)，默认2，单位：km/h
     */
    private int laneDepSst = 2;
    //-----------车道偏移 end--------------


    //-----------行人碰撞--------------
    /**
     * 行人碰撞功能开关 0：关闭（OFF） 1：开启（ON，默认）
     */
    private int pedCollisionSwitch = 1;

    /**
     * 报警速度阈值 (1~255)，默认1，单位：km/h
     */
    private int pedCollisionSst = 1;
    //-----------行人碰撞 end--------------

    public AdasInfo() {

    }

    public int getCollisionSwitch() {
        return collisionSwitch;
    }

    public void setCollisionSwitch(int collisionSwitch) {
        this.collisionSwitch = collisionSwitch;
    }

    public int getCollisionTD() {
        return collisionTD;
    }

    public void setCollisionTD(int collisionTD) {
        this.collisionTD = collisionTD;
    }

    public int getCarDcSwitch() {
        return carDcSwitch;
    }

    public void setCarDcSwitch(int carDcSwitch) {
        this.carDcSwitch = carDcSwitch;
    }

    public int getCarDcTD() {
        return carDcTD;
    }

    public void setCarDcTD(int carDcTD) {
        this.carDcTD = carDcTD;
    }

    public int getCarDcD() {
        return carDcD;
    }

    public void setCarDcD(int carDcD) {
        this.carDcD = carDcD;
    }

    public int getCarBrakeSwitch() {
        return carBrakeSwitch;
    }

    public void setCarBrakeSwitch(int carBrakeSwitch) {
        this.carBrakeSwitch = carBrakeSwitch;
    }

    public int getLaneDepSwitch() {
        return laneDepSwitch;
    }

    public void setLaneDepSwitch(int laneDepSwitch) {
        this.laneDepSwitch = laneDepSwitch;
    }

    public int getLaneDepSst() {
        return laneDepSst;
    }

    public void setLaneDepSst(int laneDepSst) {
        this.laneDepSst = laneDepSst;
    }

    public int getPedCollisionSwitch() {
        return pedCollisionSwitch;
    }

    public void setPedCollisionSwitch(int pedCollisionSwitch) {
        this.pedCollisionSwitch = pedCollisionSwitch;
    }

    public int getPedCollisionSst() {
        return pedCollisionSst;
    }

    public void setPedCollisionSst(int pedCollisionSst) {
        this.pedCollisionSst = pedCollisionSst;
    }

    @Override
    public void encode(ByteBuf bb) {
        // writeByte keeps only the low 8 bits of each int, so a one-byte field carries a value
        // from 0 to 255. With the defaults, the full output is 01 0A 01 0F 00 64 01 01 02 01 01.
        bb.writeByte(collisionSwitch);
        bb.writeByte(collisionTD);
        bb.writeByte(carDcSwitch);
        bb.writeByte(carDcTD);
        // carDcD is the only two-byte field and sits at offsets 4 and 5. Every field after it
        // therefore starts one byte later than a count of fields would suggest; carBrakeSwitch,
        // for example, is at offset 6.
        bb.writeShort(carDcD);
        bb.writeByte(carBrakeSwitch);
        bb.writeByte(laneDepSwitch);
        bb.writeByte(laneDepSst);
        bb.writeByte(pedCollisionSwitch);
        bb.writeByte(pedCollisionSst);
    }

    @Override
    public void decode(ByteBuf bb) {
        // Fields are read in the same order encode writes them, one byte each through
        // CoderUtil.getByte, with carDcD the only exception.
        this.collisionSwitch = CoderUtil.getByte(bb);
        this.collisionTD = CoderUtil.getByte(bb);
        this.carDcSwitch = CoderUtil.getByte(bb);
        this.carDcTD = CoderUtil.getByte(bb);
        // Reads two bytes here to match writeShort in encode. Reading only one would shift
        // carBrakeSwitch and every later field by a byte.
        this.carDcD = CoderUtil.getShort(bb);
        this.carBrakeSwitch = CoderUtil.getByte(bb);
        this.laneDepSwitch = CoderUtil.getByte(bb);
        this.laneDepSst = CoderUtil.getByte(bb);
        this.pedCollisionSwitch = CoderUtil.getByte(bb);
        this.pedCollisionSst = CoderUtil.getByte(bb);
    }


}
