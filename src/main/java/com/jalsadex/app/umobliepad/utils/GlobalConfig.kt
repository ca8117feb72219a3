/*
 * Holds process-wide settings in one object: base URLs, a client origin value, a service id,
 * request codes, action-name keys and bundle keys. The var fields can be reassigned at runtime,
 * and the new value is seen everywhere the object is read.
 */
package com.jalsadex.app.umobliepad.utils

object GlobalConfig {
    /**
     * 全局的url地址
     */
    var baseUrl = "http://api.example/"
    /**
     * Ends with a query separator, so parameters can be appended directly.
     */
    var baseWebUrl = "http://web.example/Pad/#/Index?"
    /**
     * 微服务
     * Vorigin:标注http请求来自移动端的标识
     */
    val serviceId = 207853L
    var vorigin = "MobilePADV3Client"

    /**
     * All six values differ, so each code identifies exactly one entry.
     */
    object RequestCode {
        //takePhoto
        val code_pic_take_photo = 22
        val code_take_photo = 33
        val code_pic_ablum = 44
        val code_crop_pic_ablum = 77
        val code_crop_result = 55
        val code_file_choose = 99
    }


    object JavaScriptType {
        //摄像头拍一拍
        val key_scan = "scanCode"
        //摄像头拍一拍，图片绘制
        val key_take_photo = "takephoto"
        //摄像头拍一拍，裁剪图片,然后绘制
        val key_crop_pic_photo = "picTakephoto"
        val key_crop_pic_ablum = "picAlbum"

        val key_pic_ablum = "Album"
        val key_crop_photo = "cropPhoto"
        val key_crop_ablum = "cropAlbum"

        val key_warn_sound = "agvScanError"
        val key_confirm_sound = "agvScanConfirm"
        val key_arrival_sound = "agvArrival"


    }

    val key_user_boundle = "key_user_boundle"
    val key_car_bundle = "key_car_bundle"
    val key_car_finish_bundle = "key_car_finish_bundle"
    val key_car_back_bundle = "key_car_back_bundle"
    val key_car_upload_bundle = "key_car_upload_bundle"
    /**
     * An Int, unlike the string bundle keys around it.
     */
    val key_scan_result = 0x42
    val key_scan_result_bundle = "key_scan_result_bundle"

}
