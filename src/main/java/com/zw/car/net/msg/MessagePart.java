/*
 * Contract for 808 message bodies; the default decode and encode touch no bytes.
 */
package com.zw.car.net.msg;

import io.netty.buffer.ByteBuf;

/**
 * <b>简要描述：</b>消息包内容
 * <br/>
 */
public interface MessagePart {

	default void decode(ByteBuf buf){

	}

	default void encode(ByteBuf buf ){

	}
	/**
	 * Returns null unless a part overrides it.
	 */
	default int [] getPkgIds(){
		return null;
	}
}
