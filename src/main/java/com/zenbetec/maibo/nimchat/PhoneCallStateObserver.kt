package com.zenbetec.maibo.nimchat

import android.content.Context
import android.telephony.TelephonyManager
import com.zenbetec.maibo.MyApplication

/**
 * Reads the phone's call state from the system each time it is asked.
 */
class PhoneCallStateObserver private constructor() {

    enum class PhoneCallStateEnum {
        IDLE, INCOMING_CALL, DIALING_OUT
    }

    companion object {
        private val observer = PhoneCallStateObserver()

        fun getInstance(): PhoneCallStateObserver {
            return observer
        }
    }

    /**
     * Ringing gives INCOMING_CALL, off-hook (a call in progress) DIALING_OUT. Without permission to
     * read the state, IDLE.
     */
    fun getPhoneCallState(): PhoneCallStateEnum {
        val manager = MyApplication.myApplication.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            when (manager.callState) {
                TelephonyManager.CALL_STATE_RINGING -> PhoneCallStateEnum.INCOMING_CALL
                TelephonyManager.CALL_STATE_OFFHOOK -> PhoneCallStateEnum.DIALING_OUT
                else -> PhoneCallStateEnum.IDLE
            }
        } catch (e: SecurityException) {
            PhoneCallStateEnum.IDLE
        }
    }
}
