/*
 * A single callback with no arguments, for cancel handling.
 */
package com.jalsadex.app.umobliepad.listener

interface OnCancelListener {
    fun onCancel()
}
