/*
 * Models one top-level menu entry. It holds module and parent IDs, name, code, icon, URL, menu
 * flag, sort code, a secret flag, an item cap and a list of SecondMenu entries, which in turn hold
 * ThirdMenu lists, giving a three-level tree.
 */
package com.jalsadex.app.umobliepad.entity;

import java.util.List;

public class FirstMenu extends BaseData {

	private String F_ModuleId;

	private String F_ParentId;

	private String F_FullName;

	private String F_EnCode;

	private String F_Icon;

	private String F_UrlAddress;

	private int F_IsMenu;

	/**
	 * The sort code is a String here, so comparing it as text orders "10" before "9".
	 */
	private String F_SortCode;

	private boolean IsSecret;

	/**
	 * 一级菜单最多允许同时出现掉数据条数
	 */
	private int ItemMax;

	/**
	 * 二级菜单信息
	 */
	private List<SecondMenu> Menu;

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

	public int getItemMax() {
		return ItemMax;
	}

	public void setItemMax(int itemMax) {
		ItemMax = itemMax;
	}

	/**
	 * A second getter and setter pair for the same IsSecret field, so either pair reads or writes
	 * the one value.
	 */
	public boolean isSecret() {
		return IsSecret;
	}

	public void setSecret(boolean secret) {
		IsSecret = secret;
	}

	/**
	 * Returns the stored list itself, so changes made to it affect this menu. It is null until
	 * setMenu is called.
	 */
	public List<SecondMenu> getMenu() {
		return Menu;
	}

	public void setMenu(List<SecondMenu> menu) {
		Menu = menu;
	}
}
