/*
 * Serializable holder for six device text fields, each paired with its own int length field, along
 * with getters, setters and a toString that lists all twelve values. No logic links the pairs:
 * every setter stores only its own argument. A length is therefore whatever the caller sets, and
 * it is neither derived from nor checked against its string.
 */
package com.zw.car.config;

import java.io.Serializable;

/**
 * All fields are ints and Strings, so all of them take part in default Java serialization.
 */
public class DeviceInfo implements Serializable {
    /**
     * Zero until set. setCompanyName does not change it, and the same holds for each Len field
     * below.
     */
    private int companyNameLen;

    private String companyName;

    private int productCodeLen;

    private String productCode;

    private int hwVersionLen;

    private String hwVersion;

    private int softVersionLen;

    private String softVersion;

    private int deviceIdLen;

    private String deviceId;

    private int customerCodeLen;

    private String customerCode;

    public int getCompanyNameLen() {
        return companyNameLen;
    }

    public void setCompanyNameLen(int companyNameLen) {
        this.companyNameLen = companyNameLen;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getProductCodeLen() {
        return productCodeLen;
    }

    public void setProductCodeLen(int productCodeLen) {
        this.productCodeLen = productCodeLen;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getHwVersionLen() {
        return hwVersionLen;
    }

    public void setHwVersionLen(int hwVersionLen) {
        this.hwVersionLen = hwVersionLen;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public int getSoftVersionLen() {
        return softVersionLen;
    }

    public void setSoftVersionLen(int softVersionLen) {
        this.softVersionLen = softVersionLen;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public int getDeviceIdLen() {
        return deviceIdLen;
    }

    public void setDeviceIdLen(int deviceIdLen) {
        this.deviceIdLen = deviceIdLen;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCustomerCodeLen() {
        return customerCodeLen;
    }

    public void setCustomerCodeLen(int customerCodeLen) {
        this.customerCodeLen = customerCodeLen;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    @Override
    public String toString() {
        // The label printed here is "DeviceAdasInfo", so logs show that text rather than the class
        // name. String values are quoted, and a null prints as null.
        return "DeviceAdasInfo{" +
            "companyNameLen=" + companyNameLen +
            ", companyName='" + companyName + '\'' +
            ", productCodeLen=" + productCodeLen +
            ", productCode='" + productCode + '\'' +
            ", hwVersionLen=" + hwVersionLen +
            ", hwVersion='" + hwVersion + '\'' +
            ", softVersionLen=" + softVersionLen +
            ", softVersion='" + softVersion + '\'' +
            ", deviceIdLen=" + deviceIdLen +
            ", deviceId='" + deviceId + '\'' +
            ", customerCodeLen=" + customerCodeLen +
            ", customerCode='" + customerCode + '\'' +
            '}';
    }
}
