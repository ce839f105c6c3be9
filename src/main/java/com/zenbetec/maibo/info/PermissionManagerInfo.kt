/*
 * Holds one page of role records, with page number, page size and size counts alongside an error
 * code and message.
 */
package com.zenbetec.maibo.info

class PermissionManagerInfo(
    val errorCode: Int,
    val errorMessage: String,
    val list: List<PermissionItem>,
    val pagNum: Int,
    val pageSize: Int,
    val size: Int
) {
    class PermissionItem(
        val createId: Int,
        val createTime: String,
        val menuPermissions: String,
        val roleId: Int,
        val roleName: String,
        val roleType: Int,
        val sourceId: Int
    ) {}
}
