/*
 * Adjusts an activity's status bar. From Lollipop on, setColor paints it a darkened colour.
 * drawTop makes a header view reach under a translucent bar by adding the bar's height, which it
 * reads from the platform's status_bar_height dimension.
 */
package com.jalsadex.app.umobliepad.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtils {

    /**
     * Paints the status bar in color, darkened by statusBarAlpha (0 keeps the color, 255 is black).
     */
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // A translucent status bar ignores statusBarColor, so that flag is cleared and the
            // window is told to draw the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // a is the fraction of each channel kept: statusBarAlpha 112 gives about 0.56, so a
            // red of 200 becomes 112.16 plus 0.5, truncated to 112.
            val a = 1 - statusBarAlpha / 255f
            window.statusBarColor = Color.rgb(
                (Color.red(color) * a + 0.5).toInt(),
                (Color.green(color) * a + 0.5).toInt(),
                (Color.blue(color) * a + 0.5).toInt()
            )
        }
    }

    /**
     * For a screen drawn under a translucent status bar: grows view by the status bar's height at
     * its top, so its background fills the bar and its content starts below it.
     */
    fun drawTop(view: View, activity: Activity) {
        val height = getStatusBarHeight(activity)
        val lp = view.layoutParams
        // Only a fixed positive height is grown. MATCH_PARENT and WRAP_CONTENT are negative and
        // keep their meaning, relying on the added padding alone.
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    private fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // An id of 0 means the dimension was not found, which gives no offset.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
