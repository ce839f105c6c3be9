package com.zenbetec.maibo.ui.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenbetec.base.mvp.BaseActivity
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.view.MyTitleBar

class WebViewActivity : BaseActivity() {

    private var title: String=""
    private var url: String=""

    override fun initData() {
        // Both extras are required; a missing name or URL throws here.
        title=intent.getStringExtra(BundleKeys.NAME)!!
        url=intent.getStringExtra(BundleKeys.URL)!!
    }



    override fun setHeader() {
       findViewById<MyTitleBar>(R.id.title_bar).setTitle(title)
    }

    override fun setContentView() {
        findViewById<WebView>(R.id.webview).loadUrl(url)
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Any navigation inside the page, a server redirect included, loads in this view
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                findViewById<WebView>(R.id.webview).loadUrl(request?.url.toString())
                // Returning true stops the WebView from handing the requested address to another
                // app; it is loaded here instead.
                return true
            }
        }
    }

    override fun getContentLayout(): Int {
    return R.layout.activity_web_view
    }


}
