/*
 * Groups the outgoing attachment-upload messages behind one shared instance. sendAnnexAlarmInfo,
 * sendAnnexInfo and sendAnnexServerAck each pair a message body with its ConstantUtil type code
 * and pass both to ChannelUtil.sendAnnex. sendAnnex passes file data with no type code.
 * sendMediaAck replies to a peripheral through DeviceChannelUtils, using that peripheral's number.
 * Only sendAnnexInfo keeps any state: it records the file info in AnnexHelper before sending.
 */
package com.zw.car.net.msg.body.annexupload.sender;

import com.zw.car.net.msg.body.annexupload.AlarmAnnexInfo;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.annexupload.AnnexInfo;
import com.zw.car.net.msg.body.annexupload.AnnexStreamInfo;
import com.zw.car.net.msg.body.annexupload.AnnexUploadCompleteAck;
import com.zw.car.net.msg.body.device.DeviceMediaDataAck;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DeviceChannelUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

/**
 * 附件消息发送工具类
 *
 */
public class AnnexSender {
    /**
     * Shared instance, created by the first call to get and returned unchanged by every later
     * call.
     */
    private static AnnexSender sender;
    public static AnnexSender get(){
        if(sender==null){
            sender=new AnnexSender();
        }
        return sender;
    }

    private AnnexSender(){

    }

    /**
     * 发送报警文件信息上传
     * @param channel  连接
     * @param annex  报警文件信息上传消息体
     */
    public void sendAnnexAlarmInfo(Channel channel, AlarmAnnexInfo annex){
        ChannelUtil.sendAnnex(channel,ConstantUtil.T808_ALARM_ANNEX_INFO,annex);
    }

    /**
     * 发送文件信息上传，并按消息流水号记录文件信息
     * @param channel  连接
     * @param annexInfo  文件信息上传消息体
     */
    public void sendAnnexInfo(Channel channel, AnnexInfo annexInfo){
        // The file info is stored under the string form of the channel's annex sequence number, so
        // 17 becomes the key "17". This happens before the send, so the record already exists when
        // sendAnnex runs.
        AnnexHelper.get().putAnnexInfo(""+ChannelUtil.getAnnexMsgSN(channel),annexInfo);
        ChannelUtil.sendAnnex(channel, ConstantUtil.T808_ANNEX_INFO,annexInfo);
    }

    /**
     * 发送附件上传完成通用应答消息
     * @param channel  连接
     * @param completeAck  附件上传完成通用应答消息
     */
    public void sendAnnexServerAck(Channel channel,AnnexUploadCompleteAck completeAck){
        ChannelUtil.sendAnnex(channel,ConstantUtil.T808_ANNEX_UPLOAD_COMPLETE_ACK,completeAck);
    }

    /**
     * 发送文件数据
     * @param channel  连接
     * @param dataInfo  文件数据
     */
    public void sendAnnex(Channel channel,AnnexStreamInfo dataInfo){
        // File data carries no message type code here; the AnnexStreamInfo overload of
        // ChannelUtil.sendAnnex is used instead.
        ChannelUtil.sendAnnex(channel,dataInfo);
    }

    /**
     * 发送多媒体数据应答
     * @param ctx  外设连接
     * @param deviceNumber  外设编号
     * @param ack  多媒体数据应答消息
     */
    public void sendMediaAck(ChannelHandlerContext ctx, int deviceNumber, DeviceMediaDataAck ack){
        DeviceChannelUtils.send(ctx, deviceNumber, ConstantUtil.DEVICE_RECEIVE_MEDIA, ack);
    }
}
