/*
 * Carries one page of user records along with an error code, an error message and paging numbers.
 * Each nested UserItem can be written into an Android Parcel and rebuilt from one, so it can be
 * passed between components. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel gives values back by position.
 */
package com.zenbetec.maibo.info

import android.os.Parcel
import android.os.Parcelable

class UserListInfo(errorCode:Int,errorMessage:String,list:List<UserItem>,pagNum:Int,pageSize:Int,size:Int) {
    val errorCode = errorCode
    val errorMessage = errorMessage
    val list = list
    val pagNum = pagNum
    val pageSize = pageSize
    val size = size
    class UserItem(userName:String?,userType:Int,sourceId:Int,userId:Int,userRemark:String?,accountName:String?,roleId:Int,roleName:String?) :Parcelable {
        val userName = userName
        val userType = userType
        val sourceId = sourceId
        val userId = userId
        val userRemark = userRemark
        val accountName = accountName
        val roleId = roleId
        val roleName = roleName

        /**
         * Reads fields in exactly the order writeToParcel writes them: string, three ints, two
         * strings, int, string. Any mismatch shifts every later value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userName)
            parcel.writeInt(userType)
            parcel.writeInt(sourceId)
            parcel.writeInt(userId)
            parcel.writeString(userRemark)
            parcel.writeString(accountName)
            parcel.writeInt(roleId)
            parcel.writeString(roleName)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Creator that the Parcelable framework uses to rebuild items and allocate typed arrays.
         */
        companion object CREATOR : Parcelable.Creator<UserItem> {
            override fun createFromParcel(parcel: Parcel): UserItem {
                return UserItem(parcel)
            }

            override fun newArray(size: Int): Array<UserItem?> {
                return arrayOfNulls(size)
            }
        }


    }
}
