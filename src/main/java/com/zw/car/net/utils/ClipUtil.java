/*
 * Declares a class with no fields or methods.
 */
package com.zw.car.net.utils;

public class ClipUtil {
}
