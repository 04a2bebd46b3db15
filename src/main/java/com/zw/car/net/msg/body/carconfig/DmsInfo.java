/*
 * Holds a set of detection settings (a sensitivity, plus per-behaviour on/off switches, angles,
 * accumulated times and prompt texts) and converts them to and from a tagged binary layout. encode
 * writes nine items in tag order 1 to 9, each a 4-byte tag followed by that item's fields. decode
 * loops over a buffer, reading a tag and dispatching on it to fill the matching fields. Because
 * decode only overwrites the fields of tags it meets, any item absent from the input keeps its
 * current value. The field order inside each decode case must match the write order in encode
 * exactly.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

/**
 * Every field starts at a fixed default, so a new instance encodes a complete nine-item settings
 * set without any setter call. Serializable covers Java object serialization only, which is
 * separate from the encode and decode wire layout.
 */
public class DmsInfo implements MessagePart, Serializable {
    // 灵敏度
    private int sensitivity = 2;
    // 左右转头开关
    private int lrGlanceSwitch = 1;
    // 左右转头角
    private int lrAngel = 30;
    // 低头开关
    private int lowHeadSwitch = 1;
    // 低头角
    private int lowHeadAngel = 20;
    // 低头-累计时间
    private int lowHeadTT = 10;
    // 低头-提示语
    private String lowHeadTip = "请小心驾驶";
    // 打哈欠开关
    private int yawnSwitch = 1;
    // 打哈欠角
    private int yawnAngel = 60;
    // 打哈欠-累计时间
    private int yawnTT = 6;
    // 打哈欠-提示语
    private String yawnTip = "请注意休息";
    // 闭眼开关
    private int closeEyeSwitch = 1;
    // 闭眼角
    private int closeEyeAngel = 18;
    // 闭眼-累计时间
    private int closeEyeTT = 3;
    // 闭眼-提示语
    private String closeEyeTip = "请休息";
    // 接打电话开关
    private int answerCallSwitch = 1;
    // 接打电话-角度
    private int answerCallSty = 20;
    // 接打电话-累计时间
    private int answerCallTT = 10;
    // 接打电话-提示语
    private String answerCallTip = "请勿拨打电话";
    // 吸烟开关
    private int smokeSwitch = 1;
    // 打电话开关
    private int fireSwitch = 1;
    // 吸烟打电话-角度
    private int smokeFirePostureSty = 20;
    // 吸烟打电话-累计时间
    private int smokeFireTT = 6;
    // 吸烟打电话-提示语
    private String smokeFireTip = "请勿抽烟";
    // 驾驶位检测开关
    private int deviateSeatSwitch = 1;
    // 驾驶位检测时间
    private int deviateSeatTT = 3;
    // 驾驶位检测提示语
    private String deviateSeatTip = "请勿偏离驾驶位";
    // 遮挡摄像头开关
    private int coverCameraSwitch =1;
    // 遮挡摄像头灵敏度
    private int coverCameraSsy =2;
    // 遮挡摄像头累计时间
    private int coverCameraTT =12;
    // 遮挡摄像头提示语
    private String coverCameraTip = "请注意，摄像头遮挡";

    public int getSensitivity() {
        return sensitivity;
    }

    /**
     * No range check is done here; encode writes this value with writeByte, which keeps only the
     * low 8 bits, so 258 goes out as 2.
     */
    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getLrGlanceSwitch() {
        return lrGlanceSwitch;
    }

    public void setLrGlanceSwitch(int lrGlanceSwitch) {
        this.lrGlanceSwitch = lrGlanceSwitch;
    }

    public int getLrAngel() {
        return lrAngel;
    }

    /**
     * encode sends this as a 2-byte short, so values above 65535 lose their high bits; for
     * example, 70000 is sent as 4464.
     */
    public void setLrAngel(int lrAngel) {
        this.lrAngel = lrAngel;
    }

    public int getLowHeadSwitch() {
        return lowHeadSwitch;
    }

    public void setLowHeadSwitch(int lowHeadSwitch) {
        this.lowHeadSwitch = lowHeadSwitch;
    }

    public int getLowHeadAngel() {
        return lowHeadAngel;
    }

    public void setLowHeadAngel(int lowHeadAngel) {
        this.lowHeadAngel = lowHeadAngel;
    }

    public int getLowHeadTT() {
        return lowHeadTT;
    }

    public void setLowHeadTT(int lowHeadTT) {
        this.lowHeadTT = lowHeadTT;
    }

    public String getLowHeadTip() {
        return lowHeadTip;
    }

    /**
     * The encoded byte length of a tip is sent in a single byte, so a tip must stay within 255
     * encoded bytes for decode to read back the same text.
     */
    public void setLowHeadTip(String lowHeadTip) {
        this.lowHeadTip = lowHeadTip;
    }

    public int getYawnSwitch() {
        return yawnSwitch;
    }

    public void setYawnSwitch(int yawnSwitch) {
        this.yawnSwitch = yawnSwitch;
    }

    public int getYawnAngel() {
        return yawnAngel;
    }

    public void setYawnAngel(int yawnAngel) {
        this.yawnAngel = yawnAngel;
    }

    public int getYawnTT() {
        return yawnTT;
    }

    public void setYawnTT(int yawnTT) {
        this.yawnTT = yawnTT;
    }

    public String getYawnTip() {
        return yawnTip;
    }

    public void setYawnTip(String yawnTip) {
        this.yawnTip = yawnTip;
    }

    public int getCloseEyeSwitch() {
        return closeEyeSwitch;
    }

    public void setCloseEyeSwitch(int closeEyeSwitch) {
        this.closeEyeSwitch = closeEyeSwitch;
    }

    public int getCloseEyeAngel() {
        return closeEyeAngel;
    }

    public void setCloseEyeAngel(int closeEyeAngel) {
        this.closeEyeAngel = closeEyeAngel;
    }

    public int getCloseEyeTT() {
        return closeEyeTT;
    }

    public void setCloseEyeTT(int closeEyeTT) {
        this.closeEyeTT = closeEyeTT;
    }

    public String getCloseEyeTip() {
        return closeEyeTip;
    }

    public void setCloseEyeTip(String closeEyeTip) {
        this.closeEyeTip = closeEyeTip;
    }

    public int getAnswerCallSwitch() {
        return answerCallSwitch;
    }

    public void setAnswerCallSwitch(int answerCallSwitch) {
        this.answerCallSwitch = answerCallSwitch;
    }

    public int getAnswerCallSty() {
        return answerCallSty;
    }

    public void setAnswerCallSty(int answerCallSty) {
        this.answerCallSty = answerCallSty;
    }

    public int getAnswerCallTT() {
        return answerCallTT;
    }

    public void setAnswerCallTT(int answerCallTT) {
        this.answerCallTT = answerCallTT;
    }

    public String getAnswerCallTip() {
        return answerCallTip;
    }

    public void setAnswerCallTip(String answerCallTip) {
        this.answerCallTip = answerCallTip;
    }

    public int getSmokeSwitch() {
        return smokeSwitch;
    }

    public void setSmokeSwitch(int smokeSwitch) {
        this.smokeSwitch = smokeSwitch;
    }

    public int getFireSwitch() {
        return fireSwitch;
    }

    public void setFireSwitch(int fireSwitch) {
        this.fireSwitch = fireSwitch;
    }

    public int getSmokeFirePostureSty() {
        return smokeFirePostureSty;
    }

    public void setSmokeFirePostureSty(int smokeFirePostureSty) {
        this.smokeFirePostureSty = smokeFirePostureSty;
    }

    public int getSmokeFireTT() {
        return smokeFireTT;
    }

    public void setSmokeFireTT(int smokeFireTT) {
        this.smokeFireTT = smokeFireTT;
    }

    public String getSmokeFireTip() {
        return smokeFireTip;
    }

    public void setSmokeFireTip(String smokeFireTip) {
        this.smokeFireTip = smokeFireTip;
    }

    public int getDeviateSeatSwitch() {
        return deviateSeatSwitch;
    }

    public void setDeviateSeatSwitch(int deviateSeatSwitch) {
        this.deviateSeatSwitch = deviateSeatSwitch;
    }

    public int getDeviateSeatTT() {
        return deviateSeatTT;
    }

    public void setDeviateSeatTT(int deviateSeatTT) {
        this.deviateSeatTT = deviateSeatTT;
    }

    public String getDeviateSeatTip() {
        return deviateSeatTip;
    }

    public void setDeviateSeatTip(String deviateSeatTip) {
        this.deviateSeatTip = deviateSeatTip;
    }

    public int getCoverCameraSwitch() {
        return coverCameraSwitch;
    }

    public void setCoverCameraSwitch(int coverCameraSwitch) {
        this.coverCameraSwitch = coverCameraSwitch;
    }

    public int getCoverCameraSsy() {
        return coverCameraSsy;
    }

    public void setCoverCameraSsy(int coverCameraSsy) {
        this.coverCameraSsy = coverCameraSsy;
    }

    public int getCoverCameraTT() {
        return coverCameraTT;
    }

    public void setCoverCameraTT(int coverCameraTT) {
        this.coverCameraTT = coverCameraTT;
    }
    public String getCoverCameraTip() {
        return coverCameraTip;
    }

    public void setCoverCameraTip(String coverCameraTip) {
        this.coverCameraTip = coverCameraTip;
    }

    /**
     * Writes all nine items unconditionally, in tag order 1 to 9. Each tag is a big-endian 4-byte
     * int, so item 1 takes 4+1 = 5 bytes and item 2 takes 4+1+2 = 7 bytes.
     */
    @Override
    public void encode(ByteBuf out) {
        // 灵敏度
        out.writeInt(1);
        out.writeByte(this.sensitivity);
        // 左右转头告警开关
        out.writeInt(2);
        out.writeByte(this.lrGlanceSwitch);
        out.writeShort(this.lrAngel);

        // 低头告警相关接口
        out.writeInt(3);
        out.writeByte(this.lowHeadSwitch);
        out.writeShort(this.lowHeadAngel);
        out.writeShort(this.lowHeadTT);
        // The tip is converted with the GBK helper and sent as a one-byte length followed by the
        // bytes, so item 3 takes 4+1+2+2+1+n bytes, which is 10+n for an n-byte tip.
        byte[] datas = CoderUtil.GBKStringToBytes(lowHeadTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);

        // 打哈欠告警相关接口
        out.writeInt(4);
        out.writeByte(this.yawnSwitch);
        out.writeShort(this.yawnAngel);
        out.writeShort(this.yawnTT);
        // datas is reassigned for each tip, and each pair of writes uses the array just produced,
        // so reusing the variable carries nothing from one item into the next.
        datas = CoderUtil.GBKStringToBytes(yawnTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);



        // 闭眼告警相关接口
        out.writeInt(5);
        out.writeByte(this.closeEyeSwitch);
        out.writeShort(this.closeEyeAngel);
        out.writeShort(this.closeEyeTT);
        datas = CoderUtil.GBKStringToBytes(closeEyeTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);



        // 接打电话告警相关接口
        out.writeInt(6);
        out.writeByte(this.answerCallSwitch);
        out.writeShort(this.answerCallSty);
        out.writeShort(this.answerCallTT);
        datas = CoderUtil.GBKStringToBytes(answerCallTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);


        // 吸烟/打电话告警相关接口
        out.writeInt(7);
        out.writeByte(this.smokeSwitch);
        // Item 7 has two one-byte switches before its angle and time, where items 3 to 6 have a
        // single switch.
        out.writeByte(this.fireSwitch);
        out.writeShort(this.smokeFirePostureSty);
        out.writeShort(this.smokeFireTT);
        datas = CoderUtil.GBKStringToBytes(smokeFireTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);



        // 驾驶位检测
        out.writeInt(8);
        out.writeByte(this.deviateSeatSwitch);
        // Item 8 has no angle field: only the switch, the time and the tip follow its tag.
        out.writeShort(this.deviateSeatTT);
        datas = CoderUtil.GBKStringToBytes(deviateSeatTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);


        // 遮挡摄像头检测
        out.writeInt(9);
        out.writeByte(this.coverCameraSwitch);
        // Item 9 writes its sensitivity as one byte at the position where other items write an
        // angle short, so its fixed part is 4+1+1+2 = 8 bytes before the tip length.
        out.writeByte(this.coverCameraSsy);
        out.writeShort(this.coverCameraTT);
        datas = CoderUtil.GBKStringToBytes(coverCameraTip);
        out.writeByte(datas.length);
        out.writeBytes(datas);

    }

    /**
     * Reads tag-prefixed items until the loop condition fails, accepting any subset in any order.
     * A repeated tag overwrites the values read for it earlier, and fields whose tags never appear
     * keep their current values.
     */
    @Override
    public void decode(ByteBuf in) {
        // 剩余至少两字节时继续按标志位解析
        while (in.readableBytes() > 0 && in.readableBytes() >= 2) {
            // The tag is read as 4 bytes; after the mask and cast, itemType holds those same 32
            // bits, so a tag that encode wrote as 3 arrives as 3.
            long param = in.readInt();
            param = param & 0x00000000FFFFFFFFL;
            int itemType = (int) param;
            // A tag outside 1 to 9 matches no case, so only its 4 tag bytes are consumed before
            // the loop reads the next tag.
            switch (itemType) {
                case 1:
                    this.sensitivity = CoderUtil.getByte(in);
                    break;
                case 2:
                    this.lrGlanceSwitch = CoderUtil.getByte(in);
                    this.lrAngel = CoderUtil.getShort(in);
                    break;
                case 3:
                    this.lowHeadSwitch = CoderUtil.getByte(in);
                    this.lowHeadAngel = CoderUtil.getShort(in);
                    this.lowHeadTT = CoderUtil.getShort(in);
                    // Java evaluates the argument getByte(in) before getGBKString runs, so the
                    // one-byte length is consumed first and that many bytes are then read as the
                    // tip, mirroring encode's length-then-bytes layout.
                    this.lowHeadTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
                case 4:
                    this.yawnSwitch = CoderUtil.getByte(in);
                    this.yawnAngel = CoderUtil.getShort(in);
                    this.yawnTT = CoderUtil.getShort(in);
                    this.yawnTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
                case 5:
                    this.closeEyeSwitch = CoderUtil.getByte(in);
                    this.closeEyeAngel = CoderUtil.getShort(in);
                    this.closeEyeTT = CoderUtil.getShort(in);
                    this.closeEyeTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
                case 6:
                    this.answerCallSwitch = CoderUtil.getByte(in);
                    this.answerCallSty = CoderUtil.getShort(in);
                    this.answerCallTT = CoderUtil.getShort(in);
                    this.answerCallTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
                case 7:
                    this.smokeSwitch = CoderUtil.getByte(in);
                    // Two switch bytes are read here to match item 7's layout in encode; reading
                    // only one would shift every later field of this item.
                    this.fireSwitch = CoderUtil.getByte(in);
                    this.smokeFirePostureSty = CoderUtil.getShort(in);
                    this.smokeFireTT = CoderUtil.getShort(in);
                    this.smokeFireTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
                case 8:
                    this.deviateSeatSwitch = CoderUtil.getByte(in);
                    this.deviateSeatTT = CoderUtil.getShort(in);
                    this.deviateSeatTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
                case 9:
                    this.coverCameraSwitch = CoderUtil.getByte(in);
                    // Item 9's sensitivity is read with getByte rather than getShort, matching the
                    // single byte that encode writes at this position.
                    this.coverCameraSsy = CoderUtil.getByte(in);
                    this.coverCameraTT = CoderUtil.getShort(in);
                    this.coverCameraTip = CoderUtil.getGBKString(in,CoderUtil.getByte(in));
                    break;
            }
        }
    }
}
