/*
 * Base activity that runs a fixed setup sequence in onCreate: the layout id from getContentLayout
 * is set as content, then initData, setHeader, the no-argument setContentView hook and
 * initCustomData run in that order. Resume and pause are reported to MobclickAgent, and permission
 * results go through EasyPermissions. A permission that can no longer be requested leads to a
 * dialog that sends the user to app settings. showProgressDialog and dismissProgressDialog both
 * work on the dialog from CommonLoadingDialog.getInstance().
 */
package com.zenbetec.base.mvp

import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.zenbetec.base.R
import com.zenbetec.base.view.CommonLoadingDialog
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is AppCompatActivity's setContentView(Int), not the abstract hook; inflating first
        // lets initData and the later steps find views.
        setContentView(getContentLayout())
        initData()
        setHeader()
        setContentView()
        initCustomData(savedInstanceState)
    }

    /**
     * 通过setContentView填充界面布局
     */
    protected abstract fun setContentView()

    public fun isDark():Boolean{
        return true

    }

    override fun onStart() {
        super.onStart()


    }

    /**
     * 通过方法：fun getContentLayout() : Int
     * 完成activity的布局填充，由于该方法是protect的，供子类进行布局填充加载
     */
    protected abstract fun getContentLayout(): Int

    /**
     * 初始化数据的方法
     */
    protected abstract fun initData()

    fun showProgressDialog(){
        CommonLoadingDialog.getInstance().show(this)
    }

    fun dismissProgressDialog(){
        CommonLoadingDialog.getInstance().dismiss()
    }

    /**
     * 设置Toolbar[Title][Rightmenu][Leftmenu]
     */
    protected abstract fun setHeader()


    protected fun initCustomData(savedInstanceState: Bundle?) {}

    fun toast( stringid: Int){
         Toast.makeText(  applicationContext,stringid,Toast.LENGTH_SHORT).show()
    }
    fun toast( stringid: Int,gravity: Int){
        Toast.makeText(  applicationContext,stringid,Toast.LENGTH_SHORT).apply {
            this.setGravity(Gravity.CENTER,0,0)
        }.show()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes this as the receiver, so EasyPermissions calls back onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this)

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Joins the denied permission names one per line, e.g. CAMERA and RECORD_AUDIO give the
        // two full permission names separated by a single line break once the trailing break is
        // cut.
        val mDialog = StringBuffer()
        perms.forEach { permission ->
            mDialog.append(permission)
            mDialog.append("\n")

        }
        // remove the trailing line break
        mDialog.replace(mDialog.length - 1,mDialog.length,"")

        // Only permanently denied permissions lead to the settings dialog; an ordinary denial
        // shows nothing here.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.permission_content,mDialog))
                .setPositiveButton(getString(R.string.news_ok))
                .setNegativeButton(getString(R.string.no_ok))
                .build().show()
        }
    }
}
