/*
 * Mutable holder of user fields; roleId is text, unlike the integer userId and uId, which start at
 * 0.
 */
package com.zenbetec.maibo.req

class AddUserReq {
    var roleId : String? = null
    var userId: Int? = 0
    var userName: String? = null
    var accountName: String? = null
    var password: String? = null
    var newPassword: String? = null
    var number: String? = null
    var userRemark: String? = null
    var uId: Int? = 0
}
