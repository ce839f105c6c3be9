/*
 * Fills the manager tab with a menu of three rows. setContentView binds each row to open the
 * permission, seat or account management screen. The layout comes from getContentLayout, and
 * setHeader and initData are left empty.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.widget.LinearLayout
import com.zenbetec.base.mvp.BaseActivity
import com.zenbetec.maibo.R

class ManagerActivity : BaseActivity() {

    override fun setHeader() {
    }

    override fun initData() {
    }

    override fun getContentLayout(): Int = R.layout.activity_manager

    override fun setContentView() {
        findViewById<LinearLayout>(R.id.ll_permission).setOnClickListener {
            startActivity(Intent(this, PermissionManagerActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_seat).setOnClickListener {
            startActivity(Intent(this, SeatManagerActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_account).setOnClickListener {
            startActivity(Intent(this, AccountManagerActivity::class.java))
        }
    }
}
