/*
 * Mutable holder of account and customer fields; ids start at 0, text fields at null.
 */
package com.zenbetec.maibo.req

class AddCustomReq {
    var accountName: String? = null
    var password: String? = null
    var newPassword: String? = null
    var cusName: String? = null
    var number: String? = null
    var cusRemark: String? = null
    var cusId: Int? = 0
    var seatHisId: Int? = 0
}
