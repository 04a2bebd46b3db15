package com.zw.car.net.msg.body;

/**
 * Camera mounting offsets to the wheels, bumper and front axle, plus camera height, all in
 * centimetres.
 */
public class CalibrateParam {
	// 摄像头到左车轮的距离 厘米
	private int cameraToLeftWheel;
	// 摄像头到右车轮的距离 厘米
	private int cameraToRightWheel;
	// 摄像头到车前保险杠的距离 厘米
	private int cameraToBumper;
	// 摄像头到前轴的距离 厘米
	private int cameraToFrontAxle;
	// 摄像头高度 厘米
	private int cameraHeight;
}
