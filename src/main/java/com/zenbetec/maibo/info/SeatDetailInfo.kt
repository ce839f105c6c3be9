/*
 * Holds one seat's details plus an error code and message; its customer list reuses
 * SeatManagerInfo.CustomerItem, typed as a mutable java.util.ArrayList.
 */
package com.zenbetec.maibo.info

import java.util.ArrayList

class SeatDetailInfo(
    val errorCode: Int,
    val errorMessage: String,
    val acceptPark: String,//配置车场Id
    val acceptParkName: String,//车场名称
    val createId: Int,//创建人Id
    val createTime: String,//创建时间
    val seatHisName: String,//坐席工号昵称
    val seatHisNumber: String,//坐席工号
    val seatHisId: Int,//坐席工号配置表主键Id
    val customerInfoVoList: ArrayList<SeatManagerInfo.CustomerItem>//客户配置集合
)
{}
