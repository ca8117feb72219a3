package com.jalsadex.app.umobliepad.entity;

/**
 * A decrypted server answer: type 1 means success, any other type comes with message.
 */
public class ResultData<T> extends BaseData {
    /**
     * 返回类型，1 成功
     */
    public int type;
    /**
     * 返回信息
     */
    public String message;
    /**
     * 返回数据
     */
    public T resultdata;
}
