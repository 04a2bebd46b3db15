package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 设置电话本
 * 
 */
public class PhoneBookSettingInfo implements MessagePart {

  private int updateType; //设置类型
  private int contactCount; //联系人总数
  private int flag; // 标志
  private int numLength; // 电话号码长度
  private String phone; // 电话号码
  private int contactLength; //联系人名字长度
  private String contact; // 联系人

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getNumLength() {
        return numLength;
    }

    public void setNumLength(int numLength) {
        this.numLength = numLength;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getContactLength() {
        return contactLength;
    }

    public void setContactLength(int contactLength) {
        this.contactLength = contactLength;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Each string is read at the one-byte length read just before it, so the reads must stay in
     * this order. For example, a numLength of 11 reads the next 11 bytes as a GBK phone number.
     */
    @Override
    public void decode(ByteBuf buf) {
        // Four single-byte fields come first: update type, contact count, flag, then the phone
        // number length.
        updateType = CoderUtil.getByte(buf);
        contactCount = CoderUtil.getByte(buf);
        flag = CoderUtil.getByte(buf);
        numLength = CoderUtil.getByte(buf);
        phone = CoderUtil.getGBKString(buf, numLength);
        contactLength = CoderUtil.getByte(buf);
        contact = CoderUtil.getGBKString(buf, contactLength);
    }
}
