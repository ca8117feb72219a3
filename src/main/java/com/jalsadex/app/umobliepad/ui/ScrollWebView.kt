package com.jalsadex.app.umobliepad.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The browser's WebView (web_browser in activity_browser). SoftHideKeyBoardUtil resizes the
 * content around it when the soft keyboard shows or hides.
 */
class ScrollWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
