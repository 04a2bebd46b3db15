/*
 * Applies and reports the terminal's settable parameters, carried in a Netty ByteBuf as a list of
 * entries that each hold an id, a length and a value. decode reads a count byte and then walks the
 * entries. For every id it recognises, it copies the value into this object, into the shared
 * CarApplication.params object and into StorageUtil under a fixed key; it skips unknown ids by
 * their length byte. encode walks a list of ids, taken from paramsIds or, when that list is null
 * or empty, from LocalParamUtils, and writes each recognised id with its length and the value held
 * in this object's fields. A new default reporting interval also restarts the GpsScheduled timer.
 */
package com.zw.car.net.msg.body;

import android.text.TextUtils;

import com.zw.car.CarApplication;
import com.zw.car.config.AppConfig;
import com.zw.car.config.DeviceStatus;
import com.zw.car.db.entity.TerminalParamEntity;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.DbManager;
import com.zw.car.net.utils.GpsScheduled;
import com.zw.car.net.utils.LocalParamUtils;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import io.netty.buffer.ByteBuf;

import java.util.List;

/**
 * Each parameter appears three times: as a field with a getter and setter, as a case in decode and
 * as a case in encode, all keyed by the same numeric id. Both switches use the same value width:
 * four bytes for most numbers, two for 0x0031, 0x005B, 0x005C, 0x0081 and 0x0082, one for 0x0084,
 * four raw bytes for 0x0032, and a length-prefixed string for the text ids. A new parameter
 * therefore needs a field plus a matching case in both switches, with the same width on both
 * sides.
 */
public class TerminalParamSettingInfo implements MessagePart {

    /**
     * Holds the first byte decode reads from the buffer. The entry loop does not consult it and
     * stops on running out of bytes instead, and encode neither reads nor writes it.
     */
    private int paramCount = 0;  // 设置参数长度

    /**
     * Heartbeat interval in seconds, id 0x0001, four bytes on the wire. It stays zero until decode
     * or setInterval supplies a value, and encode sends whatever is held at the time.
     */
    private int interval = 0;  // 与服务器连接保持的时间间隔
    /**
     * Id 0x0002, four bytes on the wire, persisted under the key "actOverTime".
     */
    private int actOverTime = 0;  // 超时时间
    /**
     * Id 0x0003, four bytes on the wire, persisted under "msgRepeatTime".
     */
    private int msgRepeatTime = 0; // 报文发送次数
    /**
     * Id 0x0004, four bytes on the wire, zero until set.
     */
    private int udpActOverTime = 0; //UDP 回传超时时间
    /**
     * Id 0x0005, four bytes on the wire.
     */
    private int udpMsgRepeatTime = 0; //UDP 回传尝试次数
    /**
     * Id 0x0006, four bytes on the wire.
     */
    private int smsActOverTime = 0; //SMS 回传超时时间
    /**
     * Id 0x0007, four bytes on the wire.
     */
    private int smsMsgRepeatTime = 0; // SMS 回复尝试次数 
    // 主服务器APN、无线通信拨号访问点
    private String hostVpn = "0";
    // 主服务器无线通信拨号用户名
    private String hostUserName = "0";
    // 主服务器无线通信拨号密码
    private String hostUserPwd = "0";
    // 主服务器地址,IP或域名
    private String hostAddress = "0";
    // 灾备服务器APN、无线通信拨号访问点
    private String backupHostVpn = "0";
    //灾备服务器无线通信拨号用户名
    private String backupHostUserName = "0";
    // 灾备服务器无线通信拨号密码
    private String backupHostUserPwd = "0";
    //灾备服务器地址,IP或域名
    private String backupHostAddress = "0";
    /**
     * Id 0x0030, four bytes on the wire, persisted under "cornerAngel".
     */
    private int cornerAngel = 0; //拐点补传角度
    /**
     * Id 0x0031. decode reads it with buf.readShort, which sign-extends, so a wire value of 0x8000
     * or more arrives here as a negative int. encode writes the low 16 bits back with writeShort,
     * so the round trip gives the same two bytes.
     */
    private int electFenceRadius = 0; //电子围栏半径（非法位移阈值），单位为米
    /**
     * Four numbers joined by underscores, one per byte of id 0x0032: start hour, start minute, end
     * hour, end minute, per the decode comment. splitRange turns this default into the bytes 2, 0,
     * 5, 0. decode rebuilds such a value without zero padding as "2_0_5_0", which parses back to
     * the same four bytes.
     */
    private String violationRange = "02_00_05_00"; //违规行驶时间段，精确到分
    /**
     * Id 0x0050, four bytes on the wire. Until decode or the setter replaces it, encode sends the
     * default 10 as-is.
     */
    private int alarmShield = 10; // 报警屏蔽字
    /**
     * Id 0x0055, in km/h per the decode comment. The default 120 is what encode reports before any
     * server value arrives.
     */
    private int highestSpeed = 120; // 最高速度
    /**
     * Id 0x0056, in seconds, persisted under "overSpeedDuration".
     */
    private int speedingTime = 10;  // 超速持续时间
    //连续驾驶时间门限
    private int continuousDriveTime = 4 * 60 * 60;
    //当天累计驾驶时间门限
    private int grandTotalTime = 8 * 60 * 60;
    /**
     * Id 0x0059. The default 20 * 60 is 1200 seconds. The two thresholds above it, ids 0x0057 and
     * 0x0058, default to 4 * 60 * 60 = 14400 and 8 * 60 * 60 = 28800 seconds.
     */
    private int minRestTime = 20 * 60;  //最小休息时间
    /**
     * Id 0x005A, in seconds, zero by default, persisted under "maxParkTime".
     */
    private int maxParkTime = 0;  //最长停车时间
    /**
     * Id 0x005B, two bytes on the wire, in tenths of km/h per the decode comment, so the default
     * 50 stands for 5.0 km/h.
     */
    private int driveWarnDValue = 50;  //超速预警差值
    /**
     * Id 0x005C, two bytes on the wire. The default 30 * 60 is 1800 seconds, which fits the 16-bit
     * value encode writes.
     */
    private int fatigueWarnDValue = 30 * 60;  //疲劳驾驶预警差值
    /**
     * Id 0x0080, four bytes on the wire, persisted under "carOdometerValue".
     */
    private int mileageReading = 0;  // 车辆累计读数
    /**
     * Id 0x0081, two bytes on the wire, read through CoderUtil.getShort and written with
     * writeShort.
     */
    private int carProvinceId = 0;  //车辆所在的省域ID
    /**
     * Id 0x0082, two bytes on the wire. Per the decode comment, 0 means no matching city was found
     * or the field is invalid.
     */
    private int carCityId = 0;  //车辆所在的市域ID
    /**
     * Id 0x0083, a length-prefixed string. Like the other text fields it defaults to "0", which is
     * not empty, so encode sends it instead of skipping the entry.
     */
    private String licenseNumber = "0";  //机动车牌号
    /**
     * Id 0x0084, the only one-byte value. encode writes just its low eight bits.
     */
    private int licenseColor = 0;   //车牌颜色

    //位置汇报策略, 0 - 定时汇报 1 - 定距汇报 2 - 定时和定距汇报
    private int positionReportStrategy = 0;
    // 位置汇报方案
    private int positionReportPlan = 0;
    // 驾驶员未登录汇报时间间隔
    private int driverUnLoginInterval = 60;
    // 休眠情况下汇报时间间隔
    private int sleepInterval = 30;
    // 紧急报警情况下汇报时间间隔
    private int erAlarmInterval = 30;
    // 默认时间汇报间隔
    private int defaultInterval = 30;
    // 默认距离汇报长度（距离汇报设置）
    private int defaultDisInterval = 30;
    // 驾驶员未登录汇报距离间隔
    private int driverUnLoginDistanceInterval = 0;
    // 休眠情况下汇报距离间隔
    private int sleepDisInterval = 30;
    // 紧急报警情况下汇报距离间隔
    private int erAlarmDisInterval = 30;
    /**
     * Id 0x0051, four bytes on the wire. Per the decode comment, each bit turns the text message
     * for one alarm on or off.
     */
    private int switchSendText = 0;  // 报警发送文本 1- 打开 0 - 关闭
    /**
     * Id 0x0052, four bytes on the wire, defined bit by bit like 0x0051.
     */
    private int switchCamera = 0;  // 报警抓拍开关 1 - 打开 0 - 关闭
    /**
     * Id 0x0053, four bytes on the wire. A set bit means the matching picture is kept.
     */
    private int flagCameraSave = 0;   //报警拍摄存储标志
    /**
     * Id 0x0054, four bytes on the wire, persisted under "keyFlag".
     */
    private int keyFlag = 0;  // 关键标志
    /**
     * Id 0x0040, a length-prefixed string, persisted under "phoneMonitor".
     */
    private String monitorPhone = "0";  //监控平台电话号码
    /**
     * Id 0x0041, persisted under "phoneReset".
     */
    private String resetPhone = "0";  //复位电话号码
    /**
     * Id 0x0042, persisted under "phoneResetFactory".
     */
    private String resetFactoryPhone = "0";  //恢复出厂设置电话号码
    /**
     * Id 0x0043, persisted under "phoneMonitorPlatSMS".
     */
    private String monitorSMSPhone = "0";  //监控平台 SMS 电话号码
    /**
     * Id 0x0044, persisted under "phoneTerminalTextAlarm".
     */
    private String terminalTextSMSPhone = "0";  //报警信息接收电话号码
    /**
     * Id 0x0045, four bytes on the wire, default 1, persisted under "phoneAnswerStrategy".
     */
    private int terminalPhoneStrategy = 1;  //终端电话接听策略
    /**
     * Id 0x0046. The default 600 seconds is ten minutes.
     */
    private int everyTalkTime = 600;  //每次最长通话时        单位为秒
    /**
     * Id 0x0047. The default 600 * 30 is 18000 seconds, five hours.
     */
    private int monthTalkTime = 600 * 30; //当月最长通话时        单位为秒
    /**
     * Id 0x0048, a length-prefixed string, persisted under "phoneListen".
     */
    private String listenPhone = "0";  //监听电话号码
    /**
     * Id 0x0049, a length-prefixed string, persisted under "phoneSuperviseSms".
     */
    private String superviseSMSPhone = "0";   //终端 SMS 报警号码

    /**
     * The ids encode writes, in this list's order. A duplicate id is written once per occurrence,
     * and an id without a case in encode adds nothing. When the list is null or empty, encode
     * replaces it with LocalParamUtils.getParamIds(), and that fallback list then stays in this
     * object for later calls.
     */
    private List<Integer> paramsIds;

    public List<Integer> getParamsIds() {
        return paramsIds;
    }

    /**
     * Stores the reference as given. Passing null or an empty list makes the next encode fill it
     * from LocalParamUtils.
     */
    public void setParamsIds(List<Integer> paramsIds) {
        this.paramsIds = paramsIds;
    }

    public int getParamCount() {
        return paramCount;
    }

    /**
     * Only replaces the stored count. encode does not write it, and the next decode overwrites it
     * with the first byte of its buffer.
     */
    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getActOverTime() {
        return actOverTime;
    }

    public void setActOverTime(int actOverTime) {
        this.actOverTime = actOverTime;
    }

    public int getMsgRepeatTime() {
        return msgRepeatTime;
    }

    public void setMsgRepeatTime(int msgRepeatTime) {
        this.msgRepeatTime = msgRepeatTime;
    }

    public int getUdpActOverTime() {
        return udpActOverTime;
    }

    public void setUdpActOverTime(int udpActOverTime) {
        this.udpActOverTime = udpActOverTime;
    }

    public int getUdpMsgRepeatTime() {
        return udpMsgRepeatTime;
    }

    public void setUdpMsgRepeatTime(int udpMsgRepeatTime) {
        this.udpMsgRepeatTime = udpMsgRepeatTime;
    }

    public int getSmsActOverTime() {
        return smsActOverTime;
    }

    public void setSmsActOverTime(int smsActOverTime) {
        this.smsActOverTime = smsActOverTime;
    }

    public int getSmsMsgRepeatTime() {
        return smsMsgRepeatTime;
    }

    public void setSmsMsgRepeatTime(int smsMsgRepeatTime) {
        this.smsMsgRepeatTime = smsMsgRepeatTime;
    }

    public String getHostVpn() {
        return hostVpn;
    }

    public void setHostVpn(String hostVpn) {
        this.hostVpn = hostVpn;
    }

    public String getHostUserName() {
        return hostUserName;
    }

    public void setHostUserName(String hostUserName) {
        this.hostUserName = hostUserName;
    }

    public String getHostUserPwd() {
        return hostUserPwd;
    }

    public void setHostUserPwd(String hostUserPwd) {
        this.hostUserPwd = hostUserPwd;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getBackupHostVpn() {
        return backupHostVpn;
    }

    public void setBackupHostVpn(String backupHostVpn) {
        this.backupHostVpn = backupHostVpn;
    }

    public String getBackupHostUserName() {
        return backupHostUserName;
    }

    public void setBackupHostUserName(String backupHostUserName) {
        this.backupHostUserName = backupHostUserName;
    }

    public String getBackupHostUserPwd() {
        return backupHostUserPwd;
    }

    public void setBackupHostUserPwd(String backupHostUserPwd) {
        this.backupHostUserPwd = backupHostUserPwd;
    }

    public String getBackupHostAddress() {
        return backupHostAddress;
    }

    public void setBackupHostAddress(String backupHostAddress) {
        this.backupHostAddress = backupHostAddress;
    }

    public int getCornerAngel() {
        return cornerAngel;
    }

    public void setCornerAngel(int cornerAngel) {
        this.cornerAngel = cornerAngel;
    }

    public int getElectFenceRadius() {
        return electFenceRadius;
    }

    public void setElectFenceRadius(int electFenceRadius) {
        this.electFenceRadius = electFenceRadius;
    }

    public String getViolationRange() {
        return violationRange;
    }

    public void setViolationRange(String violationRange) {
        this.violationRange = violationRange;
    }

    public int getAlarmShield() {
        return alarmShield;
    }

    public void setAlarmShield(int alarmShield) {
        this.alarmShield = alarmShield;
    }

    public int getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public int getSpeedingTime() {
        return speedingTime;
    }

    public void setSpeedingTime(int speedingTime) {
        this.speedingTime = speedingTime;
    }

    public int getContinuousDriveTime() {
        return continuousDriveTime;
    }

    public void setContinuousDriveTime(int continuousDriveTime) {
        this.continuousDriveTime = continuousDriveTime;
    }

    public int getGrandTotalTime() {
        return grandTotalTime;
    }

    public void setGrandTotalTime(int grandTotalTime) {
        this.grandTotalTime = grandTotalTime;
    }

    public int getMinRestTime() {
        return minRestTime;
    }

    public void setMinRestTime(int minRestTime) {
        this.minRestTime = minRestTime;
    }

    public int getMaxParkTime() {
        return maxParkTime;
    }

    public void setMaxParkTime(int maxParkTime) {
        this.maxParkTime = maxParkTime;
    }

    public int getDriveWarnDValue() {
        return driveWarnDValue;
    }

    public void setDriveWarnDValue(int driveWarnDValue) {
        this.driveWarnDValue = driveWarnDValue;
    }

    public int getFatigueWarnDValue() {
        return fatigueWarnDValue;
    }

    public void setFatigueWarnDValue(int fatigueWarnDValue) {
        this.fatigueWarnDValue = fatigueWarnDValue;
    }

    public int getMileageReading() {
        return mileageReading;
    }

    public void setMileageReading(int mileageReading) {
        this.mileageReading = mileageReading;
    }

    public int getCarProvinceId() {
        return carProvinceId;
    }

    public void setCarProvinceId(int carProvinceId) {
        this.carProvinceId = carProvinceId;
    }

    public int getCarCityId() {
        return carCityId;
    }

    public void setCarCityId(int carCityId) {
        this.carCityId = carCityId;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public int getLicenseColor() {
        return licenseColor;
    }

    public void setLicenseColor(int licenseColor) {
        this.licenseColor = licenseColor;
    }

    public int getPositionReportStrategy() {
        return positionReportStrategy;
    }

    public void setPositionReportStrategy(int positionReportStrategy) {
        this.positionReportStrategy = positionReportStrategy;
    }

    public int getPositionReportPlan() {
        return positionReportPlan;
    }

    public void setPositionReportPlan(int positionReportPlan) {
        this.positionReportPlan = positionReportPlan;
    }

    public int getDriverUnLoginInterval() {
        return driverUnLoginInterval;
    }

    public void setDriverUnLoginInterval(int driverUnLoginInterval) {
        this.driverUnLoginInterval = driverUnLoginInterval;
    }

    public int getSleepInterval() {
        return sleepInterval;
    }

    public void setSleepInterval(int sleepInterval) {
        this.sleepInterval = sleepInterval;
    }

    public int getErAlarmInterval() {
        return erAlarmInterval;
    }

    public void setErAlarmInterval(int erAlarmInterval) {
        this.erAlarmInterval = erAlarmInterval;
    }

    public int getDefaultInterval() {
        return defaultInterval;
    }

    public void setDefaultInterval(int defaultInterval) {
        this.defaultInterval = defaultInterval;
    }

    public int getDefaultDisInterval() {
        return defaultDisInterval;
    }

    public void setDefaultDisInterval(int defaultDisInterval) {
        this.defaultDisInterval = defaultDisInterval;
    }

    public int getDriverUnLoginDistanceInterval() {
        return driverUnLoginDistanceInterval;
    }

    public void setDriverUnLoginDistanceInterval(int driverUnLoginDistanceInterval) {
        this.driverUnLoginDistanceInterval = driverUnLoginDistanceInterval;
    }

    public int getSleepDisInterval() {
        return sleepDisInterval;
    }

    public void setSleepDisInterval(int sleepDisInterval) {
        this.sleepDisInterval = sleepDisInterval;
    }

    public int getErAlarmDisInterval() {
        return erAlarmDisInterval;
    }

    public void setErAlarmDisInterval(int erAlarmDisInterval) {
        this.erAlarmDisInterval = erAlarmDisInterval;
    }

    public int getSwitchSendText() {
        return switchSendText;
    }

    public void setSwitchSendText(int switchSendText) {
        this.switchSendText = switchSendText;
    }

    public int getSwitchCamera() {
        return switchCamera;
    }

    public void setSwitchCamera(int switchCamera) {
        this.switchCamera = switchCamera;
    }

    public int getFlagCameraSave() {
        return flagCameraSave;
    }

    public void setFlagCameraSave(int flagCameraSave) {
        this.flagCameraSave = flagCameraSave;
    }

    public int getKeyFlag() {
        return keyFlag;
    }

    public void setKeyFlag(int keyFlag) {
        this.keyFlag = keyFlag;
    }

    public String getMonitorPhone() {
        return monitorPhone;
    }

    public void setMonitorPhone(String monitorPhone) {
        this.monitorPhone = monitorPhone;
    }

    public String getResetPhone() {
        return resetPhone;
    }

    public void setResetPhone(String resetPhone) {
        this.resetPhone = resetPhone;
    }

    public String getResetFactoryPhone() {
        return resetFactoryPhone;
    }

    public void setResetFactoryPhone(String resetFactoryPhone) {
        this.resetFactoryPhone = resetFactoryPhone;
    }

    public String getMonitorSMSPhone() {
        return monitorSMSPhone;
    }

    public void setMonitorSMSPhone(String monitorSMSPhone) {
        this.monitorSMSPhone = monitorSMSPhone;
    }

    public String getTerminalTextSMSPhone() {
        return terminalTextSMSPhone;
    }

    public void setTerminalTextSMSPhone(String terminalTextSMSPhone) {
        this.terminalTextSMSPhone = terminalTextSMSPhone;
    }

    public int getTerminalPhoneStrategy() {
        return terminalPhoneStrategy;
    }

    public void setTerminalPhoneStrategy(int terminalPhoneStrategy) {
        this.terminalPhoneStrategy = terminalPhoneStrategy;
    }

    public int getEveryTalkTime() {
        return everyTalkTime;
    }

    public void setEveryTalkTime(int everyTalkTime) {
        this.everyTalkTime = everyTalkTime;
    }

    public int getMonthTalkTime() {
        return monthTalkTime;
    }

    public void setMonthTalkTime(int monthTalkTime) {
        this.monthTalkTime = monthTalkTime;
    }

    public String getListenPhone() {
        return listenPhone;
    }

    public void setListenPhone(String listenPhone) {
        this.listenPhone = listenPhone;
    }

    public String getSuperviseSMSPhone() {
        return superviseSMSPhone;
    }

    public void setSuperviseSMSPhone(String superviseSMSPhone) {
        this.superviseSMSPhone = superviseSMSPhone;
    }

    /**
     * Reads the entry count byte into paramCount, then applies each entry. For known ids it also
     * updates the live and stored copies. Nothing is written for the default branch.
     */
    @Override
    public void decode(ByteBuf buf) {
        // The count byte is consumed before the loop, because the loop would otherwise take it as
        // the first byte of an id and misread every entry.
        this.paramCount = CoderUtil.getByte(buf);
        // The loop runs until the buffer is drained instead of counting entries, so a count that
        // disagrees with the entries that follow changes nothing. Entries are applied in the order
        // they arrive, and a repeated id is applied again, so the later value wins in the field,
        // in params and in storage.
        while (buf.readableBytes() > 0) {
            // An id needs four bytes. With one to three bytes left there is no full id, and the
            // else branch ends the loop.
            if (buf.readableBytes() >= 4) {
                // ByteBuf.readInt reads big-endian, so the bytes 00 00 00 01 select the first
                // case.
                switch (buf.readInt()) {
                    // Every four-byte case follows this pattern: the length byte is skipped
                    // without being checked, and four bytes are read as a signed int. A declared
                    // length other than four would therefore shift every entry read after it.
                    case 0x0001: {
                        //UINT 心跳发送间隔 秒 与服务器通讯的心跳包发送间隔
                        buf.skipBytes(1);
                        setInterval(buf.readInt());
                        // CarApplication.params is a static object shared across the application.
                        // Writing to it as well as to this field puts the new value where code
                        // outside this message can reach it.
                        CarApplication.params.setInterval(this.interval);
                        // StorageUtil persists the value under a key string chosen per case.
                        // Several keys differ from the field names, for example
                        // "hostUserPassword", "driverUnloginIntervals" and "illegalDriveRange", so
                        // any later read has to use the key string and not the field name.
                        StorageUtil.storeInt("interval", this.interval);
                        break;
                    }
                    case 0x0002: {
                        //TCP消息应答超时时间, 秒
                        buf.skipBytes(1);
                        setActOverTime(buf.readInt());
                        CarApplication.params.setActOverTime(this.actOverTime);
                        StorageUtil.storeInt("actOverTime", this.actOverTime);
                        break;
                    }
                    // Same four-byte pattern, persisted under "msgRepeatTime".
                    case 0x0003: {
                        //TCP消息重传次数
                        buf.skipBytes(1);
                        setMsgRepeatTime(buf.readInt());
                        CarApplication.params.setMsgRepeatTime(this.msgRepeatTime);
                        StorageUtil.storeInt("msgRepeatTime", this.msgRepeatTime);
                        break;
                    }
                    // UDP reply timeout, same four-byte pattern, persisted under "udpActOverTime".
                    case 0x0004: {
                        //UINT UDP消息应答超时时间 秒 UDP回传的超时时间
                        buf.skipBytes(1);
                        setUdpActOverTime(buf.readInt());
                        CarApplication.params.setUdpActOverTime(this.udpActOverTime);
                        StorageUtil.storeInt("udpActOverTime", this.udpActOverTime);
                        break;
                    }
                    // Persisted under "udpMsgRepeatTime".
                    case 0x0005: {
                        //UINT UDP消息重传次数 次
                        buf.skipBytes(1);
                        setUdpMsgRepeatTime(buf.readInt());
                        CarApplication.params.setUdpMsgRepeatTime(this.udpMsgRepeatTime);
                        StorageUtil.storeInt("udpMsgRepeatTime", this.udpMsgRepeatTime);
                        break;
                    }
                    // Persisted under "smsActOverTime".
                    case 0x0006: {
                        //UINT SMS消息应答超时时间 秒
                        buf.skipBytes(1);
                        setSmsActOverTime(buf.readInt());
                        CarApplication.params.setSmsActOverTime(this.smsActOverTime);
                        StorageUtil.storeInt("smsActOverTime", this.smsActOverTime);
                        break;
                    }
                    // Persisted under "smsMsgRepeatTime".
                    case 0x0007: {
                        //UINT SMS消息重传次数 次
                        buf.skipBytes(1);
                        setSmsMsgRepeatTime(buf.readInt());
                        CarApplication.params.setSmsMsgRepeatTime(this.smsMsgRepeatTime);
                        StorageUtil.storeInt("smsMsgRepeatTime", this.smsMsgRepeatTime);
                        break;
                    }
                    // Every text case follows this pattern: the byte after the id is the length,
                    // read with the signed readByte and passed with the buffer to
                    // CoderUtil.getGBKString, whose result becomes the value. A length byte above
                    // 127 reaches getGBKString as a negative number because readByte sign-extends.
                    case 0x0010: {
                        //STRING 主服务器APN 无线通信拨号访问点
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setHostVpn(value);
                        CarApplication.params.setHostVpn(this.hostVpn);
                        StorageUtil.storeString("hostVpn", this.hostVpn);
                        break;
                    }
                    // Persisted under "hostUserName".
                    case 0x0011: {
                        //STRING 主服务器无线通信拨号用户名
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setHostUserName(value);
                        CarApplication.params.setHostUserName(this.hostUserName);
                        StorageUtil.storeString("hostUserName", this.hostUserName);
                        break;
                    }
                    // Persisted under "hostUserPassword", not under the field name.
                    case 0x0012: {
                        //STRING 主服务器无线通信拨号密码
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setHostUserPwd(value);
                        CarApplication.params.setHostUserPwd(this.hostUserPwd);
                        StorageUtil.storeString("hostUserPassword", this.hostUserPwd);
                        break;
                    }
                    // This case updates only the field, params and storage. Nothing in it opens a
                    // connection to the new address.
                    case 0x0013: {
                        //STRING 主服务器地址, IP 或域名
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setHostAddress(value);
                        CarApplication.params.setHostAddress(this.hostAddress);
                        StorageUtil.storeString("hostAddress", this.hostAddress);
                        break;
                    }
                    // Persisted under "backupHostVpn".
                    case 0x0014: {
                        //STRING 备份服务器APN，无线通信拨号访问点
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setBackupHostVpn(value);
                        CarApplication.params.setBackupHostVpn(this.backupHostVpn);
                        StorageUtil.storeString("backupHostVpn", this.backupHostVpn);
                        break;
                    }
                    // Persisted under "backupHostUserName".
                    case 0x0015: {
                        //STRING 备份服务器无线通信拨号用户名
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setBackupHostUserName(value);
                        CarApplication.params.setBackupHostUserName(this.backupHostUserName);
                        StorageUtil.storeString("backupHostUserName", this.backupHostUserName);
                        break;
                    }
                    // Persisted under "backupHostUserPassword", not under the field name.
                    case 0x0016: {
                        //STRING 备份服务器无线通信拨号密码
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setBackupHostUserPwd(value);
                        CarApplication.params.setBackupHostUserPwd(this.backupHostUserPwd);
                        StorageUtil.storeString("backupHostUserPassword", this.backupHostUserPwd);
                        break;
                    }
                    // Persisted under "backupHostAddress".
                    case 0x0017: {
                        //STRING 备份服务器地址，IP 或域名
                        String value = CoderUtil.getGBKString(buf, buf.readByte());
                        setBackupHostAddress(value);
                        CarApplication.params.setBackupHostAddress(this.backupHostAddress);
                        StorageUtil.storeString("backupHostAddress", this.backupHostAddress);
                        break;
                    }
                    // The comment lists 0, 1 and 2, but decode stores whatever int it receives
                    // without checking that range.
                    case 0x0020: {
                        //UINT 位置汇报策略 (0:定时汇报   1:定距汇报 2:定时和定距汇报)
                        buf.skipBytes(1);
                        setPositionReportStrategy(buf.readInt());
                        CarApplication.params.setPositionReportStrategy(this.positionReportStrategy);
                        StorageUtil.storeInt("positionReportStrategy", this.positionReportStrategy);
                        break;
                    }
                    case 0x0021: {
                        // 位置汇报方案
                        //UINT
                        //0:根据ACC 状态
                        //1:根据登录状态和 ACC 状态,先判断登录状态,若登录再根据 ACC 状态
                        //2:根据登录状态和 ACC 状态 1,先判断 ACC 状态, 若 ACC 状态开再判断登录状态
                        //3:根据休眠
                        //4:根据紧急报警
                        buf.skipBytes(1);
                        setPositionReportPlan(buf.readInt());
                        StorageUtil.storeInt("positionReportPlan", this.positionReportPlan);
                        CarApplication.params.setPositionReportPlan(this.positionReportPlan);
                        break;
                    }
                    // Persisted under "driverUnloginIntervals", whose spelling and trailing s
                    // differ from the field name.
                    case 0x0022: {
                        // 驾驶员未登录汇报时间间隔
                        // 单位为秒
                        buf.skipBytes(1);
                        setDriverUnLoginInterval(buf.readInt());
                        CarApplication.params.setDriverUnLoginInterval(this.driverUnLoginInterval);
                        StorageUtil.storeInt("driverUnloginIntervals", this.driverUnLoginInterval);
                        break;
                    }
                    // Id 0x0027, the reporting interval while sleeping, persisted under
                    // "sleepInterval".
                    case 0x0027: {
                        buf.skipBytes(1);
                        setSleepInterval(buf.readInt());
                        CarApplication.params.setSleepInterval(this.sleepInterval);
                        StorageUtil.storeInt("sleepInterval", this.sleepInterval);
                        break;
                    }
                    // Id 0x0028, the reporting interval during an emergency alarm, persisted under
                    // "erAlarmInterval".
                    case 0x0028: {
                        buf.skipBytes(1);
                        setErAlarmInterval(buf.readInt());
                        CarApplication.params.setErAlarmInterval(this.erAlarmInterval);
                        StorageUtil.storeInt("erAlarmInterval", this.erAlarmInterval);
                        break;
                    }
                    // Id 0x0029 is the only case whose effect reaches beyond storing. After saving
                    // the new default interval, it reschedules GpsScheduled when isIntervalChanged
                    // reports a difference. isIntervalChanged is asked before
                    // GpsScheduled.setInterval runs, so it sees the scheduler's interval as it was
                    // before this message.
                    case 0x0029: {
                        buf.skipBytes(1);
                        setDefaultInterval(buf.readInt());
                        CarApplication.params.setDefaultInterval(this.defaultInterval);
                        StorageUtil.storeInt("defaultInterval", this.defaultInterval);
                        //间隔变化 重新调度
                        if (GpsScheduled.isIntervalChanged(this.defaultInterval)) {
                            //先停止
                            GpsScheduled.getInstance().stop();
                            //设置最新的间隔
                            GpsScheduled.setInterval(this.defaultInterval);
                            //重新开始
                            if (!GpsScheduled.getInstance().isStart()) {
                                // stop comes before setInterval, so the running schedule ends
                                // before the new value is installed. start is then called only
                                // when isStart reports the scheduler is not running. Example: the
                                // server replaces the default 30 with 10, isIntervalChanged(10)
                                // holds, and the timer is stopped, set to 10 and started again.
                                LogU.d("====gps report====" , "定时汇报时间修改");
                                GpsScheduled.getInstance().start();
                            }
                        }
                        break;
                    }
                    // Id 0x002C, the default reporting distance, persisted under
                    // "defaultDistanceInterval".
                    case 0x002C: {
                        buf.skipBytes(1);
                        setDefaultDisInterval(buf.readInt());
                        CarApplication.params.setDefaultDisInterval(this.defaultDisInterval);
                        StorageUtil.storeInt("defaultDistanceInterval", this.defaultDisInterval);
                        break;
                    }
                    // Persisted under the key spelled "driverUnloginDiscanceInterval". Reads must
                    // use that exact spelling.
                    case 0x002D: {
                        buf.skipBytes(1);
                        setDriverUnLoginDistanceInterval(buf.readInt());
                        CarApplication.params.setDriverUnLoginDistanceInterval(this.driverUnLoginDistanceInterval);
                        StorageUtil.storeInt("driverUnloginDiscanceInterval", this.driverUnLoginDistanceInterval);
                        break;
                    }
                    // Id 0x002E, the distance interval while sleeping, persisted under
                    // "sleepDistanceInterval".
                    case 0x002E: {
                        buf.skipBytes(1);
                        setSleepDisInterval(buf.readInt());
                        CarApplication.params.setSleepDisInterval(this.sleepDisInterval);
                        StorageUtil.storeInt("sleepDistanceInterval", this.sleepDisInterval);
                        break;
                    }
                    // Id 0x002F, the distance interval during an emergency alarm, persisted under
                    // "erAlarmDistanceInterval".
                    case 0x002F: {
                        buf.skipBytes(1);
                        setErAlarmDisInterval(buf.readInt());
                        CarApplication.params.setErAlarmDisInterval(this.erAlarmDisInterval);
                        StorageUtil.storeInt("erAlarmDistanceInterval", this.erAlarmDisInterval);
                        break;
                    }
                    case 0x0030: {
                        //拐点补传角度
                        buf.skipBytes(1);
                        setCornerAngel(buf.readInt());
                        CarApplication.params.setCornerAngel(this.cornerAngel);
                        StorageUtil.storeInt("cornerAngel", this.cornerAngel);
                        break;
                    }
                    // Unlike the four-byte cases, the value after the skipped length byte is two
                    // bytes read with readShort and sign-extended to int before it reaches
                    // setElectFenceRadius.
                    case 0x0031: {
                        //电子围栏半径（非法位移阈值），单位为米
                        buf.skipBytes(1);
                        setElectFenceRadius(buf.readShort());
                        CarApplication.params.setElectFenceRadius(this.electFenceRadius);
                        StorageUtil.storeInt("electFenceRadius", this.electFenceRadius);
                        break;
                    }
                    // Id 0x0032 carries four single bytes. Each readByte is signed and rendered in
                    // decimal, so the stored string has no zero padding: bytes 02 00 05 00 become
                    // "2_0_5_0", not the "02_00_05_00" form of the default. splitRange parses both
                    // forms to the same bytes.
                    case 0x0032: {
                        //违规行驶时间段，精确到分
                        buf.skipBytes(1);
                        //起始时_起始分_结束时_结束分，如 00_00_23_59
                        this.violationRange = buf.readByte() + "_" + buf.readByte() +
                                "_" + buf.readByte() + "_" + buf.readByte();
                        setViolationRange(this.violationRange);
                        CarApplication.params.setViolationRange(this.violationRange);
                        StorageUtil.storeString("illegalDriveRange", this.violationRange);
                        break;
                    }
                    // Text pattern as for the host fields, persisted under "phoneMonitor".
                    case 0x0040: {
                        //STRING 监控平台电话号码
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setMonitorPhone(phoneNumber);
                        CarApplication.params.setMonitorPhone(this.monitorPhone);
                        StorageUtil.storeString("phoneMonitor", this.monitorPhone);
                        break;
                    }
                    // Persisted under "phoneReset".
                    case 0x0041: {
                        //STRING 复位电话号码，可采用此电话号码拨打终端电话让终端复位
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setResetPhone(phoneNumber);
                        CarApplication.params.setResetPhone(this.resetPhone);
                        StorageUtil.storeString("phoneReset", this.resetPhone);
                        break;
                    }
                    case 0x0042: {
                        //STRING 恢复出厂设置电话号码，可采用此电 话
                        //号码拨打终端电话让终端恢复出
                        //厂设置
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setResetFactoryPhone(phoneNumber);
                        CarApplication.params.setResetFactoryPhone(this.resetFactoryPhone);
                        StorageUtil.storeString("phoneResetFactory", this.resetFactoryPhone);
                        break;
                    }
                    // Persisted under "phoneMonitorPlatSMS".
                    case 0x0043: {
                        //STRING 监控平台 SMS 电话号码
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setMonitorSMSPhone(phoneNumber);
                        CarApplication.params.setMonitorSMSPhone(this.monitorSMSPhone);
                        StorageUtil.storeString("phoneMonitorPlatSMS", this.monitorSMSPhone);
                        break;
                    }
                    case 0x0044: {
                        //STRING 接收终端 SMS 文本报警号码
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setTerminalTextSMSPhone(phoneNumber);
                        CarApplication.params.setTerminalTextSMSPhone(this.terminalTextSMSPhone);
                        StorageUtil.storeString("phoneTerminalTextAlarm", this.terminalTextSMSPhone);
                        break;
                    }
                    // Four-byte value, persisted under "phoneAnswerStrategy". No range check is
                    // made on it.
                    case 0x0045: {
                        //终端电话接听策略
                        buf.skipBytes(1);
                        setTerminalPhoneStrategy(buf.readInt());
                        CarApplication.params.setTerminalPhoneStrategy(this.terminalPhoneStrategy);
                        StorageUtil.storeInt("phoneAnswerStrategy", this.terminalPhoneStrategy);
                        break;
                    }
                    case 0x0046: {
                        //单位秒
                        //每次最长通话时间
                        buf.skipBytes(1);
                        setEveryTalkTime(buf.readInt());
                        CarApplication.params.setEveryTalkTime(this.everyTalkTime);
                        StorageUtil.storeInt("phoneEveryCallDuration", this.everyTalkTime);
                        break;
                    }
                    // Four-byte value in seconds, persisted under "phoneCurrMonthDuration".
                    case 0x0047: {
                        //当月最长通话时间
                        buf.skipBytes(1);
                        setMonthTalkTime(buf.readInt());
                        CarApplication.params.setMonthTalkTime(this.monthTalkTime);
                        StorageUtil.storeInt("phoneCurrMonthDuration", this.monthTalkTime);
                        break;
                    }
                    case 0x0048: {
                        //STRING 监听电话号码
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setListenPhone(phoneNumber);
                        CarApplication.params.setListenPhone(this.listenPhone);
                        StorageUtil.storeString("phoneListen", this.listenPhone);
                        break;
                    }
                    case 0x0049: {
                        //STRING 监管平台特权短信号码
                        String phoneNumber = CoderUtil.getGBKString(buf, buf.readByte());
                        setSuperviseSMSPhone(phoneNumber);
                        CarApplication.params.setSuperviseSMSPhone(this.superviseSMSPhone);
                        StorageUtil.storeString("phoneSuperviseSms", this.superviseSMSPhone);
                        break;
                    }
                    // Persisted under "alarmShieldWord".
                    case 0x0050: {
                        //UINT 报警屏蔽字
                        buf.skipBytes(1);
                        setAlarmShield(buf.readInt());
                        CarApplication.params.setAlarmShield(this.alarmShield);
                        StorageUtil.storeInt("alarmShieldWord", this.alarmShield);
                        break;
                    }
                    // The whole int is stored, so all its bits are kept together, and params
                    // receives the same value.
                    case 0x0051: {
                        //UINT 报警发送文本 SMS 开关 (按位定义, 为 0 关闭， 为 1 打开)
                        buf.skipBytes(1);
                        setSwitchSendText(buf.readInt());
                        CarApplication.params.setSwitchSendText(this.switchSendText);
                        StorageUtil.storeInt("switchAlarmSendText", this.switchSendText);
                        break;
                    }
                    case 0x0052: {
                        //UINT 报警拍摄开关 (按位定义, 为 0 关闭， 为 1 打开)
                        buf.skipBytes(1);
                        setSwitchCamera(buf.readInt());
                        CarApplication.params.setSwitchCamera(this.switchCamera);
                        StorageUtil.storeInt("switchAlarmCamera", this.switchCamera);
                        break;
                    }
                    case 0x0053: {
                        //图片存储标志(按位为 0 不保存 为 1 则保存)
                        buf.skipBytes(1);
                        setFlagCameraSave(buf.readInt());
                        CarApplication.params.setFlagCameraSave(this.flagCameraSave);
                        StorageUtil.storeInt("switchAlarmSaveFlag", this.flagCameraSave);
                        break;
                    }
                    case 0x0054: {
                        //关键标志
                        buf.skipBytes(1);
                        setKeyFlag(buf.readInt());
                        CarApplication.params.setKeyFlag(this.keyFlag);
                        StorageUtil.storeInt("keyFlag", this.keyFlag);
                        break;
                    }
                    case 0x0055: {
                        //单位为 公里每小时( km/h)
                        //最高速度
                        buf.skipBytes(1);
                        setHighestSpeed(buf.readInt());
                        CarApplication.params.setHighestSpeed(this.highestSpeed);
                        StorageUtil.storeInt("highestSpeed", this.highestSpeed);
                        break;
                    }
                    case 0x0056: {
                        //单位为秒
                        //超速持续时间
                        buf.skipBytes(1);
                        setSpeedingTime(buf.readInt());
                        CarApplication.params.setSpeedingTime(this.speedingTime);
                        StorageUtil.storeInt("overSpeedDuration", this.speedingTime);
                        break;
                    }
                    // Persisted under "continueDuration".
                    case 0x0057: {
                        //单位为 秒 ， 
                        // 连续驾驶时间门限
                        buf.skipBytes(1);
                        setContinuousDriveTime(buf.readInt());
                        CarApplication.params.setContinuousDriveTime(this.continuousDriveTime);
                        StorageUtil.storeInt("continueDuration", this.continuousDriveTime);
                        break;
                    }
                    // Persisted under "totalDuration".
                    case 0x0058: {
                        //单位为 秒 ， 
                        // 当天累计驾驶时间
                        buf.skipBytes(1);
                        setGrandTotalTime(buf.readInt());
                        CarApplication.params.setGrandTotalTime(this.grandTotalTime);
                        StorageUtil.storeInt("totalDuration", this.grandTotalTime);
                        break;
                    }
                    case 0x0059: {
                        //最小休息时间
                        buf.skipBytes(1);
                        setMinRestTime(buf.readInt());
                        CarApplication.params.setMinRestTime(this.minRestTime);
                        StorageUtil.storeInt("minRestTime", this.minRestTime);
                        break;
                    }
                    case 0x005A: {
                        //单位为 秒  
                        // 最长停车时间
                        buf.skipBytes(1);
                        setMaxParkTime(buf.readInt());
                        CarApplication.params.setMaxParkTime(this.maxParkTime);
                        StorageUtil.storeInt("maxParkTime", this.maxParkTime);
                        break;
                    }
                    // The two-byte value is read through CoderUtil.getShort instead of
                    // buf.readShort. The result goes into an int field and is persisted with
                    // storeInt under "overSpeedDiff".
                    case 0x005B: {
                        //单位为 1/10km/h， 
                        // 速度状态预警差值
                        buf.skipBytes(1);
                        setDriveWarnDValue(CoderUtil.getShort(buf));
                        CarApplication.params.setDriveWarnDValue(this.driveWarnDValue);
                        StorageUtil.storeInt("overSpeedDiff", this.driveWarnDValue);
                        break;
                    }
                    // Two-byte value through CoderUtil.getShort, persisted under
                    // "fatigueDriveDiff".
                    case 0x005C: {
                        //单位为 秒 ， 
                        // 持续时间预警差值
                        buf.skipBytes(1);
                        setFatigueWarnDValue(CoderUtil.getShort(buf));
                        CarApplication.params.setFatigueWarnDValue(this.fatigueWarnDValue);
                        StorageUtil.storeInt("fatigueDriveDiff", this.fatigueWarnDValue);
                        break;
                    }
                    case 0x0080: {
                        //单位为 千米
                        // 车辆里程表读数
                        buf.skipBytes(1);
                        setMileageReading(buf.readInt());
                        CarApplication.params.setMileageReading(this.mileageReading);
                        StorageUtil.storeInt("carOdometerValue", this.mileageReading);
                        break;
                    }
                    // Two-byte value through CoderUtil.getShort, persisted under "carProvinceId".
                    case 0x0081: {
                        //WORD 车辆所在的省域 ID
                        buf.skipBytes(1);
                        setCarProvinceId(CoderUtil.getShort(buf));
                        CarApplication.params.setCarProvinceId(this.carProvinceId);
                        StorageUtil.storeInt("carProvinceId", this.carProvinceId);
                        break;
                    }
                    case 0x0082: {
                        //WORD 车辆所在的市域 ID
                        //0 表示没有找到对应的市,或该字段无效
                        buf.skipBytes(1);
                        setCarCityId(CoderUtil.getShort(buf));
                        CarApplication.params.setCarCityId(this.carCityId);
                        StorageUtil.storeInt("carCityId", this.carCityId);
                        break;
                    }
                    case 0x0083: {
                        //公安交通管理部门颁发的机动车号牌
                        String license = CoderUtil.getGBKString(buf, buf.readByte());
                        setLicenseNumber(license);
                        CarApplication.params.setLicenseNumber(this.licenseNumber);
                        StorageUtil.storeString("carLicense", this.licenseNumber);
                        break;
                    }
                    // The only one-byte value. After the skipped length byte, CoderUtil.getByte
                    // reads the colour, which is persisted under "carColor".
                    case 0x0084: {
                        //车牌颜色
                        buf.skipBytes(1);
                        setLicenseColor(CoderUtil.getByte(buf));
                        CarApplication.params.setLicenseColor(this.licenseColor);
                        StorageUtil.storeInt("carColor", this.licenseColor);
                        break;
                    }
                    default:
                        // Ids without a case fall through here: their value is skipped by its
                        // declared length and not applied.
                        buf.skipBytes(CoderUtil.getByte(buf));
                        break;
                }
            } else {
                // Leaving here does not consume the trailing bytes, so up to three bytes stay
                // unread in the buffer after decode returns.
                break;
            }
        }

    }

    /**
     * Writes one entry per id in paramsIds: the id as four big-endian bytes, a one-byte length,
     * then the value taken from this object's fields, not from CarApplication.params. Unlike
     * decode's input, no count byte comes before the entries.
     */
    @Override
    public void encode(ByteBuf buf) {
        // The fallback list is assigned to paramsIds, so later calls reuse it instead of fetching
        // again.
        if (this.paramsIds == null || this.paramsIds.size() == 0) {
            this.paramsIds = LocalParamUtils.getParamIds();
        }
        // Each Integer is unboxed to int, so a null element in the list throws
        // NullPointerException.
        for (int id : this.paramsIds) {
            // There is no default case: an id with no case here writes nothing, not even the id,
            // so the output holds only recognised ids.
            switch (id) {
                // Every four-byte case follows this pattern. Example: with interval 60 the entry
                // is 00 00 00 01, then 04, then 00 00 00 3C.
                case 0x0001: {
                    //UINT 心跳发送间隔 秒 与服务器通讯的心跳包发送间隔
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.interval);
                    break;
                }
                case 0x0002: {
                    //TCP消息应答超时时间, 秒
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.actOverTime);
                    break;
                }
                case 0x0003: {
                    //TCP消息重传次数
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.msgRepeatTime);
                    break;
                }
                case 0x0004: {
                    //UINT UDP消息应答超时时间 秒 UDP回传的超时时间
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.udpActOverTime);
                    break;
                }
                case 0x0005: {
                    //UINT UDP消息重传次数 次
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.udpMsgRepeatTime);
                    break;
                }
                case 0x0006: {
                    //UINT SMS消息应答超时时间 秒
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.smsActOverTime);
                    break;
                }
                case 0x0007: {
                    //UINT SMS消息重传次数 次
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.smsMsgRepeatTime);
                    break;
                }
                // Every text case follows this pattern. The entry is left out entirely when the
                // field is null or empty per TextUtils.isEmpty. Otherwise the length byte is the
                // size of the array from CoderUtil.GBKStringToBytes, the same conversion runs
                // again for the bytes, and writeByte keeps only the low eight bits of that size.
                case 0x0010: {
                    //STRING 主服务器APN 无线通信拨号访问点
                    if (!TextUtils.isEmpty(this.hostVpn)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.hostVpn).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.hostVpn));
                    }
                    break;
                }
                case 0x0011: {
                    //STRING 主服务器无线通信拨号用户名
                    if (!TextUtils.isEmpty(this.hostUserName)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.hostUserName).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.hostUserName));
                    }
                    break;
                }
                case 0x0012: {
                    //STRING 主服务器无线通信拨号密码
                    if (!TextUtils.isEmpty(this.hostUserPwd)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.hostUserPwd).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.hostUserPwd));
                    }
                    break;
                }
                case 0x0013: {
                    //STRING 主服务器地址, IP 或域名
                    if (!TextUtils.isEmpty(this.hostAddress)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.hostAddress).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.hostAddress));
                    }
                    break;
                }
                case 0x0014: {
                    //STRING 备份服务器APN，无线通信拨号访问点
                    if (!TextUtils.isEmpty(this.backupHostVpn)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.backupHostVpn).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.backupHostVpn));
                    }
                    break;
                }
                case 0x0015: {
                    //STRING 备份服务器无线通信拨号用户名
                    if (!TextUtils.isEmpty(this.backupHostUserName)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.backupHostUserName).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.backupHostUserName));
                    }
                    break;
                }
                case 0x0016: {
                    //STRING 备份服务器无线通信拨号密码
                    if (!TextUtils.isEmpty(this.backupHostUserPwd)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.backupHostUserPwd).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.backupHostUserPwd));
                    }
                    break;
                }
                case 0x0017: {
                    //STRING 备份服务器地址，IP 或域名
                    if (!TextUtils.isEmpty(this.backupHostAddress)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.backupHostAddress).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.backupHostAddress));
                    }
                    break;
                }
                // Four bytes, sent as held, with no check that the value is one of the three
                // strategies.
                case 0x0020: {
                    //UINT 位置汇报策略 (0:定时汇报   1:定距汇报 2:定时和定距汇报)
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.positionReportStrategy);
                    break;
                }
                case 0x0021: {
                    // 位置汇报方案
                    //UINT
                    //0:根据ACC 状态
                    //1:根据登录状态和 ACC 状态,先判断登录状态,若登录再根据 ACC 状态
                    //2:根据登录状态和 ACC 状态 1,先判断 ACC 状态, 若 ACC 状态开再判断登录状态
                    //3:根据休眠
                    //4:根据紧急报警
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.positionReportPlan);
                    break;
                }
                case 0x0022: {
                    // 驾驶员未登录汇报时间间隔
                    // 单位为秒
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.driverUnLoginInterval);
                    break;
                }
                case 0x0027: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.sleepInterval);
                    break;
                }
                case 0x0028: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.erAlarmInterval);
                    break;
                }
                case 0x0029: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.defaultInterval);
                    break;
                }
                case 0x002C: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.defaultDisInterval);
                    break;
                }
                case 0x002D: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.driverUnLoginDistanceInterval);
                    break;
                }
                case 0x002E: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.sleepDisInterval);
                    break;
                }
                case 0x002F: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.erAlarmDisInterval);
                    break;
                }
                case 0x0030: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.cornerAngel);
                    break;
                }
                // Two-byte value: writeShort keeps the low 16 bits. Example: radius 500 gives 00
                // 00 00 31, then 02, then 01 F4.
                case 0x0031: {
                    buf.writeInt(id);
                    buf.writeByte(2);
                    buf.writeShort(this.electFenceRadius);
                    break;
                }
                // Left out when the range is null or empty. The length byte is always 4, matching
                // the fixed array splitRange returns.
                case 0x0032: {
                    if (!TextUtils.isEmpty(this.violationRange)) {
                        buf.writeInt(id);
                        buf.writeByte(4);
                        buf.writeBytes(splitRange(this.violationRange));
                    }
                    break;
                }
                case 0x0040: {
                    //STRING 监控平台电话号码
                    if (!TextUtils.isEmpty(this.monitorPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.monitorPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.monitorPhone));
                    }
                    break;
                }
                case 0x0041: {
                    //STRING 复位电话号码，可采用此电话号码拨打终端电话让终端复位
                    if (!TextUtils.isEmpty(this.resetPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.resetPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.resetPhone));
                    }
                    break;
                }
                case 0x0042: {
                    //STRING 恢复出厂设置电话号码，可采用此电话
                    //号码拨打终端电话让终端恢复出
                    //厂设置
                    if (!TextUtils.isEmpty(this.resetFactoryPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.resetFactoryPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.resetFactoryPhone));
                    }
                    break;
                }
                case 0x0043: {
                    //STRING 监控平台 SMS 电话号码
                    if (!TextUtils.isEmpty(this.monitorSMSPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.monitorSMSPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.monitorSMSPhone));
                    }
                    break;
                }
                case 0x0044: {
                    //STRING 接收终端 SMS 文本报警号码
                    if (!TextUtils.isEmpty(this.terminalTextSMSPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.terminalTextSMSPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.terminalTextSMSPhone));
                    }
                    break;
                }
                // Four-byte value, same pattern as the numeric ids above.
                case 0x0045: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.terminalPhoneStrategy);
                    break;
                }
                case 0x0046: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.everyTalkTime);
                    break;
                }
                case 0x0047: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.monthTalkTime);
                    break;
                }
                case 0x0048: {
                    //STRING 监听电话号码
                    if (!TextUtils.isEmpty(this.listenPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.listenPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.listenPhone));
                    }
                    break;
                }
                case 0x0049: {
                    //STRING 监管平台特权短信号码
                    if (!TextUtils.isEmpty(this.superviseSMSPhone)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.superviseSMSPhone).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.superviseSMSPhone));
                    }
                    break;
                }

                case 0x0050: {
                    //UINT 报警屏蔽字
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.alarmShield);
                    break;
                }
                case 0x0051: {
                    //UINT 报警发送文本 SMS 开关 (按位定义, 为 0 关闭， 为 1 打开)
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.switchSendText);
                    break;
                }
                case 0x0052: {
                    //UINT 报警拍摄开关 (按位定义, 为 0 关闭， 为 1 打开)
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.switchCamera);
                    break;
                }
                case 0x0053: {
                    //图片存储标志(按位为 0 不保存 为 1 则保存)
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.flagCameraSave);
                    break;
                }
                case 0x0054: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.keyFlag);
                    break;
                }
                case 0x0055: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.highestSpeed);
                    break;
                }
                case 0x0056: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.speedingTime);
                    break;
                }
                case 0x0057: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.continuousDriveTime);
                    break;
                }
                case 0x0058: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.grandTotalTime);
                    break;
                }
                case 0x0059: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.minRestTime);
                    break;
                }
                case 0x005A: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.maxParkTime);
                    break;
                }
                // Two-byte value. The default 50 goes out as 00 32 after the id and the length
                // byte 02.
                case 0x005B: {
                    //单位为 1/10km/h， 
                    // 速度状态预警差值
                    buf.writeInt(id);
                    buf.writeByte(2);
                    buf.writeShort(this.driveWarnDValue);
                    break;
                }
                case 0x005C: {
                    //单位为 秒 ， 
                    // 持续时间预警差值
                    buf.writeInt(id);
                    buf.writeByte(2);
                    buf.writeShort(this.fatigueWarnDValue);
                    break;
                }
                case 0x0080: {
                    buf.writeInt(id);
                    buf.writeByte(4);
                    buf.writeInt(this.mileageReading);
                    break;
                }
                // Two bytes, matching the two bytes decode reads through CoderUtil.getShort.
                case 0x0081: {
                    buf.writeInt(id);
                    buf.writeByte(2);
                    buf.writeShort(this.carProvinceId);
                    break;
                }
                case 0x0082: {
                    buf.writeInt(id);
                    buf.writeByte(2);
                    buf.writeShort(this.carCityId);
                    break;
                }
                case 0x0083: {
                    //公安交通管理部门颁发的机动车号牌
                    if (!TextUtils.isEmpty(this.licenseNumber)) {
                        buf.writeInt(id);
                        buf.writeByte(CoderUtil.GBKStringToBytes(this.licenseNumber).length);
                        buf.writeBytes(CoderUtil.GBKStringToBytes(this.licenseNumber));
                    }
                    break;
                }
                // One-byte value. Example: colour 2 gives 00 00 00 84, then 01, then 02.
                case 0x0084: {
                    buf.writeInt(id);
                    buf.writeByte(1);
                    buf.writeByte(this.licenseColor);
                    break;
                }
            }
        }
    }

    /**
     * Converts the underscore-joined range into the four value bytes of id 0x0032, parsing each
     * part as a decimal byte with Byte.parseByte. Example: "02_00_05_00" splits into "02", "00",
     * "05", "00" and yields 2, 0, 5, 0.
     */
    private byte[] splitRange(String range) {
        String[] parts = range.split("_");
        byte[] rangeBytes = new byte[4];
        // The loop overwrites this byte with the first part. The preset 1 survives only when split
        // yields no parts, as for a string made only of underscores.
        rangeBytes[0] = 0x01;
        // With fewer than four parts, the later bytes stay 0. A part that is not a number in
        // -128..127 makes Byte.parseByte throw NumberFormatException, and more than four parts run
        // past the array and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < parts.length; i++) {
            rangeBytes[i] = Byte.parseByte(parts[i]);
        }

        return rangeBytes;
    }

    /**
     * Builds a TerminalParamEntity from part of this object's fields, inserts it through
     * DbManager's DAO and publishes it on DeviceStatus.INSTANCE. The backup-host, UDP, SMS,
     * position-reporting, alarm-switch, phone-number and fence-radius fields are not copied into
     * the entity.
     */
    private void saveTerminalParams() {
        TerminalParamEntity entity = new TerminalParamEntity();
        // The host comes from AppConfig.getAddress(), not from hostAddress, which is copied into
        // its own entity field below.
        entity.setHost(AppConfig.getAddress());
        entity.setHeartInterval(this.interval);
        entity.setActOverTime(this.actOverTime);
        entity.setMsgRepeatTime(this.msgRepeatTime);
        entity.setHostVpn(this.hostVpn);
        entity.setHostUserName(this.hostUserName);
        entity.setHostUserPwd(this.hostUserPwd);
        entity.setHostAddress(this.hostAddress);
        entity.setCornerAngel(this.cornerAngel);
        entity.setViolationRange(this.violationRange);
        entity.setAlarmShield(this.alarmShield);
        entity.setHighestSpeed(this.highestSpeed);
        entity.setSpeedingTime(this.speedingTime);
        entity.setContinuousDriveTime(this.continuousDriveTime);
        entity.setGrandTotalTime(this.grandTotalTime);
        entity.setMinRestTime(this.minRestTime);
        entity.setMaxParkTime(this.maxParkTime);
        entity.setDriveWarnDValue(this.driveWarnDValue);
        entity.setFatigueWarnDValue(this.fatigueWarnDValue);
        entity.setMileageReading(this.mileageReading);
        entity.setCarProvinceId(this.carProvinceId);
        entity.setCarCityId(this.carCityId);
        entity.setLicenseNumber(this.licenseNumber);
        entity.setLicenseColor(this.licenseColor);
        // A new entity is built on every call and handed to insert, and the same object is then
        // set on DeviceStatus.
        DbManager.getTerminalParamDao().insert(entity);

        // 单例保持
        DeviceStatus.INSTANCE.setParamEntity(entity);
    }

}
