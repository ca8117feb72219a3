/*
 * Static holder of the latest position and update time, shared process-wide.
 */
package com.jalsadex.app.umobliepad.map.model;

public class CurrentLocation {
    public static double latitude; //现在位置纬度
    public static double longitude; //现在位置经度
    public static long locTime; //更新时间
}
