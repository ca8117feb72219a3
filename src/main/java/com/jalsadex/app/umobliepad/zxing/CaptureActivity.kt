/*
 * Runs a camera scan screen. onCreate sets the layout, then initView starts the CameraPreview and
 * setListener registers the scan callback. A decoded text ends the screen, passing the text back
 * as the result.
 */
package com.jalsadex.app.umobliepad.zxing

import android.content.Intent
import android.os.Bundle

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.base.BaseActivity
import com.jalsadex.app.umobliepad.camera.CameraPreview
import com.jalsadex.app.umobliepad.camera.ScanCallback
import com.jalsadex.app.umobliepad.utils.GlobalConfig

/**
 * 网页扫码
 * Scans with the camera preview of activity_scan and hands the first decoded text back to the
 * caller (BrowserActivity) under GlobalConfig.key_scan_result_bundle with RESULT_OK.
 */
class CaptureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        initView()
        setListener()
        initData()
    }

    /**
     * Kept empty, as this screen has nothing to reload or load.
     */
    override fun refresh() {
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<CameraPreview>(R.id.capture_preview).start()
    }

    override fun setListener() {
        findViewById<CameraPreview>(R.id.capture_preview).setScanCallback(object : ScanCallback {
            override fun onScanResult(s: String) {
                val intent = Intent()
                intent.putExtra(GlobalConfig.key_scan_result_bundle, s)
                // The result must be set before finish for the caller's onActivityResult to
                // receive it.
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }
}
