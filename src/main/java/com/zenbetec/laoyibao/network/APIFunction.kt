/*
 * Declares the app's Retrofit endpoints. Every call except downloadFile POSTs one String as the
 * body and returns an RxJava Observable of ReponseInfo, typed by the endpoint's payload. Retrofit
 * therefore needs an RxJava2 call adapter and a converter that accepts String bodies, such as
 * CustomGsonConverterFactory. Nothing is sent until the Observable is subscribed. Paths are
 * relative to the base URL and must match the server exactly, so Kotlin method names can change
 * but path strings cannot. downloadFile instead GETs the URL passed through @Url and, being
 * @Streaming, returns a Call whose ResponseBody is left unread for the caller to stream.
 */
package com.zenbetec.laoyibao.network

import com.zenbetec.maibo.info.AccIdInfo
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.CallCenterInfo
import com.zenbetec.maibo.info.CallOnOffInfo
import com.zenbetec.maibo.info.CarNumberListInfo
import com.zenbetec.maibo.info.CustomInfo
import com.zenbetec.maibo.info.LoginInfo1
import com.zenbetec.maibo.info.OperateGateInfo
import com.zenbetec.maibo.info.ParkingInfo
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.RoleOneInfo
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.info.SeatManagerInfo
import com.zenbetec.maibo.info.SnapPictureInfo
import com.zenbetec.maibo.info.UserListInfo
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.info.VersionInfo

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface APIFunction {
    //获取APP版本信息
    @POST("versionRecord/getversion")
    fun getversion(@Body info: String): Observable<ReponseInfo<VersionInfo>>

    /**
     * This call sits at the root path, outside the module prefixes used below, and like every
     * write-style call here it gets only a ResultCode payload.
     */
    @POST("getTypeReq")
    fun getTypeReq(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //登录接口
    @POST("login")
    fun login(@Body info: String): Observable<ReponseInfo<LoginInfo1>>

    /**
     * The lowercase path getusername is what the server is addressed with, so keep it as written
     * when renaming the method.
     */
    @POST("getusername")
    fun getusername(@Body info: String): Observable<ReponseInfo<UserNameInfo>>

    //客户管理-查询客户信息
    @POST("customerInfo/select")
    fun customerSelect(@Body info: String): Observable<ReponseInfo<CustomInfo>>

    //客户管理-添加客户
    @POST("customerInfo/add")
    fun customerAdd(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //客户管理-更新客户
    @POST("customerInfo/update")
    fun customerUpdate(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //客户管理-删除客户
    @POST("customerInfo/delete")
    fun customerDelete(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //停车场管理-查询停车场信息
    @POST("parkingInfo/list")
    fun parkingList(@Body info: String): Observable<ReponseInfo<ParkingInfo>>

    /**
     * Of the callInfo calls through callDealInfo, only list, select, getOrderBasic,
     * snapPictureCall and the two gate calls return their own payload type; the rest return
     * ResultCode.
     */
    @POST("callInfo/list")
    fun callListInfo(@Body info: String): Observable<ReponseInfo<CallCenterInfo>>

    @POST("callInfo/select")
    fun callSelectInfo(@Body info: String): Observable<ReponseInfo<CallCenterDetailInfo>>

    @POST("callInfo/getOrderBasic")
    fun getOrderBasic(@Body info: String): Observable<ReponseInfo<CarNumberListInfo>>

    @POST("callInfo/leaveManually")
    fun leaveManually(@Body info: String): Observable<ReponseInfo<ResultCode>>

    /**
     * The path keeps the spelling manuaLentry, and changing it here would send requests to a
     * different URL.
     */
    @POST("callInfo/manuaLentry")
    fun manuaLentry(@Body info: String): Observable<ReponseInfo<ResultCode>>

    @POST("callInfo/snapPictureCall")
    fun snapPictureCall(@Body info: String): Observable<ReponseInfo<SnapPictureInfo>>

    @POST("callInfo/saveaccidbody")
    fun saveaccidbody(@Body info: String): Observable<ReponseInfo<ResultCode>>

    /**
     * Opening and closing share OperateGateInfo as their payload, so one result handler can serve
     * both gate calls.
     */
    @POST("callInfo/gateOpening")
    fun gateOpening(@Body info: String): Observable<ReponseInfo<OperateGateInfo>>

    @POST("callInfo/closingGate")
    fun closingGate(@Body info: String): Observable<ReponseInfo<OperateGateInfo>>

    @POST("callInfo/exceptionCloseByRobot")
    fun exceptionCloseByRobot(@Body info: String): Observable<ReponseInfo<ResultCode>>

    @POST("callInfo/deal")
    fun callDealInfo(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //获取accId
    @POST("getAccId")
    fun getAccId(@Body info: String): Observable<ReponseInfo<AccIdInfo>>

    //查询当前坐席的开启状态
    @POST("customerInfo/getCallOnOff")
    fun getCallOnOff(@Body info: String): Observable<ReponseInfo<CallOnOffInfo>>

    //设置当前坐席的开启状态
    @POST("customerInfo/setCallOnOff")
    fun setCallOnOff(@Body info: String): Observable<ReponseInfo<ResultCode>>

    /**
     * Despite the roleSelect prefix, update and delete change data and return only a ResultCode.
     */
    @POST("sysRole/update")
    fun roleSelectUpdate(@Body info: String): Observable<ReponseInfo<ResultCode>>

    @POST("sysRole/delete")
    fun roleSelectDelete(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //新建权限角色
    @POST("sysRole/add")
    fun roleSelectAdd(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //查询单个角色以及对应的权限信息
    @POST("sysRole/selectOne")
    fun roleSelectOne(@Body info: String): Observable<ReponseInfo<RoleOneInfo>>

    //查询权限管理-查询角色信息
    @POST("sysRole/selectall")
    fun roleSelectAll(@Body info: String): Observable<ReponseInfo<PermissionManagerInfo>>

    //员工管理-系统内查询用户信息
    @POST("userInfo/pageList")
    fun userList(@Body info: String): Observable<ReponseInfo<UserListInfo>>

    //员工管理-系统内添加用户信息
    @POST("userInfo/addUser")
    fun addUser(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //员工管理-系统内删除用户信息
    @POST("userInfo/deletedUser")
    fun deleteUser(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //员工管理-系统内修改用户信息
    @POST("userInfo/updateUser")
    fun updateUser(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //坐席记录-信息查询列表
    @POST("seatHis/list")
    fun seatHisList(@Body info: String): Observable<ReponseInfo<SeatManagerInfo>>

    //坐席记录-单个信息详情记录
    @POST("seatHis/select")
    fun seatHisSelect(@Body info: String): Observable<ReponseInfo<SeatDetailInfo>>

    //坐席记录-添加
    @POST("seatHis/add")
    fun seatHisAdd(@Body info: String): Observable<ReponseInfo<ResultCode>>

    /**
     * Deleting and updating seat records return ResultCode, the same as seatHisAdd.
     */
    @POST("seatHis/delete")
    fun seatHisDelete(@Body info: String): Observable<ReponseInfo<ResultCode>>

    @POST("seatHis/update")
    fun seatHisUpdate(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //注销
    @POST("logout")
    fun logout(@Body info: String): Observable<ReponseInfo<ResultCode>>

    //下载文件
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

}
