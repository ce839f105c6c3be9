/*
 * Holds a user name together with an error code and message.
 */
package com.zenbetec.maibo.info

class UserNameInfo (errorCode:Int,errorMessage:String,userName:String) {
    val errorCode = errorCode
    val errorMessage = errorMessage
    val userName = userName
}
