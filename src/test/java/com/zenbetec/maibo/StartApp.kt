package com.zenbetec.maibo

import android.app.Activity
import android.app.TabActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenbetec.backend.Backend
import com.zenbetec.maibo.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The app's start here: Robolectric is its host. Starts the backend stand-in on loopback (unless
 * -Dmaibo.baseUrl names one), then MyApplication and the launcher activity from the manifest, and
 * each activity the app itself starts, until none is started any more (the app waits for input),
 * printing for each screen its activity and visible texts. Not part of the test run: run it with
 * `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        if (System.getProperty("maibo.baseUrl") == null) {
            System.setProperty("maibo.baseUrl", Backend.start(0).baseUrl())
        }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            show(activity)
            val next = waitForStart(activity) ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    /** Runs the main looper (and the app's timers and network threads) until an activity is started. */
    private fun waitForStart(from: Activity): Intent? {
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(100)
            val intent = shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity
            if (intent?.component != null) return intent
        }
        return null
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        println("== " + activity.javaClass.simpleName)
        val texts = ArrayList<String>()
        collect(activity.window.decorView, texts)
        if (activity is TabActivity) {
            val tab = activity.tabHost.currentTabTag
            println("   tab: $tab")
        }
        texts.forEach { println("   $it") }
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
