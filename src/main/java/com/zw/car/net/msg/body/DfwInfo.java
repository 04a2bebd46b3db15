/*
 * Holds driver-monitoring state as private int flags and four android.graphics.Rect regions; the
 * class declares no methods, and the explicit 0 on bValidPose matches the int default.
 */
package com.zw.car.net.msg.body;

import android.graphics.Rect;

public class DfwInfo {

    private int state;
    private int camerahid;//摄像头遮挡
    private int calibration;//人脸标定
    private int faceDetected;//是否检测到人脸
    private int callPhone;//接打电话
    private int smoking;//吸烟
    private int sunGlassesLabel;//太阳镜
    private int headMoving;//晃头
    private int gesture;//手势
    private int seatbelt;//安全带
    private int bValidPose = 0; //姿势校验结果
    private Rect faceRect;
    private Rect leftRoi;
    private Rect rightRoi;
    private Rect mouthRoi;
    
}
