/*
 * Carries the full detail of one call record between Android components by implementing
 * Parcelable. The secondary constructor builds it from field values, writeToParcel flattens the
 * thirty properties into a Parcel as ints and strings in a fixed order, and the Parcel
 * constructor, reached through the CREATOR companion, reads them back in that same order. The
 * Parcel holds no field names, so the write order and the read order form one contract that must
 * always change together.
 */
package com.zenbetec.maibo.info

import android.os.Parcel
import android.os.Parcelable

class CallCenterDetailInfo : Parcelable{


    val errorCode:Int

    val errorMessage:String

    val accBody:String

    //云信的唯一标识
    val accid:String

    /**
     * Declared var, as is mainPic, so these two picture values can be replaced after construction
     * while every other property stays fixed.
     */
    var assistPic:String

    val callDealOperation:String?

    val callInfoId:Int

    val callRemark:String?

    val callStatus:Int

    val carNumber:String?

    val createTime:String?

    val dealFinshTime:String?

    val dealId:Int

    val dealName:String?

    var mainPic:String?

    val orderId:Int

    val orderNumber:String?

    val parkLaneId:Int

    val parkLaneName:String?

    //道闸编号
    val parkLaneNo:String?

    val parkLaneType:Int

    //车场名称
    val parkName:String?

    val parkNo:String?

    val parkingId:Int

    val seatHisId:Int

    val seatHisName:String?

    //订单编号
    val serialNumber:String?

    val mainCameraSeriesNum:String?

    val auxiCameraSeriesNum:String?

    val sourceId:Int

    /**
     * With no primary constructor, every property must be assigned in each secondary constructor;
     * the assignments here may come in any order, but a new property needs a parameter here, a
     * write in writeToParcel and a read in the Parcel constructor.
     */
    constructor(errorCode:Int,
                errorMessage:String,
                accBody:String,
                accid:String,
                assistPic:String,
                callDealOperation:String?,
                callInfoId:Int,
                callRemark:String?,
                callStatus:Int,
                carNumber:String?,
                createTime:String?,
                dealFinshTime:String?,
                dealId:Int,
                dealName:String?,
                mainPic:String?,
                orderId:Int,
                orderNumber:String?,
                parkLaneId:Int,
                parkLaneName:String?,
                parkLaneNo:String?,
                parkLaneType:Int,
                parkName:String?,
                parkNo:String?,
                parkingId:Int,
                seatHisId:Int,
                seatHisName:String?,
                serialNumber:String?,
                mainCameraSeriesNum:String?,
                auxiCameraSeriesNum:String?,
                sourceId:Int){
        this.errorCode = errorCode
        this.errorMessage = errorMessage
        this.callDealOperation = callDealOperation
        this.accBody = accBody
        this.accid = accid
        this.assistPic = assistPic
        this.callInfoId = callInfoId
        this.callRemark = callRemark
        this.callStatus = callStatus
        this.carNumber = carNumber
        this.createTime = createTime
        this.dealFinshTime = dealFinshTime
        this.dealName = dealName
        this.mainPic = mainPic
        this.orderId = orderId
        this.orderNumber = orderNumber
        this.parkLaneName = parkLaneName
        this.parkLaneNo = parkLaneNo
        this.parkLaneType = parkLaneType
        this.parkName = parkName
        this.parkNo = parkNo
        this.seatHisName = seatHisName
        this.serialNumber = serialNumber
        this.dealId = dealId
        this.parkingId = parkingId
        this.parkLaneId = parkLaneId
        this.seatHisId = seatHisId
        this.mainCameraSeriesNum = mainCameraSeriesNum
        this.auxiCameraSeriesNum = auxiCameraSeriesNum
        this.sourceId = sourceId

    }

    /**
     * Returns 0 because no property is a file descriptor, so no special content flags are
     * reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the properties in declaration order, ints with writeInt and strings, nulls included,
     * with writeString; flags is not consulted. For example errorCode goes first as an int and
     * sourceId last as an int, exactly where the Parcel constructor expects them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
        dest.writeString(accBody)
        dest.writeString(accid)
        dest.writeString(assistPic)
        dest.writeString(callDealOperation)
        dest.writeInt(callInfoId)
        dest.writeString(callRemark)
        dest.writeInt(callStatus)
        dest.writeString(carNumber)
        dest.writeString(createTime)
        dest.writeString(dealFinshTime)
        dest.writeInt(dealId)
        dest.writeString(dealName)
        dest.writeString(mainPic)
        dest.writeInt(orderId)
        dest.writeString(orderNumber)
        dest.writeInt(parkLaneId)
        dest.writeString(parkLaneName)
        dest.writeString(parkLaneNo)
        dest.writeInt(parkLaneType)
        dest.writeString(parkName)
        dest.writeString(parkNo)
        dest.writeInt(parkingId)
        dest.writeInt(seatHisId)
        dest.writeString(seatHisName)
        dest.writeString(serialNumber)
        dest.writeString(mainCameraSeriesNum)
        dest.writeString(auxiCameraSeriesNum)
        dest.writeInt(sourceId)
    }

    /**
     * Reads values back in the exact sequence writeToParcel wrote them. Swapping two string reads
     * would silently exchange their values, and moving a readInt past a readString would shift
     * every later value onto the wrong property.
     */
    constructor(source: Parcel){
        this.errorCode = source.readInt()
        this.errorMessage = source.readString()
        this.accBody = source.readString()
        this.accid = source.readString()
        this.assistPic = source.readString()
        this.callDealOperation = source.readString()
        this.callInfoId = source.readInt()
        this.callRemark = source.readString()
        this.callStatus = source.readInt()
        this.carNumber = source.readString()
        this.createTime = source.readString()
        this.dealFinshTime = source.readString()
        this.dealId = source.readInt()
        this.dealName = source.readString()
        this.mainPic = source.readString()
        this.orderId = source.readInt()
        this.orderNumber = source.readString()
        this.parkLaneId = source.readInt()
        this.parkLaneName = source.readString()
        this.parkLaneNo = source.readString()
        this.parkLaneType = source.readInt()
        this.parkName = source.readString()
        this.parkNo = source.readString()
        this.parkingId = source.readInt()
        this.seatHisId = source.readInt()
        this.seatHisName = source.readString()
        this.serialNumber = source.readString()
        this.mainCameraSeriesNum = source.readString()
        this.auxiCameraSeriesNum = source.readString()
        this.sourceId = source.readInt()
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit a static CREATOR field on the class,
     * which is where the Android Parcelable machinery looks up the factory.
     */
    companion object CREATOR : Parcelable.Creator<CallCenterDetailInfo>{
        override fun createFromParcel(source: Parcel): CallCenterDetailInfo {
            return CallCenterDetailInfo(source)
        }

        /**
         * Returns an array of the requested size filled with nulls, which is why the element type
         * is nullable.
         */
        override fun newArray(size: Int): Array<CallCenterDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

}
