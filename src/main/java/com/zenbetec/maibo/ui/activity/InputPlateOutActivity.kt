/*
 * Lets the user pick a car's open order and record that car leaving by hand. initData reads the
 * call-center record from the intent. setContentView uses that record to ask the presenter for
 * orders and to set up the list and search box, so initData has to run first. The presenter
 * answers through getOrderBasic, which refills the list, and through leaveManually, which reports
 * the submit. addCarReq is shared state: list selection, setContentView and showRemark each fill
 * in part of it before it is sent.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.InputOutAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.InputPlateOutContract
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.CarNumberListInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.presenter.InputPlateOutPresenter
import com.zenbetec.maibo.req.AddCarReq
import com.zenbetec.maibo.view.InputAttendancePopwindow
import com.zenbetec.maibo.view.MyTitleBar
import java.io.Serializable

class InputPlateOutActivity :
    BaseMVPActivity<InputPlateOutContract.EditSeatNameView, InputPlateOutContract.EditSeatNameIPesenter>(),
    InputPlateOutContract.EditSeatNameView {
    /**
     * Stays null if the intent has no INFO extra; then null parking and lane ids reach the
     * presenter.
     */
    private var callCarInfo: CallCenterDetailInfo? = null
    /**
     * One request object kept for the life of the screen, so fields set by earlier selections or
     * confirms remain until overwritten.
     */
    private var addCarReq = AddCarReq()

    override fun initData() {
        callCarInfo = intent.getParcelableExtra(BundleKeys.INFO)

    }

    override fun setContentView() {
        // First load has no search keyword. The photo then falls back from mainPic to assistPic;
        // if both are empty, photoUrl is left unset.
        iPresenter?.getOrderBasic(this, callCarInfo?.parkingId,callCarInfo?.parkLaneId)
        if (!TextUtils.isEmpty(callCarInfo?.mainPic)) {
            addCarReq.photoUrl = callCarInfo?.mainPic
        } else if (!TextUtils.isEmpty(callCarInfo?.assistPic)) {
            addCarReq.photoUrl = callCarInfo?.assistPic
        }
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_empty, null))
        val recyclerView = findViewById<RecyclerView>(R.id.rv_plate)
        recyclerView.adapter = mAdapter
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            showRemark()
        }
        // Tapping a row replaces the preselected first entry's number and order id; photoUrl is
        // not touched.
        mAdapter.setOnPositionListener({
            Glide.with(this).load(it?.startPhotoUrl).into(findViewById<ImageView>(R.id.iv_image))
            findViewById<TextView>(R.id.tv_car_number).text = it?.carNumber
            addCarReq.carNumber = it?.carNumber
            addCarReq.orderId = it?.orderId
        })
        // tv_hint and rl_search swap visibility, so only one of them shows at a time.
        findViewById<TextView>(R.id.tv_hint)?.setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_search)?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_hint)?.setVisibility(View.GONE)
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_search)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_hint)?.setVisibility(View.VISIBLE)
        }
        findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty input, which reloads the list
            // without a filter.
            findViewById<EditText>(R.id.et_search)?.setText(null)
        }
        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Each edit sends a new request. Empty text uses the call with no keyword, and any
            // other text is passed as the keyword.
            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0)) {
                    iPresenter?.getOrderBasic(this@InputPlateOutActivity,callCarInfo?.parkingId,callCarInfo?.parkLaneId)
                } else {
                    iPresenter?.getOrderBasic(this@InputPlateOutActivity, callCarInfo?.parkingId,callCarInfo?.parkLaneId,p0.toString())

                }

            }

        })
    }

    override fun createPresenter(): InputPlateOutContract.EditSeatNameIPesenter {
        return InputPlateOutPresenter()
    }

    override fun createView(): InputPlateOutContract.EditSeatNameView {
        return this
    }

    override fun showToast(s: String) {
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_edit_seat_name
    }

    override fun setHeader() {
    }

    /**
     * The adapter holds this same list, so getOrderBasic clears and refills it in place and then
     * notifies, rather than replacing it.
     */
    private var mData: MutableList<CarNumberListInfo.CarNubItem> = ArrayList()
    private val mAdapter: InputOutAdapter by lazy {
        InputOutAdapter(R.layout.item_plate, mData)
    }

    /**
     * On success the first result is preselected: its photo, number and order id go into the view
     * and addCarReq, so confirming without tapping a row submits that first entry. An empty result
     * clears the view and the car number and order id in addCarReq.
     */
    override fun getOrderBasic(info: CarNumberListInfo?) {
        if (info != null && info.errorCode == 0) {
            mAdapter.setFirtShow(true)
            mData.clear()
            mData.addAll(info.dtoList.data)
            if (mData.size > 0) {
                Glide.with(this).load(mData[0].startPhotoUrl).into(findViewById<ImageView>(R.id.iv_image))
                findViewById<TextView>(R.id.tv_car_number).text = mData[0].carNumber
                addCarReq.carNumber = mData[0].carNumber
                addCarReq.orderId = mData[0].orderId
            } else {
                Glide.with(this).load("").into(findViewById<ImageView>(R.id.iv_image))
                findViewById<TextView>(R.id.tv_car_number).text = ""
                addCarReq.carNumber = null
                addCarReq.orderId = null

            }
            mAdapter.notifyDataSetChanged()
        } else {
            // On failure the shown list and addCarReq keep their previous contents.
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }

    }

    /**
     * On success the chosen car number and order id go back to the caller as RESULT_OK before the
     * screen closes; on failure the screen stays open.
     */
    override fun leaveManually(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(
                RESULT_OK,
                Intent().putExtra(BundleKeys.CAR_NUMBER, addCarReq.carNumber)
                    .putExtra(BundleKeys.ID, addCarReq.orderId as Serializable?)
            )
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    private fun showRemark() {
        // Lane, parking and camera fields are set only at confirm time. The serial number prefers
        // the main camera, then the auxiliary; if both are empty, any earlier value stays.
        addCarReq.parkingLaneId = callCarInfo?.parkLaneId
        if (!TextUtils.isEmpty(callCarInfo?.mainCameraSeriesNum)) {
            addCarReq.serialNumber = callCarInfo?.mainCameraSeriesNum
        } else if (!TextUtils.isEmpty(callCarInfo?.auxiCameraSeriesNum)) {
            addCarReq.serialNumber = callCarInfo?.auxiCameraSeriesNum
        }
        addCarReq.parkingId = callCarInfo?.parkingId
        // A new popup is built on each confirm tap.
        val popwindow = InputAttendancePopwindow(
            this
        )
        popwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                // The positive button needs a non-empty remark before it submits.
                if (TextUtils.isEmpty(popwindow.getEdit())) {
                    ToastUtils.showShort(this@InputPlateOutActivity, R.string.please_input_mark)
                    return
                }
                addCarReq.remarks = popwindow.getEdit()
                iPresenter?.leaveManually(this@InputPlateOutActivity, addCarReq)
            }
        })
        // The cancel button also submits, without checking the remark or setting it, so remarks
        // keep any value from an earlier confirm.
        popwindow.setCancelButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                iPresenter?.leaveManually(this@InputPlateOutActivity, addCarReq)
            }
        })
        popwindow.showAtLocation(findViewById<MyTitleBar>(R.id.titlebar), Gravity.CENTER, 0, 0)
    }

}
