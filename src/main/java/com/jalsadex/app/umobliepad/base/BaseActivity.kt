/*
 * Gives every screen four setup hooks to implement, and an exit that closes all open activities
 * tracked by BaseApplication.
 */
package com.jalsadex.app.umobliepad.base

import android.support.v4.app.FragmentActivity

/**
 * Base of every screen. Each screen calls the four hooks itself from its onCreate, in the order it
 * needs; this class never calls them.
 */
abstract class BaseActivity : FragmentActivity() {

    abstract fun setListener()

    abstract fun refresh()

    abstract fun initData()

    abstract fun initView()

    /**
     * Leaves the app by finishing every activity that is still open.
     */
    fun exit() {
        // Loops over a copy, so removals from activities during the loop cannot disturb it.
        ArrayList(BaseApplication.instance.activities).forEach { it.finish() }
    }
}
