/*
 * Marks a handler class with the message ids it serves; runtime retention lets both managers read
 * it through getAnnotation.
 */
package com.zw.car.net.msg.handler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MsgHandler {
    int[] msgIds();
}
