/*
 * Converts dp to pixels, and adding 0.5 before truncating rounds: 3dp at density 1.5 is 4.5, which
 * gives 5.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.Context

object ScreenUtils {
    /**
     * dp to pixels, rounded.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
