/*
 * Defines shared constants for T808 messaging and for the car terminal's local configuration, all
 * as fields of one interface. The groups are: masks for reading bytes, shorts and ints as unsigned
 * values; the GBK charset for T808 text; ack result codes, size limits, header bit masks and
 * escape bytes; T808 message IDs and parameter IDs; local business and car-config codes; and
 * string keys for configuration entries. Nothing here holds mutable state, and no call order
 * applies. The only work done at load time is resolving the charset. Numeric values repeat across
 * groups: 0x0001 is both T808_HEART_SEND_TIME and T808_DEVICE_GE_ACK. A value therefore means
 * something only together with the field it was read from.
 */
package com.zw.car.net.utils;

import java.nio.charset.Charset;

/**
 * Interface fields are implicitly public static final. Every int and String here has a constant
 * initializer, which makes it a compile-time constant that the compiler copies into each class
 * using it. After a value changes, those classes must be recompiled to see it. T808_STRING_CODE is
 * the one field read at run time instead.
 */
public interface ConstantUtil {
    /**
     * Widens a 32-bit field to its unsigned value. It is a long so that the result can exceed
     * Integer.MAX_VALUE: -1 & INT gives 4294967295L, while 0x7FFFFFFF & INT stays 2147483647.
     */
    long INT = 0xFFFFFFFFL;
    /**
     * Keeps the low 16 bits: (short) -2 & SHORT gives 65534. The body-attribute masks below split
     * such a 16-bit word. For 0x2405, & T808_MSG_BODY_SIZE_BIT (0x3FF) gives body length 5, so the
     * largest length those 10 bits can hold is 1023. & T808_MSG_ENCODE_MOD_BIT (0x1C00) gives
     * 0x0400, which is 1 after >> 10. & T808_MSG_SUB_FLAG_BIT (0x2000) gives 0x2000, meaning the
     * subpackage bit is set.
     */
    int SHORT = 0xFFFF;
    /**
     * Keeps one byte. Java bytes are signed, so (byte) 0xF0 is -16, and -16 & BYTE gives 240.
     * T808_MSG_TAG (0x7E) and T808_ESCAPE_TAG (0x7D) are both below 0x80, so a signed byte equals
     * them without masking.
     */
    int BYTE = 0xFF;
    /**
     * Resolved once, when the interface is first initialized. GBK is not among the charsets every
     * Java runtime must provide. If the running JVM lacks it, Charset.forName throws, and the
     * first access to this interface then fails with an initialization error.
     */
    Charset T808_STRING_CODE = Charset.forName("GBK");
    /**
     * 应答结果（成功）
     */
    int ACK_SUCCESS = 0;
    /**
     * 应答结果（失败）
     */
    int ACK_FAIL = 1;
    /**
     * 应答结果（异常）
     */
    int ACK_ERROR = 2;
    /**
     * 应答结果（不支持）
     */
    int ACK_NOT_SUPPORTED = 3;
    /**
     * 附件数据包最大长度
     */
    int ANNEX_PKG_MAX_LEN = 64 * 1024;
    /**
     * RTP 包最大长度
     */
    int RTP_PKG_MAX_LEN = 950;
    /**
     * 808 最大的包长度
     */
    int T808_PACKAGE_MAX_LEN = 1024;
    /**
     * 808 缓冲区单元最大的长度
     */
    int T808_BUFF_ITEM_MAX_LEN = 8000;
    /**
     * 最大标识头
     */
    int T808_MSG_HEAD_MAX_LEN = 16;
    /**
     * 消息体属性：消息体长度(10位)
     */
    int T808_MSG_BODY_SIZE_BIT = 0b1111111111;
    /**
     * 消息体属性：数据加密方式
     */
    int T808_MSG_ENCODE_MOD_BIT = 0b1110000000000;
    /**
     * 消息体属性：是否分割封包(tp协议)
     */
    int T808_MSG_SUB_FLAG_BIT = 0b10000000000000;
    /**
     * 设备修补传输包请求
     */
    int T808_DEVICE_FILL_TRANSFER_PKG_REQUEST = 0x05;
    /**
     * 服务器补传补传包请求
     */
    int T808_SERVER_FILL_TRANSFER_PKG_REQUEST = 0x8003;
    /**
     * 服务器时间
     */
    int T808_SERVER_TIME = 0x04;
    /**
     * 服务器时间应答
     */
    int T808_SERVER_TIME_ACK = 0x8004;
    /**
     * 数据分隔标志
     */
    byte T808_MSG_TAG = 0x7E;
    /**
     * 数据转义标志
     */
    byte T808_ESCAPE_TAG = 0x7D;
    /**
     * 转义填充字节(0x7D)
     */
    byte T808_ESCAPE_FILLING_BYTE_7D = 0x01;
    /**
     * 转义填充字节(0x7E)
     */
    byte T808_ESCAPE_FILLING_BYTE_7E = 0x02;
    /**
     * 协议版本
     */
    int T808_PROTOCOL_VERSIONS_2011 = 2011;
    /**
     * Version constants are the year numbers themselves, so they order numerically: 2011 < 2013 <
     * 2019.
     */
    int T808_PROTOCOL_VERSIONS_2013 = 2013;
    int T808_PROTOCOL_VERSIONS_2019 = 2019;
    /**
     * 客户端心跳发送间隔, 单位为秒(s)
     */
    int T808_HEART_SEND_TIME = 0x0001;
    /**
     * TCP消息应答超时时间 , 单位为秒(s)
     */
    int T808_TCP_ACT_OVER_TIME = 0x002;
    /**
     * TCP消息重传次数
     */
    int T808_REPEAT_SEND_COUNT = 0x003;
    /**
     * UDP应答超时时间
     */
    int T808_UDP_ACT_OVER_TIME = 0x0004;
    /**
     * UDP消息重传次数
     */
    int T808_UDP_REPEAT_SEND_COUNT = 0x0005;
    /**
     * SMS 消息应答超时时间 , 单位为秒(s)
     */
    int T808_SMS_ACT_OVER_TIME = 0x0006;
    /**
     * SMS 消息重传次数
     */
    int T808_SMS_REPEAT_SEND_COUNT = 0x0007;

    /**
     * 驾乘人员未登录时汇报时间间隔 , 单位为秒 (s)
     */
    int T808_DRIVER_UNLOGIN_INTERVAL = 0x0022;

    /**
     * 主服务器APN
     */
    int T808_HOST_APN = 0x0010;

    /**
     * 主服务器无线通信拨号用户名
     */
    int T808_HOST_WAN_CALL_USERNAME = 0x0011;

    /**
     * 主服务器无线通信拨号密码
     */
    int T808_HOST_WAN_CALL_PASSWORD = 0x0012;

    /**
     * 主服务器地址,IP或域名
     */
    int T808_HOST_INFO = 0x013;

    /**
     * 备份服务器APN
     */
    int T808_BACKUP_HOST_APN = 0x0014;

    /**
     * 备份服务器无线通信拨号用户名
     */
    int T808_BACKUP_HOST_WAN_CALL_USERNAME = 0x0015;

    /**
     * 备份服务器无线通信拨号密码
     */
    int T808_BACKUP_HOST_WAN_CALL_PASSWORD = 0x0016;

    /**
     * 备份服务器地址,IP或域名
     */
    int T808_BACKUP_HOST_INFO = 0x0017;

    /**
     * 位置汇报策略:0 - 定时汇报,1 - 定距汇报,2 - 定时和定距汇报
     */
    int T808_POSITION_REPORT_STRATEGY = 0x0020;

    /**
     * 位置汇报方案:0 - ACC 状态,1 - 登录状态,当 0x00000020 设置为 0 时此参数有效
     */
    int T808_POSITION_REPORT_PLAN = 0x0021;

    /**
     * 休眠时汇报时间间隔 : 单位为秒(s),>0
     */
    int T808_SLEEP_REPORT_INTERVAL = 0x0027;

    /**
     * 紧急报警时汇报时间间隔:单位为秒(s),>0
     */
    int T808_ER_ALARM_REPORT_INTERVAL = 0x0028;

    /**
     * 缺省时间汇报间隔:单位为秒(s),>0
     */
    int T808_DEFAULT_REPORT_INTERVAL = 0x0029;

    /**
     * 驾乘人员未登录时汇报距离间隔:单位为米(m),>0
     */
    int T808_DRIVER_UNLOGIN_DISTANCE_INTERVAL = 0x002D;

    /**
     * 缺省距离汇报间隔:单位为米(m),>0
     */
    int T808_DEFAULT_DISTANCE_INTERVAL = 0x002C;

    /**
     * 休眠时距离汇报间隔:单位为米(m),>0
     */
    int T808_SLEEP_DISTANCE_INTERVAL = 0x002E;

    /**
     * 紧急报警时距离汇报间隔:单位为米(m),>0
     */
    int T808_ER_ALARM_DISTANCE_INTERVAL = 0x002F;

    /**
     * 拐点补传闭角(0-180)
     */
    int T808_CORNER_ANGEL = 0x0030;

    /**
     * 电子围栏半径
     */
    int T808_ELECT_FENCE_RADIUS = 0x0031;

    /**
     * 超程越界范围
     */
    int T808_RANGE_VIOLATION = 0x0032;

    /**
     * 报警屏蔽字
     */
    int T808_ALARM_SHIELD_WORD = 0x0050;

    /**
     * 报警发送文本SMS开关
     */
    int T808_ALARM_SMS_TEXT_SEND_SWITCH = 0x0051;

    /**
     * 报警拍摄开关
     */
    int T808_ALARM_CAMERA_SWITCH = 0x0052;

    /**
     * 报警拍摄存储标志
     */
    int T808_ALARM_CAMERA_SAVE_FLAG = 0x0053;

    /**
     * 关键标志
     */
    int T808_ALARM_KEY_FLAG = 0x0054;

    /**
     * 疲劳驾驶预警差值
     */
    int T808_FATIGUE_DRIVING_D_VALUE = 0x005C;

    /**
     * 超速预警阀值差
     */
    int T808_SPEEDING_WARN_D_VALUE = 0x005B;

    /**
     * 最长停车时间
     */
    int T808_LONGEST_PARKING_TIME = 0x005A;

    /**
     * 系统每天最小休息时间
     */
    int T808_MINIMAL_REST_TIME = 0x0059;

    /**
     * 系统总行驶时间(精确到,h)
     */
    int T808_GRAND_TOTAL_TIME = 0x0058;

    /**
     * 系统总连续行驶时间限值(精确到,h)
     */
    int T808_CONTINUOUS_DRIVING_TIME = 0x0057;

    /**
     * 系统最高速度
     */
    int T808_HIGHEST_SPEED = 0x0055;

    /**
     * 超速持续时间(精确到,s)
     */
    int T808_SPEEDING_TIME = 0x0056;

    /**
     * 当前月通话时间
     */
    int T808_CURR_MONTH_PHONE_TALK_TIME = 0x0047;

    /**
     * 通话时长
     */
    int T808_PHONE_TALK_TIME = 0x0046;

    /**
     * 终端拨打电话策略
     */
    int T808_TERMINAL_PHONE_ANSWER_STRATEGY = 0x0045;

    /**
     * 监听电话号码
     */
    int T808_LISTEN_PHONE_NUMBER = 0x0048;

    /**
     * 监听平台电话
     */
    int T808_MONITOR_PLAT_PHONE = 0x40;

    /**
     * 复位平台电话
     */
    int T808_RESET_PHONE = 0x0041;

    /**
     * 恢复出厂设置平台电话
     */
    int T808_RESET_FACTORY_PHONE = 0x0042;

    /**
     * 监控平台SMS电话
     */
    int T808_MONITOR_PLAT_SMS_PHONE = 0x0043;

    /**
     * 终端SMS电话
     */
    int T808_TERMINAL_SMS_PHONE = 0x0044;

    /**
     * 监管平台特权短信号码
     */
    int T808_SUPERVISE_SMS_PHONE_NUMBER = 0x0049;

    /**
     * 车辆累计里程
     */
    int T808_CAR_MILEAGE = 0x0080;

    /**
     * 车辆省份Id
     */
    int T808_CAR_PROVINCE_ID = 0x0081;

    /**
     * 车辆市Id
     */
    int T808_CAR_CITY_ID = 0x0082;

    /**
     * 车辆车牌号
     */
    int T808_LICENSE_PLATE_NUMBER = 0x0083;

    /**
     * 车辆车牌颜色
     */
    int T808_LICENSE_PLATE_COLOR = 0x0084;

    /**
     * 终端通用应答
     */
    int T808_DEVICE_GE_ACK = 0x0001;
    /**
     * 平台通用应答
     */
    int T808_PLAT_GE_ACK = 0x8001;
    /**
     * 终端心跳
     */
    int T808_DEVICE_HEART = 0x02;
    /**
     * 终端注销
     */
    int T808_DEVICE_LOGOUT = 0x03;
    /**
     * 定位数据批量上传
     **/
    int T808_GPS_INFO_BATCH = 0x0704;
    /**
     * 定位数据上传
     **/
    int T808_GPS_INFO = 0x0200;
    /**
     * 电子运单上报
     **/
    int T808_ELECTRONIC_WAYBILL = 0x0701;
    /**
     * 驾驶员身份信息采集上报
     **/
    int T808_DRIVER_IDENTITY_INFO_UPLOAD = 0x0702;
    /**
     * 驾驶行为数据上传
     **/
    int T808_DRIVE_RECORD_DATA_UPLOAD = 0x0700;
    /**
     * 数据透传上行
     */
    int T808_DATA_PASS_THROUGH_UP = 0x0900;
    /**
     * 数据透传下行
     */
    int T808_DATA_PASS_THROUGH_DOWN = 0x8900;
    /**
     * 数据压缩上行
     */
    int T808_DATA_COMPRESS_UP = 0x0901;
    /**
     * CAN总线数据上传
     */
    int T808_CAN_BUS_DATA_UPLOAD = 0x0705;

    /**
     * 终端鉴权
     *
     */
    int T808_AUTH = 0x0102;

    /**
     * 查询终端参数应答
     */
    int T808_PARAM_ACK = 0x0104;
    /**
     * 查询终端属性应答
     */
    int T808_TERMINAL_PROPERTY_ACK = 0x0107;
    /**
     * 终端升级工包应答
     */
    int T808_TERMINAL_UPGRADE_PACKAGE_ACK = 0x0108;
    /**
     * 终端注册应答
     */
    int T808_REGISTER_ACK = 0x8100;
    /**
     * 终端注册
     */
    int T808_REGISTER = 0x0100;
    /**
     * 设置终端参数
     */
    int T808_SETTING_TERMINAL_PARAM = 0x8103;
    /**
     * 查询终端参数
     */
    int T808_QUERY_TERMINAL_PARAM = 0x8104;

    /**
     * 查询指定终端参数
     */
    int T808_QUERY_APPOINT_TERMINAL_PARAM = 0x8106;

    /**
     * 查询终端属性
     */
    int T808_QUERY_TERMINAL_PROPERTY = 0x8107;

    /**
     * 下发终端升级包
     */
    int T808_TERMINAL_UPGRADE_PACKAGE = 0x8108;

    /**
     * 终端控制
     */
    int T808_TERMINAL_CONTROL = 0x8105;

    /**
     * 查询指定终端参数
     */
    int T808_TERMINAL_PARAM = 0x8106;

    /**
     * 获取所有待传文件上传请求
     */
    int T808_ANNEX_UPLOAD_REQUEST = 0x9208;
    /**
     * 报警附件信息
     */
    int T808_ALARM_ANNEX_INFO = 0x1210;
    /**
     * 附件文件信息
     */
    int T808_ANNEX_INFO = 0x1211;
    /**
     * 附件文件上传完成
     */
    int T808_ANNEX_UPLOAD_COMPLETE_ACK = 0x1212;
    /**
     * 给平台指令返回的总包数和包数量
     */
    int T808_SEND_VIDEO_MONTH_SOURCE = 0x120F;
    /**
     * 平台给我返回 我要查的天数 以及该天有哪几分钟
     */
    int T808_QUERY_VIDEO_MONTH_SOURCE = 0x920F;
    /**
     * 给平台应答 用byte 去表示
     * 平台来咨询时 给他发送事件列表
     */
    int T808_SEND_VIDEO_MONTH_LIST = 0x1205;
    /**
     * 平台 根据 文件名称 上传文件
     */
    int T808_QUERY_VIDEO_DATE = 0x9201;

    /**
     * 平台已完成指定多媒体文件上传(主动关闭链接的意思)
     */
    int T808_ANNEX_UPLOAD_COMPLETE = 0x9212;
    int T808_CLOSE_CHANNEL_TCP = 0x9202;
    /**
     * 查询指定时间段的视频
     **/
    int T808_SELECT_VIDEO_MONTH_DATE = 0x9205;

    /**
     * 音视频实时传输请求(查询该终端所支持视频分辨率 并回复给我)
     */
    int T808_REQ_REALTIME_VIDEO = 0x9101;

    /**
     * 2. 音视频实时传输控制
     * （对发给终端的命令 回复给给我）
     */
    int T808_REQ_REALTIME_VIDEO_CTRL = 0x9102;

    /**
     * 发给平台拍照的指令
     */
    int T808_CAMERA_SHOOTING = 0x8801;
    /**
     * 对拍照指令的回复
     */
    int T808_CAMERA_SHOOTING_ACK = 0x0805;
    /**
     * //多媒体数据上传
     */
    int T808_MEDIA_DATA_UPLOAD = 0x0801;
    /**
     * 对数据上传的回复消息
     */
    int T808_MEDIA_DATA_UPLOAD_ACK = 0x8800;
    /**
     * //存储多媒体数据检索
     */
    int T808_MEDIA_DATA_RETRIEVE = 0x8802;

    /**
     * //存储多媒体数据上传应答
     */
    int T808_MEDIA_DATA_RETRIEVE_ACK = 0x0802;

    /**
     * //存储多媒体数据上传
     */
    int T808_MEDIA_DATA_RETRIEVE_UPLOAD = 0x8803;

    /**
     * //录音开始命令
     */
    int T808_RECORD_SOUND_START = 0x8804;

    /**
     * //单条存储多媒体数据检索上传命令
     */
    int T808_MEDIA_SINGLE_DATA_RETRIEVE_UPLOAD = 0x8805;

    /**
     * //推送多边形围栏
     */
    int T808_SETTING_POLYGON_AREA = 0x8604;

    /**
     * //删除多边形围栏
     */
    int T808_DELETE_POLYGON_AREA = 0x8605;

    /**
     * //推送线路
     */
    int T808_SETTING_ROUTE = 0x8606;

    /**
     * //删除推送的路线
     */
    int T808_DELETE_ROUTE = 0x8607;

    /**
     * //推送矩形围栏
     */
    int T808_SETTING_RECT_AREA = 0x8602;

    /**
     * //删除推送矩形围栏
     */
    int T808_DELETE_RECT_AREA = 0x8603;

    /**
     * //推送圆形围栏
     */
    int T808_SETTING_CIRCLE_AREA = 0x8600;

    /**
     * //删除圆形围栏
     */
    int T808_DELETE_CIRCLE_AREA = 0x8601;

    /**
     * //区域或路线数据查询
     */

    int T808_SELECT_AREA_OR_ROUTE = 0x8608;

    /**
     * 查询区域或路线应答
     *
     */
    int T808_SELECT_AREA_OR_ROUTE_ACK = 0x0608;

    /**
     * //行驶记录仪采集命令
     */
    int T808_DRIVE_RECORD_COLLECTION = 0x8700;

    /**
     * //上报驾驶员身份信息请求
     */
    int T808_DRIVER_IDENTITY_INFO_REQUEST = 0x8702;

    /**
     * //行驶记录数据采集上传
     */
    int T808_DRIVE_RECORD_PARAM_DOWN = 0x8701;

    /**
     * //平台公钥
     */
    int T808_PLAT_RSA_PUBLIC_KEY = 0x8A00;

    /**
     * //终端公钥
     */
    int T808_DEVICE_RSA_PUBLIC_KEY = 0xA00;

    /**
     * //位置信息查询(点名)
     * 服务器下发
     */
    int T808_ROLL_CALL = 0x8201;

    /**
     * //点名应答消息 终端上传
     */
    int T808_ROLL_CALL_ACK = 0x0201;

    /**
     * //临时位置信息 发送间隔
     */
    int T808_TEMPORARY_GPS_TRACK = 0x8202;

    /**
     * //人工确认报警
     */
    int T808_MANUAL_ENSURE_ALARM = 0x8203;

    /**
     * //文本信息下发
     */
    int T808_TEXT_DISPATCH = 0x8300;

    /**
     * //电话回拨指令
     */
    int T808_PHONE_CALL_BACK = 0x8400;

    /**
     * 链路检测
     */
    int T808_LINK_DETECTION = 0x8204;

    /**
     * 设置电话本
     */
    int T808_SETTING_PHONE_BOOK = 0x8401;

    /**
     * 车辆控制
     */
    int T808_CAR_CONTROL = 0x8500;

    /**
     * 车辆控制应答消息
     */
    int T808_CAR_CONTROL_ACK = 0x0500;

    //-------------------业务部分-----------------

    /**
     * 故障和超限码  为自己写的常量
     */
    int DEVICE_ADAS_BASE_INFO = 0x32;
    /**
     * Like DEVICE_ADAS_BASE_INFO, these are small local codes between 0x2F and 0x38, with 0x33
     * unused, and all distinct within the group. The values 0x30 to 0x32 equal the parameter IDs
     * T808_CORNER_ANGEL, T808_ELECT_FENCE_RADIUS and T808_RANGE_VIOLATION, so these codes tell
     * cases apart only inside their own field.
     */
    int DEVICE_STATE_REALTIME = 0x31;
    int DEVICE_RECOVERY_DEFAULT = 0x30;
    int DEVICE_QUERY = 0x2f;
    int DEVICE_DRIVE_PARAM_SELECT = 0x34;
    int DEVICE_DRIVE_PARAM_SETTING = 0x35;
    int DEVICE_STATE = 0x37;
    int DEVICE_ADAS_ALARM = 0x36;
    int DEVICE_STATE_UPLOAD = 0x38;
    /**
     * 扩展符号
     */
    int DEVICE_EXTENDS_PARAM_SETTING = 0xF2;

    /**
     * 超限码
     */
    int DEVICE_NO_ADAS = 100;
    /**
     * DEVICE_NO_ADAS through DEVICE_NO_BSD run from 100 to 103 with no gap. A code c in that range
     * gives the index c - 100; for example, 102 gives 2 for DEVICE_NO_TPMS.
     */
    int DEVICE_NO_DSM = 101;
    int DEVICE_NO_TPMS = 102;
    int DEVICE_NO_BSD = 103;

    /**
     * Zero lies outside the 100 to 103 run above, and equals ACK_SUCCESS.
     */
    int DEVICE_NO_BROADCAST = 0;

    /**
     * 车机配置消息
     */
    int CAR_CONFIG_T808_HEART = 0x5001;
    /**
     * Car-config codes lie between 0x5001 and 0x5100, a range that no T808 message ID constant
     * here uses.
     */
    int CAR_CONFIG_T808_COMMON = 0x5002;
    int CAR_CONFIG_T808_AUTH = 0x5003;
    int CAR_CONFIG_T808_COMMON_RESULT = 0x5004;
    int CAR_CONFIG_T808_QUERY_DEVICE = 0x5005;
    int CAR_CONFIG_T808_QUERY_DEVICE_ACK = 0x5006;
    int CAR_CONFIG_T808_APN_CONFIG = 0x5007;
    int CAR_CONFIG_T808_APN_CONFIG_ACK = 0x5008;
    int CAR_CONFIG_T808_SET_APN_CONFIG = 0x5009;
    /**
     * Codes count in hex: 0x5009 is followed directly by 0x5010, so 0x500A to 0x500F are
     * unassigned.
     */
    int CAR_CONFIG_QUERY_T808_ALARM_INFO = 0x5010;
    /**
     * The answer shares 0x5011 with the update: the answer goes to the tool, the update comes from it.
     */
    int CAR_CONFIG_QUERY_T808_ALARM_INFO_ACK = 0x5011;
    int CAR_CONFIG_UPDATE_T808_ALARM_INFO = 0x5011;
    /**
     * From here most groups place query, ack and update on consecutive codes. Base info uses
     * 0x5013, 0x5014 and 0x5015, and the same pattern starts again at 0x5027, 0x5031 and 0x5034.
     * 0x5012 and 0x5016 are left unassigned.
     */
    int CAR_CONFIG_QUERY_T808_BASE_INFO = 0x5013;
    int CAR_CONFIG_QUERY_T808_BASE_INFO_ACK = 0x5014;
    int CAR_CONFIG_UPDATE_T808_BASE_INFO = 0x5015;
    int CAR_CONFIG_QUERY_SDCARD = 0x5017;
    int CAR_CONFIG_QUERY_SDCARD_ACK = 0x5018;
    /**
     * As above, 0x5019 is followed directly by 0x5020 because the values are hex.
     */
    int CAR_CONFIG_FORMAT_SDCARD = 0x5019;
    int CAR_CONFIG_SDCARD_STATE = 0x5020;
    int CAR_CONFIG_UPDATE_PUSH_FLOW_STATE = 0x5024;
    int CAR_CONFIG_QUERY_ADAS_CALIBRATE_INFO = 0x5027;
    int CAR_CONFIG_QUERY_ADAS_CALIBRATE_INFO_ACK = 0x5028;
    int CAR_CONFIG_UPDATE_ADAS_CALIBRATE_INFO = 0x5029;
    /**
     * A fourth calibrate code after the query, ack and update triple. Taking 0x5030 makes ADAS
     * info start at 0x5031.
     */
    int CAR_CONFIG_UPDATE_ADAS_ADJUST_CAMERA_DIRECT = 0x5030;
    int CAR_CONFIG_QUERY_ADAS_INFO = 0x5031;
    int CAR_CONFIG_QUERY_ADAS_INFO_ACK = 0x5032;
    int CAR_CONFIG_UPDATE_ADAS_INFO = 0x5033;
    int CAR_CONFIG_QUERY_DMS_INFO = 0x5034;
    int CAR_CONFIG_QUERY_DMS_INFO_ACK = 0x5035;
    int CAR_CONFIG_UPDATE_DMS_INFO = 0x5036;
    /**
     * 0x5100 stands apart from the 0x50xx run above.
     */
    int CAR_CONFIG_APP_RESTART = 0x5100;
    /**
     * Unlike the int codes above it, this is a string key.
     */
    String CAR_CONFIG_ID_PASSWORD = "ipPassword";

    /**
     * Section names in the style of an .ini file, such as CONFIG_FILE below.
     */
    String SERVER_SECTION = "server";
    String DEVICE_SECTION = "device";

    String PROVINCE = "province";
    /**
     * PORT and SERVER_PORT both hold "port". A map keyed by these strings keeps them in one entry,
     * and a string switch cannot list both as case labels.
     */
    String PORT = "port";
    String DEVICE_TYPE = "deviceType";
    /**
     * 录音请求
     */
    int DEVICE_REQUEST_MEDIA = 0x50;
    /**
     * DEVICE_REQUEST_MEDIA through DEVICE_TAKE_PHOTO (0x50 to 0x52) equal the parameter IDs
     * T808_ALARM_SHIELD_WORD, T808_ALARM_SMS_TEXT_SEND_SWITCH and T808_ALARM_CAMERA_SWITCH. They
     * are distinct only within their own field.
     */
    int DEVICE_RECEIVE_MEDIA = 0x51;
    int DEVICE_TAKE_PHOTO = 0x52;

    /**
     * For each string key, the text is the key itself. Renaming the constant changes nothing
     * outside this code, but changing its text changes what it matches. String equality is
     * case-sensitive, so "channel" and "CHANNEL" would be different keys.
     */
    String END = "end";
    String START = "start";
    String PLATE_COLOR = "plateColor";
    String PLATE_LICENSE = "plateLicense";
    String REALTIME_CHANNEL = "realtimeChannel";
    String PLAYBACK_CHANNEL = "playbackChannel";
    String ACC_STATE = "accState";
    String MESSAGE_REPEAT_TIME = "msgRepeatTime";
    String UDP_MESSAGE_REPEAT_TIME = "udpMsgRepeatTime";
    String ACK_OVER_TIME = "actOverTime";
    String UDP_ACK_OVER_TIME = "udpActOverTime";
    String CHANNEL = "channel";
    /**
     * The text differs from FILE_NAME ("FILE_NAME") below. These are two separate keys and cannot
     * stand in for each other.
     */
    String FILENAME = "fileName";
    String INTERVAL = "interval";
    String DISTANCE = "distance";
    String IP = "ip";
    String MILEAGE = "mileage";
    String ENABLE = "enable";
    /**
     * Some keys, such as CAMERA, TYPE, IS_BACK and FILE_NAME, use their constant's own upper-case
     * name as text. Most others use camelCase text, so the constant name does not predict the
     * stored text.
     */
    String CAMERA = "CAMERA";
    String DMS_CALL_INTERVAL = "DMS_CALL_INTERVAL";
    String DMS_SET_CALL_OPENMOUTH_TIME = "DMS_SET_CALL_OPENMOUTH_TIME";
    /**
     * The DMS_SET_DMS_*_TIME keys hold camelCase text such as "eyeCloseTime". DMS_CALL_INTERVAL
     * just above instead repeats its own name.
     */
    String DMS_SET_DMS_EYECLOSE_TIME = "eyeCloseTime";
    String DMS_SET_DMS_YAWN_TIME = "yawnTime";
    String DMS_SET_DMS_SMOKE_TIME = "smokeTime";
    String DMS_SET_DMS_CALLPHONE_TIME = "callPhoneTime";
    String DMS_SET_DMS_FACELOST_TIME = "faceLostTime";
    String DMS_SET_DMS_POSTURE_TIME = "postureTime";
    String DMS_SET_DMS_SUNGLASSES_TIME = "sunglassesTime";
    String DMS_SET_DMS_CAMERAHIT_TIME = "cameraHitTime";
    String DMS_SET_DMS_FACECALIBRATION_TIME = "faceCalibrationTime";
    String DMS_DFW_LEVEL = "DMS_DFW_LEVEL";
    String DMS_FENSHEN_INTERVAL = "DMS_FENSHEN_INTERVAL";
    String DMS_SET_SMOKE_LIGHTSPOT = "DMS_SET_SMOKE_LIGHTSPOT";
    String SWITCH_ALARM_SAVE_FLAG = "switchAlarmSaveFlag";
    String SWITCH_ALARM_CAMERA = "switchAlarmCamera";
    String SWITCH_ALARM_SEND_TEXT = "switchAlarmSendText";
    String TYPE = "TYPE";
    String IS_INITIATIVE = "IS_INITIATIVE";
    String IS_BACK = "IS_BACK";
    String RECORD_TIME = "RECORD_TIME";
    String IS_SHAKE = "IS_SHAKE";
    String ADAS_LDW_LEVEL = "ADAS_LDW_LEVEL";
    String FILE_NAME = "FILE_NAME";
    String ALARM_SHIELD_WORD = "alarmShieldWord";
    String PHONE_MONITOR = "phoneMonitor";
    String PHONE_RESET = "phoneReset";
    String PHONE_RESET_FACTORY = "phoneResetFactory";
    String PHONE_MONITOR_PLAT_SMS = "phoneMonitorPlatSMS";
    String PHONE_TERMINAL_TEXT_ALARM = "phoneTerminalTextAlarm";
    String PHONE_LISTEN = "phoneListen";
    String PHONE_SUPERVISE_SMS = "phoneSuperviseSms";
    String MAX_PARK_TIME = "maxParkTime";
    String TOTAL_MIN_REST_TIME = "totalMinRestTime";
    String ILLEGAL_DRIVING_RANGE = "illegalDriveRange";
    String ELECT_FENCE_RADIUS = "electFenceRadius";
    String CORNER_ANGEL = "cornerAngel";
    String PHONE_EVERY_CALL_DURATION = "phoneEveryCallDuration";
    String PHONE_CURR_MONTH_DURATION = "phoneCurrMonthDuration";
    String PHONE_ANSWER_STRATEGY = "phoneAnswerStrategy";

    /**
     * Timeout and retry keys follow one pattern. The unprefixed "actOverTime" and "msgRepeatTime"
     * have variants with a "udp" or "sms" prefix.
     */
    String SMS_ACK_OVER_TIME = "smsActOverTime";
    String SMS_MESSAGE_REPEAT_TIME = "smsMsgRepeatTime";
    String BACKUP_HOST_CALL_USERNAME = "backupHostUserName";
    String BACKUP_HOST_CALL_USER_PASSWORD = "backupHostUserPassword";
    String HOST_CALL_USERNAME = "hostUserName";
    String HOST_CALL_USER_PASSWORD = "hostUserPassword";
    /**
     * Host and backup-host keys come in pairs, with the backup text carrying a "backup" prefix,
     * for example "hostAddress" and "backupHostAddress".
     */
    String BACKUP_HOST_SERVER_ADDRESS = "backupHostAddress";
    String HOST_SERVER_ADDRESS = "hostAddress";
    String DEVICE_MOBILE = "deviceMobile";
    String HOST_VPN = "hostVpn";
    String BACKUP_HOST_VPN = "backupHostVpn";
    String ANNEX_CHANNEL_KEY = "annexChannelKey";
    String DEVICE_IMEI = "deviceImei";
    String SIM_NO = "simno";
    String CAR_VIN = "carVin";
    String CAR_COLOR = "carColor";
    String CAR_ODOMETER_VALUE = "carOdometerValue";

    String CAR_LICENSE = "carLicense";
    String AUTH_CODE = "authCode";
    String VENDOR_NAME = "vendorName";
    /**
     * 司机未登录时汇报时间、距离 汇报间隔
     */
    String DRIVER_UNLOGIN_DISTANCE_INTERVAL = "driverUnloginDiscanceInterval";
    /**
     * Each reporting key here matches a T808_ parameter constant by name; for example, this one
     * matches T808_DRIVER_UNLOGIN_INTERVAL (0x0022). Nothing in this interface links a key to its
     * parameter, so any mapping between them has to be written where it is used.
     */
    String DRIVER_UNLOGIN_INTERVAL = "driverUnloginIntervals";
    /**
     * 终端休眠汇报间隔、距离
     */
    String SLEEP_DISTANCE_INTERVAL = "sleepDistanceInterval";
    String SLEEP_REPORT_INTERVAL = "sleepInterval";
    /**
     * 缺省 汇报间隔、距离
     */
    String DEFAULT_DISTANCE_REPORT_INTERVAL = "defaultDistanceInterval";
    String DEFAULT_REPORT_INTERVAL = "defaultInterval";
    /**
     * 紧急报警时汇报间隔、距离
     */

    String ER_ALARM_DISTANCE_INTERVAL = "erAlarmDistanceInterval";
    String ER_ALARM_INTERVAL = "erAlarmInterval";
    /**
     * 位置汇报策略
     */
    String POSITION_REPORT_STRATEGY = "positionReportStrategy";
    /**
     * Paired with T808_POSITION_REPORT_PLAN (0x0021), just as the strategy key pairs with
     * T808_POSITION_REPORT_STRATEGY (0x0020).
     */
    String POSITION_REPORT_PLAN = "positionReportPlan";
    /**
     * 驾驶时间相关参数
     */
    String TOTAL_DRIVE_DURATION = "totalDriveTime";
    String EVERY_DRIVE_DURATION = "everyDriveTime";
    String DURATION_CONTINUE_DRIVE_LIMIT = "continueDuration";
    String DURATION_TOTAL_DRIVE_LIMIT = "totalDuration";
    String MIN_REST_TIME = "minRestTime";
    String TOTAL_REST_TIME = "totalRestTime";
    String START_REST_TIME = "startRestTime";
    String FATIGUE_DRIVE_DIFF = "fatigueDriveDiff";
    String HIGHEST_SPEED = "highestSpeed";
    String OVER_SPEED_DURATION = "overSpeedDuration";
    String OVER_SPEED_ALARM_DIFF = "overSpeedDiff";
    String TOTAL_OVERSPEED = "totalOverSpeed";
    String TOTAL_DRIVE_TIME_RECORD = "totalDriveTimeRecord";
    /**
     * 服务器的连接的端口，地址
     */
    String SERVER_HOST = "host";
    /**
     * Holds the same text as PORT above, so the two refer to one key.
     */
    String SERVER_PORT = "port";
    /**
     * 多媒体事件信息上传
     */
    int T808_MEDIA_EVENT_INFO_UPLOAD = 0x0800;
    /**
     * 推送配置信息文件
     */
    String CONFIG_FILE = "CarConfig.ini";
    /**
     * 车辆省份Id
     */
    String CAR_PROVINCE_ID = "carProvinceId";
    /**
     * 车辆市Id
     */
    String CAR_CITY_ID = "carCityId";
    /**
     * 标识常量(804消息应答)
     */
    String FLAG_KEY = "keyFlag";
}
