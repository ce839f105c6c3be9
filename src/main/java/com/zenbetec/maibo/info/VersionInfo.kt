/*
 * Holds error code and message alongside renewal value, content text, version URL and version
 * code.
 */
package com.zenbetec.maibo.info

class VersionInfo (errorCode:Int,errorMessage:String,renewal:Int,content:String,versionUrl:String,versionCode:String) {
    val errorCode = errorCode
    val errorMessage = errorMessage

    val renewal = renewal
    val content =  content
    val versionUrl = versionUrl
    val versionCode = versionCode

}
