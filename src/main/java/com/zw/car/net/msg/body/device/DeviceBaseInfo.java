/*
 * Parses device identity details from a ByteBuf and can attach them to a Netty channel. decode
 * reads six strings in a fixed order: company name, product code, hardware version, software
 * version, device id and customer code. Each string is preceded by a one-byte length.
 * saveDeviceBaseInfo copies the six strings, but not their lengths, into a new DeviceInfo and
 * passes it to DeviceChannelUtils.setDeviceInfo for the given channel. Call it after decode, or
 * the strings it copies are still null.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.config.DeviceInfo;
import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.DeviceChannelUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;

/**
 * 设备基本信息
 */
public class DeviceBaseInfo implements DeviceMessagePart {
	/**
	 * 厂家名称长度
	 */
	private int companyNameLen;
	/**
	 * 厂家名称
	 */
	private String companyName;
	/**
	 * 设备型号长度
	 */
	private int productCodeLen;
	/**
	 * 设备型号
	 */
	private String productCode;
	/**
	 * 硬件版本号长度
	 */
	private int hwVersionLen;
	/**
	 * 硬件版本号
	 */
	private String hwVersion;
	/**
	 * 软件版本号长度
	 */
	private int softVersionLen;
	/**
	 * 软件版本号
	 */
	private String softVersion;
	/**
	 * 设备ID长度
	 */
	private int deviceIdLen;
	/**
	 * 设备ID
	 */
	private String deviceId;
	/**
	 * 客户编码长度
	 */
	private int customerCodeLen;
	/**
	 * 客户编码
	 */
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
	public void decode(ByteBuf buf) {
		// 每个字段前有一个字节的长度
		companyNameLen = buf.readUnsignedByte();
		// The length byte is unsigned, 0 to 255, and CoderUtil.getGBKString reads the string using
		// exactly that many following bytes. For example, 03 41 42 43 gives companyNameLen 3 and
		// consumes four bytes in all.
		companyName = CoderUtil.getGBKString(buf, companyNameLen);
		productCodeLen = buf.readUnsignedByte();
		productCode = CoderUtil.getGBKString(buf, productCodeLen);
		hwVersionLen = buf.readUnsignedByte();
		hwVersion = CoderUtil.getGBKString(buf, hwVersionLen);
		softVersionLen = buf.readUnsignedByte();
		softVersion = CoderUtil.getGBKString(buf, softVersionLen);
		deviceIdLen = buf.readUnsignedByte();
		deviceId = CoderUtil.getGBKString(buf, deviceIdLen);
		customerCodeLen = buf.readUnsignedByte();
		customerCode = CoderUtil.getGBKString(buf, customerCodeLen);
	}

	/**
	 * Each call builds a fresh DeviceInfo from the current field values, so later setter changes
	 * reach the channel only through another call.
	 */
	public void saveDeviceBaseInfo(Channel channel) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setCompanyName(companyName);
		deviceInfo.setProductCode(productCode);
		deviceInfo.setHwVersion(hwVersion);
		deviceInfo.setSoftVersion(softVersion);
		deviceInfo.setDeviceId(deviceId);
		deviceInfo.setCustomerCode(customerCode);
		// The length fields stay on this object only; the channel receives just the six strings.
		DeviceChannelUtils.setDeviceInfo(channel, deviceInfo);
	}

}
