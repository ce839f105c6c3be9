/*
 * Immutable holder pairing an error code and message with an id, accid, token and name.
 */
package com.zenbetec.maibo.info

class AccIdInfo(val errorCode:Int,val errorMessage:String,val id:Int,val accid:String,val token:String,val name:String)
