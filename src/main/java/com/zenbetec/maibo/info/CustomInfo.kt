/*
 * Immutable account record with error code and message, account and customer names, ids, role id,
 * number and password fields.
 */
package com.zenbetec.maibo.info

class CustomInfo(val errorCode:Int,val errorMessage:String,val accountName:String,val cusId:Int,
                 val cusName:String,val cusRemark:String,val newPassword:String,val number:String,
                 val password:String,val roleId:Int,val seatHisId:Int)
