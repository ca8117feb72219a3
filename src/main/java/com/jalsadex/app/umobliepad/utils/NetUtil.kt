/*
 * Checks connectivity through ConnectivityManager's active network. When there is no active
 * network, as in airplane mode, it answers false.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    /**
     * True while the active network is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }
}
