/*
 * Lists each server request the app makes. Each entry pairs a path with an integer request code
 * and an integer response code. The path has no scheme, host or leading slash. Because req is
 * private, getRequestUrl is the only way to read the path, while both codes are public. In most
 * entries the response code is the request code plus one, as in LOGIN_APP_REQ with 3000001 and
 * 3000002.
 */
package com.zenbetec.base.http

/**
 * Constructor order is path, request code, response code. The semicolon after the last entry
 * separates the constants from the class body.
 */
enum class REQUEST_URL (private val req: String, val requestCode : Int, val responseCode : Int){
    LOGIN_APP_REQ("login",3000001,3000002),
    SELECT_CALLINFO_LIST_REQ("callInfo/list",1002001,1002002),
    SELECT_CALLINFO_REQ("callInfo/select",1001001,1001002),
    CALL_DEAL_REQ("callInfo/deal",1005001,1005002),
    SYS_ROLE_LIST_REQ("sysRole/selectall",8001001,8001002),
    SYS_ROLE_ADD_REQ("sysRole/add",8002001,8002002),
    SYS_ROLE_UPDATE_REQ("sysRole/update",8003001,8003002),
    SYS_ROLE_DELETE_REQ("sysRole/delete",8004001,8004002),
    SYS_ROLE_SELECT_REQ("sysRole/selectOne",8000001,8000002),
    SEAT_HIS_LIST_REQ("seatHis/list",5004001,5004002),
    SEAT_HIS_UPDATE_REQ("seatHis/update",5002001,5002002),
    SEAT_HIS_SELECT_REQ("seatHis/select",5000001,5000002),
    SEAT_HIS_ADD_REQ("seatHis/add",5001001,5001002),
    SEAT_HIS_DELETE_REQ("seatHis/delete",5003001,5003002),
    GATE_OPENING_REQ("callInfo/gateOpening",1009001,1009001),
    CLOSING_GATE_REQ("callInfo/closingGate",1010001,1010001),
    SNAP_PICTURE_CALL_REQ("callInfo/snapPictureCall",1011001,1011001),
    PARKING_INFO_LIST_REQ("parkingInfo/list",4001001,4001002),
    CUSTOMER_INFO_ADD_REQ("customerInfo/add",2004001,2004002),
    CUSTOMER_INFO_SELECT_REQ("customerInfo/select",2003001,2003002),
    CUSTOMER_INFO_UPDATE_REQ("customerInfo/update",2005001,2005002),
    CUSTOMER_INFO_DELETE_REQ("customerInfo/delete",2006001,2006002),
    LOGIN_GET_USERNAME_REQ("getusername",3004001,3004002),
    USER_INFO_LIST_REQ("userInfo/pageList",1100001,1100002),
    USER_INFO_ADD_REQ("userInfo/addUser",1101001,1101002),
    USER_INFO_UPDATE_REQ("userInfo/updateUser",1102001,1102002),
    USER_INFO_DELETE_REQ("userInfo/deletedUser",1103001,1103002),
    GET_ORDER_BASIC_REQ("callInfo/getOrderBasic",1012001,1012002),
    MANUA_LENTRY_REQ("callInfo/manuaLentry",1013001,1013002),
    LEAVE_MANUAL_REQ("callInfo/leaveManually",1014001,1014002),
    CUSTOMER_INFO_SET_CALL_ON_OFF_REQ("customerInfo/setCallOnOff",2007001,2007002),
    CUSTOMER_INFO_GET_CALL_ON_OFF_REQ("customerInfo/getCallOnOff",2008001,2008002),
    LOGOUT_REQ("logout",3003001,3003002),
    ADD_ACCID_TOKEN_REQ("getAccId",3001001,3001002),
    SAVE_ACCID_BODY_REQ("saveaccidbody",1006001,1006002),
    EXCEPTION_CLOSE_BY_ROBOT_REQ("exceptionCloseByRobot",1017001,1017002),
    GET_VERSION_REQ("versionRecord/getversion",1200001,1200002),
    GET_TYPE_REQ("getTypeReq",101124,201124),
    ;


    /**
     * Returns the stored path unchanged, e.g. "callInfo/list" for SELECT_CALLINFO_LIST_REQ.
     */
    fun getRequestUrl() : String{
        return req
    }
}
