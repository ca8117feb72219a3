/*
 * Fills each menu row with a FirstMenu's full name and loads its icon from f_Icon into the row's
 * image view with Glide.
 */
package com.jalsadex.app.umobliepad.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.entity.FirstMenu

class MenuAdapter(layoutResId: Int, data: List<FirstMenu>) : BaseQuickAdapter<FirstMenu, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: FirstMenu?) {
        helper?.setText(R.id.tv_menu, item?.f_FullName)
        helper?.getView<ImageView?>(R.id.iv_menu)?.apply {
            // The same menu_bkg drawable is shown while loading and when loading fails, including
            // a null f_Icon. With no fallback set, Glide shows the error drawable in that case.
            // DiskCacheStrategy.ALL keeps both source and transformed images on disk.
            Glide.with(mContext).load(item?.f_Icon).apply(RequestOptions().placeholder(R.drawable.menu_bkg).error(R.drawable.menu_bkg).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this)
        }
    }
}
