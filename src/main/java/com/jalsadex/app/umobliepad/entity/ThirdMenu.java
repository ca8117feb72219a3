/*
 * Models one third-level menu entry, the leaf of the menu tree. It holds module and parent IDs,
 * name, code, icon, URL, menu flag, an integer sort code, secret, selection and more flags,
 * validation fields, a new-item marker, a code string and an id. It is filled either by the
 * seventeen-argument constructor or by setters. Each of the three booleans has two accessor pairs,
 * an is/set pair and a getIs/setIs pair, and both pairs read and write the same field.
 */
package com.jalsadex.app.umobliepad.entity;

public class ThirdMenu extends BaseData {

    /**
     * Arguments are positional. The order is id, module ID, parent ID, full name, code, icon, URL,
     * menu flag, sort code, secret, select, validate API, item value, job number, IsNew, more,
     * code. Mixing up adjacent Strings or booleans still compiles.
     */
    public ThirdMenu(Long id, String f_ModuleId, String f_ParentId, String f_FullName, String f_EnCode, String f_Icon, String f_UrlAddress, int f_IsMenu, int f_SortCode, boolean isSecret, boolean isSelect, String secondValidateAPI, String itemValue, String jobNum, Integer isNew, boolean isMore, String code) {
        this.id = id;
        F_ModuleId = f_ModuleId;
        F_ParentId = f_ParentId;
        F_FullName = f_FullName;
        F_EnCode = f_EnCode;
        F_Icon = f_Icon;
        F_UrlAddress = f_UrlAddress;
        F_IsMenu = f_IsMenu;
        F_SortCode = f_SortCode;
        IsSecret = isSecret;
        this.isSelect = isSelect;
        SecondValidateAPI = secondValidateAPI;
        ItemValue = itemValue;
        this.jobNum = jobNum;
        IsNew = isNew;
        this.isMore = isMore;
        this.code = code;
    }

    /**
     * Leaves id, IsNew and every String null, the ints at 0 and the booleans false.
     */
    public ThirdMenu() {

    }

    private String F_ModuleId;

    private String F_ParentId;

    private String F_FullName;

    private String F_EnCode;


    private String F_Icon;

    private String F_UrlAddress;

    private int F_IsMenu;

    /**
     * An int here, unlike the String sort codes of the upper levels, so comparing two entries
     * orders them numerically.
     */
    private int F_SortCode;

    private boolean IsSecret;

    private boolean isSelect;

    /**
     * 三级权限验证,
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

    /**
     * A boxed Integer, so it may be null, and reading it into an int unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer IsNew;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isMore;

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

    public int getF_SortCode() {
        return F_SortCode;
    }

    public void setF_SortCode(int f_SortCode) {
        this.F_SortCode = f_SortCode;
    }

    public boolean isSecret() {
        return IsSecret;
    }

    public void setSecret(boolean secret) {
        IsSecret = secret;
    }

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A second accessor pair for IsSecret, alongside isSecret and setSecret.
     */
    public boolean getIsSecret() {
        return IsSecret;
    }

    public void setIsSecret(boolean IsSecret) {
        this.IsSecret = IsSecret;
    }

    /**
     * Uses the same field as isSelect and setSelect.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean IsSelect) {
        this.isSelect = IsSelect;
    }

    /**
     * Uses the same field as isMore and setMore.
     */
    public boolean getIsMore() {
        return this.isMore;
    }

    public void setIsMore(boolean IsMore) {
        this.isMore = IsMore;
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

    /**
     * A boxed Long that stays null until the full constructor or setId assigns it.
     */
    private Long id;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsNew() {
        return this.IsNew;
    }

    public void setIsNew(Integer isNew) {
        this.IsNew = isNew;
    }
}
