/*
 * Holds one account set's ID, name, logo and code together with a selection flag; an instance is
 * built through one of three constructors and then read or changed through plain getters and
 * setters.
 */
package com.jalsadex.app.umobliepad.entity;

public class AccountInfo extends BaseData {
    /**
     * Sets only the ID, so name, logo and code stay null and the selection flag stays false.
     */
    public AccountInfo(String accountSetID) {
      AccountSetID=accountSetID;
    }
    public AccountInfo(String accountSetID, String accountSetName, String accountSetLogo,String enCode) {
        AccountSetID=accountSetID;
        AccountSetName=accountSetName;
        AccountSetLogo=accountSetLogo;
        this.enCode = enCode;
    }
    public AccountInfo() {

    }

    private String AccountSetID;

	private String AccountSetName;

	private String AccountSetLogo;

    /**
     * Starts false under every constructor, since none of them assigns it.
     */
    private boolean isSelect;

	public String getAccountSetID() {
		return AccountSetID;
	}

	public void setAccountSetID(String accountSetID) {
		AccountSetID = accountSetID;
	}

	public String getAccountSetName() {
		return AccountSetName;
	}
	public void setAccountSetName(String accountSetName) {
		AccountSetName = accountSetName;
	}
	public String getAccountSetLogo() {
		return AccountSetLogo;
	}
	public void setAccountSetLogo(String accountSetLogo) {
		AccountSetLogo = accountSetLogo;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	private String enCode;

	public String getEnCode() {
		return enCode;
	}

	public void setEnCode(String enCode) {
		this.enCode = enCode;
	}
}
