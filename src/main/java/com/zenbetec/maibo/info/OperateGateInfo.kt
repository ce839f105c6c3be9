/*
 * Gate operation result with error code, message, open and close flags.
 */
package com.zenbetec.maibo.info

class OperateGateInfo(
    val errorCode: Int,
    val errorMessage: String,
    val isOpen: Boolean,//true为开 false为关
    val isClose: Boolean
) {
}
