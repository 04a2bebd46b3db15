/*
 * Answers an SD card query with a storage summary holding zero or one card entry. When a card path
 * is found, the entry reports the path plus free and total space scaled to hundredths; otherwise
 * the list is empty.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.SDCardInfo;
import com.zw.car.net.msg.body.carconfig.StorageInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileUtils;
import com.zw.car.net.utils.StringUtils;

import io.netty.channel.ChannelHandlerContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_QUERY_SDCARD)
public class QuerySdCardInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        StorageInfo storageInfo = new StorageInfo();
        List<SDCardInfo> sdCardInfos = new ArrayList<>();
        SDCardInfo sdCardInfo = new SDCardInfo();
        String path = FileUtils.getSDCardPath();
        // An empty or null path means no card, giving a count of 0 and an empty list.
        if (!StringUtils.isEmptyOrNull(path)) {
            sdCardInfo.setPath(path);
            double availSpace = FileUtils.getSDCardAvailSpace();
            double totalSpace = FileUtils.getSDCardTotalSpace();
            BigDecimal hundred = new BigDecimal(100);
            // Multiplying by 100 and taking intValue truncates toward zero, so 12.345 becomes
            // 1234. The values sent are hundredths of whatever unit FileUtils reports.
            int availHundredthsGb = new BigDecimal(availSpace).multiply(hundred).intValue();
            int totalHundredthsGb = new BigDecimal(totalSpace).multiply(hundred).intValue();
            sdCardInfo.setAvailSpace(availHundredthsGb);
            sdCardInfo.setTotalSpace(totalHundredthsGb);
            sdCardInfos.add(sdCardInfo);
        }

        // The count is taken from the list, so it always matches the entries sent.
        storageInfo.setSdCardCount(sdCardInfos.size());
        storageInfo.setSdCardInfos(sdCardInfos);

        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_QUERY_SDCARD_ACK, storageInfo);
    }
}
