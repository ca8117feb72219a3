/*
 * Pairs a server result string with a server date, and defines Inparameter, which holds
 * request-side values such as user code, password, token, URL, key, category, device info and
 * several flags.
 */
package com.jalsadex.app.umobliepad.entity;

import com.jalsadex.app.umobliepad.utils.GlobalConfig;

public class Parameter extends BaseData {


    /**
     * 返回请求数据
     */
    public String ResultData;
    /**
     * 服务器返回date参数
     */
    public String SysDate;

    public Parameter(String resultData, String sysDate) {
        ResultData = resultData;
        SysDate = sysDate;
    }

    public Parameter() {

    }

    /**
     * A non-static inner class, so each instance needs an enclosing Parameter, as in new
     * Parameter().new Inparameter(). Vorigin is read from GlobalConfig.INSTANCE each time an
     * instance is created.
     */
    public class Inparameter extends BaseData {

        /**
         * 用户编码
         */
        public String UserCode;
        /**
         * 用户密码
         */
        public String PassWord;
        /**
         * 令牌
         */
        public String Token;
        /**
         * api接口地址
         */
        public String Url;
        /**
         * 业务唯一标识码
         */
        public String Id;
        /**
         * 秘钥
         */
        public String KeyValue;
        /**
         * 来源标识代码
         */
        public String Vorigin = GlobalConfig.INSTANCE.getVorigin();

        /**
         * 业务类型
         */
        public String Category;


        public String Number;

        /**
         * WeekNum starts as the text "1" and IsFirstDate as "false", and both are strings, not
         * numbers or booleans.
         */
        public String WeekNum = "1";

        public String LastTime;


        public String MacAddress;

        // 设备信息
        public DeviceInfo DeviceInfo;

        /**
         * 是否是第一次进入
         */
        public String IsFirstDate="false";

    }

}
