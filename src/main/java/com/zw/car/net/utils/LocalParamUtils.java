/*
 * Supplies the terminal parameter set in two ways. One method fills a caller's
 * TerminalParamSettingInfo from values kept in StorageUtil, using a fixed default wherever a key
 * was never stored. The other returns a lazily built, shared list of parameter ids. Values reach
 * loadParams only through StorageUtil's store methods, so anything that saves these settings must
 * use exactly the key strings read here.
 */
package com.zw.car.net.utils;

import com.zw.car.net.msg.body.TerminalParamSettingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 设置终端参数
 */
public class LocalParamUtils {

    /**
     * A static cache shared by every caller; it stays empty until getParamIds first runs.
     */
    private static List<Integer> paramIds = new ArrayList<>();

    /***
     * 从本地加载参数
     */
    public static TerminalParamSettingInfo loadParams(TerminalParamSettingInfo paramSettingInfo){

        // Each setter takes its value from the storage key in its own line, and the second
        // argument is used only when that key is absent. Several key names differ from their
        // setters (for example "hostUserPassword" feeds setHostUserPwd, and "illegalDriveRange"
        // feeds setViolationRange), so writers must match the keys exactly as spelled here.
        paramSettingInfo.setInterval(StorageUtil.getInt("interval", 30));
        paramSettingInfo.setActOverTime(StorageUtil.getInt("actOverTime", 60));
        paramSettingInfo.setMsgRepeatTime(StorageUtil.getInt("msgRepeatTime", 0));
        paramSettingInfo.setUdpActOverTime(StorageUtil.getInt("udpActOverTime", 60));
        paramSettingInfo.setUdpMsgRepeatTime(StorageUtil.getInt("udpMsgRepeatTime", 0));
        paramSettingInfo.setSmsActOverTime(StorageUtil.getInt("smsActOverTime", 0));
        paramSettingInfo.setSmsMsgRepeatTime(StorageUtil.getInt("smsMsgRepeatTime", 0));
        // String parameters default to "0" when never stored; hostVpn is the only one here with a
        // different default.
        paramSettingInfo.setHostVpn(StorageUtil.getString("hostVpn", "cmiot"));
        paramSettingInfo.setHostUserName(StorageUtil.getString("hostUserName", "0"));
        paramSettingInfo.setHostUserPwd(StorageUtil.getString("hostUserPassword", "0"));
        paramSettingInfo.setBackupHostVpn(StorageUtil.getString("backupHostVpn", "0"));
        paramSettingInfo.setBackupHostUserName(StorageUtil.getString("backupHostUserName", "0"));
        paramSettingInfo.setBackupHostUserPwd(StorageUtil.getString("backupHostUserPassword", "0"));
        paramSettingInfo.setBackupHostAddress(StorageUtil.getString("backupHostAddress", "0"));
        paramSettingInfo.setPositionReportStrategy(StorageUtil.getInt("positionReportStrategy", 0));
        paramSettingInfo.setPositionReportPlan(StorageUtil.getInt("positionReportPlan", 0));
        paramSettingInfo.setDriverUnLoginInterval(StorageUtil.getInt("driverUnloginIntervals", 60));
        paramSettingInfo.setSleepInterval(StorageUtil.getInt("sleepInterval", 60));
        paramSettingInfo.setErAlarmInterval(StorageUtil.getInt("erAlarmInterval", 5));
        paramSettingInfo.setDefaultInterval(StorageUtil.getInt("defaultInterval", 30));
        paramSettingInfo.setDefaultDisInterval(StorageUtil.getInt("defaultDistanceInterval", 50));
        paramSettingInfo.setDriverUnLoginDistanceInterval(StorageUtil.getInt("driverUnloginDiscanceInterval", 0));
        paramSettingInfo.setSleepDisInterval(StorageUtil.getInt("sleepDistanceInterval", 30));
        paramSettingInfo.setErAlarmDisInterval(StorageUtil.getInt("erAlarmDistanceInterval", 0));
        paramSettingInfo.setHostAddress(StorageUtil.getString("hostAddress", "0"));
        paramSettingInfo.setCornerAngel(StorageUtil.getInt("cornerAngel", 0));
        paramSettingInfo.setElectFenceRadius(StorageUtil.getInt("electFenceRadius", 0));
        // The violation range is kept and returned as a plain string; nothing here parses it.
        paramSettingInfo.setViolationRange(StorageUtil.getString("illegalDriveRange", "02_00_05_00"));
        paramSettingInfo.setMonitorPhone(StorageUtil.getString("phoneMonitor", "0"));
        paramSettingInfo.setResetPhone(StorageUtil.getString("phoneReset", "0"));
        paramSettingInfo.setResetFactoryPhone(StorageUtil.getString("phoneResetFactory", "0"));
        paramSettingInfo.setMonitorSMSPhone(StorageUtil.getString("phoneMonitorPlatSMS", "0"));
        paramSettingInfo.setTerminalTextSMSPhone(StorageUtil.getString("phoneTerminalTextAlarm", "0"));
        // The answer strategy defaults to 1 rather than 0 when it has not been stored.
        paramSettingInfo.setTerminalPhoneStrategy(StorageUtil.getInt("phoneAnswerStrategy", 1));
        paramSettingInfo.setEveryTalkTime(StorageUtil.getInt("phoneEveryCallDuration", 0));
        paramSettingInfo.setMonthTalkTime(StorageUtil.getInt("phoneCurrMonthDuration", 0));
        paramSettingInfo.setListenPhone(StorageUtil.getString("phoneListen", "0"));
        paramSettingInfo.setSuperviseSMSPhone(StorageUtil.getString("phoneSuperviseSms", "0"));
        paramSettingInfo.setAlarmShield(StorageUtil.getInt("alarmShieldWord", 0));
        paramSettingInfo.setSwitchSendText(StorageUtil.getInt("switchAlarmSendText", 0));
        paramSettingInfo.setSwitchCamera(StorageUtil.getInt("switchAlarmCamera", 0));
        paramSettingInfo.setFlagCameraSave(StorageUtil.getInt("switchAlarmSaveFlag", 0));
        paramSettingInfo.setKeyFlag(StorageUtil.getInt("keyFlag", 0));
        paramSettingInfo.setHighestSpeed(StorageUtil.getInt("highestSpeed" ,120));
        paramSettingInfo.setSpeedingTime(StorageUtil.getInt("overSpeedDuration", 10));
        // These defaults are computed products: 4*60*60 is 14400 for continuous drive time, and
        // 8*60*60 is 28800 for the total.
        paramSettingInfo.setContinuousDriveTime(StorageUtil.getInt("continueDuration",  4 * 60 * 60 ));
        paramSettingInfo.setGrandTotalTime(StorageUtil.getInt("totalDuration", 8 * 60 * 60));
        paramSettingInfo.setMinRestTime(StorageUtil.getInt("minRestTime", 120));
        paramSettingInfo.setMaxParkTime(StorageUtil.getInt("maxParkTime", 0));
        paramSettingInfo.setDriveWarnDValue(StorageUtil.getInt("overSpeedDiff", 5));
        paramSettingInfo.setFatigueWarnDValue(StorageUtil.getInt("fatigueDriveDiff", 300));
        paramSettingInfo.setMileageReading(StorageUtil.getInt("carOdometerValue", 0));
        paramSettingInfo.setCarProvinceId(StorageUtil.getInt("carProvinceId", 0));
        paramSettingInfo.setCarCityId(StorageUtil.getInt("carCityId", 0));
        paramSettingInfo.setLicenseNumber(StorageUtil.getString("carLicense", "0"));
        paramSettingInfo.setLicenseColor(StorageUtil.getInt("carColor", 0));

        // The argument object itself is mutated and returned. A null argument fails with a
        // NullPointerException at the first setter.
        return paramSettingInfo;
    }

    /**
     * Fills the static list on the first call and returns that same list instance on every call.
     * Any change a caller makes to the returned list is therefore seen by later callers.
     */
    public static List<Integer> getParamIds() {
        // Only a non-empty list counts as already built, so a list that a caller has cleared is
        // refilled on the next call.
        if (paramIds.size() != 0 ){return paramIds;}
        // The 55 ids are added in ascending order with no duplicates and with gaps in the ranges,
        // e.g. nothing between 0x07 and 0x10 or between 0x5c and 0x80.
        paramIds.add(0x01);
        paramIds.add(0x02);
        paramIds.add(0x03);
        paramIds.add(0x04);
        paramIds.add(0x05);
        paramIds.add(0x06);
        paramIds.add(0x07);
        paramIds.add(0x10);
        paramIds.add(0x11);
        paramIds.add(0x12);
        paramIds.add(0x13);
        paramIds.add(0x14);
        paramIds.add(0x15);
        paramIds.add(0x16);
        paramIds.add(0x20);
        paramIds.add(0x21);
        paramIds.add(0x22);
        paramIds.add(0x27);
        paramIds.add(0x28);
        paramIds.add(0x29);
        paramIds.add(0x2C);
        paramIds.add(0x2D);
        paramIds.add(0x2E);
        paramIds.add(0x2F);
        paramIds.add(0x30);
        paramIds.add(0x31);
        paramIds.add(0x32);
        paramIds.add(0x40);
        paramIds.add(0x41);
        paramIds.add(0x42);
        paramIds.add(0x43);
        paramIds.add(0x44);
        paramIds.add(0x45);
        paramIds.add(0x46);
        paramIds.add(0x47);
        paramIds.add(0x48);
        paramIds.add(0x49);
        paramIds.add(0x50);
        paramIds.add(0x51);
        paramIds.add(0x52);
        paramIds.add(0x53);
        paramIds.add(0x54);
        paramIds.add(0x55);
        paramIds.add(0x56);
        paramIds.add(0x57);
        paramIds.add(0x58);
        paramIds.add(0x59);
        paramIds.add(0x5a);
        paramIds.add(0x5b);
        paramIds.add(0x5c);
        paramIds.add(0x80);
        paramIds.add(0x81);
        paramIds.add(0x82);
        paramIds.add(0x83);
        paramIds.add(0x84);
        return paramIds;
    }
}
