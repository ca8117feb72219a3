/*
 * Startup screen that decides where the user goes next. If a server address was saved on an
 * earlier run, it hides the setup group and asks the server for update info. A newer version leads
 * to a storage permission request, an update dialog and an APK download and install; a decline or
 * failure falls back to loading local users, whose observer opens the browser or the login screen.
 * On a first run the user types a server URL, the view model checks it, and on success the URL is
 * saved before going to login.
 */
package com.jalsadex.app.umobliepad.view.start

import android.Manifest
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.jalsadex.app.carmanager.http.RetrofitFactory
import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.base.DialogActivity
import com.jalsadex.app.umobliepad.entity.AppUpdateInfo
import com.jalsadex.app.umobliepad.entity.GetAppUpdateInfo
import com.jalsadex.app.umobliepad.listener.OnCancelListener
import com.jalsadex.app.umobliepad.listener.OnOkListener
import com.jalsadex.app.umobliepad.ui.CustomDialogFactory
import com.jalsadex.app.umobliepad.ui.UpdateProgressDialog
import com.jalsadex.app.umobliepad.utils.ActivityUtils
import com.jalsadex.app.umobliepad.utils.AppUtils
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.SpUtils
import com.jalsadex.app.umobliepad.utils.StatusBarUtils
import com.jalsadex.app.umobliepad.utils.ToastUtils
import com.jalsadex.app.umobliepad.view.ScanActivity
import com.jalsadex.app.umobliepad.view.brownser.BrowserActivity
import com.jalsadex.app.umobliepad.view.login.LoginActivity
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_start.*

class StartActivity : DialogActivity() {

    // Set in initData; because it is nullable, every ?. call made before initData does nothing.
    private var startViewModel: StartViewModel? = null
    // Loading dialog built in initView, shown when a URL is submitted and dismissed by the
    // isSetServerSuccess observer.
    private var mDialog: Dialog? = null
    // Built in initView; loadApkFile is reached only through the update path that initView starts,
    // so it is always set by then.
    private lateinit var mUpdateProgressDialog: UpdateProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() here only schedules the activity to close, so the rest of onCreate still runs.
        dealReLaunch()
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0)
        // Must come before initData and initView, since both use view properties from
        // activity_start.
        setContentView(R.layout.activity_start)
        // initData must run before initView: initView may call getAppInfoFromServer, which needs
        // startViewModel and its observers.
        initData()
        initView()
        setListener()
    }

    override fun refresh() {

    }

    override fun setListener() {
        edt_server_url.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The button look follows only whether the text is empty, so text made of spaces still
            // looks enabled; the click handler ignores such input.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    btn_next.isClickable = true
                    btn_next.background = ContextCompat.getDrawable(this@StartActivity, R.drawable.btn_login_bkg)
                } else {
                    btn_next.isClickable = false
                    btn_next.background = ContextCompat.getDrawable(this@StartActivity, R.drawable.btn_login_light_bkg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        edt_server_url.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view_dividing.background = ContextCompat.getDrawable(this@StartActivity, R.drawable.dividing_press_bkg)
            } else {
                view_dividing.background = ContextCompat.getDrawable(this@StartActivity, R.drawable.dividing_normal_bkg)
            }
        }
        btn_next.setOnClickListener {
            val edtString = edt_server_url.text.toString()
            if (edtString.isNotBlank() && edtString.isNotEmpty()) {
                mDialog?.show()
                startViewModel?.let {
                    startViewModel?.tempServerUrl?.value = edtString.trim().replace(" ", "").replace("：", ":")
                    it.setServerResult(startViewModel?.tempServerUrl?.value!!)
                }
            }
        }
    }

    override fun initData() {
        startViewModel = ViewModelProviders.of(this).get(StartViewModel::class.java)
        edt_server_url.setText(GlobalConfig.baseUrl)
        // A null result is ignored. On success the URL goes into GlobalConfig and SpUtils, and
        // key_init_Server_Url is set so later launches take the update-check path.
        // RetrofitFactory.destroy() is called after baseUrl changes, and then LoginActivity opens.
        startViewModel?.isSetServerSuccess?.observe(this, Observer { isSuccess ->
            mDialog?.dismiss()
            if (isSuccess != null) {
                if (isSuccess) {
                    ToastUtils.showShort(getString(R.string.set_success))
                    startViewModel?.tempServerUrl?.value?.let {
                        GlobalConfig.baseUrl = it
                        SpUtils.saveString(this@StartActivity, SpUtils.key_Server_Url, it)
                        SpUtils.setBoolean(this@StartActivity, SpUtils.key_init_Server_Url, true)
                        RetrofitFactory.destroy()
                        ActivityUtils.startActivity(LoginActivity::class.java)
                        finish()
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.server_url_error_or_neweork_error))
                }
            }
        })
        // BrowserActivity gets the first user's JSON only if that user is not logged out,
        // remembers the password and has a non-blank password. Any other case, including an empty
        // or null list, goes to LoginActivity. Both paths finish this screen.
        startViewModel?.userList?.observe(this, Observer {
            if (it != null && it.isNotEmpty() && !it[0].isLogout && it[0].isRememberPassword && it[0].password != null && it[0].password!!.isNotBlank()) {
                val bundle = Bundle()
                bundle.putSerializable(GlobalConfig.key_user_boundle, it[0].toJson())
                ActivityUtils.startActivity(bundle, BrowserActivity::class.java, R.anim.push_left_in, R.anim.push_left_out)
            } else {
                ActivityUtils.startActivity(LoginActivity::class.java, R.anim.push_left_in, R.anim.push_left_out)
            }
            finish()
        })

        // Must be set up before loadApkFile creates a download task.
        FileDownloader.setup(this)
    }

    override fun initView() {
        mDialog = CustomDialogFactory.showLoadingDialog(this)
        mUpdateProgressDialog = UpdateProgressDialog(this, R.style.my_dialog_style)
        // Only the success observer sets this flag, so on a first run the setup group stays
        // visible and no update check is made.
        if (SpUtils.getBoolean(this, SpUtils.key_init_Server_Url)) {
            //已经设置服务器地址 && 检查是否要更新app
            group_start.visibility = View.GONE
            getAppInfoFromServer()
        }

    }


    private fun getAppInfoFromServer() {
        // Sends the installed version code, so the server can answer with a later release.
        val getAppUpdateInfo = GetAppUpdateInfo(AppUtils.getVersionCode(this), 8)
        startViewModel?.getAppUpdateInfo(getAppUpdateInfo)?.observe(this, Observer {
            if (it!!.data?.resultdata != null) {
                val latestAppInfo = it.data?.resultdata
                // Example: installed 12 and server 13 starts the update flow; server 12 falls
                // through to getLocalUserList. The return skips that call, so routing waits for
                // the update flow to finish.
                if (latestAppInfo?.versionCode!! > AppUtils.getVersionCode(this@StartActivity)) {
                    getPermissionForStorage(latestAppInfo)
                    return@Observer
                }
            }
            startViewModel?.getLocalUserList()
        })
    }


    /**
     * 拍照权限检查
     */
    private fun getPermissionForCamera() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted {
                    ActivityUtils.startActivity(ScanActivity::class.java, R.anim.push_left_in, R.anim.push_left_out)
                }.onDenied {
                    startViewModel?.getLocalUserList()
                    ToastUtils.showShort(getString(R.string.no_permission_update))
                }.start()
    }

    // A denial still calls getLocalUserList so startup moves on without updating.
    private fun getPermissionForStorage(appUpdateInfo: AppUpdateInfo) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted {
                    showUpDateAppDialog(appUpdateInfo)
                }.onDenied {
                    startViewModel?.getLocalUserList()
                    ToastUtils.showShort(getString(R.string.no_permission_update))
                }.start()
    }

    private fun showUpDateAppDialog(appUpdateInfo: AppUpdateInfo) {
        val title = getString(R.string.new_version) + appUpdateInfo.versionName
        val content = getString(R.string.apk_size) + AppUtils.getPrintSize(appUpdateInfo.appFileSize)
        val cnMessage = appUpdateInfo.messageCN
        // isIsForce is passed to the dialog. OK starts the download and closes the dialog; cancel
        // continues normal startup.
        showUpdateApkDialog(title, content, cnMessage, appUpdateInfo.isIsForce,
                object : OnOkListener {
                    override fun setOnOk(dialog: Dialog) {
                        loadApkFile(appUpdateInfo)
                        dialog.dismiss()
                    }
                },
                object : OnCancelListener {
                    override fun onCancel() {
                        startViewModel?.getLocalUserList()
                    }
                }).show()
    }


    private fun loadApkFile(appUpdateInfo: AppUpdateInfo) {
        if (mUpdateProgressDialog != null) {
            if (!mUpdateProgressDialog.isShowing) {
                mUpdateProgressDialog.show()
            }
        }
        val sdCardDir = Environment.getExternalStorageDirectory()
        // The file goes to the Downloads folder on external storage and is named by version, e.g.
        // versionCode 13 gives "uPad.13.apk".
        val appFile = sdCardDir.absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS +
                "/" + "uPad." + appUpdateInfo.versionCode + ".apk"
        FileDownloader.getImpl().create(appUpdateInfo.appFileAddress)
                .setPath(appFile)
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                    }

                    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        if (mUpdateProgressDialog != null) {
                            if (mUpdateProgressDialog.isShowing) {
                                // Progress is an integer percent, e.g. 300 of 1200 bytes gives 25.
                                mUpdateProgressDialog.setProgress(soFarBytes * 100 / totalBytes)
                            }
                        }
                    }

                    override fun completed(task: BaseDownloadTask) {
                        if (mUpdateProgressDialog != null) {
                            if (mUpdateProgressDialog.isShowing) {
                                mUpdateProgressDialog.setProgress(100)
                                // The dialog button is switched to an install action, so the user
                                // can start the install again if they leave the first prompt.
                                mUpdateProgressDialog.setStateClick(View.OnClickListener { AppUtils.installNormal(this@StartActivity, appFile) }
                                        , getString(R.string.install_apk), ContextCompat.getColor(this@StartActivity, R.color.colorMainBlue))
                            }
                        }
                        // The install starts right away, whether or not the progress dialog is
                        // showing.
                        AppUtils.installNormal(this@StartActivity, appFile)
                    }

                    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                    }

                    // A failed download closes the progress dialog and returns to normal startup
                    // through getLocalUserList.
                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        if (mUpdateProgressDialog != null) {
                            if (mUpdateProgressDialog.isShowing) {
                                mUpdateProgressDialog.dismiss()
                            }
                        }
                        startViewModel?.getLocalUserList()
                    }

                    override fun warn(task: BaseDownloadTask) {

                    }
                }).start()
    }


    /**
     * 解决应用重复启动的问题
     */
    private fun dealReLaunch() {
        // Closes this instance when it is not the root of its task, or when the launch intent only
        // brought an existing task to the front, for example tapping the launcher icon while the
        // app is already open.
        if (!isTaskRoot || intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }


}
