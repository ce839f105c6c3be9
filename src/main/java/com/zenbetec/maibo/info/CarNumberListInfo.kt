/*
 * Wraps an error code and message around a nested result whose data is a list of car number items;
 * item fields are nullable except carType and orderId.
 */
package com.zenbetec.maibo.info

class CarNumberListInfo(val errorCode:Int,val errorMessage:String,val dtoList:DtoListInfo){

    class DtoListInfo(val code:Int,val data:List<CarNubItem>,val msg:String)

    class CarNubItem(val carNumber:String?,val carType:Int,val orderId:Int,val orderNumber:String?,
                     val remark:String?,val startPhotoUrl:String?,val startTime:Long?)
}
