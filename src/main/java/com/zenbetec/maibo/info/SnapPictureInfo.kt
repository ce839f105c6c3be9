/*
 * Read-only holder of error code, message, a code and string list.
 */
package com.zenbetec.maibo.info

class SnapPictureInfo (errorCode:Int,errorMessage:String,code:Int,data:List<String>) {
    val errorCode = errorCode
    val errorMessage = errorMessage
    val code = code
    val data = data
}
