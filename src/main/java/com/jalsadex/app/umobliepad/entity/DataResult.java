/*
 * Wraps a server reply as two text fields, the returned data and the server's date. Each can be
 * read directly as a public field or through its getter and setter.
 */
package com.jalsadex.app.umobliepad.entity;

public class DataResult<T> extends BaseData{
    /**
     * 返回请求数据
     */
    public String ResultData;
    /**
     * 服务器返回date参数
     */
    public String SysDate;

    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String resultData) {
        ResultData = resultData;
    }

    public String getSysDate() {
        return SysDate;
    }

    public void setSysDate(String sysDate) {
        SysDate = sysDate;
    }

}
