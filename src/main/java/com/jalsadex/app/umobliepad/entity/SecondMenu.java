/*
 * Models one second-level menu entry. It has the same module, parent, name, code, icon, URL, menu
 * flag and sort-code fields as a top-level entry, plus a selection flag, a secret flag, validation
 * API, item value and job number fields, a data count and a list of third-level menus. Every
 * member is an independent field with a getter and setter, and only the stored F_ParentId value
 * refers to a parent.
 */
package com.jalsadex.app.umobliepad.entity;

import java.util.List;

public class SecondMenu extends BaseData {
	private String F_ModuleId;

	private String F_ParentId;

	private String F_FullName;

	private String F_EnCode;


	private String F_Icon;

	private String F_UrlAddress;

	private int F_IsMenu;

	/**
	 * Stored as a String, unlike the int sort code in ThirdMenu, so the two levels' codes must be
	 * parsed before they can be compared as numbers.
	 */
	private String F_SortCode;

	/**
	 * 是否被选中，默认不选中
	 */
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	private boolean IsSecret;

	/**
	 * 三级权限验证
	 */
	private String SecondValidateAPI;

	/**
	 * 三级权限验证,
	 */
	private String ItemValue;

	/**
	 * 工号，三级权限验证
	 */
	private String jobNum;


	private List<ThirdMenu> Menu;

	public String getF_ModuleId() {
		return F_ModuleId;
	}

	public void setF_ModuleId(String f_ModuleId) {
		this.F_ModuleId = f_ModuleId;
	}

	public String getF_ParentId() {
		return F_ParentId;
	}

	public void setF_ParentId(String f_ParentId) {
		this.F_ParentId = f_ParentId;
	}

	public String getF_FullName() {
		return F_FullName;
	}

	public void setF_FullName(String f_FullName) {
		this.F_FullName = f_FullName;
	}

	public String getF_EnCode() {
		return F_EnCode;
	}

	public void setF_EnCode(String f_EnCode) {
		this.F_EnCode = f_EnCode;
	}

	public String getF_Icon() {
		return F_Icon;
	}

	public void setF_Icon(String f_Icon) {
		this.F_Icon = f_Icon;
	}

	public String getF_UrlAddress() {
		return F_UrlAddress;
	}

	public void setF_UrlAddress(String f_UrlAddress) {
		this.F_UrlAddress = f_UrlAddress;
	}

	public int getF_IsMenu() {
		return F_IsMenu;
	}

	public void setF_IsMenu(int f_IsMenu) {
		this.F_IsMenu = f_IsMenu;
	}

	public String getF_SortCode() {
		return F_SortCode;
	}

	public void setF_SortCode(String f_SortCode) {
		this.F_SortCode = f_SortCode;
	}

	public boolean isIsSecret() {
		return IsSecret;
	}

	public void setIsSecret(boolean isSecret) {
		IsSecret = isSecret;
	}

	/**
	 * Uses the same field as isIsSecret and setIsSecret, so both pairs read and write IsSecret.
	 */
	public boolean isSecret() {
		return IsSecret;
	}

	public void setSecret(boolean secret) {
		IsSecret = secret;
	}

	/**
	 * Returns the stored list reference, which is null until set.
	 */
	public List<ThirdMenu> getMenu() {
		return Menu;
	}

	public void setMenu(List<ThirdMenu> menu) {
		Menu = menu;
	}

	/**
	 * An int that reads 0 until setDataNum is called.
	 */
	private int dataNum;

	public int getDataNum() {
		return dataNum;
	}

	public void setDataNum(int dataNum) {
		this.dataNum = dataNum;
	}


	public String getSecondValidateAPI() {
		return SecondValidateAPI;
	}

	public void setSecondValidateAPI(String secondValidateAPI) {
		SecondValidateAPI = secondValidateAPI;
	}

	public String getItemValue() {
		return ItemValue;
	}

	public void setItemValue(String itemValue) {
		ItemValue = itemValue;
	}

	public String getJobNum() {
		return jobNum;
	}

	public void setJobNum(String jobNum) {
		this.jobNum = jobNum;
	}
}
