/*
 * Encodes the driver identity upload. It writes a state byte, a 6-byte BCD time and an IC
 * read-result byte. Then come the driver name and the issuing body's name, each preceded by its
 * length byte, along with a 20-byte qualification code, a 4-byte BCD validity date and a 20-byte
 * ID number. Only setters are offered, and encode reads every field, so each should be set first.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DriverIdentityInfoUpload implements MessagePart {

    private int state;//状态
    
    private String time;  //时间，BCD编码 6字节
    private int icResult;//IC卡读取结果
    
    /**
     * Not derived from driverName: encode uses this value both as the length byte and as the width
     * passed to ASCIIToBytesByLen, so 6 writes 0x06 followed by a name field requested at 6 bytes;
     * caNameLen works the same way for caName.
     */
    private int driverNameLen;//驾驶员姓名长度
    private String driverName;//驾驶员姓名
    private String qcCode; //20字节，从业资格证编码
    private int caNameLen; //1字节，从业资格证发证机构名称长度
    private String caName; //从业资格证发证机构名称
    private String cerValidity; //4字节，证件有效期，BCD编码
    private String driverIdCardNo; //20字节，驾驶员身份证
    
    public void setState(int state) {
        this.state = state;
    }


    public void setTime(String time) {
        this.time = time;
    }


    public void setIcResult(int icResult) {
        this.icResult = icResult;
    }


    public void setDriverNameLen(int driverNameLen) {
        this.driverNameLen = driverNameLen;
    }


    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }


    public void setQcCode(String qcCode) {
        this.qcCode = qcCode;
    }


    public void setCaNameLen(int caNameLen) {
        this.caNameLen = caNameLen;
    }


    public void setCaName(String caName) {
        this.caName = caName;
    }


    public void setCerValidity(String cerValidity) {
        this.cerValidity = cerValidity;
    }


    public void setDriverIdCardNo(String driverIdCardNo) {
        this.driverIdCardNo = driverIdCardNo;
    }


    @Override
    public void encode(ByteBuf buf) {
        buf.writeByte(state);
        buf.writeBytes(CoderUtil.stringToBcd(time, 6));
        buf.writeByte(icResult);
        buf.writeByte(driverNameLen);
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(driverName, driverNameLen));
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(qcCode,20));
        buf.writeByte(caNameLen);
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(caName, caNameLen));
        buf.writeBytes(CoderUtil.stringToBcd(cerValidity, 4));
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(driverIdCardNo, 20));

    }
}
