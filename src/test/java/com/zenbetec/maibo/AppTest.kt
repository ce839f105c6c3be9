package com.zenbetec.maibo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.netease.nimlib.sdk.NimRemote
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.zenbetec.backend.Backend
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.view.SPUtil
import org.junit.After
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
        System.setProperty("maibo.baseUrl", backend.baseUrl())
        // RetrofitFactory keeps its first base URL: let the next request build it anew.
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

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
