/*
 * Sends app messages to logcat under one fixed tag, so filtering by that tag shows them all.
 */
package com.jalsadex.app.umobliepad.utils

import android.util.Log

object LogUtils {
    private const val TAG = "uMobilePad"

    /**
     * Writes msg to logcat at debug level under the tag uMobilePad.
     */
    fun printLog(msg: String) {
        Log.d(TAG, msg)
    }
}
