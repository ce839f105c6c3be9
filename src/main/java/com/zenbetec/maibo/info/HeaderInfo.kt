package com.zenbetec.maibo.info

/**
 * Read-only header that goes with each ReponseInfo body. msb and lsb are 64-bit Longs.
 */
class HeaderInfo(val ver :Int,//版本号
                 val type :Int,//类号
                 val msb :Long,//类型
                 val lsb :Long,//功能号
                 val isPress :Boolean)
{}
