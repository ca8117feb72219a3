/*
 * Sets up process-wide state when the app starts: the static instance, a repository over the local
 * database, the saved server address, and a list of live activities. Lifecycle callbacks keep that
 * list current, and the rest of the app reaches it through the companion object.
 */
package com.jalsadex.app.umobliepad.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.jalsadex.app.umobliepad.db.DbUtils
import com.jalsadex.app.umobliepad.repository.LocalRepository
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.SpUtils

class BaseApplication : Application() {

    /**
     * The activities alive now, oldest first; the last one is on top.
     */
    val activities = ArrayList<Activity>()

    /**
     * The most recently created activity that is not yet destroyed. It need not be in front or
     * resumed, and it is null when no activity is alive.
     */
    val topActivity: Activity?
        get() = activities.lastOrNull()

    companion object {
        // Set at the start of onCreate. Reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var instance: BaseApplication

        /**
         * The one local database of the app, built in onCreate.
         */
        lateinit var localRepository: LocalRepository
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        localRepository = LocalRepository(DbUtils(this))
        // The server address saved at an earlier start is the one requests go to.
        val serverUrl = SpUtils.getString(this, SpUtils.key_Server_Url)
        // An empty saved value leaves GlobalConfig.baseUrl at whatever it already holds.
        if (serverUrl.isNotEmpty()) {
            GlobalConfig.baseUrl = serverUrl
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Activities are added on create and removed only on destroy, so an activity stays
                // listed while it is stopped in the back stack.
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
