/*
 * Screen for handling one incoming call. It loads the call details for the ID in the intent and
 * fills the views. If the details carry a nonzero chat id, it asks for audio permissions, and once
 * they are granted it accepts the call through AVChatManager. While handling, the operator can
 * enter a plate, open the lane gate or close it from a popup; each completed step is appended to
 * callDealOperation. Submitting sends OpareteInfo (remark, step log, plate, call id) to the
 * presenter, and a successful reply finishes the screen. The `calling` flag is set by the accept
 * and hang-up callbacks and read by the title bar and back key to decide whether a confirmation
 * dialog comes first.
 */
package com.zenbetec.maibo.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.avchat.AVChatCallback
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.MyApplication
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.AcceptingContract
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.OpareteInfo
import com.zenbetec.maibo.info.OperateGateInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SnapPictureInfo
import com.zenbetec.maibo.nimchat.AVChatSoundPlayer
import com.zenbetec.maibo.nimchat.SimpleAVChatStateObserver
import com.zenbetec.maibo.presenter.AcceptingPresenter
import com.zenbetec.maibo.view.AcceptHint
import com.zenbetec.maibo.view.ActivityManager1
import com.zenbetec.maibo.view.ListShowPopwindow
import com.zenbetec.maibo.view.MyTitleBar
import com.zenbetec.maibo.view.OutAttendancePopwindow
import com.zenbetec.maibo.view.SPUtil
import com.zenbetec.base.view.ViewUtils
import kotlinx.android.synthetic.main.activity_accepting.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 接听电话页面
 */
class AcceptingActivity : BaseMVPActivity<AcceptingContract.AcceptingView, AcceptingContract.AcceptingIPesenter>(), AcceptingContract.AcceptingView {
    /**
     * Intent ID sent to the presenter's acceptingManager request in setContentView.
     */
    private var mID: Int = 0
    /**
     * Parsed from accBody in acceptManager; 0 means there is no call, so neither accept nor the
     * delete-button hang-up runs.
     */
    private var chat_id: Long = 0
    /**
     * True after accept2 succeeds and false again after hangUp2 succeeds; while true, the title
     * bar's right button and the back key go through confirmation dialogs.
     */
    private var calling: Boolean = false
    /**
     * Request code shared by both plate entry screens and matched in onActivityResult.
     */
    private val IS_INPUT_PLATE = 1000
    /**
     * Step log built only from successful gate replies and plate results; each entry ends with
     * "->".
     */
    private var callDealOperation = StringBuilder()
    /**
     * Set true in the accept2 success callback and not reset anywhere in this class.
     */
    var isCallEstablish = AtomicBoolean(false)
    private var accId: String? = null
    /**
     * Request body filled in over the whole screen: orderId from the details, plate and orderId
     * possibly replaced by the plate screen, and remark, log and callInfoId added at submit time.
     */
    private var mOparete: OpareteInfo = OpareteInfo()
    private var mInfo: CallCenterDetailInfo? = null
    /**
     * Holds the persisted guide flag; false (the default when nothing is stored) makes
     * setContentView show the guide overlay.
     */
    private var first: Boolean = false

    override fun initData(){
        first = SPUtil.get(this, SPUtil.IS_HINT_ACCEPT, false) as Boolean
        mID = intent.getIntExtra(BundleKeys.ID,0)
    }

    override fun setHeader() {
        findViewById<MyTitleBar>(R.id.titlebar).setTitleClick(object :MyTitleBar.TitleClick{
            override fun rightClick() {
                // During a live call, showComplete hangs up and then submits; otherwise the same
                // fields are assembled and submitted at once.
                if (calling){
                    showComplete()
                }else{
                    // An empty remark leaves any earlier callRemark untouched rather than clearing
                    // it.
                    if (!TextUtils.isEmpty(et_remark.text)) {
                        mOparete.callRemark = et_remark.text.toString()
                    }
                    // Each recorded operation ends in "->": the copy sent drops the trailing one, so
                    // "A->B->" is sent as "A->B" and the log stays whole for a retry.
                    mOparete.callDealOperation = callDealOperation.toString().removeSuffix("->")
                    // A plate returned by the plate screen wins; otherwise the plate from the call
                    // details is used.
                    mOparete.carNumber = mOparete.carNumber ?: mInfo?.carNumber
                    mOparete.callInfoId = mInfo?.callInfoId
                    iPresenter?.callDealInfo(this@AcceptingActivity, mOparete)
                }
            }

            override fun backClick() {
                showFinish()
            }

            override fun rightIcon() {

            }
        })
    }

    override fun setContentView() {
        if (!first){
            showGuideView()
        }
        // Starts the detail request; its answer arrives in acceptManager, which fills mInfo.
        // Buttons that read mInfo pass nulls until then.
        iPresenter?.acceptingManager(this, mID)
        // Copies the operate array; its order must match showOparete, where position 0 is plate
        // entry, 1 is open gate and 2 is close gate.
        val stringArray = resources.getStringArray(R.array.operate)
        var operateDate: MutableList<String> = ArrayList()
        for (s in stringArray) {
            operateDate.add(s)
        }
        tv_protect.setOnClickListener {
            showOparete(operateDate)
        }
        tv_refresh.setOnClickListener {
            iPresenter?.snapPictureCall(this, mInfo?.parkLaneId)
        }
        tv_camera.setOnClickListener{
            // The label names the picture on screen, so tapping while it reads lead_camera
            // switches both the label and the image to the assist picture, and the next tap
            // switches back.
            if (getString(R.string.lead_camera) == tv_camera.text) {
                tv_camera.text = getString(R.string.assist_pic)
                Glide.with(this).load(mInfo?.assistPic).into(iv_image)
            }else{
                tv_camera.text = getString(R.string.lead_camera)
                Glide.with(this).load(mInfo?.mainPic).into(iv_image)
            }
        }
        tv_delete.setOnClickListener {
            if (chat_id != 0L){
                hang()
            }
        }
    }

    /**
     * hangUp2 is sent, and then RTC is disabled and the sound player stopped at once, without
     * waiting for the callback; only a successful callback clears `calling` and passes accId to
     * ActivityManager1.
     */
    private fun hang() {
        AVChatManager.getInstance().hangUp2(chat_id, object : AVChatCallback<Void>{
            override fun onSuccess(p0: Void?) {
                calling = false
                ToastUtils.showShort(this@AcceptingActivity, R.string.close_call)
                ActivityManager1.exceptionCloseByRobot(accId,this@AcceptingActivity)
            }
            override fun onFailed(p0: Int) {
            }

            override fun onException(p0: Throwable?) {
            }

        })
        AVChatManager.getInstance().disableRtc()
        AVChatSoundPlayer.instance(MyApplication.myApplication).stop()
    }

    private fun disconnectServer(register: Boolean) {
        AVChatManager.getInstance().observeAVChatState(object : SimpleAVChatStateObserver(){
            override fun onUserLeave(account: String?, event: Int) {
                Log.d("observeAVChatState","onUserLeave")
            }
        },register)
    }

    override fun createPresenter(): AcceptingContract.AcceptingIPesenter {
        return AcceptingPresenter()
    }

    override fun createView(): AcceptingContract.AcceptingView {
        return this
    }

    /**
     * A null reply or a nonzero errorCode shows the error message (empty when the reply is null)
     * and leaves mInfo unset. For a good reply, accBody "12345" gives chat_id 12345, and null or
     * "abc" gives 0, so no permission request and no call.
     */
    override fun acceptManager(info: CallCenterDetailInfo?) {
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage?:"")
            return
        }
        mInfo = info
        tv_park_name.text = info.parkName
        tv_park_code.text = info.parkNo
        tv_car_lane.text = info.parkLaneName
        tv_road_code.text = info.parkLaneNo
        tv_call_time.text = info.createTime
        mOparete.orderId = mInfo?.orderId
        chat_id = info.accBody?.toLongOrNull()?:0L
        accId = info.accid
        Glide.with(this).load(info.mainPic).into(iv_image)
        if (chat_id != 0L){
            openAudio()
        }
    }

    /**
     * A successful submit ends the screen; a failed one keeps it open so the operator can submit
     * again with the same log.
     */
    override fun callDealInfo(info: ResultCode?) {
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage?:"")
            return
        }
        ToastUtils.showShort(this, R.string.complete)
        finish()
    }

    override fun gateOpening(info: OperateGateInfo?) {
        // The spinner is hidden before the error check, so it also clears on failure.
        loading.visibility = View.GONE
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage?:"")
            return
        }
        if (info.isOpen){
            ToastUtils.showShort(this, R.string.cut_off_success)
        }else{
            ToastUtils.showShort(this, R.string.cut_off_error)
        }
        // The step is logged whether the gate reported open or not; only an error reply skips it.
        // Open then close yields the cut_off text, "->", the gate_closure text, "->".
        callDealOperation.append(getString(R.string.cut_off)).append("->")
    }

    override fun closingGate(info: OperateGateInfo?) {
        loading.visibility = View.GONE
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage?:"")
            return
        }
        if (info.isClose){
            ToastUtils.showShort(this, R.string.gate_closure_success)
        }else{
            ToastUtils.showShort(this, R.string.gate_closure_error)
        }
        callDealOperation.append(getString(R.string.gate_closure)).append("->")
    }

    /**
     * Replaces the stored main and assist pictures with the first two returned entries, so the
     * camera toggle then shows the new shots; the main one is displayed.
     */
    override fun snapPictureCall(info: SnapPictureInfo?) {
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this, info?.errorMessage?:"")
            return
        }
        mInfo?.mainPic = info.data[0]
        mInfo?.assistPic = info.data[1]
        Glide.with(this).load(info.data[0]).into(iv_image)
    }


    /**
     * The guide overlay is attached only when ll_accepting's parent is a FrameLayout. The first
     * touch stores the flag, removes the overlay and sets `first`, which makes later touch
     * callbacks return early.
     */
    fun showGuideView() {
        val decorView = window.decorView
        val mLayout = decorView.findViewById<RelativeLayout>(R.id.ll_accepting)
        if (mLayout != null) {
            val mB = AcceptHint(this)
            ViewUtils.lightOff(this)
            val lpRelativeLP = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mB.layoutParams = lpRelativeLP
            val parent = mLayout.parent
            if (parent is FrameLayout) {
                parent.addView(mB)
                mB.setOnMBTouchListener(object : AcceptHint.OnMBTouchListener {
                    override fun onValueChanged() {
                        if (first){
                            return
                        }
                        SPUtil.put(this@AcceptingActivity, SPUtil.IS_HINT_ACCEPT, true)
                        parent.removeView(mB)
                        first = true
                    }
                })
            }
        }
    }

    private fun showOparete(data: MutableList<String>) {
        val popwindow = ListShowPopwindow(this)
        popwindow.setClickBack(object : ListShowPopwindow.ClickBack {
            override fun click(type: String, position: Int) {
                // Position 0 opens the entry-lane plate screen when parkLaneType is 1 and the
                // exit-lane screen otherwise. Positions 1 and 2 show the spinner until gateOpening
                // or closingGate hides it.
                when (position) {
                    0 -> {
                        if (mInfo?.parkLaneType == 1) {
                            startActivityForResult(Intent(this@AcceptingActivity, InputPlateActivity::class.java).putExtra(BundleKeys.INFO, mInfo), IS_INPUT_PLATE)
                        } else {
                            startActivityForResult(Intent(this@AcceptingActivity, InputPlateOutActivity::class.java).putExtra(BundleKeys.INFO, mInfo), IS_INPUT_PLATE)
                        }
                    }
                    1 -> {
                        loading.visibility = View.VISIBLE
                        loading.setText(R.string.cut_off_load)
                        iPresenter?.gateOpening(this@AcceptingActivity, mInfo?.parkLaneId, mInfo?.parkingId)
                    }
                    2 -> {
                        loading.visibility = View.VISIBLE
                        loading.setText(R.string.close_off_load)
                        iPresenter?.closingGate(this@AcceptingActivity, mInfo?.parkLaneId)
                    }
                }
            }
        })
        popwindow.setData(data, tv_protect.tag)
        popwindow.setOnDismissListener(
            object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    ViewUtils.lightOff(this@AcceptingActivity)
                }
            }
        )
        ViewUtils.lightUp(this)
        popwindow.showAtLocation(titlebar, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Confirming here hangs up and closes without submitting anything, so logged steps and the
     * remark are discarded.
     */
    private fun showFinish() {
        val popwindow = OutAttendancePopwindow(this)
        val title = getString(R.string.pop_title)
        val content = getString(R.string.please_title_finish_accept_call)
        val positive = getString(R.string.confirm)
        val negative = getString(R.string.cancel)
        popwindow.setText(title, content, positive, negative)
        popwindow.setSingleButtonCallBack(object :SingleButtonCallBack{
            override fun onPositive() {
                hang()
                finish()
            }
        })
        popwindow.showAtLocation(titlebar,Gravity.CENTER,0,0)
    }

    /**
     * Unlike showFinish, the screen stays open after hanging up until callDealInfo reports
     * success.
     */
    private fun showComplete() {
        var popwindow = OutAttendancePopwindow(this)
        val title = getString(R.string.pop_title)
        val content = getString(R.string.please_title_complete_accept)
        val positive = getString(R.string.confirm)
        val negative = getString(R.string.cancel)
        popwindow.setText(title,content,positive,negative)
        popwindow.setSingleButtonCallBack(object :SingleButtonCallBack{
            override fun onPositive() {
                hang()
                if (!TextUtils.isEmpty(et_remark.text)) {
                    mOparete.callRemark = et_remark.text.toString()
                }
                mOparete.callDealOperation = callDealOperation.toString().removeSuffix("->")
                mOparete.carNumber = mOparete.carNumber ?: mInfo?.carNumber
                mOparete.callInfoId = mInfo?.callInfoId
                iPresenter?.callDealInfo(this@AcceptingActivity, mOparete)
            }
        })
        popwindow.showAtLocation(titlebar,Gravity.CENTER,0,0)
    }

    private fun receiveInComingCall() {
        // RTC is enabled before accepting; both failure paths disable it again through
        // handleAcceptFailed.
        AVChatManager.getInstance().enableRtc()
        AVChatManager.getInstance().accept2(chat_id, object : AVChatCallback<Void>{
            override fun onSuccess(p0: Void?) {
                Log.i("","accept success")
                calling = true
                // 标记通话建立
                isCallEstablish.set(true)
            }

            override fun onFailed(code: Int) {
                // Code -1 gets its own toast for a failed local audio/video start; every other
                // code gets the connection-failed toast.
                if(code == -1) {
                    Toast.makeText(this@AcceptingActivity, "本地音视频启动失败", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@AcceptingActivity, "建立连接失败", Toast.LENGTH_SHORT).show()
                }
                Log.e("accept2 ", "accept onFailed->" + code)
                handleAcceptFailed()
            }

            override fun onException(exception: Throwable) {
                Log.d("onException", "accept exception->" + exception)
                handleAcceptFailed()
            }
        })
    }

    /**
     * 接听失败
     */
    private fun handleAcceptFailed() {
        AVChatManager.getInstance().disableRtc()
    }


    override fun getContentLayout(): Int {
        return R.layout.activity_accepting
    }

    override fun showToast(s: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result (for example, leaving the plate screen without saving) changes nothing. A
        // missing ID extra sets orderId to 0.
        if (requestCode == IS_INPUT_PLATE) {
            data ?: return
            mOparete.carNumber = data.getStringExtra(BundleKeys.CAR_NUMBER)
            mOparete.orderId = data.getIntExtra(BundleKeys.ID, 0)
            callDealOperation.append(getString(R.string.edit_plate)).append("->")
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back pressed during a live call opens the finish dialog and is not passed to super, so
        // the screen cannot be closed without confirming.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && calling) {
           this.showFinish()
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    private fun openAudio() {
        // Request code 1 matches @AfterPermissionGranted(1), so openAudioFinally, and with it the
        // call acceptance, runs only once both permissions are held.
        EasyPermissions.requestPermissions(PermissionRequest.Builder(this, 1, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .setRationale(getString(R.string.need_audio)).setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).build())
    }

    @AfterPermissionGranted(1)
    private fun openAudioFinally() {
        this.receiveInComingCall()
    }
}
