/*
 * Pairs an error code and message with a list of parking entries; each nested ParkingItem carries
 * one entry's ids, name, number, location and remark.
 */
package com.zenbetec.maibo.info

class ParkingInfo(
val errorCode :Int,
val errorMessage :String,
val voList :List<ParkingItem>)
{
    class ParkingItem(
        val callType :Int,
        val id :Int,
        val parentParkingId :Int,
        val parkingAttribute :String,
        val parkingId :Int,
        val parkingLocation :String,
        val parkingManageId :Int,
        val parkingName :String,
        val parkingNo :String,
        val remark :String,
        val sourceId :Int
    )
    {}
}
