/*
 * Mutable holder of seat fields; seatType and seatHisId start at 0, text fields at null.
 */
package com.zenbetec.maibo.req

class AddSeatReq {
    var acceptPark: String? = null
    var seatType: Int? = 0
    var seatHisName: String? = null
    var seatHisNumber: String? = null
    var seatHisRemark: String? = null
    var seatHisId: Int? = 0

}
