/*
 * Carries an RSA public key {e, n} in both directions: e as a big-endian 4-byte int and n as
 * exactly 128 bytes, 132 bytes in all.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 0x8A00 平台RSA公钥 / 0x0A00 终端RSA公钥
 */
public class RsaPublicKeyInfo implements MessagePart {
    private int e;//RSA公钥{e,n}中的e DWORD
    private byte[] n = new byte[128];//RSA公钥{e,n}中的n BYTE[128]

    @Override
    public void decode(ByteBuf buf) {
        e = buf.readInt();
        buf.readBytes(n);
    }

    @Override
    public void encode(ByteBuf buf) {
        buf.writeInt(e);
        buf.writeBytes(n);
    }
}
