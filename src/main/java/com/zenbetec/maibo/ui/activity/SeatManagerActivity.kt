/*
 * Lists every seat from the presenter's getSeat reply and opens screens that change them. The add
 * button opens AddSeatActivity in add mode, and a tapped row opens SeatDetailActivity with that
 * row's name and id. When either returns RESULT_OK, including after a seat is deleted in the
 * detail screen, the whole list is fetched again. The getSeat callback refills mData in place, and
 * that is the list the adapter was built on.
 */
package com.zenbetec.maibo.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.SeatManagerAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.SeatManagerContract.SeatManagerIPesenter
import com.zenbetec.maibo.contract.SeatManagerContract.SeatManagerView
import com.zenbetec.maibo.info.SeatManagerInfo
import com.zenbetec.maibo.presenter.SeatManagerPresenter

import kotlinx.android.synthetic.main.activity_seat_manager.*

class SeatManagerActivity : BaseMVPActivity<SeatManagerView, SeatManagerIPesenter>(), SeatManagerView {
    override fun getContentLayout(): Int = R.layout.activity_seat_manager

    override fun initData() {

    }

    override fun setHeader() {
    }

    private val IS_ADD_SEAT = 1000
    private val IS_SEAT_DETAIL = 1001
    private var mData: MutableList<SeatManagerInfo.SeatItem> = ArrayList()
    // Built lazily on first use in setContentView, around the same mData instance that getSeat
    // refills.
    private val mAdapter: SeatManagerAdapter by lazy {
        SeatManagerAdapter(R.layout.item_seat, mData)
    }

    override fun setContentView() {
        rv_seat.adapter = mAdapter
        iPresenter?.getSeat(this)
        tv_add_seart.setOnClickListener {
            startActivityForResult(
                Intent(this, AddSeatActivity::class.java)
                    .putExtra(BundleKeys.TYPE, 1), IS_ADD_SEAT
            )
        }
        // position indexes mData directly, so the list and the adapter must stay in step.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivityForResult(
                Intent(this,SeatDetailActivity::class.java)
                    .putExtra(BundleKeys.NAME,mData.get(position).seatHisName)
                    .putExtra(BundleKeys.ID,mData.get(position).seatHisId),IS_SEAT_DETAIL
            )
        }
    }

    override fun createPresenter(): SeatManagerIPesenter {
        return SeatManagerPresenter()
    }

    override fun createView(): SeatManagerView {
        return this
    }

    override fun showToast(s: String) {
    }

    override fun getSeat(info: SeatManagerInfo?) {
        // errorCode 0 is the only success. Otherwise the error text is shown, empty if absent, and
        // the old list stays.
        if (info == null || info?.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
            return
        }
        mData.clear()
        mData.addAll(info.list)
        if(mData.size == 0){
            rl_empty.visibility = View.VISIBLE
        }else
            rl_empty.visibility = View.GONE
        mAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(Activity.RESULT_OK == resultCode){
            when (requestCode) {
                // Add and detail results are handled the same way, by refetching the whole list.
                IS_ADD_SEAT  , IS_SEAT_DETAIL -> {
                    iPresenter?.getSeat(this)
                }
            }
        }
    }

}
