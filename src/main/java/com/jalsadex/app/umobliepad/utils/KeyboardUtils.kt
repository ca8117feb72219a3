/*
 * Hides or shows the soft keyboard for an activity from any thread. Both methods post their work
 * with runOnUiThread and fall back to the window's decor view when no view has focus.
 */
package com.jalsadex.app.umobliepad.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * The page calls these from its script thread, so the work is handed to the main thread.
 */
object KeyboardUtils {

    fun hideSoftInput(activity: Activity) {
        activity.runOnUiThread {
            val view = activity.currentFocus ?: activity.window.decorView
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // hideSoftInputFromWindow only needs the window's token, so the decor view fallback
            // serves as well as the focused view.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showSoftInput(activity: Activity) {
        activity.runOnUiThread {
            val view = activity.currentFocus ?: activity.window.decorView
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }
    }
}
