/*
 * Shows one seat's detail: its service name and its customer list, loaded through the presenter by
 * the seat id passed in the intent. Buttons open AddServiceActivity to add or edit a customer,
 * AddSeatActivity to edit the seat, and a confirm popup to delete it. When any of those screens
 * returns RESULT_OK, seatHisSelect runs again, and the presenter answers through the seatHisSelect
 * and seatHisDelete callbacks below. mData is the one list the adapter shows, so every reload
 * rewrites it in place.
 */
package com.zenbetec.maibo.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.SeatDetailAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.SeatDetailContract.SeatDetailIPesenter
import com.zenbetec.maibo.contract.SeatDetailContract.SeatDetailView
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.info.SeatManagerInfo
import com.zenbetec.maibo.presenter.SeatDetailPresenter
import com.zenbetec.maibo.view.OutAttendancePopwindow

import kotlinx.android.synthetic.main.activity_seat_detail.*

class SeatDetailActivity : BaseMVPActivity<SeatDetailView, SeatDetailIPesenter>(), SeatDetailView {


    override fun getContentLayout(): Int = R.layout.activity_seat_detail

    private  var mSeatId: Int=0

    private  var mSeatName: String ?= null

    override fun initData() {
        mSeatName = intent.getStringExtra(BundleKeys.NAME)
        // A missing id falls back to 0. setHeader and setContentView read both values, so they
        // have to be filled before those run.
        mSeatId = intent.getIntExtra(BundleKeys.ID,0)
    }

    override fun setHeader() {
        titlebar.setTitle(mSeatName)
    }

    // Request codes for startActivityForResult. onActivityResult tells the launched screens apart
    // by them, so they only need to differ from each other.
    private val IS_EDIT_SEAT = 1000
    private val IS_ADD_CUSTOM = 1001
    private val IS_EDIT_CUSTOM = 1002

    // The adapter keeps this exact list, so updates must clear and refill it rather than assign a
    // new one.
    private var mData: MutableList<SeatManagerInfo.CustomerItem> = ArrayList()

    private val seatDetailAdapter: SeatDetailAdapter by lazy {
        SeatDetailAdapter(R.layout.item_seat_detail,mData)
    }

    override fun setContentView() {
        iPresenter?.seatHisSelect(this,mSeatId)
        seatDetailAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_empty,null))
        rv_seat_detail.adapter = seatDetailAdapter
        tv_add_service.setOnClickListener {
            startActivityForResult(
                Intent(this,AddServiceActivity::class.java)
                    .putExtra(BundleKeys.TYPE,1)
                    .putExtra(BundleKeys.ID,mSeatId),IS_ADD_CUSTOM
            )
        }
        // p is an adapter position used directly as an index into mData. A null p throws at the
        // !!.
        seatDetailAdapter.setOnEditPositionListener  { p ->
            startActivityForResult(
                Intent(this,AddServiceActivity::class.java)
                    .putExtra(BundleKeys.TYPE,2)
                    .putExtra(BundleKeys.CUSTOM_ID,mData.get(p!!).cusId)
                ,IS_EDIT_CUSTOM
            )
        }
        rl_service.setOnClickListener {
            // This passes TYPE 2 with the name and id, while SeatManagerActivity opens the same
            // screen with TYPE 1 and no id to add a seat.
            startActivityForResult(
                Intent(this,AddSeatActivity::class.java)
                    .putExtra(BundleKeys.TYPE,2)
                    .putExtra(BundleKeys.NAME,mSeatName)
                    .putExtra(BundleKeys.ID,mSeatId),IS_EDIT_SEAT
            )
        }
        tv_delete.setOnClickListener {
            showDelete()
        }
    }

    override fun createPresenter(): SeatDetailIPesenter {
        return SeatDetailPresenter()
    }

    override fun createView(): SeatDetailView {
        return this
    }

    override fun showToast(s: String) {
    }



    // errorCode 0 means success. A null reply or any other code shows the error text, which is
    // empty when there is none, and leaves the screen open. On success, RESULT_OK lets the list
    // screen reload.
    override fun seatHisDelete(info: ResultCode?) {
        if (info == null || info?.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun seatHisSelect(info: SeatDetailInfo?) {
        if (info == null || info?.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
            return
        }
        tv_service.text = info.seatHisName
        mData.clear()
        mData.addAll(info.customerInfoVoList)
        // rl_empty is shown only when the reply held no customers.
        if(mData.size == 0){
            rl_empty.visibility = View.VISIBLE
        }else
            rl_empty.visibility = View.GONE
        seatDetailAdapter.notifyDataSetChanged()

    }

    private fun showDelete() {
        val outAttendancePopwindow = OutAttendancePopwindow(this)
        outAttendancePopwindow.setText(getString(R.string.pop_title),getString(R.string.show_delete_seat),getString(R.string.confirm),getString(R.string.cancel))
        outAttendancePopwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                // Deletion is requested only from the positive button; cancelling sends nothing.
                iPresenter?.seatHisDelete(this@SeatDetailActivity,mSeatId)
            }

        })
        outAttendancePopwindow.showAtLocation(findViewById<View>(R.id.titlebar), Gravity.CENTER, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens change nothing, and both branches reload the same
        // data.
        if(Activity.RESULT_OK == resultCode){
            if(requestCode == IS_EDIT_SEAT){
                iPresenter?.seatHisSelect(this,mSeatId)
            }
            if(requestCode == IS_ADD_CUSTOM || requestCode == IS_EDIT_CUSTOM){
                iPresenter?.seatHisSelect(this,mSeatId)
            }
        }
    }

}
