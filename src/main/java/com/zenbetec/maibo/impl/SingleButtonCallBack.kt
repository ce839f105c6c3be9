/*
 * Callback interface with one method, onPositive, for callers to implement.
 */
package com.zenbetec.maibo.impl

interface SingleButtonCallBack {

    fun onPositive()

}
