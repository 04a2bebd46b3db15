package com.zw.car.net.msg.body.device;

/**
 * Maps the device's alarm type codes (0x36) to the platform's alarm bits. The alarm type sent in
 * the 0x0200 extra info is a mask with that one bit set; the attachment flag (a WORD) is the bit
 * number + 1, so 0 stays free for reports with no alarm behind them.
 * <p>
 * ADAS bits: 0 forward collision, 1/2 lane departure left/right, 3 headway, 4 pedestrian,
 * 5 frequent lane change, 6 road sign over-limit, 7 obstacle, 17 road sign recognition
 * (18 is the ADAS device fault).
 * DMS bits: 0 phone call, 1 smoking, 2 fatigue, 4 distraction, 5 driver abnormal
 * (20 is the DMS device fault).
 * Codes without a bit give type 0 and flag 0.
 */
public class DeviceAdasHelper {

    public static int getAlarmFlag(int alarmType, int deviateType) {
        return getAdasBit(alarmType, deviateType) + 1;
    }

    public static int getDmsAlarmFlag(int alarmType) {
        return getDmsBit(alarmType) + 1;
    }

    public static int getAlarmType(int alarmType, int deviateType) {
        int bit = getAdasBit(alarmType, deviateType);
        return bit < 0 ? 0 : 1 << bit;
    }

    /**
     * 0 means the alarm is not reported.
     */
    public static int getDmsAlarmType(int alarmType) {
        int bit = getDmsBit(alarmType);
        return bit < 0 ? 0 : 1 << bit;
    }

    private static int getAdasBit(int alarmType, int deviateType) {
        switch (alarmType) {
            case 0x01:
                return 0;
            case 0x02:
                // 偏离类型 01 左侧 02 右侧
                return deviateType == 0x02 ? 2 : 1;
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
                return alarmType;
            case 0x10:
                return 17;
            default:
                return -1;
        }
    }

    private static int getDmsBit(int alarmType) {
        switch (alarmType) {
            case 0x01:
                return 2;
            case 0x02:
                return 0;
            case 0x03:
                return 1;
            case 0x04:
                return 4;
            case 0x05:
                return 5;
            default:
                return -1;
        }
    }
}
