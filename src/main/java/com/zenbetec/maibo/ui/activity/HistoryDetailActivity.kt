/*
 * Shows the detail of one call-history record. setContentView passes the ID extra to the
 * presenter, and the presenter's result comes back through historyDetail, which fills the text
 * fields and shows the main picture. A toggle label then switches the image between the stored
 * record's main and assist pictures.
 */
package com.zenbetec.maibo.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.HistoryDetailContract
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.presenter.HistoryDetailPresenter

class HistoryDetailActivity : BaseMVPActivity<HistoryDetailContract.HistoryDetailView, HistoryDetailContract.HistoryDetailIPesenter>(), HistoryDetailContract.HistoryDetailView {
    /**
     * Record ID from the intent, or 0 when the extra is missing.
     */
    private var mOperateId : Int = 0
    /**
     * Set only by a successful historyDetail. While it is still null, the toggle passes null to
     * Glide as the image source.
     */
    private var mInfo : CallCenterDetailInfo? = null
    override fun initData() {
        mOperateId = intent.getIntExtra(BundleKeys.ID,0)
    }

    override fun setContentView() {
        // iPresenter is nullable, so no request is made when it is absent.
        iPresenter?.historyDetail(this,mOperateId)
        findViewById<TextView>(R.id.tv_camera).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The label's current text decides the direction of the switch. If it reads
                // lead_camera, the assist picture loads and the label becomes assist_pic.
                // Otherwise the main picture loads and the label returns to lead_camera, so each
                // tap alternates.
                if(getString(R.string.lead_camera) == findViewById<TextView>(R.id.tv_camera).text){
                    findViewById<TextView>(R.id.tv_camera).text=getString(R.string.assist_pic)
                    Glide.with(this@HistoryDetailActivity)
                            .load(if(mInfo != null) mInfo!!.assistPic else null)
                            .into(findViewById<ImageView>(R.id.iv_image))
                }else{
                    findViewById<TextView>(R.id.tv_camera).text=getString(R.string.lead_camera)
                    Glide.with(this@HistoryDetailActivity)
                            .load(if(mInfo != null) mInfo!!.mainPic else null)
                            .into(findViewById<ImageView>(R.id.iv_image))
                }
            }
        })
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_history_detail
    }

    override fun createPresenter(): HistoryDetailContract.HistoryDetailIPesenter {
        return HistoryDetailPresenter()
    }

    override fun createView(): HistoryDetailContract.HistoryDetailView {
        return this
    }

    override fun historyDetail(it: CallCenterDetailInfo?) {
        // Success means a non-null result with errorCode 0. Only then is the record kept for the
        // toggle and shown.
        if(it != null && 0 == it.errorCode) {
            mInfo = it
            findViewById<TextView>(R.id.tv_park_name).text = it.parkName
            findViewById<TextView>(R.id.tv_park_code).text = it.parkNo
            findViewById<TextView>(R.id.tv_car_lane).text = it.parkLaneName
            findViewById<TextView>(R.id.tv_road_code).text = it.parkLaneNo
            findViewById<TextView>(R.id.tv_call_time).text = it.createTime
            findViewById<TextView>(R.id.tv_end_time).text = it.dealFinshTime
            findViewById<TextView>(R.id.tv_relate_operate).text = it.callDealOperation
            findViewById<TextView>(R.id.tv_relate_order).text = it.orderNumber
            findViewById<TextView>(R.id.tv_operate_worker).text = it.dealName
            findViewById<TextView>(R.id.tv_mark_message).text = it.callRemark
            Glide.with(this)
                    .load(it.mainPic)
                    .into(findViewById<ImageView>(R.id.iv_image))
        }else{
            // A null result or a null message gives an empty toast text.
            ToastUtils.showShort(this,it?.errorMessage?: "");
        }
    }

    override fun showToast(s: String) {
    }

    override fun setHeader() {
    }


}
