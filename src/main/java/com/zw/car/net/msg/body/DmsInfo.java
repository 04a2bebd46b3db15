/*
 * Mutable holder of float driver-monitoring values, each with a getter and setter that store and
 * return the value unchanged, with no range or unit checks.
 */
package com.zw.car.net.msg.body;

public class DmsInfo {
    /**
     * Starts at -1 while every other field starts at 0, so getDfwLevel returns -1 until
     * setDfwLevel is called, which lets a reader tell an unset level from one set to 0.
     */
    private float dfwLevel       = -1.f; // 疲劳程度
    /**
     * The time fields hold seconds as floats, so fractional durations such as 1.5 s are kept; the
     * setters also accept negative values since nothing checks them.
     */
    private float eyeCloseTime   = 0.f;  // 闭眼时间 单位秒
    private float yawnTime       = 0.f;  // 打哈欠时间 单位秒
    private float postureTime    = 0.f;  // 不正常姿势往下点头时间 单位秒
    private float faceLostTime   = 0.f;  // 人脸丢失时间 单位秒
    private float callPhoneTime  = 0.f;  // 接打电话时间 单位秒
    private float smokeTime      = 0.f;  // 吸烟时间 单位秒
    private float faceCalibrationTime = 0.f;  // 人脸校正时间 单位秒
    private float cameraHitTime  = 0.f; //遮挡时间 单位秒
    private float sunglassesTime = 0.f;  //戴墨镜时间 单位秒
    /**
     * Although described as states, this field and smokeLightSpot are floats with a 0 default,
     * like the time fields.
     */
    private float callOpenMouth  = 0.f; // 接打电话张嘴状态
    private float smokeLightSpot = 0.f; // 点烟状态
    /**
     * Both interval fields default to 0, so an instance whose intervals were never set reports
     * zero-length intervals.
     */
    private float callInterval = 0.f; //接打电话间隔时间
    private float fenshenInterval = 0.f;//分神间隔时间
    
    /**
     * Reads the field directly; nothing is computed from the other fields.
     */
    public float getDfwLevel() {
        return dfwLevel;
    }
    public void setDfwLevel(float dfwLevel) {
        this.dfwLevel = dfwLevel;
    }
    public float getEyeCloseTime() {
        return eyeCloseTime;
    }
    public void setEyeCloseTime(float eyeCloseTime) {
        this.eyeCloseTime = eyeCloseTime;
    }
    public float getYawnTime() {
        return yawnTime;
    }
    public void setYawnTime(float yawnTime) {
        this.yawnTime = yawnTime;
    }
    public float getPostureTime() {
        return postureTime;
    }
    public void setPostureTime(float postureTime) {
        this.postureTime = postureTime;
    }
    public float getFaceLostTime() {
        return faceLostTime;
    }
    public void setFaceLostTime(float faceLostTime) {
        this.faceLostTime = faceLostTime;
    }
    public float getCallPhoneTime() {
        return callPhoneTime;
    }

    public void setCallPhoneTime(float callPhoneTime) {
        this.callPhoneTime = callPhoneTime;
    }
    public float getSmokeTime() {
        return smokeTime;
    }

    public void setSmokeTime(float smokeTime) {
        this.smokeTime = smokeTime;
    }
    public float getFaceCalibrationTime() {
        return faceCalibrationTime;
    }

    public void setFaceCalibrationTime(float faceCalibrationTime) {
        this.faceCalibrationTime = faceCalibrationTime;
    }
    public float getCameraHitTime() {
        return cameraHitTime;
    }

    public void setCameraHitTime(float cameraHitTime) {
        this.cameraHitTime = cameraHitTime;
    }
    public float getSunglassesTime() {
        return sunglassesTime;
    }

    public void setSunglassesTime(float sunglassesTime) {
        this.sunglassesTime = sunglassesTime;
    }
    public float getCallOpenMouth() {
        return callOpenMouth;
    }

    public void setCallOpenMouth(float callOpenMouth) {
        this.callOpenMouth = callOpenMouth;
    }

    public float getSmokeLightSpot() {
        return smokeLightSpot;
    }

    public void setSmokeLightSpot(float smokeLightSpot) {
        this.smokeLightSpot = smokeLightSpot;
    }

    public float getCallInterval() {
        return callInterval;
    }

    public void setCallInterval(float callInterval) {
        this.callInterval = callInterval;
    }

    public float getFenshenInterval() {
        return fenshenInterval;
    }

    public void setFenshenInterval(float fenshenInterval) {
        this.fenshenInterval = fenshenInterval;
    }

}
