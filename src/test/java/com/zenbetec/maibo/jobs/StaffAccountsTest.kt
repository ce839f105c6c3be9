/*
 * Checks the staff account screens: the account list, the add and edit screen, and the role picker
 * popup that screen opens. Tests go from the manager menu to AccountManagerActivity and act on
 * AddManagerActivity. They then compare the user list stored("users") returns with what the list
 * shows after backTo. The tests expect three users (Manager Li, Seat Wang, Viewer Zhao) and two
 * roles at the start. The paging tests add entries before the list opens, so the first load
 * already sees them.
 */
package com.zenbetec.maibo.jobs

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.activity.AccountManagerActivity
import com.zenbetec.maibo.ui.activity.AddManagerActivity
import com.zenbetec.maibo.ui.activity.ManagerActivity
import com.zenbetec.maibo.view.ListRoleShowPopwindow
import kotlinx.android.synthetic.main.activity_account_manager.rv_account
import kotlinx.android.synthetic.main.activity_add_manager.*
import kotlinx.android.synthetic.main.activity_manager.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StaffAccountsTest : AppTest() {
    @Test
    fun addedUserNeedsARoleFromThePickerAndIsListed() {
        val list = accounts()
        waitUntil("users") { names(list) == listOf("Manager Li", "Seat Wang", "Viewer Zhao") }
        // Adding starts from the titlebar's right button, not from a view inside the list.
        list.titlebar.findViewById<View>(R.id.right).performClick()
        val add = open(list, AddManagerActivity::class.java)
        // The account name is not typed: the add screen fills tv_account itself, and the test
        // waits for it before going on.
        waitUntil("account name") { add.tv_account.text.toString() == "zb2001" }
        add.et_account_name.setText("Op Chen")
        add.et_password.setText("654321")
        add.tv_add_manager.performClick()
        // A name and a password alone are refused; without a role the save only toasts.
        assertEquals(add.getString(R.string.please_choose_role_name), toast())
        add.tv_choose_role.performClick()
        val picker = shadowOf(app).latestPopupWindow as ListRoleShowPopwindow
        waitUntil("roles") { texts(picker) == listOf("Administrator", "Seat staff") }
        // Row 1 of the picker is Seat staff, whose roleId 2 is what the save later sends.
        rows(picker.contentView.findViewById(R.id.rv_build))[1].performClick()
        assertEquals("Seat staff", add.tv_choose_role.text.toString())
        add.tv_add_manager.performClick()
        waitUntil("saved") { add.isFinishing }
        val stored = users().last()
        // The stored user carries the filled-in account name and the typed password as given, and
        // roleId is the number, not the role's name.
        assertEquals(listOf("Op Chen", "zb2001", "654321", 2), listOf(stored["userName"], stored["accountName"], stored["password"], stored["roleId"]))
        backTo(list, add)
        waitUntil("listed") { names(list).last() == "Op Chen" }
    }

    @Test
    fun editedUserKeepsItsPasswordAndADeletedOneIsGone() {
        val list = accounts()
        waitUntil("users") { names(list).size == 3 }
        var edit = openRow(list, 1)
        // The editor must come prefilled with the row user's name, the role's name (not its id)
        // and the account name.
        assertEquals(listOf("Seat Wang", "Seat staff", "seat02"), listOf(edit.et_account_name, edit.tv_choose_role, edit.tv_account).map { it.text.toString() })
        edit.et_account_name.setText("Seat Wang II")
        edit.tv_protect.performClick()
        waitUntil("saved") { edit.isFinishing }
        // No password was typed in the editor, yet the stored one stays 123456, so an edit must
        // not blank or replace it.
        assertEquals(listOf("Seat Wang II", "123456", 2), users()[1].let { listOf(it["userName"], it["password"], it["roleId"]) })
        backTo(list, edit)
        waitUntil("renamed") { names(list)[1] == "Seat Wang II" }
        edit = openRow(list, 2)
        edit.tv_delete.performClick()
        confirmPopup()
        waitUntil("deleted") { edit.isFinishing }
        // Deleting row 2 removes user 3; ids 1 and 2 remain, in order.
        assertEquals(listOf(1, 2), users().map { it["userId"] })
        backTo(list, edit)
        waitUntil("gone") { names(list) == listOf("Manager Li", "Seat Wang II") }
    }

    @Test
    fun rolePickerAppendsOnlyTheNextPage() {
        val roles = stored("roles")
        // Twenty extra roles plus the two already there make 22, so pages of ten give 10, 10 and
        // 2.
        for (id in 3..22) roles.add(JSONObject(mapOf("roleId" to id, "roleName" to "Role $id", "menuIdList" to listOf(1))))
        val list = accounts()
        list.titlebar.findViewById<View>(R.id.right).performClick()
        val add = open(list, AddManagerActivity::class.java)
        add.tv_choose_role.performClick()
        val picker = shadowOf(app).latestPopupWindow as ListRoleShowPopwindow
        waitUntil("first page") { texts(picker).size == 10 }
        unreachable { loadMore(picker.refreshLayout.findViewById(R.id.rv_build)) }   // a failed page is asked for again
        loadMore(picker.refreshLayout.findViewById(R.id.rv_build))
        waitUntil("second page") { texts(picker).size > 10 }
        // The second page was appended exactly once: 20 names with no repeats, even though a
        // failed load came first.
        assertEquals(listOf("Administrator", "Seat staff") + (3..20).map { "Role $it" }, texts(picker))
        // closed and opened again, it goes on with the third page
        picker.dismiss()
        add.tv_choose_role.performClick()
        // The same picker object is used after reopening. One more load adds only roles 21 and 22,
        // so the picker keeps its rows and its page across dismiss.
        loadMore(picker.refreshLayout.findViewById(R.id.rv_build))
        waitUntil("third page") { texts(picker).size > 20 }
        assertEquals(listOf("Administrator", "Seat staff") + (3..22).map { "Role $it" }, texts(picker))
    }

    @Test
    fun aFailedLoadMoreOfUsersAsksForItsPageAgain() {
        // Three users plus ten added make 13: ten on the first page, three on the second.
        for (id in 4..13) stored("users").add(JSONObject(mapOf("userId" to id, "userName" to "User $id", "roleId" to 2)))
        val list = accounts()
        waitUntil("first page") { names(list).size == 10 }
        unreachable { loadMore(list.rv_account) }
        loadMore(list.rv_account)
        waitUntil("second page") { names(list).size == 13 }
        assertEquals("User 13", names(list).last())
    }

    private fun accounts(): AccountManagerActivity {
        signIn()
        val manager = start(ManagerActivity::class.java).get()
        manager.ll_account.performClick()
        return open(manager, AccountManagerActivity::class.java)
    }

    private fun openRow(list: AccountManagerActivity, i: Int): AddManagerActivity {
        // Rows open the editor through their tv_edit view, not by a click on the row itself.
        rows(list.rv_account)[i].findViewById<View>(R.id.tv_edit).performClick()
        return open(list, AddManagerActivity::class.java)
    }

    private fun names(list: AccountManagerActivity) =
        rows(list.rv_account).map { it.findViewById<TextView>(R.id.tv_account_name).text.toString() }

    private fun texts(picker: ListRoleShowPopwindow) =
        rows(picker.contentView.findViewById(R.id.rv_build)).map { (it as TextView).text.toString() }

    private fun users() = stored("users")
        .map { it as JSONObject }
}
