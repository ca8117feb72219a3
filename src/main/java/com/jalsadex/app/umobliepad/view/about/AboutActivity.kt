/*
 * Shows the app version and a QR code for a share URL, backed by AboutViewModel LiveData. init
 * loads the user and the version text. initData then chains observers: the user sets share_url,
 * share_url regenerates the QR bitmap, and the bitmap is drawn into the image view. The share
 * button opens a bottom sheet with the current URL. init must run first, because the other steps
 * use aboutViewModel.
 */
package com.jalsadex.app.umobliepad.view.about

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalsadex.app.umobliepad.R
import com.jalsadex.app.umobliepad.base.BaseApplication
import com.jalsadex.app.umobliepad.base.DialogActivity
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.utils.AppUtils
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.StatusBarUtils

import unnamed.QrCodeUtil

class AboutActivity : DialogActivity() {

    /**
     * This is assigned in init, and reading it earlier throws.
     */
    lateinit var aboutViewModel: AboutViewModel

    override fun refresh() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.about)
        findViewById<ImageView>(R.id.iv_settings).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorMainBlue), 0)
        setContentView(R.layout.activity_about)
        init()
        initData()
        initView()
        setListener()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If no share URL was ever set, for example because no user was found, an empty
                // string is passed.
                showShareBottom(this@AboutActivity, aboutViewModel.share_url.value ?: "").show()
            }
        })
    }

    private fun init() {
        aboutViewModel = ViewModelProviders.of(this).get(AboutViewModel::class.java)

        // Only the first user stored for the current base URL is used. With none, user stays
        // unset, so no share URL or QR code is produced.
        val user: User? = BaseApplication.localRepository.getUserList(GlobalConfig.baseUrl).firstOrNull()
        if (user != null) {
            aboutViewModel.user.value = user
        }
        aboutViewModel.version.value = getString(R.string.version_text_head) + AppUtils.getVersionName(this).toString()
    }

    override fun initData() {
        // The share URL is built from the user's web site; its QR code follows the URL
        aboutViewModel.user.observe(this, Observer<User> {
            aboutViewModel.share_url.value = it?.webSite+getString(R.string.download_url_tail)
        })

        aboutViewModel.version.observe(this, Observer<String> {
            findViewById<TextView>(R.id.tv_version).text = aboutViewModel.version.value
        })

        aboutViewModel.share_url.observe(this, Observer<String> {
            // Encodes the URL as a QR code of size 500 with the launcher icon as its logo, on the
            // main thread.
            aboutViewModel.qrCode.value = QrCodeUtil.createQRCodeWithLogo(it, 500, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        })

        aboutViewModel.qrCode.observe(this, Observer<Bitmap> {
            findViewById<ImageView>(R.id.iv_share_QR).setImageBitmap(it)
        })
    }
}
