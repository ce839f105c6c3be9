/*
 * Mutable holder of role fields; numbers start at 0, text at null.
 */
package com.zenbetec.maibo.req

import java.util.ArrayList

class AddRoleReq {
    var parkingId: Int? = 0
    var sourceId: Int? = 0
    var roleId: Int? = 0
    var roleType: Int? = 0
    var roleName: String? = null
    var createTime: String? = null
    var createId: Int? = 0
    var updateId: Int? = 0
    var updateTime: String? = null
    var menuPermissions: String? = null
    /**
     * Unlike the other fields, this defaults to an empty list rather than null.
     */
    var menuIdList: List<Int> = ArrayList()
}
