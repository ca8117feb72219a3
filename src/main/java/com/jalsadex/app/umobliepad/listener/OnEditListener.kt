/*
 * A callback that receives a Dialog together with edited text content.
 */
package com.jalsadex.app.umobliepad.listener

import android.app.Dialog

interface OnEditListener {
    fun setOnEdit(dialog: Dialog, content: String)
}
