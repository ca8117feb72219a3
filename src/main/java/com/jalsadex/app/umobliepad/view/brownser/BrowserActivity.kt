/*
 * Hosts the app's web front end in a WebView and connects it to native features. Login data in the
 * launching intent is posted to the view model's user LiveData, whose observer builds the index
 * URL and loads it; later intents carrying a finish flag or callback name call back into page
 * JavaScript instead. Page scripts call the JavaScripInterface bridge, which routes to permission
 * prompts, the camera, album, cropper or scanner, and onActivityResult compresses or reads each
 * result and hands it back to the page through transferJs. The view model's type value records
 * which page action started a flow so the result can be tagged with it, and photoFile holds the
 * camera output between launch and result.
 */
package com.jalsadex.app.umobliepad.view.brownser

import android.Manifest
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.transition.TransitionManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.base.BaseActivity
import com.jalsadex.app.umobliepad.entity.AssignCarInfo
import com.jalsadex.app.umobliepad.entity.BaseData
import com.jalsadex.app.umobliepad.entity.JsInfo
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.ui.ChangeColor
import com.jalsadex.app.umobliepad.utils.ActivityUtils
import com.jalsadex.app.umobliepad.utils.AppUtils
import com.jalsadex.app.umobliepad.utils.FileProvider7
import com.jalsadex.app.umobliepad.utils.GetImagePath
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.ImageCompressUtil
import com.jalsadex.app.umobliepad.utils.KeyboardUtils
import com.jalsadex.app.umobliepad.utils.LogUtils
import com.jalsadex.app.umobliepad.utils.MediaManager
import com.jalsadex.app.umobliepad.utils.SoftHideKeyBoardUtil
import com.jalsadex.app.umobliepad.utils.StatusBarUtils
import com.jalsadex.app.umobliepad.utils.ToastUtils
import com.jalsadex.app.umobliepad.view.login.LoginActivity
import com.jalsadex.app.umobliepad.view.setting.SettingsActivity
import com.jalsadex.app.umobliepad.view.track.TrackActivity
import com.jalsadex.app.umobliepad.zxing.CaptureActivity
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_browser.*

import org.json.JSONObject
import org.jsoup.internal.StringUtil
import org.kobjects.base64.Base64

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class BrowserActivity : BaseActivity() {

    /**
     * Pending WebView file-chooser callback, stored by onShowFileChooser and cleared by
     * onActivityResultAboveL right after it receives a value, so each chooser request is answered
     * once.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * Assigned in initData through ViewModelProviders, so it is null only before initData runs;
     * every use goes through ?. for that reason.
     */
    var browserViewModel: BrowserViewModel? = null

    var webSettings: WebSettings? = null

    var mediaManager: MediaManager? = null

    override fun refresh() {
    }

    /**
     * Order matters: initData must run before getDataByBundle, because getDataByBundle writes into
     * browserViewModel.user and would do nothing if the view model did not exist yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar lets initView draw layout_top underneath it through
            // StatusBarUtils.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setContentView(R.layout.activity_browser)

        initData()
        initView()
        setListener()

        // The keyboard helper is registered as a lifecycle observer so it follows this activity's
        // lifecycle.
        lifecycle.addObserver(
            SoftHideKeyBoardUtil.assistActivity(
                this,
                web_browser
            )
        )
        getDataByBundle(intent)
    }

    /**
     * A new intent for a running instance goes through the same bundle parsing, so results from
     * other screens reach the page that is already loaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            getDataByBundle(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model's changeAccountId LiveData, observed in initData, reloads the page when
        // this check reports a change.
        browserViewModel?.isAccountIDChange()
    }

    /**
     * Reads the intent extras and picks one of three paths: login data, a finish notice or a named
     * page callback. Without extras nothing happens.
     */
    private fun getDataByBundle(intent: Intent) {
        val bundle = intent.extras
        bundle?.let {
            val userStr = it.getString(GlobalConfig.key_user_boundle)
            val isFinish = it.getBoolean(GlobalConfig.key_car_finish_bundle, false)
            val carCallBack = it.getString(GlobalConfig.key_car_back_bundle, "")
            val carGuid = it.getString(GlobalConfig.key_car_upload_bundle, "")
            // Neither a finish flag nor a callback name means a login hand-off; the User JSON is
            // posted to the LiveData, whose observer loads the index URL.
            if (!isFinish && carCallBack.isBlank()) {
                userStr?.let { userJson ->
                    val user: User = BaseData.jsonStrToObject(userJson, User::class.java) as User
                    browserViewModel?.user?.value = user
                }
            } else {
                // The finish flag wins when both a finish flag and a callback name are present.
                if (isFinish) {
                    // jsString quotes carGuid as a JSON string, so quotes inside it cannot end the
                    // script literal early.
                    transferJs("javascript:sendCarOverCallBack(${jsString(carGuid)})")
                } else {
                    // Resolves a dotted callback path from window and calls it with no arguments;
                    // for example "app.car.done" gives p = ["app","car"] and f = "done", walks to
                    // window.app.car and calls its done().
                    transferJs(
                        "javascript:(function(n){var o=window,p=n.split('.'),f=p.pop();" +
                            "p.forEach(function(k){o=o[k]});o[f]()})(${jsString(carCallBack)})"
                    )
                }
            }
        }
    }

    override fun initData() {
        browserViewModel = ViewModelProviders.of(this).get(BrowserViewModel::class.java)
        initWebSettings(web_browser)
        // Runs every time the user value changes and rebuilds the URL from token, IMEI (an empty
        // string when null), JWT tokens and account set; a null URL loads nothing.
        browserViewModel?.user?.observe(this, Observer { user ->
            user?.let { user_ ->
                browserViewModel?.let { viewModel ->
                    run {
                        val indexUrl: String? =
                            viewModel.getIndexUrl(
                                user_.token,
                                if (user_.imei != null) user_.imei else "",
                                this,
                                user_.jwtToken,
                                user_.jwtRefToken,
                                user_.accountSetId
                            )
                        indexUrl?.let {
                            LogUtils.printLog(it)
                            web_browser.loadUrl(it)
                        }
                    }
                }
            }
        })

        // Each assigned-car value opens TrackActivity with the car JSON and the current user JSON;
        // a user must already be set, because the !! throws when it is null.
        browserViewModel?.mAssignCarInfo?.observe(this, Observer { info ->
            info?.let {
                val bundle = Bundle()
                bundle.putString(GlobalConfig.key_car_bundle, it.toJson())
                bundle.putString(
                    GlobalConfig.key_user_boundle,
                    browserViewModel?.user?.value!!.toJson()
                )
                ActivityUtils.startActivity(
                    bundle,
                    TrackActivity::class.java,
                    R.anim.push_left_in,
                    R.anim.push_left_out
                )
            }
        })

        // Attached here and released in onDestroy, so sounds can play only while the activity is
        // alive.
        mediaManager = MediaManager()
        mediaManager?.attach(this)
        browserViewModel?.changeAccountId?.observe(this, Observer {
            web_browser.reload()
        })
    }

    override fun initView() {
        StatusBarUtils.drawTop(layout_top, this)
        layout_top.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMainBlue))
    }

    override fun setListener() {
    }

    /**
     * Called from initData before any URL is loaded, so these settings, bridges and clients are in
     * place for the first page.
     */
    private fun initWebSettings(web_browser: WebView) {
        webSettings = web_browser.settings
        webSettings?.domStorageEnabled = true
        webSettings?.javaScriptEnabled = true
        webSettings?.useWideViewPort = false
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.allowFileAccess = true
        webSettings?.allowFileAccessFromFileURLs = true
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val w = dm.widthPixels
        val h = dm.heightPixels
        // The squared diagonal is compared with a fixed squared diagonal: a screen matching it
        // gets scale 100, and a screen with half that diagonal gets 50.
        val originScale = (w * w + h * h).toDouble()
        // scale the page relative to the diagonal of the reference screen
        web_browser.setInitialScale(
            (Math.sqrt(originScale).toFloat() / Math.sqrt(4852800.toDouble())
                .toFloat() * 100).toInt()
        )
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later an https page may not load http subresources.
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // The same bridge is exposed under two names, each as its own instance, so the page can
        // call window.iAssistant.x or window.umsPad.x.
        web_browser.addJavascriptInterface(JavaScripInterface(), "iAssistant")
        web_browser.addJavascriptInterface(JavaScripInterface(), "umsPad")
        web_browser.webViewClient = MyWebViewClient()
        web_browser.webChromeClient = MyChromeClient()
        web_browser.setDownloadListener(WebDownLoad())
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread; this is why
     * initUI hops to runOnUiThread before touching views.
     */
    inner class JavaScripInterface() {

        @JavascriptInterface
        fun clickOnApp(type: String) {
            // Alias that lets pages use either method name for the same action.
            clickOnAndroid(type)
        }

        @JavascriptInterface
        fun clickOnAndroid(type: String) {
            dealJavaScriptMethod(type)
        }

        @JavascriptInterface
        fun logout() {
            // Logs out through the view model and then opens the login screen; this activity is
            // not finished here.
            browserViewModel?.logOut()
            ActivityUtils.startActivity(
                LoginActivity::class.java,
                R.anim.push_left_in,
                R.anim.push_left_out
            )
        }

        @JavascriptInterface
        fun goSetting() {
            ActivityUtils.startActivity(
                SettingsActivity::class.java,
                R.anim.push_left_in,
                R.anim.push_left_out
            )
        }

        @JavascriptInterface
        fun postSendCarInfo(data: String) {
            // Blank data is ignored. Otherwise setOffTime is stamped with the current epoch
            // milliseconds, and a missing or blank order number falls back to that stamp as text:
            // setOffTime 123456 gives assignOrderNo "123456".
            if (!data.isBlank()) {
                val info: AssignCarInfo =
                    BaseData.jsonStrToObject(data, AssignCarInfo::class.java) as AssignCarInfo
                info.setOffTime = System.currentTimeMillis()
                if (info.assignOrderNo == null || info.assignOrderNo.isBlank()) {
                    info.assignOrderNo = info.setOffTime.toString()
                }
                browserViewModel?.getAssignCars(
                    info.assignOrderNo,
                    info
                )

            }
        }

        @JavascriptInterface
        fun playSound(type: String) {
            dealJavaScriptSound(type)
        }

        @JavascriptInterface
        fun getCropImg(jsonString: String) {

        }

        @JavascriptInterface
        fun initUI(code: String) {
            // View changes must happen on the main thread, and bridge calls arrive on a background
            // thread.
            runOnUiThread { initNativeTitle(code) }
        }

        @JavascriptInterface
        fun ctrlVKB(code: String) {
            // Only the exact string "0" hides the keyboard; any other value shows it.
            if (code == "0") {
                KeyboardUtils.hideSoftInput(this@BrowserActivity)
            } else {
                KeyboardUtils.showSoftInput(this@BrowserActivity)
            }
        }

        @JavascriptInterface
        fun requestPermission(code: String) {
            getPermissionForWeb(code)
        }
    }

    /**
     * Answers the page with getResultFromApp('requestPermission', code, 'true' or 'false'). The
     * result is text, not a boolean, and the code is echoed back so the page can match the answer
     * to its request.
     */
    private fun getPermissionForWeb(code: String) {
        AndPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onGranted(Action<MutableList<String>> { permissions ->
                transferJs("javascript:getResultFromApp('requestPermission',${jsString(code)},'true')")
            })
            .onDenied(Action<MutableList<String>> { permissions ->
                transferJs("javascript:getResultFromApp('requestPermission',${jsString(code)},'false')")
                ToastUtils.showShort(getString(R.string.pls_allow_permission))
            })
            .start()
    }

    private fun initNativeTitle(code: String) {
        // The JSON must hold a bgColor that Color.parseColor accepts, such as "#1E88E5"; anything
        // else throws IllegalArgumentException.
        val mJsInfo: JsInfo<*> =
            BaseData.jsonStrToObject(code, JsInfo::class.java) as JsInfo<*>
        mJsInfo?.let {
            val duration = 300L
            val transition = ChangeColor()
            transition.setDuration(duration)
            // The ChangeColor transition runs over layout_browser for 300 ms, so the following
            // background change animates instead of switching at once.
            TransitionManager.beginDelayedTransition(layout_browser, transition)
            layout_top.setBackgroundColor(Color.parseColor(mJsInfo.bgColor))
        }
    }

    private fun dealJavaScriptMethod(type: String) {
        // postValue is used because this runs on the bridge thread. The recorded type later tags
        // the scan or image result sent back to the page, and unknown types are only recorded.
        browserViewModel?.type?.postValue(type)
        if (type == GlobalConfig.JavaScriptType.key_scan) {
            getPermissionForScan()
        } else if (type == GlobalConfig.JavaScriptType.key_take_photo) {
            // The plain photo type uploads the picture as taken, while the crop type below sends
            // it to the cropper first; the album types split the same way.
            getPermissionForCamera(GlobalConfig.RequestCode.code_take_photo)
        } else if (type == GlobalConfig.JavaScriptType.key_crop_pic_photo) {
            getPermissionForCamera(GlobalConfig.RequestCode.code_pic_take_photo)
        } else if (type == GlobalConfig.JavaScriptType.key_pic_ablum) {
            getPermissionForAlbum(GlobalConfig.RequestCode.code_pic_ablum)
        } else if (type == GlobalConfig.JavaScriptType.key_crop_pic_ablum) {
            getPermissionForAlbum(GlobalConfig.RequestCode.code_crop_pic_ablum)
        }
    }

    /**
     * Each known sound type loads its raw resource into the media manager before playing it with
     * vibration; unknown types play nothing.
     */
    private fun dealJavaScriptSound(type: String) {
        if (type == GlobalConfig.JavaScriptType.key_warn_sound) {
            mediaManager?.updatePrefs(R.raw.waring)
            mediaManager?.playBeepSoundAndVibrate()
        } else if (type == GlobalConfig.JavaScriptType.key_confirm_sound) {
            mediaManager?.updatePrefs(R.raw.confirm)
            mediaManager?.playBeepSoundAndVibrate()
        } else if (type == GlobalConfig.JavaScriptType.key_arrival_sound) {
            mediaManager?.updatePrefs(R.raw.free)
            mediaManager?.playBeepSoundAndVibrate()
        }
    }

    private fun getPermissionForScan() {
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.CAMERA)
            .onGranted(Action<MutableList<String>> { permissions ->
                val intent = Intent()
                intent.setClass(this@BrowserActivity, CaptureActivity::class.java)
                // The scanner reply comes back in onActivityResult under key_scan_result.
                ActivityUtils.startActivityForResult(
                    this@BrowserActivity,
                    intent,
                    GlobalConfig.key_scan_result
                )
            })
            .onDenied(Action<MutableList<String>> { permissions ->
                ToastUtils.showShort(getString(R.string.pls_allow_permission))
            })
            .start()
    }

    private fun getPermissionForCamera(code: Int) {
        AndPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onGranted(Action<MutableList<String>> { permissions ->
                browserViewModel?.createPhotoFile()
                browserViewModel?.photoFile?.let { takePhoto(it, code) }
            })
            .onDenied(Action<MutableList<String>> { permissions ->
                ToastUtils.showShort(getString(R.string.pls_allow_permission))
            })
            .start()
    }

    private fun getPermissionForAlbum(code: Int) {
        AndPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onGranted(Action<MutableList<String>> { permissions ->
                goSysAlbum(code)
            })
            .onDenied(Action<MutableList<String>> { permissions ->
                ToastUtils.showShort(getString(R.string.pls_allow_permission))
            })
            .start()
    }

    private fun takePhoto(file: File, code: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the full-size image to this content URI for photoFile, so the result
        // intent's data is not needed.
        val uri = FileProvider7.getUriForFile(this, file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, code)
    }

    private fun goSysAlbum(code: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, code)
    }

    /**
     * JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and control
     * characters, giving a valid JS string literal: a"b becomes "a\"b". A null value becomes the
     * quoted text "null".
     */
    private fun jsString(value: Any?): String {
        return JSONObject.quote(value.toString())
    }

    private fun transferJs(script: String) {
        // Before KitKat a javascript: URL is loaded; later versions use evaluateJavascript, and
        // the script's return value is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            web_browser.loadUrl(script)
        } else {
            web_browser.evaluateJavascript(script
            ) { }
        }
    }

    /**
     * Walks back through history from one step back, skipping about:blank and entries equal to the
     * current URL. With [A, about:blank, B, B current], step -1 is B (skipped), -2 is blank
     * (skipped) and -3 is A, so the view goes back 3 steps.
     */
    private fun webviewBack() {
        val webBackForwardList = web_browser.copyBackForwardList()
        var backUrl: String? = null
        val currentUrl = web_browser.url
        var count = -1
        while (web_browser.canGoBackOrForward(count)) {
            val historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex + count).url
            if (historyUrl == "about:blank") {
                count--
            } else if (currentUrl != historyUrl) {
                backUrl = historyUrl
                web_browser.goBackOrForward(count)
                break
            } else {
                count--
            }
        }

        // No earlier distinct page exists, so the activity exits instead.
        if (backUrl == null) {
            exit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped, except for the file chooser: its WebView
        // callback still has to be answered, or that file input stays waiting.
        if (resultCode != RESULT_OK) {
            when (requestCode) {
                GlobalConfig.RequestCode.code_file_choose -> {
                    if (mUploadCallbackAboveL == null) return
                    onActivityResultAboveL(data)
                    return
                }
            }
            return
        }

        when (requestCode) {
            GlobalConfig.key_scan_result -> {
                val bundle = data?.extras
                bundle?.getString(GlobalConfig.key_scan_result_bundle)?.let {
                    // The scanned text goes to the page tagged with the action type recorded in
                    // dealJavaScriptMethod.
                    transferJs("javascript:getResultFromApp(${jsString(browserViewModel?.type?.value)},${jsString(it)})")
                }
            }
            GlobalConfig.RequestCode.code_take_photo -> {
                browserViewModel?.photoFile?.let {
                    val fileUrl = it.absolutePath
                    upLoadImage(fileUrl)
                }
            }
            GlobalConfig.RequestCode.code_pic_take_photo -> {
                // The photo taken is sent to the cropper, whose result returns as
                // code_crop_result.
                browserViewModel?.photoFile?.let { cropImage(FileProvider7.getUriForFile(this, it), GlobalConfig.RequestCode.code_crop_result) }
            }
            GlobalConfig.RequestCode.code_crop_result -> {
                // getCropImagePath never returns null, so this branch always uploads the fixed
                // crop file.
                val cropImagePath = getCropImagePath()
                cropImagePath?.let {
                    upLoadImage(it)
                }
            }
            GlobalConfig.RequestCode.code_pic_ablum -> {
                data?.let {
                    // GetImagePath turns the picked content URI into a file path for compression.
                    val picPath = GetImagePath.getPath(this, it.data)
                    upLoadImage(picPath)
                }

            }
            GlobalConfig.RequestCode.code_crop_pic_ablum -> {
                cropAlbum(data, GlobalConfig.RequestCode.code_crop_result, this)
            }

            GlobalConfig.RequestCode.code_file_choose -> {
                if (mUploadCallbackAboveL == null) return
                onActivityResultAboveL(data)
            }
        }
    }

    /**
     * A null intent answers the chooser with null. Otherwise clipData gives one URI per item, and
     * a dataString, when present, replaces them with a single URI. With neither, an empty array is
     * delivered. Both callers check for a pending callback first.
     */
    private fun onActivityResultAboveL(intent: Intent?) {
        var results: Array<Uri>? = arrayOf()
        if (intent == null) {
            mUploadCallbackAboveL?.let {
                it.onReceiveValue(null)
                mUploadCallbackAboveL = null
                return
            } ?: throw NullPointerException()
        }
        val dataString: String? = intent.dataString
        val clipData = intent.clipData
        if (clipData != null) {
            results = Array(clipData.itemCount, { index ->
                clipData.getItemAt(index).uri
            })
        }
        if (dataString != null) {
            results = arrayOf(Uri.parse(dataString))
        }
        mUploadCallbackAboveL?.let {
            it.onReceiveValue(results)
            mUploadCallbackAboveL = null
        } ?: throw NullPointerException()
    }

    private fun cropAlbum(data: Intent?, code: Int, context: Context) {
        data?.let {
            if (it.data!!.scheme.toString().compareTo(ContentResolver.SCHEME_CONTENT) == 0 ||
                it.data!!.scheme.toString().compareTo(ContentResolver.SCHEME_FILE) == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val uri = FileProvider7.getUriForFile(context,
                        File(GetImagePath.getPath(context, it.data)))
                    cropImage(uri, code)
                } else {
                    cropImage(it.data, code)
                }
            }
        }
    }

    /**
     * 系统裁剪，结果写入 getCropImagePath()
     */
    private fun cropImage(uri: Uri?, code: Int) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // Lets the crop app read the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra("crop", "true")
        // The crop output always goes to the same file, which the code_crop_result branch reads
        // back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(getCropImagePath())))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, code)
    }

    /**
     * One fixed file in the external cache, so the crop request and its result handler agree on
     * the path; each crop overwrites the previous one.
     */
    private fun getCropImagePath(): String = File(externalCacheDir, "crop.jpg").absolutePath

    private fun upLoadImage(path: String) {
        // Compresses the image into the cache directory, with ignoreBy(512) as the size threshold.
        // On success the file is decoded, re-encoded as JPEG bytes, Base64-encoded and then
        // URL-encoded, so characters such as + and / reach the page as %2B and %2F inside
        // getImg(type, data).
        Luban.with(this).ignoreBy(512).load(path).setTargetDir(getCacheDir().getAbsolutePath()).setCompressListener(object : OnCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File?) {
                file?.let {
                    try {
                        val bitmap: Bitmap? = BitmapFactory.decodeFile(it.absolutePath)
                        val tempValue: String = Base64.encode(ImageCompressUtil.BmpToJPGByteArray(bitmap))
                        val resultValue = URLEncoder.encode(tempValue, "UTF-8")
                        transferJs("javascript:getImg(${jsString(browserViewModel?.type?.value)},${jsString(resultValue)})")
                        // Frees the bitmap's pixel memory once its bytes have been encoded.
                        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onError(e: Throwable?) {
            }
        }).launch()
    }

    inner class MyChromeClient : WebChromeClient() {

        override fun onShowFileChooser(
            mWebView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // The callback is kept until onActivityResultAboveL answers it; returning true tells
            // WebView the app will invoke it.
            mUploadCallbackAboveL = filePathCallback
            val acceptTypes = fileChooserParams?.acceptTypes ?: throw NullPointerException()
            val validTypes = extractValidMimeTypes(acceptTypes)
            if (validTypes.isNullOrEmpty()) {
                getFileChooser("")
            } else {
                // Joining and splitting again turns the list into the array form that
                // getFileChooser(Array) needs.
                val typesTemp = StringUtil.join(validTypes, ",")
                val types = typesTemp.split(",")
                getFileChooser(types.toTypedArray())
            }
            return true
        }
    }

    private fun extractValidMimeTypes(mimeTypes: Array<String>): List<String> {
        var mimeTypeList = mutableListOf<String>()
        val validTypes = if (mimeTypes.size == 1 && mimeTypes[0].contains(","))
            mimeTypes[0].split(",".toRegex())
        else
            mimeTypes.toList()

        val mimeTypeMap = MimeTypeMap.getSingleton()
        for (validType in validTypes) {
            if (validType == null) continue
            // Trimming every char up to ' ' also removes control characters, not only spaces.
            if (validType.trim { it <= ' ' }.startsWith(".")) {
                val validTypeStr = validType.trim { it <= ' ' }.substring(1)
                val extensionMimeType = mimeTypeMap.getMimeTypeFromExtension(validTypeStr)
                if (extensionMimeType != null && !mimeTypeList.contains(extensionMimeType))
                    mimeTypeList.add(extensionMimeType)
            } else if (mimeTypeMap.getExtensionFromMimeType(validType.trim()) != null || validType.trim().endsWith("/*")) {
                if (!mimeTypeList.contains(validType.trim()))
                    mimeTypeList.add(validType.trim())
            }
        }
        return mimeTypeList
    }

    private fun getFileChooser(fileType: Array<String>) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // The broad base type lets EXTRA_MIME_TYPES narrow the choice to several types at once.
        i.type = "*/*"
        // limit the chooser to the accepted MIME types
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) i.putExtra(Intent.EXTRA_MIME_TYPES, fileType)
        startActivityForResult(
            Intent.createChooser(i, getString(R.string.pls_select)),
            GlobalConfig.RequestCode.code_file_choose)
    }

    private fun getFileChooser(fileType: String) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // An empty type means any file may be picked.
        i.type = if (TextUtils.isEmpty(fileType)) "*/*" else fileType
        startActivityForResult(
            Intent.createChooser(i, getString(R.string.pls_select)),
            GlobalConfig.RequestCode.code_file_choose)
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Returning false lets every link load inside this WebView instead of leaving the app.
            return false
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Any certificate error aborts that load.
            handler?.cancel()
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            // the WebView of a dead renderer can't be used again: drop it and build the screen anew
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
            recreate()
            // Returning true keeps the app process alive; false would let the system end it along
            // with the renderer.
            return true
        }
    }

    inner class WebDownLoad: DownloadListener{
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            // Every download the page starts asks the user first through a bottom dialog.
            showDownloadDialog(url,userAgent,contentDisposition,mimetype,contentLength)

        }
    }

    protected fun showDownloadDialog(url: String,
                                     userAgent: String,
                                     contentDisposition: String,
                                     mimetype: String,
                                     contentLength: Long) {
        val dialog = Dialog(this, R.style.BottomDialog)
        val rootView: View = LayoutInflater.from(this).inflate(R.layout.dialog_web_download, null)
        dialog.setContentView(rootView)
        val params: ViewGroup.LayoutParams = rootView.layoutParams
        params.width = resources.displayMetrics.widthPixels
        // The dialog spans the full screen width and 30 percent of the height, for example 576 px
        // on a 1920 px tall screen.
        params.height = (resources.displayMetrics.heightPixels * 0.3).toInt()
        rootView.layoutParams = params
        val tv_file_name = rootView.findViewById<TextView>(R.id.tv_file_name)
        val tv_file_size = rootView.findViewById<TextView>(R.id.tv_file_size)
        try {
            val contentDis = URLDecoder.decode(contentDisposition, "UTF-8")
            if (!TextUtils.isEmpty(contentDis)){
                // Takes the text after the last "filename=": "attachment; filename=report.pdf"
                // gives "report.pdf", and any quotes around it are kept. When the marker is
                // missing, start equals the length, so the name is empty and the last URL path
                // segment is used instead, for example "a.zip".
                val start = contentDis.lastIndexOf("filename=").let { if (it < 0) contentDis.length else it + "filename=".length }
                val end = contentDis.length
                val fileName = contentDis.substring(start, end)
                if (!TextUtils.isEmpty(fileName)){
                    tv_file_name.text = resources.getString(R.string.load_file_name)+ fileName
                }else{
                    tv_file_name.text = resources.getString(R.string.load_file_name)+url.substring(url.lastIndexOf("/")+1, url.length)
                }
            }
        } catch (e: UnsupportedEncodingException) {
            tv_file_name.text = resources.getString(R.string.load_file_name)+url.substring(url.lastIndexOf("/")+1, url.length)
            e.printStackTrace()
        }

        // The file size is shown in the format that AppUtils.getPrintSize produces.
        tv_file_size.text = resources.getString(R.string.load_file_size)+AppUtils.getPrintSize(contentLength)
        val tv_load_cancel = rootView.findViewById<TextView>(R.id.tv_load_cancel)
        val tv_load_confirm = rootView.findViewById<TextView>(R.id.tv_load_confirm)
        tv_load_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.cancel()
            }
        })
        tv_load_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // The URL goes to whatever app handles ACTION_VIEW; if starting it throws, the
                    // exception is only printed and the dialog stays open.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    startActivity(intent)
                    dialog.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dialog.getWindow().setGravity(Gravity.BOTTOM)
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back moves through the web history through webviewBack instead of going to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webviewBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyWeb()
        mediaManager?.onDestroy()
    }

    /**
     * The parent check also covers a WebView that onRenderProcessGone has already removed and
     * destroyed. Blanking the page and clearing history come first, then the view is detached,
     * because destroy must run after the WebView has left the view hierarchy.
     */
    private fun destroyWeb() {
        if (web_browser?.parent != null) {
            web_browser.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            web_browser.clearHistory()
            (web_browser.parent as ViewGroup).removeView(web_browser)
            web_browser.destroy()
        }
    }
}
