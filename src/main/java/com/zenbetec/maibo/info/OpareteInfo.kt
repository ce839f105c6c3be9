package com.zenbetec.maibo.info

/**
 * Every field is mutable and nullable. Ids start at 0 and text at null, so an unset id reads 0.
 */
class OpareteInfo {
    var callDealOperation :String ?= null//来电处理人
    var callInfoId :Int ?= 0//来电表Id
    var callRemark :String ?= null//备注内容
    var carNumber :String ?= null//车牌号码
    var id :Int?= 0//来电表成员呼入关联情况表主键Id
    var orderId:Int ?=0//订单Id
}
