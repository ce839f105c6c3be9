/*
 * Checks LoginActivity against the test backend. A good login stores the uid and account id, logs
 * in to the IM stub under that account and opens MainActivity. An empty name, an unticked
 * agreement box and a wrong password each stop with a toast, with no activity started and IS_LOGIN
 * left false.
 */
package com.zenbetec.maibo.jobs

import com.netease.nimlib.sdk.NimRemote
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.view.SPUtil
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class LoginTest : AppTest() {
    @Test
    fun loginStoresTheSessionAndOpensMain() {
        val login = logIn("admin", "123456")
        waitUntil("main") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(login)!!.component!!.className)
        assertEquals(1, SPUtil.get(app, SPUtil.UID, 0))
        assertEquals("acc_admin", SPUtil.get(app, SPUtil.ACC_ID, ""))
        // The IM login is awaited rather than asserted at once, because it completes after the
        // login screen finishes.
        waitUntil("IM login") { NimRemote.loginAccount == "acc_admin" }
        assertTrue(ShadowLog.getLogs().none { "123456" in it.msg })   // the password is not logged
        // the saved account is prefilled next time
        assertEquals("admin", start(LoginActivity::class.java).get().et_login_name.text.toString())
    }

    @Test
    fun emptyFieldAndWrongPasswordShowTheirToasts() {
        val login = start(LoginActivity::class.java).get()
        login.tv_login.performClick()
        assertEquals(login.getString(R.string.show_hint_name), toast())
        login.et_login_name.setText("admin")
        login.et_login_password.setText("wrong")
        login.tv_login.performClick()
        // The agreement box is checked before the password, so a wrong password first yields the
        // agreement prompt.
        assertEquals("请阅读并同意用户协议和隐私政策", toast())
        login.mCheckBox.isChecked = true
        login.tv_login.performClick()
        // Any toast other than the agreement prompt is taken as the server's refusal, and its text
        // is not checked.
        waitUntil("error toast") { toast() != "请阅读并同意用户协议和隐私政策" }
        assertNull(nextStarted(login))
        assertEquals(false, SPUtil.get(app, SPUtil.IS_LOGIN, false))
    }
}
