/*
 * Collects facts about the device running the app: system and app version, model, IMEI and MEID
 * identifiers, CPU, memory and screen resolution. Every field is a String, so numeric values such
 * as memory or resolution are stored as text in whatever format the caller supplies. Each accessor
 * simply reads or writes one field, with no checks.
 */
package com.jalsadex.app.umobliepad.entity;

public class DeviceInfo extends BaseData {
	// 设备版本
	private String SystemVersion;
	/**
	 * 版本号
	 */
	private String AppVersion;
	/**
	 * 	 型号
	 */
	private String DeviceModel;

	/**
	 * 手机唯一标示码IMEI
	 */
	private String DeviceIMEI;

	/**
	 * 手机生成代码MEID
	 */
	private String DeviceMEID;


	//cpu型号
	/**
	 * CPU
	 */
	private String CPU;
	/**
	 * 运行内存
	 */
	private String Memory;
	/**
	 * 设备分辨率
	 */
	private String ScreenResolution;

	public String getSystemVersion() {
		return SystemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public String getDeviceModel() {
		return DeviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		DeviceModel = deviceModel;
	}

	public String getDeviceIMEI() {
		return DeviceIMEI;
	}

	public void setDeviceIMEI(String deviceIMEI) {
		DeviceIMEI = deviceIMEI;
	}

	public String getDeviceMEID() {
		return DeviceMEID;
	}

	public void setDeviceMEID(String deviceMEID) {
		DeviceMEID = deviceMEID;
	}

	public String getCPU() {
		return CPU;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is needed; a bare
	 * assignment would only set the parameter to itself.
	 */
	public void setCPU(String CPU) {
		this.CPU = CPU;
	}

	public String getMemory() {
		return Memory;
	}

	public void setMemory(String memory) {
		Memory = memory;
	}

	public String getScreenResolution() {
		return ScreenResolution;
	}

	public void setScreenResolution(String screenResolution) {
		ScreenResolution = screenResolution;
	}


}
