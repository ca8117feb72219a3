/*
 * Starts and finishes screens from anywhere without a caller-held Context, using the application's
 * list of open activities and the one on top. The public startActivity overloads all route through
 * start, which launches from the top activity and applies optional transition animations.
 * finishActivity closes every open instance of a class.
 */
package com.jalsadex.app.umobliepad.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jalsadex.app.umobliepad.base.BaseApplication

object ActivityUtils {

    fun startActivity(cls: Class<out Activity>) {
        start(null, cls, null)
    }

    /**
     * enterAnim and exitAnim are anim resources for the transition from the current screen.
     */
    fun startActivity(cls: Class<out Activity>, enterAnim: Int, exitAnim: Int) {
        start(null, cls, intArrayOf(enterAnim, exitAnim))
    }

    /**
     * The bundle becomes the extras of the started screen.
     */
    fun startActivity(bundle: Bundle, cls: Class<out Activity>, enterAnim: Int, exitAnim: Int) {
        start(bundle, cls, intArrayOf(enterAnim, exitAnim))
    }

    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Finishes every open activity of class cls.
     */
    fun finishActivity(cls: Class<out Activity>) {
        // Iterates a copy, so changes made to the application's list while activities finish
        // cannot disturb the loop.
        ArrayList(BaseApplication.instance.activities).filter { it.javaClass == cls }.forEach { it.finish() }
    }

    /**
     * Starts from the activity on top; with none open, from the application as a new task.
     */
    private fun start(bundle: Bundle?, cls: Class<out Activity>, anims: IntArray?) {
        val top = BaseApplication.instance.topActivity
        val context: Context = top ?: BaseApplication.instance
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        // Android requires NEW_TASK when an activity is started from a non-activity Context, and
        // throws without it.
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        // overridePendingTransition must follow startActivity to apply to that start; with no top
        // activity there is nothing to animate from, so the anims are dropped.
        if (top != null && anims != null) {
            top.overridePendingTransition(anims[0], anims[1])
        }
    }
}
