/*
 * Settings screen that lets the user change the server address, pick an account set, clear the
 * cache, open the about page and log out. onCreate runs initView before setListener and initData,
 * so the view model and loading dialog exist before any listener or observer reads them. initData
 * seeds serverUrl from GlobalConfig, calls getUser, and chains observers: each user value starts
 * an account-list request, whose result fills accountInfos and the account label. A server change
 * starts in changeUrlDialog, which puts the normalized URL into tempServerUrl and calls
 * setServerResult. The isSetServerSuccess observer then saves that URL and sends the user to
 * LoginActivity.
 */
package com.jalsadex.app.umobliepad.view.setting

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.jalsadex.app.carmanager.http.Resource
import com.jalsadex.app.carmanager.http.RetrofitFactory
import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.base.DialogActivity
import com.jalsadex.app.umobliepad.entity.AccountInfo
import com.jalsadex.app.umobliepad.entity.ResultData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.listener.OnEditListener
import com.jalsadex.app.umobliepad.listener.OnOkListener
import com.jalsadex.app.umobliepad.listener.OnSelectAccount
import com.jalsadex.app.umobliepad.ui.CustomDialogFactory
import com.jalsadex.app.umobliepad.utils.ActivityUtils
import com.jalsadex.app.umobliepad.utils.AppUtils
import com.jalsadex.app.umobliepad.utils.ClearFile
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.NetUtil
import com.jalsadex.app.umobliepad.utils.SpUtils
import com.jalsadex.app.umobliepad.utils.StatusBarUtils
import com.jalsadex.app.umobliepad.utils.ToastUtils
import com.jalsadex.app.umobliepad.view.about.AboutActivity
import com.jalsadex.app.umobliepad.view.brownser.BrowserActivity
import com.jalsadex.app.umobliepad.view.login.LoginActivity
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : DialogActivity() {

    // Loading dialog created in initView, shown before setAccount and dismissed when that call's
    // result arrives.
    private var mDialog: Dialog? = null
    // Null until initView runs, and every use goes through safe calls, so anything reached before
    // then silently does nothing.
    var settingsViewModel: SettingsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorMainBlue), 0)
        setContentView(R.layout.activity_settings)

        // Order matters: setListener and initData read settingsViewModel and mDialog, which only
        // initView creates. Swapping the calls would turn every settingsViewModel?. call into a
        // no-op.
        initView()
        setListener()
        initData()
    }

    override fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }

        btn_login_out.setOnClickListener {
            logOutDialog()
        }

        tv_server_url.setOnClickListener {
            changeUrlDialog()
        }

        tv_account_info.setOnClickListener {
            // The picker opens only after the account-list observer in initData has filled
            // accountInfos; taps before that do nothing.
            settingsViewModel?.accountInfos?.value?.let { accountInfos ->
                showBottomSelectDialog(this@SettingsActivity, accountInfos, object : OnSelectAccount {
                    override fun onSelect(accountInfo: AccountInfo, dialog: Dialog) {
                        // With no loaded user, choosing an account sends nothing and only closes
                        // the picker.
                        settingsViewModel?.user?.value?.let { user ->
                            mDialog?.show()
                            settingsViewModel?.setAccount(
                                user.token, GlobalConfig.vorigin, accountInfo.accountSetID,
                                user.jwtToken, user.jwtRefToken, user.accountSetId
                            )
                                ?.observe(this@SettingsActivity, Observer { resource ->
                                    mDialog?.dismiss()
                                    resource?.data?.apply {
                                        // Type 1 is handled as success. Setting currentAccountInfo
                                        // fires the observer in initData, which calls
                                        // updateUserInfo when the new ID differs from the user's
                                        // accountSetId. The server message is toasted in every
                                        // case.
                                        if (this.type == 1) {
                                            settingsViewModel?.currentAccountInfo?.value =
                                                accountInfo.accountSetID
                                            tv_account_info.text = accountInfo.accountSetName
                                        }
                                        ToastUtils.showShort(message)
                                    }
                                })
                        }
                        // The picker closes straight away, before the request finishes; mDialog
                        // covers the wait.
                        dialog.cancel()
                    }
                }).show()
            }

        }

        tv_about.setOnClickListener {
            ActivityUtils.startActivity(
                AboutActivity::class.java
            )
        }

        layout_clear.setOnClickListener {
            // Compared with the literal "0KB" from getMemery; when they are equal the tap does
            // nothing. After clearing, tv_clear shows the recomputed size.
            if (ClearFile.getMemery(this) != "0KB") {
                showCustomDialog(getString(R.string.is_clear_cache), getString(R.string.cancel),
                    getString(R.string.confirm),
                    object : OnOkListener {
                        override fun setOnOk(dialog: Dialog) {
                            ClearFile.clearAppCache(this@SettingsActivity, false)
                            ToastUtils.showShort(getString(R.string.clear_finish))
                            tv_clear.text = ClearFile.getMemery(this@SettingsActivity)
                            dialog.cancel()
                        }
                    })
            }

        }
    }

    override fun initData() {
        // Seeded before the observer is attached, so the observer delivers the current base URL to
        // tv_server_url once the activity is started.
        settingsViewModel?.serverUrl?.value = GlobalConfig.baseUrl

        settingsViewModel?.serverUrl?.observe(this, Observer<String> { s ->
            tv_server_url.text = s
        })

        settingsViewModel?.getUser()

        // Null values are ignored. The success branch acts only when tempServerUrl holds a value,
        // which changeUrlDialog sets before it calls setServerResult.
        settingsViewModel?.isSetServerSuccess?.observe(this, Observer<Boolean> {
            if (it != null) {
                if (it) {
                    ToastUtils.showShort(getString(R.string.set_success))
                    // The new URL is written to GlobalConfig and to SharedPreferences under
                    // key_Server_Url. Then RetrofitFactory is destroyed, LoginActivity opens and
                    // this screen finishes.
                    settingsViewModel?.tempServerUrl?.value?.apply {
                        GlobalConfig.baseUrl = this
                        SpUtils.saveString(
                            this@SettingsActivity,
                            SpUtils.key_Server_Url,
                            this
                        )

                        RetrofitFactory.destroy()
                        ActivityUtils.startActivity(
                            LoginActivity::class.java,
                            R.anim.push_left_in, R.anim.push_left_out
                        )
                        finish()
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.server_url_error_or_neweork_error))
                }
            }
        })

        settingsViewModel?.user?.observe(this, Observer<User> { user ->
            user?.apply {
                // Each user value sends a new getAccountList call and attaches another observer to
                // the LiveData that call returns.
                settingsViewModel?.getAccountList(
                    token,
                    GlobalConfig.vorigin,
                    code,
                    true,
                    jwtToken,
                    jwtRefToken,
                    accountSetId
                )
                    ?.observe(this@SettingsActivity,
                        Observer<Resource<ResultData<List<AccountInfo>>>> {
                            it?.data?.resultdata?.apply {
                                settingsViewModel?.accountInfos?.value =
                                    this
                                // The label comes from getAccountName over the fetched list; a
                                // null result leaves tv_account_info unchanged.
                                settingsViewModel?.getAccountName(this)?.apply {
                                    tv_account_info.text = this
                                }
                            }
                        })
            }
        })

        settingsViewModel?.currentAccountInfo?.observe(this, Observer {
            it?.apply {
                val accountSetId = settingsViewModel?.user?.value?.accountSetId
                // Skipped when the user is unknown or the chosen ID already matches, so picking
                // the active set never calls updateUserInfo.
                if (accountSetId != null && accountSetId != this) {
                    settingsViewModel?.updateUserInfo(this)
                }

            }
        })
    }

    override fun initView() {
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        mDialog = CustomDialogFactory.showLoadingDialog(this)
        tv_title.text = getString(R.string.settings)
        iv_settings.visibility = View.GONE
        // The version name gets a "V" prefix, so "1.2" shows as "V1.2".
        tv_about.text = "V" + AppUtils.getVersionName(this)
        tv_clear.text = ClearFile.getMemery(this)
    }

    // Left empty, so nothing on this screen reloads through refresh.
    override fun refresh() {

    }

    private fun logOutDialog() {
        showCustomDialog(getString(R.string.sure_to_log_out),
            getString(R.string.cancel),
            getString(R.string.confirm),
            object : OnOkListener {
                override fun setOnOk(dialog: Dialog) {
                    // After logOut, BrowserActivity is closed through ActivityUtils. LoginActivity
                    // opens next and this activity finishes, so the user lands on login.
                    settingsViewModel?.logOut()
                    ActivityUtils.finishActivity(
                        BrowserActivity::class.java
                    )
                    ActivityUtils.startActivity(
                        LoginActivity::class.java,
                        R.anim.push_left_in, R.anim.push_left_out
                    )
                    finish()
                }
            })
    }

    private fun changeUrlDialog() {
        // The edit dialog opens only when serverUrl has a value, which it uses as the prefilled
        // text.
        settingsViewModel?.serverUrl?.value?.let {
            showEditDialog(it, getString(R.string.cancel), getString(R.string.confirm),
                object : OnEditListener {
                    override fun setOnEdit(dialog: Dialog, content: String) {
                        // Blank or empty input gets the cannot-be-empty toast and the dialog stays
                        // open.
                        if (content.isNotEmpty() && !content.isBlank()) {
                            // Drop spaces and turn full-width colons into ASCII ones
                            val newUrl = content.trim().replace(" ", "").replace("：", ":")
                            settingsViewModel?.tempServerUrl?.value = newUrl

                            // The comparison uses the normalized text. An unchanged URL shows a
                            // toast and closes the dialog without contacting the server.
                            if (GlobalConfig.baseUrl == newUrl) {
                                ToastUtils.showShort(getString(R.string.server_url_not_change))
                                dialog.cancel()
                            } else {
                                if (!newUrl.endsWith("/")) {
                                    ToastUtils.showShort(getString(R.string.server_url_format_error))
                                    return
                                }

                                // Without a network a toast is shown and the dialog stays open.
                                // Otherwise the dialog goes to setServerResult and is not
                                // cancelled here.
                                if (NetUtil.isNetworkAvailable(this@SettingsActivity)) {
                                    settingsViewModel?.setServerResult(newUrl, dialog)
                                } else {
                                    ToastUtils.showShort(getString(R.string.network_error))
                                }
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.server_url_connot_null))
                        }
                    }
                })
        }
    }

}
