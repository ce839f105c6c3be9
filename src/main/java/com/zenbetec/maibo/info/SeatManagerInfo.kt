/*
 * Holds an error code, message and list of seat entries; each SeatItem nests CustomerItem records,
 * and CustomerItem implements Parcelable so it can be written to and rebuilt from an Android
 * Parcel.
 */
package com.zenbetec.maibo.info

import android.os.Parcel
import android.os.Parcelable

class SeatManagerInfo(
val errorCode :Int,
val errorMessage :String,
val list :List<SeatItem>)
{
    class SeatItem(//座席人员配置集合
        val acceptPark :String,//配置车场id
        val acceptParkName :String,//配置车场名称
        val createId :Int,//创建人Id
        val createTime :String,//创建时间
        val seatHisName :String,//坐席工号昵称
        val seatHisNumber :String,//坐席工号
        val seatHisId :Int,//坐席工号配置表主键ID
        val customerInfoVoList :List<CustomerItem>//客户配置集合
    )
    {}

    class CustomerItem(//客户配置集合
        val accountName :String?,//客户坐席登录账号
        val cusId :Int,//拥有者客户Id
        val cusName :String?,//客户名称
        val cusRemark :String?,//备注
        val password :String?,//坐席登陆密码
        val seatHisId :Int//坐席工号配置表主键Id
        ):Parcelable
    {
        // Reads fields in exactly the order writeToParcel writes them; reordering either side
        // shifts every later value.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        ) {
        }

        // Strings may be null, since readString returns a nullable value matching the nullable
        // fields.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accountName)
            parcel.writeInt(cusId)
            parcel.writeString(cusName)
            parcel.writeString(cusRemark)
            parcel.writeString(password)
            parcel.writeInt(seatHisId)
        }

        // Zero flags no file descriptors in the written contents.
        override fun describeContents(): Int {
            return 0
        }

        // Named CREATOR so Android finds the static creator that Parcelable requires.
        companion object CREATOR : Parcelable.Creator<CustomerItem> {
            override fun createFromParcel(parcel: Parcel): CustomerItem {
                return CustomerItem(parcel)
            }

            override fun newArray(size: Int): Array<CustomerItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
