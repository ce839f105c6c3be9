package com.zenbetec.maibo.info

/**
 * number is the only nullable field. type is 1 for seat staff or 2 for parking managers.
 */
class LoginInfo1(
    val errorCode: Int,
    val errorMessage: String,
    val accountId: Int,//登录id
    val accountName: String,//登录账号别名
    val loginAccount: String,//登录账号
    val number: String?,//坐席号码
    val password: String,
    val roleId: Int,//登录账号权限id
    val type: Int,//登录账号类型 1-坐席人员账号 2-车场管理人员账号
    val acManage: Int,//车场id
)
{}
