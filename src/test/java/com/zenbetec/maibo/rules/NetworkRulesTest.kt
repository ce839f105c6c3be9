/*
 * Checks the network layer with real sockets and direct calls. A loopback HttpServer checks how a
 * request and its reply are framed. A BaseObserver is driven by hand to see which failures become
 * toasts, and the shared loading dialog is shown and dismissed. The DESUtil key comes from
 * HeadInput.KEY_STRING, as the client's does, so the server can read and answer in the client's
 * format.
 */
package com.zenbetec.maibo.rules

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpServer
import com.zenbetec.base.encrypte.DESUtil
import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.view.CommonLoadingDialog
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

class NetworkRulesTest : AppTest() {
    private val key = HeadInput.KEY_STRING.toByteArray()

    @Test
    fun requestIsDesFramedAndAGzipReplyMarkedIsPressIsDecoded() {
        // a server that answers DES(gzip(reply)) with the isPress header, keeping what it was sent
        var sent: JSONObject? = null
        // Port 0 lets the system pick a free port, read back through server.address for pointAt.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            sent = JSON.parseObject(String(DESUtil.decrypt(ex.requestBody.readBytes(), key)))
            // The reply echoes the request's head with mcd changed, so the client gets back its
            // own msb and lsb.
            val head = JSON.parseObject(sent!!.getString("head")).apply { put("mcd", 1200002) }
            val body = """{"errorCode":0,"errorMessage":"ok","renewal":2,"content":"修复问题","versionUrl":"x.apk","versionCode":"2.0.0"}"""
            // The JSON is gzipped first and encrypted second. The isPress header marks that it
            // must be gunzipped after decrypting.
            val reply = DESUtil.encrypt(DESUtil.compressForGzip(JSONObject().fluentPut("head", head.toJSONString()).fluentPut("body", body).toJSONString().toByteArray()), key)
            ex.responseHeaders.add("isPress", "true")
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.write(reply); ex.close()
        }
        server.start()
        try {
            pointAt("http://127.0.0.1:${server.address.port}/")
            // 9007199254740993 is 2^53 + 1, which a double cannot hold exactly, so it arrives
            // intact only if the body never passes through floating point.
            val body = MyJSONObject().apply { put("ids", listOf(1, 3, 9)); put("big", 9007199254740993L) }
            val request = HeadInput.getInstance().encodeRequestToObj(body, REQUEST_URL.GET_VERSION_REQ)
            val info = RetrofitFactory.getInstance().API().getversion(request.toString()).blockingFirst()

            val head = JSON.parseObject(sent!!.getString("head"))
            // The request carries mcd 1200001; the server's 1200002 appears only in the reply.
            assertEquals(1200001, head.getIntValue("mcd"))
            assertEquals("[1,3,9]", JSON.parseObject(sent!!.getString("body")).getJSONArray("ids").toJSONString())
            assertEquals(9007199254740993L, JSON.parseObject(sent!!.getString("body")).getLongValue("big"))
            // After the call, DESUtil.isPress reads true, set from the reply's header.
            assertTrue(DESUtil.isPress)
            assertEquals(2, info.body.renewal)
            assertEquals("修复问题", info.body.content)
            assertEquals(head.getLongValue("msb"), info.head.msb)
            assertEquals(head.getLongValue("lsb"), info.head.lsb)
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun observerMapsConnectionFailuresToTheirToasts() {
        val failures = mutableListOf<String?>()
        val observer = object : BaseObserver<Any>(app) {
            override fun onSuccees(responseInfo: Any) {}
            override fun onFailure(e: Throwable) { failures += e.message }
            override fun onDispose(d: Disposable) {}
        }
        // ConnectException, UnknownHostException and SocketTimeoutException are IOException
        // subclasses. The observer must therefore match them before any generic handling, as the
        // last case below shows.
        val cases = listOf(ConnectException() to R.string.no_connect_service, TimeoutException() to R.string.repay_out_time_re,
            UnknownHostException() to R.string.un_know_error, SocketTimeoutException() to R.string.connect_out_time_re)
        for ((error, text) in cases) {
            observer.onError(error)
            assertEquals(app.getString(text), toast())
            // onFailure receives the toast's text as the message, so callers see what was shown.
            assertEquals(app.getString(text), failures.last())
        }
        observer.onError(IOException("reset"))   // anything else goes to onFailure as it is, without a toast
        assertEquals("reset", failures.last())
        // The toast is still the one from SocketTimeoutException, the last case, which proves that
        // no new toast was shown.
        assertEquals(app.getString(R.string.connect_out_time_re), toast())
    }

    @Test
    fun observerReportsAFailingHandlerAndNoNetworkAsFailures() {
        val failures = mutableListOf<String?>()
        val observer = object : BaseObserver<String>(app) {
            override fun onSuccees(responseInfo: String) { throw IllegalStateException("bad $responseInfo") }
            override fun onFailure(e: Throwable) { failures += e.message }
            override fun onDispose(d: Disposable) {}
        }
        // An exception thrown in onSuccees is caught and passed to onFailure instead of escaping
        // onNext.
        observer.onNext("reply")
        assertEquals("bad reply", failures.last())
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // With no active network, onSubscribe reports the no-network text through onFailure.
        observer.onSubscribe(Disposables.empty())
        assertEquals(app.getString(R.string.no_wifi_please_check), failures.last())
    }

    @Test
    fun loadingDialogShownTwiceIsGoneAfterOneDismiss() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonLoadingDialog.getInstance().show(activity)
        CommonLoadingDialog.getInstance().show(activity)
        CommonLoadingDialog.getInstance().dismiss()
        // Two shows and one dismiss must leave nothing showing, so the second show must not leave
        // a dialog the dismiss misses.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
