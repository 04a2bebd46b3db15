/*
 * Answers both the full parameter query and the query for named parameters with a single
 * TerminalParamAck. The reply carries the request's serial number, a parameter count and the
 * TerminalParamSettingInfo from CarApplication. The ids set on that object choose which parameters
 * it holds.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.TerminalParamAck;
import com.zw.car.net.msg.body.TerminalParamQueryInfo;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LocalParamUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_QUERY_TERMINAL_PARAM,
        ConstantUtil.T808_QUERY_APPOINT_TERMINAL_PARAM})
public class TerminalParamQueryHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        TerminalParamQueryInfo info = packet.getBody();
        // 参数总个数
        int totalCount = 0;
        // setParamsIds below is called on this object before it is attached to the ack, so the
        // choice of ids made here travels with the reply.
        TerminalParamSettingInfo params = CarApplication.getTerminalParams();

        // 需要返回的参数个数
        if (packet.getHead().getMsgID() == ConstantUtil.T808_QUERY_APPOINT_TERMINAL_PARAM) {
            // The count is the number of ids the platform asked for, e.g. three requested ids give
            // a count of 3, whether or not each id is known locally.
            params.setParamsIds(info.getParamIds());
            totalCount = info.getParamIds().size();
        } else {
            // For a full query the count is the size of the local parameter id list.
            totalCount = LocalParamUtils.getParamIds().size();
            // null: every parameter (a list narrowed by an earlier 0x8106 is not kept).
            params.setParamsIds(null);
        }

        TerminalParamAck bean = new TerminalParamAck();
        // The ack serial number echoes the request's serial number so the platform can match the
        // reply.
        bean.setAckSN(packet.getHead().getMsgSN());
        bean.setParamCount(totalCount);
        bean.setInfo(params);

        ChannelUtil.send(ctx, ConstantUtil.T808_PARAM_ACK, bean);
    }
}
