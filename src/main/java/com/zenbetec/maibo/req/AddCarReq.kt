/*
 * Mutable holder for a car request: numeric fields start at 0 and text fields at null until the
 * caller sets them.
 */
package com.zenbetec.maibo.req

class AddCarReq {
    var carNumber: String? = null
    var vehicleType: Int? = 0
    var licensePlateColor: Int? = 0
    var remarks: String? = null
    var parkingId: Int? = 0
    var parkingLaneId: Int? = 0
    var orderId: Int? = 0
    var startPhotoUrl: String?=null
    var photoUrl: String?=null
    var serialNumber: String?=null
}
