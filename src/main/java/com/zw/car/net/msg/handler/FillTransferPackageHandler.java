/*
 * Resends stored GPS batches when the platform asks for missing packages. handle takes the
 * original serial from the request, loads the records stored under it, skips any not flagged for
 * re-upload and sends each remaining one through T808GPSSender with the requested package ids
 * attached. No ack is sent, and an empty result sends nothing.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.db.entity.GPSEntity;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.FillTransferPackageInfo;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.msg.body.gps.T808GpsBatch;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DbManager;

import io.netty.channel.ChannelHandlerContext;

import java.util.List;

/**
 * 终端补传分包, 只用于GPS数据的补传
 */
@MsgHandler(msgIds = ConstantUtil.T808_SERVER_FILL_TRANSFER_PKG_REQUEST)
public class FillTransferPackageHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        FillTransferPackageInfo body = packet.getBody();
        // This is the serial of the original upload, not of this request.
        int msgSN = body.getOriginMsgSN();
        // Loads the stored GPS records saved under the serial the platform names.
        List<GPSEntity> entities = DbManager.getGpsDao().getGpsListByMsgSN(msgSN);
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            GPSEntity entity = entities.get(i);
            if (!entity.isNeedReUpload()) {
                continue;
            }
            T808GpsBatch batch = T808GpsBatch.localEntityToGpsBatch(entity);
            batch.getGpsInfo().setPkgIds(body.getIds());
            T808GPSSender.get().sendBatch(batch);
        }
    }
}
