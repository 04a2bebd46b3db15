/*
 * Constants shared by the camera command broadcasts: int command codes, the "cmd" extra key, the
 * string prefixes that begin a "cmd" value, and setting key names for ADAS and DSM. Nothing
 * executes here, and every value is a compile-time constant, so code using them inlines the
 * literal. The KEY_ strings follow one pattern. Each value is the constant's name without "KEY_",
 * in lower case, such as KEY_ADAS_LDW_PIC_COUNT giving "adas_ldw_pic_count". Each value is built
 * from a feature prefix, an alert token and a setting suffix.
 */
package com.zw.car.broadcast.ayx;

/**
 * action = ("action.se.cmd.adas") --ADAS
 * action = ("action.se.cmd.camera")---DMS
 */

public class BCAction {
	/**
	 * These codes are plain ints, so only the number reaches the other side, and the values, not
	 * the names, must stay fixed.
	 */
	public static final int CMD_ADAS = 10201;
	public static final int CMD_DSM = 10202;
	public static final int CMD_PLATECHANGED = 10300;
	/**
	 * 摄像头安装校准
	 */
	public static final String CAMERA_INSTALL_PARAM = "ADAS_SET_CALIBRATE_PARAM#";
	/**
	 * 车道检测告警
	 */
	public static final String ADAS_LDW = "ADAS_LDW#";
	/**
	 * 车辆碰撞告警
	 */
	public static final String ADAS_FCW = "ADAS_FCW#";
	/**
	 * 车辆过近告警
	 */
	public static final String ADAS_PCW = "ADAS_PCW#";
	/**
	 * 车道告警等级
	 */
	public static final String ADAS_LDW_LEVEL = "ADAS_LDW_LEVEL#";
	/**
	 * 车辆碰撞告警等级
	 */
	public static final String ADAS_FCW_LEVEL = "ADAS_FCW_LEVEL#";
	/**
	 * 车辆过近告警等级
	 */
	public static final String ADAS_PCW_LEVEL = "ADAS_PCW_LEVEL#";

	/**
	 * AYXBroadHelper stores both the calibration string and the ADAS adjust int under this key.
	 */
	public static final String CMD = "cmd";

	/**
	 * 车道偏离告警
	 */
	//ADAS

	public static final String KEY_ADAS_LDW_LEVEL_SPEED = "adas_ldw_level_speed";
	/**
	 * Each alert type groups its keys by the same suffixes: level_speed, pic_count, pic_int and
	 * rec_time.
	 */
	public static final String KEY_ADAS_LDW_PIC_COUNT = "adas_ldw_pic_count";

	public static final String KEY_ADAS_LDW_PIC_INT = "adas_ldw_pic_int";
	public static final String KEY_ADAS_LDW_REC_TIME = "adas_ldw_rec_time";
	/**
	 * The fcw group repeats the ldw suffixes and adds a separate fcw_time key.
	 */
	public static final String KEY_ADAS_FCW_LEVEL_SPEED = "adas_fcw_level_speed";
	public static final String KEY_ADAS_FCW_PIC_COUNT = "adas_fcw_pic_count";
	public static final String KEY_ADAS_FCW_PIC_INT = "adas_fcw_pic_int";
	public static final String KEY_ADAS_FCW_REC_TIME = "adas_fcw_rec_time";
	//车辆碰撞告警时间
	public static final String KEY_ADAS_FCW_TIME = "adas_fcw_time";
	/**
	 * The pcw group has the same four suffixes plus pcw_time, matching the fcw layout.
	 */
	public static final String KEY_ADAS_PCW_LEVEL_SPEED = "adas_pcw_level_speed";
	public static final String KEY_ADAS_PCW_PIC_COUNT = "adas_pcw_pic_count";
	public static final String KEY_ADAS_PCW_PIC_INT = "adas_pcw_pic_int";
	public static final String KEY_ADAS_PCW_REC_TIME = "adas_pcw_rec_time";
	//车辆过近告警时间
	public static final String KEY_ADAS_PCW_TIME = "adas_pcw_time";
	//驾驶辅助预警开关
	public static final String KEY_ADAS_EVENT_ENABLE = "adas_event_enable";
	//声音提示，惊醒提示
	public static final String KEY_ADAS_VOL = "adas_vol";
	//行车记录仪拍照模式
	public static final String KEY_ADAS_PIC_PLAN = "adas_pic_plan";
	//行车记录仪拍照分辨率选择
	public static final String KEY_ADAS_PIC_QUA = "adas_pic_qua";
	//行车记录仪录像分辨率
	public static final String KEY_ADAS_REC_QUA = "adas_rec_qua";
	//行车记录仪本地单张拍摄间隔时间
	public static final String KEY_ADAS_SINGLE_PIC_INT = "adas_single_pic_int";
	//行车记录仪本地单次拍摄张数
	public static final String KEY_ADAS_SINGLE_PIC_COUNT = "adas_single_pic_count";
	//行车记录仪本地拍摄间隔
	public static final String KEY_ADAS_PIC_INTERVAL = "adas_pic_interval";
	//行车记录仪本地单次拍摄间隔距离
	public static final String KEY_ADAS_PIC_DIS = "adas_pic_dis";
	//ADAS
	public static final String KEY_ADAS_SPEED = "adas_speed";
	//车距
	public static final String KEY_ADAS_HMW_DIS = "adas_hmw_dis";
	/**
	 * These pfbd count and time keys sit outside the four-suffix group that follows for pfbd.
	 */
	public static final String KEY_ADAS_PFBD_COUNT = "adas_pfbd_count";
	public static final String KEY_ADAS_PFBD_TIME = "adas_pfbd_time";
	//预警开关
	public static final String KEY_ADAS_WARN_ENABLE = "adas_warn_enable";
	/**
	 * The pfbd suffix group is the same four as for ldw, fcw and pcw, and the hmw keys below
	 * repeat it too.
	 */
	public static final String KEY_ADAS_PFBD_LEVEL_SPEED = "adas_pfbd_level_speed";
	public static final String KEY_ADAS_PFBD_PIC_COUNT = "adas_pfbd_pic_count";
	public static final String KEY_ADAS_PFBD_PIC_INT = "adas_pfbd_pic_int";
	public static final String KEY_ADAS_PFBD_REC_TIME = "adas_pfbd_rec_time";
	//车距过近预警等级车速
	public static final String KEY_ADAS_HMW_LEVEL_SPEED = "adas_hmw_level_speed";
	//车距过近预警拍照张数
	public static final String KEY_ADAS_HMW_PIC_COUNT = "adas_hmw_pic_count";
	//车距过近预警拍照间隔
	public static final String KEY_ADAS_HMW_PIC_INT = "adas_hmw_pic_int";
	//车距过近预警视频时长
	public static final String KEY_ADAS_HMW_REC_TIME = "adas_hmw_rec_time";

	//DMS
	public static final String KEY_DSM_EVENT_ENABLE = "dsm_event_enable";
	//声音提示，惊醒提示
	public static final String KEY_DSM_VOL = "dsm_vol";
	//行车记录仪拍照模式
	public static final String KEY_DSM_PIC_PLAN = "dsm_pic_plan";
	//行车记录仪拍照分辨率选择
	public static final String KEY_DSM_PIC_QUA = "dsm_pic_qua";
	//行车记录仪录像分辨率
	public static final String KEY_DSM_REC_QUA = "dsm_rec_qua";
	//行车记录仪本地单张拍摄间隔时间
	public static final String KEY_DSM_SINGLE_PIC_INT = "dsm_single_pic_int";
	//行车记录仪本地单次拍摄张数
	public static final String KEY_DSM_SINGLE_PIC_COUNT = "dsm_single_pic_count";
	//行车记录仪本地拍摄间隔
	public static final String KEY_DSM_PIC_INTERVAL = "dsm_pic_interval";
	//行车记录仪本地单次拍摄间隔距离
	public static final String KEY_DSM_PIC_DIS = "dsm_pic_dis";
	//DMS
	public static final String KEY_DSM_SPEED = "dsm_speed";
	//预警开关
	public static final String KEY_DSM_WARN_ENABLE = "dsm_warn_enable";
	//疲劳预警等级车速
	public static final String KEY_DSM_DFW_LEVEL_SPEED = "dsm_dfw_level_speed";
	//疲劳预警视频时长
	public static final String KEY_DSM_DFW_REC_TIME = "dsm_dfw_rec_time";
	//疲劳预警拍照张数
	public static final String KEY_DSM_DFW_PIC_COUNT = "dsm_dfw_pic_count";
	//疲劳预警拍照间隔
	public static final String KEY_DSM_DFW_PIC_INT = "dsm_dfw_pic_int";
	//闭眼预警等级车速
	public static final String KEY_DSM_FSW_LEVEL_SPEED = "dsm_fsw_level_speed";
	//闭眼预警拍照张数
	public static final String KEY_DSM_FSW_PIC_COUNT = "dsm_fsw_pic_count";
	//闭眼预警拍照间隔
	public static final String KEY_DSM_FSW_PIC_INT = "dsm_fsw_pic_int";
	//闭眼预警视频时长
	public static final String KEY_DSM_FSW_REC_TIME = "dsm_fsw_rec_time";
	//打电话预警等级车速
	public static final String KEY_DSM_PHONE_LEVEL_SPEED = "dsm_phone_level_speed";
	//打电话预警拍照张数
	public static final String KEY_DSM_PHONE_PIC_COUNT = "dsm_phone_pic_count";
	//打电话预警拍照间隔
	public static final String KEY_DSM_PHONE_PIC_INT = "dsm_phone_pic_int";
	//打电话预警视频时长
	public static final String KEY_DSM_PHONE_REC_TIME = "dsm_phone_rec_time";
	//抽烟预警等级车速
	public static final String KEY_DSM_SMOKE_LEVEL_SPEED = "dsm_smoke_level_speed";
	//抽烟预警拍照张数
	public static final String KEY_DSM_SMOKE_PIC_COUNT = "dsm_smoke_pic_count";
	//抽烟预警拍照间隔
	public static final String KEY_DSM_SMOKE_PIC_INT = "dsm_smoke_pic_int";
	//抽烟预警视频时长
	public static final String KEY_DSM_SMOKE_REC_TIME = "dsm_smoke_rec_time";
	//分心预警等级车速
	public static final String KEY_DSM_YCW_LEVEL_SPEED = "dsm_ycw_level_speed";
	//分心预警拍照间隔
	public static final String KEY_DSM_YCW_PIC_INT = "dsm_ycw_pic_int";
	//分心预警拍照张数
	public static final String KEY_DSM_YCW_PIC_COUNT = "dsm_ycw_pic_count";
	//分心预警视频时长
	public static final String KEY_DSM_YCW_REC_TIME = "dsm_ycw_rec_time";

	//打电话 两次重复间隔
	public static final String KEY_DSM_PHONE_TWICE_INT = "dsm_phone_twice_int";
	//抽烟 两次重复间隔
	public static final String KEY_DSM_SMOKE_TWICE_INT = "dsm_smoke_twice_int";
}
