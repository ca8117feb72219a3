/*
 * Plain data holder for a user's profile, organisation, login state, tokens and menu list,
 * extending BaseData. It has no logic: every field is set either all at once by the 32-argument
 * constructor or one by one through its getter/setter pair, and nothing here validates, copies or
 * links values. After the no-argument constructor, Token is an empty string, other object fields
 * are null, lastLoginTime is 0 and both flags are false.
 */
package com.jalsadex.app.umobliepad.entity;

import java.util.List;

public class User extends BaseData {
    /**
     * Boxed Long, so it starts null and can stay null, unlike the primitive lastLoginTime, which
     * starts at 0.
     */
    private Long id;
    /**
     * Most fields have capitalised names, and their setters assign without this. by relying on the
     * parameter differing in case, so renaming a parameter to the field's exact name would leave
     * the field unchanged.
     */
    private String UserId;
    private String Code;
    private String Name;
    private String Manager;
    private String ManagerMail;
    private String userAccount;
    private String password;
    private String Department;
    private String DepartmentName;
    private String OrganizeId;
    private String OrganizeName;
    private String ParentCompanyName;
    private String ParentCompanyLogo;
    private String Pic;
    private String Tel;
    private String Email;
    private String Limit;
    private String Key;
    /**
     * The only field with an initializer: new User() returns "" from getToken, but the full
     * constructor and setToken overwrite it with whatever is passed, null included.
     */
    private String Token = "";
    /**
     * Kept as text, separate from the numeric lastLoginTime; nothing in this class keeps the two
     * in step.
     */
    private String loginTime;
    private String WebSite;
    private String AccountSetId;
    private String ICType;
    private long lastLoginTime;
    private boolean isRememberPassword;
    /**
     * Public unlike the others, so code can change it directly or through setIsLogout; both reach
     * the same field.
     */
    public boolean isLogout;
    private String serverUrl;
    private String imei;
    private String JwtToken;
    private String JwtRefToken;
    /**
     * Stored by reference: setMenu keeps the caller's list and getMenu hands back that same list,
     * so changes made through either are shared.
     */
    private List<FirstMenu> Menu;

    public User() {
    }

    /**
     * Copies each argument into the field of the same position with no checks; many neighbouring
     * parameters are Strings, so a swapped argument still compiles and lands in the wrong field.
     */
    public User(Long id, String UserId, String Code, String Name, String Manager,
            String ManagerMail, String userAccount, String password, String Department,
            String DepartmentName, String OrganizeId, String OrganizeName,
            String ParentCompanyName, String ParentCompanyLogo, String Pic, String Tel,
            String Email, String Limit, String Key, String Token, String loginTime,
            String WebSite, String AccountSetId, String ICType, long lastLoginTime,
            boolean isRememberPassword, boolean isLogout, String serverUrl, String imei,
            String JwtToken, String JwtRefToken, List<FirstMenu> Menu) {
        this.id = id;
        this.UserId = UserId;
        this.Code = Code;
        this.Name = Name;
        this.Manager = Manager;
        this.ManagerMail = ManagerMail;
        this.userAccount = userAccount;
        this.password = password;
        this.Department = Department;
        this.DepartmentName = DepartmentName;
        this.OrganizeId = OrganizeId;
        this.OrganizeName = OrganizeName;
        this.ParentCompanyName = ParentCompanyName;
        this.ParentCompanyLogo = ParentCompanyLogo;
        this.Pic = Pic;
        this.Tel = Tel;
        this.Email = Email;
        this.Limit = Limit;
        this.Key = Key;
        this.Token = Token;
        this.loginTime = loginTime;
        this.WebSite = WebSite;
        this.AccountSetId = AccountSetId;
        this.ICType = ICType;
        this.lastLoginTime = lastLoginTime;
        this.isRememberPassword = isRememberPassword;
        this.isLogout = isLogout;
        this.serverUrl = serverUrl;
        this.imei = imei;
        this.JwtToken = JwtToken;
        this.JwtRefToken = JwtRefToken;
        this.Menu = Menu;
    }
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        Code = code;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getManager() {
        return Manager;
    }
    public void setManager(String manager) {
        Manager = manager;
    }
    public String getManagerMail() {
        return ManagerMail;
    }
    public void setManagerMail(String managerMail) {
        ManagerMail = managerMail;
    }
    public String getUserAccount() {
        return userAccount;
    }
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getOrganizeId() {
        return OrganizeId;
    }

    public void setOrganizeId(String organizeId) {
        OrganizeId = organizeId;
    }

    public String getOrganizeName() {
        return OrganizeName;
    }

    public void setOrganizeName(String organizeName) {
        OrganizeName = organizeName;
    }
    public String getParentCompanyName() {
        return ParentCompanyName;
    }
    public void setParentCompanyName(String parentCompanyName) {
        ParentCompanyName = parentCompanyName;
    }
    public String getParentCompanyLogo() {
        return ParentCompanyLogo;
    }
    public void setParentCompanyLogo(String parentCompanyLogo) {
        ParentCompanyLogo = parentCompanyLogo;
    }
    public String getPic() {
        return Pic;
    }
    public void setPic(String pic) {
        Pic = pic;
    }
    public String getTel() {
        return Tel;
    }
    public void setTel(String tel) {
        Tel = tel;
    }
    public String getEmail() {
        return Email;
    }
    public void setEmail(String email) {
        Email = email;
    }
    public String getLimit() {
        return Limit;
    }
    public void setLimit(String limit) {
        Limit = limit;
    }
    public String getKey() {
        return Key;
    }
    public void setKey(String key) {
        Key = key;
    }
    public String getToken() {
        return Token;
    }
    public void setToken(String token) {
        Token = token;
    }
    public String getLoginTime() {
        return loginTime;
    }
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
    public String getWebSite() {
        return WebSite;
    }
    public void setWebSite(String webSite) {
        WebSite = webSite;
    }
    public String getAccountSetId() {
        return AccountSetId;
    }
    public void setAccountSetId(String accountSetId) {
        AccountSetId = accountSetId;
    }
    public String getICType() {
        return ICType;
    }
    public void setICType(String ICType) {
        this.ICType = ICType;
    }

    /**
     * Null on a fresh instance, so callers walking the menu need a null check first.
     */
    public List<FirstMenu> getMenu() {
        return Menu;
    }
    public void setMenu(List<FirstMenu> menu) {
        Menu = menu;
    }
    /**
     * Zero on a fresh instance; the unit is whatever callers pass to setLastLoginTime, as nothing
     * here converts it.
     */
    public long getLastLoginTime() {
        return lastLoginTime;
    }
    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
    /**
     * Under JavaBeans naming this getIs/setIs pair describes a property called isRememberPassword,
     * not rememberPassword; the same holds for getIsLogout below.
     */
    public boolean getIsRememberPassword() {
        return this.isRememberPassword;
    }
    public void setIsRememberPassword(boolean isRememberPassword) {
        this.isRememberPassword = isRememberPassword;
    }
    public boolean getIsLogout() {
        return this.isLogout;
    }
    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }
    /**
     * Returns the boxed value; unboxing it into a long throws NullPointerException when no id has
     * been set.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getServerUrl() {
        return this.serverUrl;
    }
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
    public String getImei() {
        return this.imei;
    }
    public void setImei(String imei) {
        this.imei = imei;
    }
    /**
     * JwtToken and JwtRefToken are independent of Token; setting one never changes the others.
     */
    public String getJwtToken() {
        return this.JwtToken;
    }
    public void setJwtToken(String JwtToken) {
        this.JwtToken = JwtToken;
    }
    public String getJwtRefToken() {
        return this.JwtRefToken;
    }
    public void setJwtRefToken(String JwtRefToken) {
        this.JwtRefToken = JwtRefToken;
    }
}
