/*
 * Shows short toasts through the application Context, so the caller needs no activity reference.
 */
package com.jalsadex.app.umobliepad.utils

import android.widget.Toast

import com.jalsadex.app.umobliepad.base.BaseApplication

object ToastUtils {
    /**
     * Shows text briefly over whichever screen is open. Call it on the main thread.
     */
    fun showShort(text: String?) {
        Toast.makeText(BaseApplication.instance, text, Toast.LENGTH_SHORT).show()
    }
}
