package com.zw.car.constant;

/**
 * Terminal hardware family; each has its own broadcast protocol (broadcast/ayx, broadcast/aw4).
 */
public enum DeviceType {
    TYPE_DEVICE_AYX,
    TYPE_DEVICE_AW4
}
