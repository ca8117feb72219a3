/*
 * Holds the two inputs of an update check, the current version code and the app type.
 */
package com.jalsadex.app.umobliepad.entity;

public class GetAppUpdateInfo extends  BaseData{

    /**
     * This is the only constructor, so both ints must be given when creating an instance.
     */
    public GetAppUpdateInfo(int aVersionCode,int aType) {
        VersionCode=aVersionCode;
        AppType=aType;
    }
    //版本号
    private int VersionCode;

    //程序类型
    private int AppType;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }
}
