/*
 * A callback that receives only the Dialog, for the OK action.
 */
package com.jalsadex.app.umobliepad.listener

import android.app.Dialog

interface OnOkListener {
    fun setOnOk(dialog: Dialog)
}
