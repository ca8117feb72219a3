/*
 * Binds each User to a list row showing its account name. It registers the delete icon as a child
 * click target, so clicks on it reach the adapter's item-child click listener with that row's
 * position.
 */
package com.jalsadex.app.umobliepad.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.entity.User

class AccountAdapter(layoutResId: Int, data: List<User>) : BaseQuickAdapter<User,BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: User?) {
        helper?.setIsRecyclable(true)
        helper?.setText(R.id.tv_user_account,item?.userAccount)

        helper?.addOnClickListener(R.id.iv_delete_account)
    }
}
