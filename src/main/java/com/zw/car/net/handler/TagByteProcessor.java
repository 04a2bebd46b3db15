/*
 * ByteProcessor that stops a ByteBuf scan at the first byte equal to its tag: process returns
 * false on a match, so forEachByte yields that index, or -1 when no byte matches. Two shared
 * instances exist, one for the message tag and one for the escape tag.
 */
package com.zw.car.net.handler;

import com.zw.car.net.utils.ConstantUtil;

import io.netty.util.ByteProcessor;

public class TagByteProcessor implements ByteProcessor {

    public static final TagByteProcessor messageTag = new TagByteProcessor(ConstantUtil.T808_MSG_TAG);
    public static final TagByteProcessor escapeTag = new TagByteProcessor(ConstantUtil.T808_ESCAPE_TAG);

    private final byte tag;

    private TagByteProcessor(byte tag) {
        this.tag = tag;
    }

    @Override
    public boolean process(byte value) {
        // True means keep scanning; the scan stops at the first tag byte.
        return value != tag;
    }
}
