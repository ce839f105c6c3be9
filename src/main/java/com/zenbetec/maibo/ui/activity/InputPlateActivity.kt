/*
 * Takes a plate number, plate colour and optional remark from the user and fills an AddCarReq with
 * them. The lane, parking, camera serial and photo fields come from the CallCenterDetailInfo
 * passed in the launching intent. Tapping tv_plate hands the request to the presenter, whose
 * answer comes back through getOrderBasic. On success, the entered plate number is returned to the
 * caller and the screen closes.
 */
package com.zenbetec.maibo.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.InputPlateContract
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.presenter.InputPlatePresenter
import com.zenbetec.maibo.req.AddCarReq

import kotlinx.android.synthetic.main.activity_input_plate.*

/**
 * 车牌输入界面
 * **/
class InputPlateActivity : BaseMVPActivity<InputPlateContract.InputPlateView,InputPlateContract.InputPlateIPesenter>(),InputPlateContract.InputPlateView{
    private var callCarInfo: CallCenterDetailInfo? = null
    // One request object is shared by the click handler, the colour listener and getOrderBasic,
    // which reads carNumber back from it after the call.
    private var carInputReq = AddCarReq()

    override fun initData() {
        callCarInfo = intent.getParcelableExtra(BundleKeys.INFO)

    }

    override fun setHeader() {
    }

    override fun setContentView() {
        //车牌颜色
        carInputReq.licensePlateColor = 1
        tv_plate.setOnClickListener {
            //输入车牌
            if (TextUtils.isEmpty(et_license.text)) {
                ToastUtils.showShort(this, R.string.please_input_plate)
                return@setOnClickListener
            }

            carInputReq.carNumber = et_license.text.toString()
            // If the intent carried no INFO extra, callCarInfo is null and this field and the
            // others copied from it are set to null.
            carInputReq.parkingLaneId = callCarInfo?.parkLaneId

            //相机序列号：主相机优先，其次辅相机
            if (!TextUtils.isEmpty(callCarInfo?.mainCameraSeriesNum)) {
                // The main camera wins whenever its serial is non-empty. If both serials are
                // empty, serialNumber keeps whatever value it already had.
                carInputReq.serialNumber = callCarInfo?.mainCameraSeriesNum ?: null
            } else {
                if (!TextUtils.isEmpty(callCarInfo?.auxiCameraSeriesNum)) {
                    carInputReq.serialNumber = callCarInfo?.auxiCameraSeriesNum ?: null
                }
            }

            carInputReq!!.parkingId = callCarInfo?.parkingId
            // The photo follows the same rule: mainPic first, then assistPic, otherwise left
            // unchanged.
            if (!TextUtils.isEmpty(callCarInfo?.mainPic)) {
                carInputReq!!.photoUrl = callCarInfo?.mainPic ?: null
            } else {
                if (!TextUtils.isEmpty(callCarInfo?.assistPic)) {
                    carInputReq!!.photoUrl = callCarInfo?.assistPic ?: null
                }
            }

            // A blank remark is sent as an empty string rather than null.
            carInputReq!!.remarks = if (TextUtils.isEmpty(et_remark.text)) "" else et_remark.text.toString()
            iPresenter?.getOrderBasic(this, carInputReq)
        }

        // Blue maps to 1, green to 2 and yellow to 3. Until a button is checked, the colour stays
        // at the 1 set at the start of setContentView.
        rg_car_type.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_blue->{
                    carInputReq.licensePlateColor = 1
                }
                R.id.rb_green->{
                    carInputReq.licensePlateColor = 2
                }
                R.id.rb_yellow->{
                    carInputReq.licensePlateColor = 3
                }
            }
        }
    }

    override fun getContentLayout(): Int =R.layout.activity_input_plate

    override fun createPresenter(): InputPlateContract.InputPlateIPesenter = InputPlatePresenter()

    override fun createView(): InputPlateContract.InputPlateView {
        return this
    }

    override fun showToast(s: String) {
    }

    override fun getOrderBasic(info: ResultCode?) {
        // A null result or a nonzero errorCode shows errorMessage, or an empty toast if it is
        // missing, and keeps the screen open for another try.
        if (info==null ||info.errorCode!=0){
            val message=info?.errorMessage?:""
            ToastUtils.showShort(this, message)
            return
        }

        ToastUtils.showShort(this, R.string.operate_success)
        // The caller receives the plate under CAR_NUMBER with RESULT_OK.
        setResult(Activity.RESULT_OK, Intent().putExtra(BundleKeys.CAR_NUMBER, carInputReq.carNumber))
        finish()
    }
}
