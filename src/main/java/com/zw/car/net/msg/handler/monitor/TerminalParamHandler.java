/*
 * Answers a terminal parameter query. It reads the requested ids from the body, takes the stored
 * parameter entity from DeviceStatus (or a new one when none is stored), builds one
 * TerminalParamItem per id and sends the ack through MonitorHelper. Each item carries its id, a
 * byte length and a value. Numeric parameters get a fixed width of 1, 2 or 4, and text parameters
 * get their GBK byte count.
 */
package com.zw.car.net.msg.handler.monitor;

import com.zw.car.config.DeviceStatus;
import com.zw.car.db.entity.TerminalParamEntity;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.TerminalParamQueryInfo;
import com.zw.car.net.msg.body.monitor.TerminalParamAck;
import com.zw.car.net.msg.body.monitor.TerminalParamItem;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 查询终端参数
 */

@MsgHandler(msgIds = {ConstantUtil.T808_TERMINAL_PARAM})
public class TerminalParamHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {

        // Ids are read from the request body, which the decoder reads as a TerminalParamQueryInfo.
        TerminalParamQueryInfo queryInfo = msg.getBody();
        List<Integer> paramIds = queryInfo.getParamIds();
        TerminalParamEntity terminalParamEntity = DeviceStatus.INSTANCE.getParamEntity();
        // With no stored entity a fresh TerminalParamEntity is used, so the reply still lists
        // every requested id, filled with whatever defaults that class starts with.
        if (terminalParamEntity == null){
            terminalParamEntity = new TerminalParamEntity();
        }
        TerminalParamAck terminalParamAck =createTerminalAck(terminalParamEntity, paramIds, msg);

        MonitorHelper.get().sendTerminalParamAck(ctx, terminalParamAck);

    }

    // Items follow the order of paramIds, and a repeated id gives a repeated item. An id matched
    // by no case still adds an item, left as a new TerminalParamItem, because the switch has no
    // default. paramCount is items.size(), so it always equals the number of requested ids: ids
    // [heartbeat interval, unknown id] give two items and a count of 2.
    private TerminalParamAck createTerminalAck(TerminalParamEntity entity, List<Integer> paramIds, MessagePacket msg){

        List<TerminalParamItem> items = new ArrayList<>();
        for (int id : paramIds){
            TerminalParamItem item = new TerminalParamItem();
            switch (id){
                case ConstantUtil.T808_HEART_SEND_TIME:
                    // The last argument is the byte width put in the item: 4 for most numeric
                    // parameters, 2 for the two warning difference values and the province and
                    // city ids, and 1 for the plate colour.
                    setParamItem(item, id, entity.getHeartInterval(), 4);
                    break;
                case ConstantUtil.T808_TCP_ACT_OVER_TIME:
                    setParamItem(item, id, entity.getActOverTime(), 4);
                    break;
                case ConstantUtil.T808_REPEAT_SEND_COUNT:
                    setParamItem(item, id, entity.getMsgRepeatTime(), 4);
                    break;
                case ConstantUtil.T808_HOST_APN:
                    setParamItemInString(item, id, entity.getHostVpn());
                    break;
                case ConstantUtil.T808_HOST_WAN_CALL_USERNAME:
                    setParamItemInString(item, id, entity.getHostUserName());
                    break;
                case ConstantUtil.T808_HOST_WAN_CALL_PASSWORD:
                    setParamItemInString(item, id, entity.getHostUserPwd());
                    break;
                case ConstantUtil.T808_HOST_INFO:
                    setParamItemInString(item, id, entity.getHostAddress());
                    break;
                case ConstantUtil.T808_CORNER_ANGEL:
                    setParamItem(item, id, entity.getCornerAngel(), 4);
                    break;
                case ConstantUtil.T808_ALARM_SHIELD_WORD:
                    setParamItem(item, id, entity.getAlarmShield(), 4);
                    break;
                case ConstantUtil.T808_RANGE_VIOLATION:
                    // The violation range is kept as a string but is reported with the fixed
                    // length 4, not its encoded length.
                    setParamItemInBytes(item, id, entity.getViolationRange());
                    break;
                case ConstantUtil.T808_HIGHEST_SPEED:
                    setParamItem(item, id, entity.getHighestSpeed(), 4);
                    break;
                case ConstantUtil.T808_SPEEDING_TIME:
                    setParamItem(item, id, entity.getSpeedingTime(), 4);
                    break;
                case ConstantUtil.T808_CONTINUOUS_DRIVING_TIME:
                    setParamItem(item, id, entity.getContinuousDriveTime(), 4);
                    break;
                case ConstantUtil.T808_GRAND_TOTAL_TIME:
                    setParamItem(item, id, entity.getGrandTotalTime(), 4);
                    break;
                case ConstantUtil.T808_MINIMAL_REST_TIME:
                    setParamItem(item, id, entity.getMinRestTime(), 4);
                    break;
                case ConstantUtil.T808_LONGEST_PARKING_TIME:
                    setParamItem(item, id, entity.getMaxParkTime(), 4);
                    break;
                case ConstantUtil.T808_SPEEDING_WARN_D_VALUE:
                    setParamItem(item, id, entity.getDriveWarnDValue(), 2);
                    break;
                case ConstantUtil.T808_FATIGUE_DRIVING_D_VALUE:
                    setParamItem(item, id, entity.getFatigueWarnDValue(), 2);
                    break;
                case ConstantUtil.T808_CAR_MILEAGE:
                    setParamItem(item, id, entity.getMileageReading(), 4);
                    break;
                case ConstantUtil.T808_CAR_PROVINCE_ID:
                    setParamItem(item, id, entity.getCarProvinceId(), 2);
                    break;
                case ConstantUtil.T808_CAR_CITY_ID:
                    setParamItem(item, id, entity.getCarCityId(), 2);
                    break;
                case ConstantUtil.T808_LICENSE_PLATE_NUMBER:
                    setParamItemInString(item, id, entity.getLicenseNumber());
                    break;
                case ConstantUtil.T808_LICENSE_PLATE_COLOR:
                    setParamItem(item, id, entity.getLicenseColor(), 1);
                    break;
            }
            items.add(item);
        }

        // The ack reuses the query's sequence number so the reply can be matched to its request.
        TerminalParamAck terminalParamAck = new TerminalParamAck();
        terminalParamAck.setMsgSN(msg.getHead().getMsgSN());
        terminalParamAck.setParamCount(items.size());
        terminalParamAck.setItems(items);

        return terminalParamAck;
    }

    // Stores the int unchanged with the caller's width; the value is not checked to fit in that
    // many bytes.
    private void setParamItem(TerminalParamItem item, int id, int value, int length){
        item.setParamId(id);
        item.setParamLength(length);
        item.setParamValue(value);
    }

    // The length is the GBK byte count, not the character count: two Chinese characters give
    // length 4 while value.length() is 2. The bytes are only measured; the item keeps the string
    // itself.
    private void setParamItemInString(TerminalParamItem item, int id, String value){
        byte[] bytes = CoderUtil.GBKStringToBytes(value);
        item.setParamId(id);
        item.setParamLength(bytes.length);
        item.setParamStrValue(value);
    }

    // Unlike setParamItemInString, the length here is fixed at 4 whatever the string holds.
    private void setParamItemInBytes(TerminalParamItem item, int id, String value){
        item.setParamId(id);
        item.setParamLength(4);
        item.setParamStrValue(value);
    }
}
