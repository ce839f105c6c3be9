/*
 * Holds only an error code and its message, with no payload.
 */
package com.zenbetec.maibo.info

class ResultCode(val errorCode :Int,
                 val errorMessage :String)
{}
