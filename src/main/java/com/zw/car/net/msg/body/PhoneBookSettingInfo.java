package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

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
  private List<PhoneBookSettingInfo> contacts = new ArrayList<>(); // 联系人项, each with its flag, number and name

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

    public List<PhoneBookSettingInfo> getContacts() {
        return contacts;
    }

    /**
     * Each string is read at the one-byte length read just before it, so the reads must stay in
     * this order. For example, a numLength of 11 reads the next 11 bytes as a GBK phone number.
     */
    @Override
    public void decode(ByteBuf buf) {
        // The update type and contact count come first; then contactCount contacts (none when all
        // are deleted), each a flag, the phone number length and number, the name length and
        // name, read into its own entry of contacts.
        updateType = CoderUtil.getByte(buf);
        contactCount = CoderUtil.getByte(buf);
        for (int i = 0; i < contactCount; i++) {
            PhoneBookSettingInfo entry = new PhoneBookSettingInfo();
            entry.flag = CoderUtil.getByte(buf);
            entry.numLength = CoderUtil.getByte(buf);
            entry.phone = CoderUtil.getGBKString(buf, entry.numLength);
            entry.contactLength = CoderUtil.getByte(buf);
            entry.contact = CoderUtil.getGBKString(buf, entry.contactLength);
            contacts.add(entry);
        }
    }
}
