/*
 * Holds one page of call records from a response: an error code and message, two paging numbers
 * and the list of items.
 */
package com.zenbetec.maibo.info

class CallCenterInfo(val errorCode:Int,val errorMessage:String,val pageSize:Int,val size:Int,
                     val list:List<CallCenterItem>){

    /**
     * Nested rather than inner, so items hold no reference to the page; unlike
     * CallCenterDetailInfo, its strings are declared non-null and it has no camera serial fields.
     */
    class  CallCenterItem(val accid:String,val accBody:String,val assistPic:String,
                          val callDealOperation:String,val callInfoId:Int,val callRemark:String,
                          val callStatus:Int,val carNumber:String,val createTime:String,
                          val dealFinshTime:String,val dealId:Int,val dealName:String,
                          val mainPic:String,val orderId:Int,val parkLaneId:Int,
                          val parkLaneName:String,val parkLaneNo:String,val parkLaneType:Int,
                          val parkName:String,val parkNo:String,val parkingId:Int,
                          val seatHisId:Int,val seatHisName:String,val serialNumber:String,val sourceId:Int)
}
