/*
 * Screen built on DialogActivity, overriding its four hooks for listener setup, refresh, data
 * loading and view initialisation.
 */
package com.jalsadex.app.umobliepad.view.track

import com.jalsadex.app.umobliepad.base.DialogActivity

class TrackActivity : DialogActivity() {
    override fun setListener() {
        TODO("not implemented")
    }

    override fun refresh() {
        TODO("not implemented")
    }

    override fun initData() {
        TODO("not implemented")
    }

    override fun initView() {
        TODO("not implemented")
    }

}
