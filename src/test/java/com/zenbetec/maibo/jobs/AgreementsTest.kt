/*
 * Checks that each of LoginActivity's two agreement links starts WebViewActivity with its title
 * and loads its page. It also checks that the web view's client follows a redirect to the new
 * address.
 */
package com.zenbetec.maibo.jobs

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.ui.activity.WebViewActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AgreementsTest : AppTest() {
    @Test
    fun bothLinksOpenTheirPageWithTitle() {
        val login = start(LoginActivity::class.java).get()
        // Each triple holds a link view, the string resource expected both as the NAME extra and
        // as the shown title, and the page file name the loaded URL must end with.
        for ((link, title, page) in listOf(
            Triple(login.tv_privacy, R.string.login_privacy, "callPrivacyAgreement.html"),
            Triple(login.tv_user, R.string.login_user, "callUserAgreement.html"))) {
            link.performClick()
            val intent = nextStarted(login)!!
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals(login.getString(title), intent.getStringExtra(BundleKeys.NAME))
            // The captured intent is started as a real WebViewActivity, so the test checks the
            // title and URL the activity sets from it, not just the extra.
            val web = start(WebViewActivity::class.java, intent).get()
            assertEquals(login.getString(title), web.findViewById<TextView>(R.id.title).text.toString())
            val url = shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl
            assertEquals("http://callcenter.example/callCenterWeb/$page", url)
        }
    }

    @Test
    fun aRedirectedPageLoadsWhereItIsSent() {
        val login = start(LoginActivity::class.java).get()
        login.tv_user.performClick()
        val view = start(WebViewActivity::class.java, nextStarted(login)).get().findViewById<WebView>(R.id.webview)
        val moved = Uri.parse("http://callcenter.example/callCenterWeb/moved.html")
        // A hand-built request marked as a main-frame redirect. shouldOverrideUrlLoading is called
        // on the client directly, and the test only checks that the moved URL became the last one
        // loaded.
        val redirect = object : WebResourceRequest {
            override fun getUrl() = moved
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, redirect)
        assertEquals(moved.toString(), shadowOf(view).lastLoadedUrl)
    }
}
