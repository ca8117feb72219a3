/*
 * Turns a bitmap into JPEG bytes in memory, for sending or storing. The whole encoded image is
 * held in one array, so large bitmaps cost their full encoded size at once.
 */
package com.jalsadex.app.umobliepad.utils

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

object ImageCompressUtil {
    /**
     * The bitmap as JPEG bytes at quality 90; a null bitmap gives no bytes.
     */
    fun BmpToJPGByteArray(bitmap: Bitmap?): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }
}
