/*
 * Runs the login screen. It checks the account and password fields, collects device details, asks
 * for runtime permissions, and then hands everything to LoginViewModel.login. When the result has
 * type 1, the user is serialized to JSON and the activity opens BrowserActivity and finishes. The
 * screen also offers a drop-down of saved accounts whose password is remembered, a show/hide
 * password toggle, and a dialog that changes the server base URL through SettingsViewModel.
 * onCreate must call init first, because the observers in initData reach both view models through
 * safe calls and are silently skipped while they are null.
 */
package com.jalsadex.app.umobliepad.view.login

import android.Manifest
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.bumptech.glide.Glide
import com.jalsadex.app.carmanager.http.Resource
import com.jalsadex.app.carmanager.http.RetrofitFactory
import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.adapter.AccountAdapter
import com.jalsadex.app.umobliepad.base.DialogActivity
import com.jalsadex.app.umobliepad.entity.DeviceInfo
import com.jalsadex.app.umobliepad.entity.ResultData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.listener.OnEditListener
import com.jalsadex.app.umobliepad.ui.CustomDialogFactory
import com.jalsadex.app.umobliepad.utils.ActivityUtils
import com.jalsadex.app.umobliepad.utils.AppUtils
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.NetUtil
import com.jalsadex.app.umobliepad.utils.SpUtils
import com.jalsadex.app.umobliepad.utils.SystemUtil
import com.jalsadex.app.umobliepad.utils.ToastUtils
import com.jalsadex.app.umobliepad.view.brownser.BrowserActivity
import com.jalsadex.app.umobliepad.view.setting.SettingsViewModel
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.item_account_list.view.*

class LoginActivity : DialogActivity() {

    // Assigned in init. Every use goes through a safe call, so work done before init does nothing
    // instead of failing.
    private var loginViewModel: LoginViewModel? = null

    // Obtained in init from this activity's ViewModelProvider. It carries the server URL state
    // that changeUrlDialog and the observer in initData share.
    var settingsViewModel: SettingsViewModel? = null

    // Loading dialog obtained once in init. The login button shows it, and the first emission of
    // the LiveData returned by login dismisses it.
    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // This must come before initData so that the view models and dialog exist when the
        // observers are registered.
        init()
        setListener()
        initData()
        initView()
    }

    private fun init() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        mDialog = CustomDialogFactory.showLoadingDialog(this)
    }

    override fun setListener() {
        // Account emptiness is checked first, so an empty account gets its own toast even when the
        // password is also empty. Network availability is sampled at click time and carried
        // through the permission callbacks to login.
        btn_login.setOnClickListener {
            if (!TextUtils.isEmpty(edt_account.text.toString())) {
                if (!TextUtils.isEmpty(edt_password.text.toString())) {
                    mDialog?.show()
                    getPhoneStatePermission(
                        edt_account.text.toString(),
                        edt_password.text.toString(),
                        NetUtil.isNetworkAvailable(this)
                    )
                } else ToastUtils.showShort(getString(R.string.pls_enter_password))
            } else ToastUtils.showShort(getString(R.string.pls_enter_account))
        }
        // The choice is persisted under SpUtils.key_Password and mirrored into the view model's
        // rememberPassword LiveData.
        tb_password.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.setRememberPassword(this, SpUtils.key_Password, isChecked)
            loginViewModel?.rememberPassword?.value = isChecked
        }

        // Only users with isRememberPassword set are offered. For example, three saved users of
        // which one remembers its password give a one-row popup. An empty or null list and a list
        // with no remembered user show the same toast.
        iv_account_list.setOnClickListener {
            loginViewModel?.userList?.let {
                if (it.value != null && it.value!!.isNotEmpty()) {
                    val list: ArrayList<User> = ArrayList()
                    it.value!!.forEach {
                        if (it.isRememberPassword)
                            list.add(it)
                    }
                    if (list.isNotEmpty()) {
                        showAccountList(view_account_dividing, list)
                    } else ToastUtils.showShort(getString(R.string.null_account_list))
                } else ToastUtils.showShort(getString(R.string.null_account_list))
            }
        }

        iv_password_hide.setOnClickListener {
            // A null value counts as false, so the first tap makes the password visible. The
            // observer in initData applies the change.
            loginViewModel?.passwordVisible?.value =
                !(loginViewModel?.passwordVisible?.value ?: false)
        }

        edt_account.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When the account becomes blank, including whitespace only, the password is wiped
                // as well. That setText also fires the password watcher, which recomputes the
                // button state again.
                if (s != null && s.isBlank()) {
                    edt_password.setText("")
                }
                isEnableLogin()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        edt_password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isEnableLogin()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        // Swaps the input box background between its pressed and normal drawables as focus moves
        // in and out.
        edt_account.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            layout_input_account.background =
                if (hasFocus) ContextCompat.getDrawable(this, R.drawable.shape_input_press)
                else ContextCompat.getDrawable(this, R.drawable.shape_input_normal)
        }
        edt_password.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            layout_input_password.background =
                if (hasFocus) ContextCompat.getDrawable(this, R.drawable.shape_input_press)
                else ContextCompat.getDrawable(this, R.drawable.shape_input_normal)
        }

    }

    override fun initData() {
        // Restores the saved checkbox state. This runs after setListener, so the change listener
        // registered there can react to the assignment.
        tb_password.isChecked = SpUtils.getRememberPassword(this, SpUtils.key_Password)

        // Reset before loading so the first userList emission pre-fills the fields. The observer
        // then sets it to true, so later emissions do not overwrite typed text. One example of a
        // later emission is the list written back after a deletion in the popup.
        loginViewModel?.isNotCreate?.value = false
        loginViewModel?.getLocalUserList()

        loginViewModel?.passwordVisible?.observe(this, Observer<Boolean> {
            if (it != null && it) {
                edt_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                Glide.with(this).load(R.drawable.icon_password_unhide).into(iv_password_hide)
            } else {
                edt_password.transformationMethod = PasswordTransformationMethod.getInstance()
                Glide.with(this).load(R.drawable.icon_password_hide).into(iv_password_hide)
            }
        })

        // Example: a first emission of [A (remembered), B] puts A's account and password into the
        // fields, and any later emission leaves the fields alone. A first user whose password is
        // not remembered fills only the account. A null emission does not flip isNotCreate.
        loginViewModel?.userList?.observe(this, Observer<List<User>> {
            if (it != null) {
                val isNotCreate = loginViewModel?.isNotCreate?.value ?: false
                if (it.isNotEmpty() && !isNotCreate) {
                    it[0].userAccount?.let { account -> edt_account.setText(account) }
                    if (it[0].isRememberPassword)
                        it[0].password?.let { pwd -> edt_password.setText(pwd) }
                }
                loginViewModel?.isNotCreate?.value = true
            }
        })

        // Seeds the dialog's initial text. changeUrlDialog opens only while this value is
        // non-null.
        settingsViewModel?.serverUrl?.value = GlobalConfig.baseUrl
        // On success, the URL stored in tempServerUrl by the dialog becomes GlobalConfig.baseUrl
        // and is saved to preferences. Only after that is RetrofitFactory.destroy called. A false
        // value shows an error toast, and a null value is ignored.
        settingsViewModel?.isSetServerSuccess?.observe(this, Observer<Boolean> {
            if (it != null) {
                if (it) {
                    ToastUtils.showShort(getString(R.string.set_success))
                        settingsViewModel?.tempServerUrl?.let {tempServerUrl->
                            tempServerUrl.value?.let { url ->
                                GlobalConfig.baseUrl = url
                                SpUtils.saveString(this, SpUtils.key_Server_Url, url)
                                RetrofitFactory.destroy()
                            }
                        }
                } else
                    ToastUtils.showShort(getString(R.string.server_url_error_or_neweork_error))
            }
        })
        tv_set_server.setOnClickListener {
            changeUrlDialog()
        }
    }

    private fun changeUrlDialog() {
        // Nothing opens if serverUrl or its value is null.
        settingsViewModel?.serverUrl?.let { liveData ->
            liveData.value?.let {
                val cancel = getString(R.string.cancel)
                val send = getString(R.string.confirm)
                showEditDialog(it, cancel, send, object : OnEditListener {
                    override fun setOnEdit(dialog: Dialog, content: String) {
                        // isBlank already covers the zero-length case. On any rejected input the
                        // dialog stays open so the text can be edited.
                        if (content.count() == 0 || content.isBlank()) {
                            ToastUtils.showShort(
                                this@LoginActivity.getString(
                                    R.string.server_url_connot_null
                                )
                            )
                        } else {
                            // All spaces are removed, not only the outer ones. Full-width colons
                            // are then converted, so " abc：80/ " becomes "abc:80/".
                            val temp = content.trim().replace(" ", "")
                            //全角转半角
                            val str = temp.replace("：", ":")
                            // Stored before the checks below, so tempServerUrl can hold a value
                            // that was never sent. The success observer reads this field.
                            settingsViewModel?.tempServerUrl?.value = str
                            // An unchanged URL closes the dialog without sending any request.
                            if (GlobalConfig.baseUrl == str) {
                                ToastUtils.showShort(
                                    this@LoginActivity.getString(
                                        R.string.server_url_not_change
                                    )
                                )
                                dialog.cancel()
                            } else {
                                // A URL that does not end with "/" is rejected before the network
                                // check. A valid one goes to setServerResult together with the
                                // dialog, which handles the request from there.
                                if (str.endsWith("/")) {
                                    if (NetUtil.isNetworkAvailable(this@LoginActivity)) {
                                        settingsViewModel?.setServerResult(str, dialog)
                                    } else
                                        ToastUtils.showShort(
                                            this@LoginActivity.getString(
                                                R.string.network_error
                                            )
                                        )
                                } else
                                    ToastUtils.showShort(
                                        this@LoginActivity.getString(
                                            R.string.server_url_format_error
                                        )
                                    )
                            }
                        }
                    }
                })
            }
        }
    }

    // Builds a focusable popup under the given anchor that lists the passed users. Row clicks fill
    // the form, and child clicks delete accounts.
    private fun showAccountList(view: View, userList: List<User>) {
        val mView = layoutInflater.inflate(R.layout.item_account_list, null)
        val popupWindow = PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val accountAdapter = AccountAdapter(R.layout.item_account, userList)
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.pop_account_bkg))
        mView.rv_account_list.layoutManager = object :
            LinearLayoutManager(this) {
            // Shows at most three rows; the list scrolls beyond that
            override fun onMeasure(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State,
                widthSpec: Int,
                heightSpec: Int
            ) {
                // Example: with R.dimen.dp_33 at 33 px, two accounts measure 66 px high and five
                // measure 99 px. The width is always dp_226. No accounts, or a failed resource
                // lookup, falls back to normal measuring.
                val count = if (accountAdapter.data != null) accountAdapter.data.size else 0
                if (count > 0) {
                    try {
                        var viewHeight = resources.getDimension(R.dimen.dp_33)
                        var specHeight = resources.getDimension(R.dimen.dp_33) * count
                        if (count >= 3) {
                            specHeight = viewHeight * 3
                        }
                        setMeasuredDimension(
                            resources.getDimension(R.dimen.dp_226).toInt(),
                            specHeight.toInt()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        super.onMeasure(recycler, state, widthSpec, heightSpec)
                    }
                } else super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        mView.rv_account_list.adapter = accountAdapter
        // Picking an account whose password is not remembered clears the password field. Setting
        // the account text also runs the account watcher and recomputes the button state.
        accountAdapter.setOnItemClickListener { adapter, view, position ->
            val user = adapter.getItem(position) as User
            user.userAccount?.let {
                edt_account.setText(it)
            }
            if (user.isRememberPassword)
                user.password?.let {
                    edt_password.setText(it)
                }
            else edt_password.setText("")
            popupWindow.dismiss()
        }
        // The account is deleted from storage by account name, and the row is removed from the
        // adapter. The adapter's remaining data is then pushed into userList so the view model
        // matches the popup. The popup closes once the last row is gone.
        accountAdapter.setOnItemChildClickListener { adapter, view, position ->
            loginViewModel?.let {
                val user = adapter.getItem(position) as User
                it.deleteUserByAccount(user.userAccount)
            }
            adapter.remove(position)
            loginViewModel?.let { viewModel ->
                viewModel.userList?.let {
                    // Unchecked cast of the adapter's data to a list of users. It relies on the
                    // adapter holding only User items.
                    val data = adapter.data as List<User>
                    viewModel.userList?.value = data
                }
            }
            if (adapter.data.isEmpty())
                popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(view)
    }

    private fun getPhoneStatePermission(
        account: String?,
        password: String?,
        isNetWork: Boolean
    ) {
        // Device details are collected before the permission request, so they are sent whether or
        // not permissions are granted.
        val deviceInfo = DeviceInfo()
        deviceInfo.systemVersion = "android " + SystemUtil.getSystemVersion()
        deviceInfo.appVersion = AppUtils.getVersionName(this)
        deviceInfo.cpu = Build.CPU_ABI
        deviceInfo.deviceModel = Build.BRAND + " " + Build.MODEL
        deviceInfo.memory = SystemUtil.getRunningMemory(this)
        val screenSize = SystemUtil.getScreemSize(this)
        deviceInfo.screenResolution = screenSize[0].toString() + "*" + screenSize[1]

        AndPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
            )
            .onGranted {
                // The IMEI is read only once the permissions are granted, and it is also published
                // to localIMEI.
                deviceInfo.deviceIMEI = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                loginViewModel?.localIMEI?.value = deviceInfo.deviceIMEI
                login(account, password, isNetWork, deviceInfo)
            }
            .onDenied {
                ToastUtils.showShort(getString(R.string.pls_allow_permission))
                // A denial still logs in. The only difference is that the IMEI is not read or set.
                login(account, password, isNetWork, deviceInfo)
            }
            .start()
    }

    private fun login(
        account: String?,
        password: String?,
        isNetWork: Boolean,
        deviceInfo: DeviceInfo
    ) {
        // Null credentials become empty strings. Each call observes the new LiveData that the view
        // model returns, and any emission dismisses the loading dialog, even a null one.
        loginViewModel?.login(account ?: "", password ?: "", isNetWork, deviceInfo)?.observe(this,
            Observer<Resource<ResultData<User>>> { result ->
                mDialog?.dismiss()
                if (result != null) {
                    val loginResult = result.data
                    loginResult?.let {
                        when (loginResult.type) {
                            // Only type 1 opens the browser, with the user JSON stored under
                            // GlobalConfig.key_user_boundle. The activity then finishes so that
                            // back navigation does not return here. Every other type shows the
                            // server message.
                            1 -> {
                                val bundle = Bundle()
                                bundle.putSerializable(
                                    GlobalConfig.key_user_boundle,
                                    loginResult.resultdata.toJson()
                                )
                                ActivityUtils.startActivity(
                                    bundle,
                                    BrowserActivity::class.java,
                                    R.anim.push_left_in,
                                    R.anim.push_left_out
                                )
                                finish()
                            }
                            else -> ToastUtils.showShort(loginResult.message)
                        }
                    }
                }
            })
    }

    // Called by both text watchers. Whitespace-only text counts as non-empty here, unlike the
    // blank check in the account watcher.
    private fun isEnableLogin() {
        btn_login.isEnabled =
            !TextUtils.isEmpty(edt_account.text.toString()) && !TextUtils.isEmpty(edt_password.text.toString())
    }

    // Left empty even though onCreate calls it last, so no view setup happens here.
    override fun initView() {
    }

    override fun refresh() {
    }
}
