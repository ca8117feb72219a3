/*
 * Shows the home screen as a six-column grid of menu entries taken from a user passed as JSON in
 * the launching intent's extras. initView creates the ViewModel and adapter, then initData decodes
 * the user, stores its menu in the ViewModel's userMenu LiveData and observes it, pushing each
 * non-null list into the adapter. A re-delivered intent replaces the current one and runs initData
 * again. The settings icon opens the settings screen with slide animations, and the back key calls
 * exit() instead of the default handling.
 */
package com.jalsadex.app.umobliepad.view.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.view.KeyEvent
import android.view.View

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.adapter.MenuAdapter
import com.jalsadex.app.umobliepad.base.BaseActivity
import com.jalsadex.app.umobliepad.entity.BaseData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.utils.ActivityUtils
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.StatusBarUtils
import com.jalsadex.app.umobliepad.view.setting.SettingsActivity
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页
 */
class MainActivity : BaseActivity() {
    var mainViewModel: MainViewModel? = null
    var menuAdapter: MenuAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorMainBlue), 0)
        setContentView(R.layout.activity_main)
        // initView must run before initData, because the ViewModel and adapter are null until then
        // and the safe calls in initData would silently do nothing.
        initView()
        initData()
        setListener()
    }

    override fun setListener() {
        //跳转到设置界面
        iv_settings.setOnClickListener {
            ActivityUtils.startActivity(
                SettingsActivity::class.java,
                R.anim.push_left_in,
                R.anim.push_left_out
            )
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that initData, which reads intent, sees the new extras
        // instead of the ones from the first launch.
        setIntent(intent)
        if (null != intent) {
            initData()
        }
    }


    override fun initData() {
        // Missing extras or a missing user entry leave userMenu untouched, so the grid keeps
        // whatever it already shows.
        intent.extras?.let {
            val jsonStr = it.getString(GlobalConfig.key_user_boundle)
            jsonStr?.let {
                val user =
                    BaseData.jsonStrToObject(it, User::class.java) as User
                mainViewModel?.userMenu?.value = user.menu
            }
        }
        // LiveData hands its current value to a new observer once the activity is at least
        // started, so the menu set just above still reaches the adapter.
        mainViewModel?.userMenu?.observe(this, Observer { resultData ->
            //更新界面
            if (resultData != null) {
                menuAdapter?.setNewData(resultData)
            }
        })
    }

    override fun initView() {
        iv_back.visibility = View.GONE
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        rv_menu_list.layoutManager = GridLayoutManager(this, 6)
        menuAdapter = MenuAdapter(R.layout.item_menu, ArrayList())
        rv_menu_list.adapter = menuAdapter
        menuAdapter?.openLoadAnimation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Skips super, so the base class's back-key handling in onKeyDown does not run.
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun refresh() {
    }

}
