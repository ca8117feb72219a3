/*
 * Reports device facts: the Android release, total RAM as readable text, and screen size in
 * pixels.
 */
package com.jalsadex.app.umobliepad.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.format.Formatter

object SystemUtil {
    /**
     * Android release, for example "9".
     */
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Total memory of the device as readable text, for example "3.8 GB".
     */
    fun getRunningMemory(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        // totalMem is in bytes; Formatter picks the unit and uses the locale's number format.
        return Formatter.formatFileSize(context, info.totalMem)
    }

    /**
     * Screen width and height in pixels.
     */
    fun getScreemSize(context: Context): IntArray {
        val dm = context.resources.displayMetrics
        // displayMetrics follow the current orientation, so width and height swap when the screen
        // rotates.
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }
}
