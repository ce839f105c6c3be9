/*
 * Drives the role screens, reached from the manager menu, under Robolectric. Each test opens the
 * permission list and waits for its rows. It then works the add or edit screen and checks two
 * things: the role list that stored("roles") returns, and the rows shown after backTo. The tests
 * expect two roles at the start, Administrator and Seat staff. The paging test adds entries to
 * stored("roles") before the list opens, so the first load already sees them. Saves are read only
 * once the editor is finishing, and the list is read again only after backTo.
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
import com.zenbetec.maibo.ui.activity.AddRoleActivity
import com.zenbetec.maibo.ui.activity.ManagerActivity
import com.zenbetec.maibo.ui.activity.PermissionManagerActivity
import kotlinx.android.synthetic.main.activity_add_role.*
import kotlinx.android.synthetic.main.activity_manager.*
import kotlinx.android.synthetic.main.activity_permission_manager.rv_permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RolesTest : AppTest() {
    @Test
    fun addedRoleIsStoredWithItsMenuIdsAndListed() {
        val list = permissions()
        waitUntil("roles") { names(list) == listOf("Administrator", "Seat staff") }
        list.findViewById<View>(R.id.tv_add_role).performClick()
        val add = open(list, AddRoleActivity::class.java)
        add.tv_add_role.performClick()
        // The first save click has no name, so it may only toast and stay open. The count of 3
        // after the real save below shows this click stored nothing; a stored entry here would
        // make it 4.
        assertEquals(add.getString(R.string.please_input_role_name), toast())
        add.et_role.setText("Auditor")
        add.slide_center.performClick()
        add.cb_call.performClick()
        add.slide_role.performClick()
        add.tv_add_role.performClick()
        waitUntil("saved") { add.isFinishing }
        assertEquals(3, roles().size)
        // The order of the ids is part of the assertion, so gathering the same ids in another
        // order also fails.
        assertEquals(listOf(1, 3, 9, 2, 8, 19, 20, 21, 22), roles()[2].getJSONArray("menuIdList").toJavaList(Int::class.java))
        backTo(list, add)
        waitUntil("listed") { names(list) == listOf("Administrator", "Seat staff", "Auditor") }
    }

    @Test
    fun editedRoleReloadsAsSavedAndCanBeDeleted() {
        val list = permissions()
        waitUntil("roles") { names(list).size == 2 }
        var edit = openRow(list, 1)
        waitUntil("prefilled") { edit.et_role.text.toString() == "Seat staff" }
        // Before anything changes, the prefilled screen must match the stored Seat staff role: the
        // center switch and both its boxes on, the other three switches off.
        assertTrue(edit.slide_center.getCheck() && edit.cb_call.isChecked && edit.cb_history.isChecked)
        assertTrue(!edit.slide_seat.getCheck() && !edit.slide_manager.getCheck() && !edit.slide_role.getCheck())
        edit.cb_call.performClick(); edit.cb_history.performClick(); edit.slide_seat.performClick()
        edit.tv_protect.performClick()
        waitUntil("saved") { edit.isFinishing }
        // Index 1 is still the edited role, so the save updates it in place rather than appending.
        // Id 1 is still first although both of the center's boxes were cleared.
        assertEquals(listOf(1, 2, 5, 12, 13, 25, 14), roles()[1].getJSONArray("menuIdList").toJavaList(Int::class.java))
        backTo(list, edit)
        // reopened, it shows what was saved: the center switch (id 1) stays on without its boxes
        edit = openRow(list, 1)
        waitUntil("reloaded") { edit.slide_seat.getCheck() }
        assertTrue(edit.slide_center.getCheck() && !edit.cb_call.isChecked)
        edit.tv_delete.performClick()
        confirmPopup()
        waitUntil("deleted") { edit.isFinishing }
        assertEquals(listOf(1), roles().map { it.getIntValue("roleId") })
        backTo(list, edit)
        waitUntil("gone") { names(list) == listOf("Administrator") }
    }

    @Test
    fun aFailedLoadMoreOfRolesAsksForItsPageAgain() {
        // Ten extra roles plus the two already there make 12. At ten rows a page, the first page
        // fills and two are left for the second.
        for (id in 3..12) stored("roles").add(JSONObject(mapOf("roleId" to id, "roleName" to "Role $id", "menuIdList" to listOf(1))))
        val list = permissions()
        waitUntil("first page") { names(list).size == 10 }
        unreachable { loadMore(list.rv_permission) }
        // The retry must ask for the second page again. Had the failed call moved the page on,
        // this load would ask past the end and the count would stay at 10.
        loadMore(list.rv_permission)
        waitUntil("second page") { names(list).size == 12 }
        assertEquals("Role 12", names(list).last())
    }

    private fun permissions(): PermissionManagerActivity {
        signIn()
        val manager = start(ManagerActivity::class.java).get()
        manager.ll_permission.performClick()
        return open(manager, PermissionManagerActivity::class.java)
    }

    private fun openRow(list: PermissionManagerActivity, i: Int): AddRoleActivity {
        // The click goes on the whole row, not on a child view.
        rows(list.rv_permission)[i].performClick()
        return open(list, AddRoleActivity::class.java)
    }

    private fun names(list: PermissionManagerActivity) =
        rows(list.rv_permission).map { it.findViewById<TextView>(R.id.tv_seat_name).text.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun roles() = stored("roles")
        .map { it as JSONObject }
}
