/*
 * Holds an error code and message together with one role's fields, including its permission string
 * and menu id list.
 */
package com.zenbetec.maibo.info

class RoleOneInfo (
    val errorCode :Int,
    val errorMessage :String,
    val createId :Int,
    val createTime :String,
    val menuPermissions :String,
    val menuIdList :List<Int>,
    val parkingId :Int,
    val roleId :Int,
    val roleName :String,
    val roleType :Int,
    val sourceId :Int,
    val updateId :Int,
    val updateTime :String
)
{}
