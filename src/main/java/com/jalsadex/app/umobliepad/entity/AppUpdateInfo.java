/*
 * Carries the result of an app update check: whether an upgrade exists and whether it is forced,
 * the target version's code and name, where the package file is and how large it is, and update
 * text in Chinese and English. It implements Serializable, so a whole instance can be written and
 * read back as one object through Java serialization. Each accessor reads or writes one field,
 * with no checks.
 */
package com.jalsadex.app.umobliepad.entity;

import java.io.Serializable;

public class AppUpdateInfo extends BaseData implements Serializable {

    /**
     * 是否升级
     */
    private boolean IsUpgrade;

    /**
     * 是否强制升级
     */
    private boolean IsForce;

    /**
     * 商店版本号
     */
    private int VersionCode;

    /**
     * 商店版本名称
     */
    private String VersionName;

    /**
     * APP文件地址
     */
    private String AppFileAddress;

    /**
     * APP文件大小
     */
    private long AppFileSize;

    /**
     * 中文更新描述
     */
    private String MessageCN;

    /**
     * 英文更新描述
     */
    private String MessageEN;


    /**
     * Both flags default to false, so an instance whose flags were never set reports no upgrade
     * and no forced upgrade.
     */
    public boolean isIsUpgrade() {
        return IsUpgrade;
    }

    public void setIsUpgrade(boolean isUpgrade) {
        IsUpgrade = isUpgrade;
    }

    public boolean isIsForce() {
        return IsForce;
    }

    public void setIsForce(boolean isForce) {
        IsForce = isForce;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getAppFileAddress() {
        return AppFileAddress;
    }

    public void setAppFileAddress(String appFileAddress) {
        AppFileAddress = appFileAddress;
    }

    /**
     * The size is a long, so values above the int limit of about 2 GB are still held exactly.
     */
    public long getAppFileSize() {
        return AppFileSize;
    }

    public void setAppFileSize(long appFileSize) {
        AppFileSize = appFileSize;
    }

    public String getMessageCN() {
        return MessageCN;
    }

    public void setMessageCN(String messageCN) {
        MessageCN = messageCN;
    }

    public String getMessageEN() {
        return MessageEN;
    }

    public void setMessageEN(String messageEN) {
        MessageEN = messageEN;
    }
}
