/*
 * Screen for adding or editing a seat record, talking to AddSeatPresenter and getting results back
 * through the AddSeatView callbacks. The intent's TYPE extra picks the mode: 1 adds, and 2 also
 * loads the existing record into the form. Tapping the parking field fetches a list that opens in
 * a popup, and the chosen parking id is kept in the field's tag. The submit button copies the name
 * and tag into the shared mAddSeatInfo request. Both add and update close with RESULT_OK when
 * errorCode is 0.
 */
package com.zenbetec.maibo.ui.activity

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity

import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.AddSeatContract
import com.zenbetec.maibo.info.ParkingInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.presenter.AddSeatPresenter
import com.zenbetec.maibo.req.AddSeatReq
import com.zenbetec.maibo.view.ListParkShowPopwindow
import com.zenbetec.base.view.ViewUtils
import kotlinx.android.synthetic.main.activity_add_seat.*

class AddSeatActivity : BaseMVPActivity<AddSeatContract.AddSeatView, AddSeatContract.AddSeatIPesenter>(), AddSeatContract.AddSeatView {
    override fun getContentLayout(): Int = R.layout.activity_add_seat

    override fun setHeader() {
    }

    override fun showToast(s: String) {

    }

    override fun initData() {
        // A missing extra gives 0, which takes the edit branch below for its title.
        mType = intent.getIntExtra(BundleKeys.TYPE, 0)
        if (mType == 1) {
            titlebar.setTitle(getString(R.string.add_seat))
        } else {
            titlebar.setTitle(getString(R.string.edit_seat))
            mSeatName = intent.getStringExtra(BundleKeys.NAME)
            // This id is used by setContentView to load the record, but only when mType is 2.
            mSeatId = intent.getIntExtra(BundleKeys.ID, 0)
        }

    }

    // This reads mType, so initData must run first; otherwise mType stays 0 and no record is
    // loaded.
    override fun setContentView() {
        tv_car_park.setOnClickListener {
            this.iPresenter?.parkingList(this)
        }
        if (mType == 2) {
            // The reply arrives in seatHisSelect, which fills the form and puts the id and number
            // into mAddSeatInfo.
            this.iPresenter?.seatHisSelect(this, mSeatId)
        }

        tv_add_role.setOnClickListener {
            // isEmpty is true for null or zero length; a name of only spaces passes.
            if (TextUtils.isEmpty(et_seat_name.text)) {
                ToastUtils.showShort(this, R.string.please_input_seat_name)
            } else {
                mAddSeatInfo.seatHisName = et_seat_name.text.toString()
                // The tag holds the parking id set by the popup or by seatHisSelect; if no parking
                // was chosen it is null, so acceptPark becomes null.
                mAddSeatInfo.acceptPark = tv_car_park.tag?.toString()
                if (mType == 1) {
                    this.iPresenter?.addSeat(this, mAddSeatInfo)
                } else {
                    // The update sends seatHisId and seatHisNumber only if seatHisSelect succeeded
                    // earlier; otherwise those fields keep whatever AddSeatReq held.
                    this.iPresenter?.seatHisUpdate(this, mAddSeatInfo)
                }
            }
        }

    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): AddSeatContract.AddSeatIPesenter {
        return AddSeatPresenter()
    }

    /**
     * 创建view
     */
    override fun createView(): AddSeatContract.AddSeatView {
        return this
    }

    override fun addSeat(info: ResultCode?) {
        // errorCode 0 means success; a null reply or any other code shows the server message, or
        // an empty string for null.
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun parkingList(info: ParkingInfo?) {
        if (info != null && info.errorCode == 0) {
            val data = ArrayList<ParkingInfo.ParkingItem>()
            data.addAll(info.voList)
            showCar(data)
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun seatHisUpdate(info: ResultCode?) {
        // Success sets RESULT_OK and closes the screen, as adding does, so the caller reloads.
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        } else {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun seatHisSelect(info: SeatDetailInfo?) {
        if (info != null && info.errorCode == 0) {
            if (!TextUtils.isEmpty(info.seatHisName)) {
                et_seat_name.setText(info.seatHisName)
            }
            if (!TextUtils.isEmpty(info.acceptParkName)) {
                tv_car_park.text = info.acceptParkName
                // Keeping the id in the tag lets an edit be saved with its existing parking
                // without opening the popup.
                tv_car_park.tag = info.acceptPark
            }
            mAddSeatInfo.seatHisNumber = info.seatHisNumber
            mAddSeatInfo.seatHisId = info.seatHisId
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }

    }

    private var mSeatName: String? = null
    private var mSeatId: Int = 0
    private var mSeatNunber: String? = null
    private var mType: Int = 0
    // One request object is reused across submits: name and parking are overwritten each time,
    // while id and number are set only by seatHisSelect.
    private var mAddSeatInfo: AddSeatReq = AddSeatReq()
    private fun showCar(data: List<ParkingInfo.ParkingItem>) {
        val popwindow = ListParkShowPopwindow(this)
        popwindow.setClickBack(object : ListParkShowPopwindow.ClickBack {
            override fun click(type: ParkingInfo.ParkingItem, position: Int) {
                tv_car_park.text = type.parkingName
                tv_car_park.tag = type.parkingId
            }
        })
        // The current tag is passed along with the list.
        popwindow.setData(data, tv_car_park.tag)
        popwindow.setOnDismissListener {
            ViewUtils.lightOff(this)
        }
        // lightUp is paired with lightOff in the dismiss listener above.
        ViewUtils.lightUp(this)
        popwindow.showAtLocation(titlebar, Gravity.BOTTOM, 0, 0)
    }
}
