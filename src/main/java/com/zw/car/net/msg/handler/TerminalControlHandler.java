/*
 * Handles the terminal control command. It always acks success first and then, only for command
 * word 2, parses a comma-separated parameter string to move the connection. A first field of "1"
 * restores the default server from AppConfig. Any other first field takes the host and port from
 * fields 5 and 6, stores them in both AppConfig and ConfigInfo, and asks NettyClient to reconnect.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.TerminalControlInfo;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.StringUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_TERMINAL_CONTROL})
public class TerminalControlHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        TerminalControlInfo terminalControlInfo = packet.getBody();
        MessageHead head = packet.getHead();
        // The ack is written before the link is switched, so it goes out on this channel.
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
        // Any other command word gets only the success ack and changes nothing.
        if (terminalControlInfo.getCommandWord() == 2) {
            controlConnectServer(terminalControlInfo.getCommandParam());
        }

    }


    // A null or empty string, or one that splits into nothing, leaves the connection untouched.
    private void controlConnectServer(String paramStr) {

        if (StringUtils.isEmptyOrNull(paramStr)) {
            return;
        }
        // String.split drops trailing empty fields, so a string of only commas such as ",,,"
        // yields length 0 and returns below.
        String[] param = paramStr.split(",");
        if (param.length == 0) {
            return;
        }

        // switchConnect closes the link and reconnects to the address AppConfig then holds.
        if ("1".equals(param[0])) {//控制客户端连接默认服务器
            // Resetting AppConfig first means getIP and getPort return the default server, which
            // is then copied into ConfigInfo.
            AppConfig.reset();
            ConfigInfo configInfo = ConfigRepository.getConfigInfo();
            configInfo.setServerHost(AppConfig.getIP());
            configInfo.setServerPort(AppConfig.getPort());
            NettyClient.INSTANCE.switchConnect();
        } else {//切换IP
            try {
                // Fields are positional: 1-4 APN name, user, password and network type, 5 host, 6
                // port, 7 type, 8 connect id, so nine fields are needed.
                String apnName = param[1];
                String apnUserName = param[2];
                String apnPwd = param[3];
                String networkType = param[4];
                String ip = param[5];
                // A non-numeric port or type throws before AppConfig is touched, and so does a
                // string with fewer than nine fields; the catch then leaves the current server in
                // place.
                int port = Integer.parseInt(param[6]);
                int type = Integer.parseInt(param[7]);
                String connectId = param[8];

                // The environment is marked TYPE_DOMAIN_OTHER alongside the new address before
                // ConfigInfo is updated and the reconnect starts.
                AppConfig.setIP(ip, port);
                AppConfig.setTypeEnv(AppConfig.TYPE_DOMAIN_OTHER);

                ConfigInfo configInfo = ConfigRepository.getConfigInfo();
                configInfo.setServerHost(ip);
                configInfo.setServerPort(port);
                NettyClient.INSTANCE.switchConnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
