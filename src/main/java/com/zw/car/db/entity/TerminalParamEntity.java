/*
 * Holds one terminal's parameter set as a mutable bean. Each field has a getter that returns it
 * and a setter that overwrites it with no checks, so an instance starts from the defaults below
 * and callers set only what they change. Text fields start as empty strings rather than null, and
 * the numeric defaults supply a speed and driving-time profile even when nothing is set.
 */
package com.zw.car.db.entity;

public class TerminalParamEntity {
    private String host = "";   					//主服务器地址
    private int heartInterval = 0;            //心跳发送间隔，单位为秒(s)
    private int actOverTime = 0;              //TCP消息应答超时时间，单位为秒(s)
    private int msgRepeatTime = 0;        			//TCP消息重传次数
    private String hostVpn = "";      				//主服务器VPN
    private String hostUserName = ""; 				//主服务器用户名
    private String hostUserPwd = "";                   //主服务器密码
    private String hostAddress = "";//主服务器地址
    /**
     * Nothing here enforces the below-180 bound: setCornerAngel stores any int, so the caller must
     * keep the value in range.
     */
    private int cornerAngel = 0;              //关键拐点补传角度，<180°
    /**
     * Kept as an eight-digit string rather than a number; its getter and setter pass it through
     * unchanged.
     */
    private String violationRange = "02000500";
    /**
     * For example, a value of 1 masks only the alarm at bit 0, and the default of 0 masks none.
     */
    private int alarmShield = 0;         //报警屏蔽字	 与位置信息汇报消息中的报警标志相对应，相应位为 1 则相应报警被屏蔽
    private int highestSpeed = 120;                //最高速度，单位为公里每小时(km/h)
    private int speedingTime = 10;                //超速持续时间，单位为秒(s)
    /**
     * 14400 s is 4 hours of uninterrupted driving.
     */
    private int continuousDriveTime = 14400;                  //连续驾驶时间阈值，单位为秒(s)
    /**
     * 28800 s is 8 hours of driving in one day.
     */
    private int grandTotalTime = 28800;                //当天累计驾驶时间阈值，单位为秒(s)
    /**
     * 1200 s is a 20-minute rest.
     */
    private int minRestTime = 1200;                //最小休息时间，单位为秒(s)
    private int maxParkTime = 0;                //最长停车时间，单位为秒(s)
    private int driveWarnDValue = 50;
    private int fatigueWarnDValue = 1;
    /**
     * A reading of 1234 therefore means 123.4 km.
     */
    private int mileageReading = 0;                  //累积里程读数，单位为 1/10Km
    private int carProvinceId = 0;                              		//省域 ID
    private int carCityId = 0;                  //市域 ID
    private String licenseNumber = "";                  //机动车牌号
    private int licenseColor = 0;                  //车牌颜色

    public String getHost() {
        return host;
    }

    /**
     * As with every String setter here, the value is stored as given, so passing null replaces the
     * empty-string default and the getter then returns null.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public int getHeartInterval() {
        return heartInterval;
    }

    public void setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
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

    public int getCornerAngel() {
        return cornerAngel;
    }

    /**
     * Any int is accepted, including 180 or more and negatives.
     */
    public void setCornerAngel(int cornerAngel) {
        this.cornerAngel = cornerAngel;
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

    /**
     * The whole mask is replaced at once; to change one alarm, read it with getAlarmShield, set or
     * clear that bit, then write the result back.
     */
    public void setAlarmShield(int alarmShield) {
        this.alarmShield = alarmShield;
    }

    public int getHighestSpeed() {
        return highestSpeed;
    }

    /**
     * The unit is km/h, and no range is checked; until this is called the default of 120 applies.
     */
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

    /**
     * No unit conversion happens here, so 50 km must be passed as 500.
     */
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

    /**
     * Stored as a raw int code with no validation; 0 is the default.
     */
    public void setLicenseColor(int licenseColor) {
        this.licenseColor = licenseColor;
    }
}
