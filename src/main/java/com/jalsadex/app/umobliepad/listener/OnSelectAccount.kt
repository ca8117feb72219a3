/*
 * A callback that receives an AccountInfo and the Dialog involved in selecting it.
 */
package com.jalsadex.app.umobliepad.listener

import android.app.Dialog

import com.jalsadex.app.umobliepad.entity.AccountInfo

interface OnSelectAccount {
    fun onSelect(accountInfo: AccountInfo, dialog: Dialog)
}
