/*
 * Runs a camera preview that scans codes, and shows each result in a confirm dialog. Confirming
 * restarts the preview and closes the dialog. onCreate sets the layout before calling initView,
 * setListener and initData, since each of them looks up views in that layout.
 */
package com.jalsadex.app.umobliepad.view

import android.app.Dialog
import android.os.Bundle

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.base.DialogActivity
import com.jalsadex.app.umobliepad.camera.CameraPreview
import com.jalsadex.app.umobliepad.camera.ScanCallback
import com.jalsadex.app.umobliepad.listener.OnOkListener

class ScanActivity : DialogActivity() {


    override fun refresh() {
    }

    override fun initData() {
    }

    override fun setListener() {
        // The callback is attached after initView has already started the preview.
        findViewById<CameraPreview>(R.id.capture_preview).setScanCallback(object : ScanCallback {
            override fun onScanResult(s: String) {
                showResult(s)
            }
        })
    }

    override fun initView() {
        findViewById<CameraPreview>(R.id.capture_preview).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        initView()
        setListener()
        initData()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun showResult(result: String) {
        val negative = getString(R.string.cancel)
        val positive = getString(R.string.confirm)
        // Restart scanning once the result dialog is confirmed
        showCustomDialog(result, negative, positive, object : OnOkListener {
            override fun setOnOk(dialog: Dialog) {
                // Scanning resumes here, once the result has been confirmed.
                findViewById<CameraPreview>(R.id.capture_preview).start()
                dialog.cancel()
            }
        })
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
