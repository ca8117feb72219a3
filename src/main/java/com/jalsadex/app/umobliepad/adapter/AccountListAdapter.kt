/*
 * Shows each AccountInfo's account-set name in a list row and colours it by selection state.
 */
package com.jalsadex.app.umobliepad.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.entity.AccountInfo

class AccountListAdapter(layoutResId: Int, data: List<AccountInfo>) : BaseQuickAdapter<AccountInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: AccountInfo?) {
        helper?.setText(R.id.tv_account_name, item?.accountSetName)
        // Both branches set the colour because recycled row views keep the colour of the item they
        // showed before. A null item leaves the old colour in place; its text still goes through
        // setText with a null value.
        if (item != null) {
            if (item.isSelect) {
                helper?.getView<TextView>(R.id.tv_account_name)?.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainBlue))
            } else {
                helper?.getView<TextView>(R.id.tv_account_name)?.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGray))
            }
        }
    }
}
