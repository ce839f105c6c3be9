/*
 * Immutable result holding an error code, an error message and one boolean flag.
 */
package com.zenbetec.maibo.info

class CallOnOffInfo(val errorCode:Int,val errorMessage:String,val callOnOffValue:Boolean)
