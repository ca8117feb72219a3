/*
 * Stores and reads flags and strings in one private preferences file named by spName. Each helper
 * fetches the file anew, and writes go through apply, which saves asynchronously.
 */
package com.jalsadex.app.umobliepad.utils

import android.content.Context
import android.content.SharedPreferences

object SpUtils {
    val spName = "uMobile"
    val key_Password = "key_Password"
    val key_Server_Url = "key_Server_Url"
    val key_init_Server_Url = "key_init_Server_Url"

    val key_is_trace_started = "is_trace_started"
    val key_is_gather_started = "is_gather_started"


    fun getSharePreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    /**
     * Does the same as setBoolean, and any key can be passed.
     */
    fun setRememberPassword(context: Context, key: String, data: Boolean) {
        getSharePreference(context).edit().putBoolean(key, data).apply()
    }

    fun getRememberPassword(context: Context, key: String): Boolean {
        return getSharePreference(context).getBoolean(key, false)
    }

    fun saveString(context: Context, key: String, data: String) {
        getSharePreference(context).edit().putString(key, data).apply()
    }

    /**
     * A key that was never saved reads as an empty string.
     */
    fun getString(context: Context, key: String): String {
        return getSharePreference(context).getString(key, "")
    }

    fun setBoolean(context: Context, key: String, data: Boolean) {
        getSharePreference(context).edit().putBoolean(key, data).apply()
    }

    /**
     * A key that was never saved reads as false.
     */
    fun getBoolean(context: Context, key: String): Boolean {
        return getSharePreference(context).getBoolean(key, false)
    }
}
