package com.zenbetec.maibo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.netease.nimlib.sdk.NimRemote
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.zenbetec.backend.Backend
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.view.SPUtil
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Base of the app's tests: a fresh backend stand-in on loopback for each test, the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(0)
        pointAt(backend.baseUrl())
    }

    /** Points the app at [baseUrl]: RetrofitFactory keeps its first base URL, so the next request builds it anew. */
    fun pointAt(baseUrl: String) {
        System.setProperty("maibo.baseUrl", baseUrl)
        RetrofitFactory::class.java.getDeclaredField("mStructureRetrofitFactory").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() {
        backend.stop()
        NimRemote.incomingCallObservers.clear(); NimRemote.hangUpObservers.clear()
        NimRemote.stateObservers.clear(); NimRemote.onlineStatusObservers.clear(); NimRemote.controlCommands.clear()
        AVChatManager.getInstance().disableRtc()
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Stores a signed-in account the way LoginActivity does. */
    fun signIn(uid: Int = 1, type: Int = 3, manager: Int = 1) {
        SPUtil.put(app, SPUtil.UID, uid); SPUtil.put(app, SPUtil.TYPE, type)
        SPUtil.put(app, SPUtil.MANAGER, manager); SPUtil.put(app, SPUtil.IS_LOGIN, true)
        SPUtil.put(app, SPUtil.NAME, "admin")
    }

    /** Runs the main looper while the app's network threads work, until [done] holds. */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup()

    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /** Confirms the popup the app showed last (its out_attendance_confirm button). */
    fun confirmPopup() = shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.out_attendance_confirm).performClick()

    /** Fills in and sends LoginActivity's form as a user does. */
    fun logIn(name: String, password: String): LoginActivity {
        val login = start(LoginActivity::class.java).get()
        login.et_login_name.setText(name)
        login.et_login_password.setText(password)
        login.mCheckBox.isChecked = true
        login.tv_login.performClick()
        return login
    }

    /** Starts the activity that [from] started, checking it is a [cls]. */
    fun <T : Activity> open(from: Activity, cls: Class<T>): T {
        val intent = nextStarted(from)!!
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent).get()
    }

    /** Hands [child]'s result back to [parent] as the system does when it finishes. */
    fun backTo(parent: Activity, child: Activity) =
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /** The rows a list shows after a layout pass. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** One of the backend stand-in's record lists, read behind the app's back. */
    fun stored(name: String) = Backend::class.java.getDeclaredField(name).apply { isAccessible = true }.get(backend) as JSONArray

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Runs [pull] with the backend out of reach until the failure is shown, then reaches the backend again. */
    fun unreachable(pull: () -> Unit) {
        pointAt("http://127.0.0.1:1/")
        ShadowToast.reset()
        pull()
        waitUntil("failure") { toast() != null }
        ShadowToast.reset()
        pointAt(backend.baseUrl())
    }

    /** Pulls [list] up from its end, as a user loads more. */
    fun loadMore(list: RecyclerView) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil("list end") { !list.canScrollVertically(1) }
        drag(list, 500f, 100f)
    }

    /** Pulls [list] down from its top, as a user refreshes. */
    fun refresh(list: RecyclerView) {
        list.scrollToPosition(0)
        waitUntil("list top") { !list.canScrollVertically(-1) }
        drag(list, 400f, 700f)
    }

    /** Drags the refresh layout around [list] from [fromY] to [toY]. */
    private fun drag(list: RecyclerView, fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY))
            (list.parent as View).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
    }
}
