package com.zenbetec.maibo.common

class Constant {


    companion object {

        const val RETRY_COUNT = 0

        const val TEST_BASE_URL_STRUCTURE = "http://test.example/callapp/"

        const val BASE_URL_STRUCTURE = "http://prod.example/callapp/"

        val isOnline = true

        // The JVM system property maibo.baseUrl, when set, replaces the base URL (e.g. a backend on this machine).
        val baseUrl: String get() = System.getProperty("maibo.baseUrl") ?: if (isOnline) BASE_URL_STRUCTURE else TEST_BASE_URL_STRUCTURE

        //隐私协议
        const val PRIVACY_PROTOCOL = "http://web.example/callCenterWeb/callPrivacyAgreement.html"

        //用户服务协议
        const val USER_SERVICE_PROTOCOL = "http://web.example/callCenterWeb/callUserAgreement.html"
    }


}
