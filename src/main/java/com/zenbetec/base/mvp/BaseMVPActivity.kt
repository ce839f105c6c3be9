/*
 * Base activity that pairs a view with a presenter. onCreate sets the layout, builds the view and
 * presenter and attaches one to the other, then runs initData, setHeader and the no-argument
 * setContentView hook, so the presenter is ready before any subclass setup. onDestroy detaches and
 * drops the presenter. Analytics resume and pause reporting and EasyPermissions handling follow
 * the same pattern as BaseActivity, including the settings dialog for permanently denied
 * permissions.
 */
package com.zenbetec.base.mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.zenbetec.base.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * MVP模式的Activity基类
 */
abstract class BaseMVPActivity<V : IView,P : IPresenter<V>> : AppCompatActivity(), EasyPermissions.PermissionCallbacks{


     /**
      * Kept only to hand to the presenter; subclasses reach the presenter through iPresenter.
      */
     private var iView : V ?= null

    protected var iPresenter : P ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayout())
        // Must come before initData so subclasses can already use iPresenter there.
        bindVP()
        initData()
        setHeader()
        setContentView()
    }


    /**
     * createView runs before createPresenter, and the new view is handed to attachView.
     */
    private fun bindVP() {
        iView = createView()
        iPresenter = createPresenter()
        iPresenter?.attachView(iView)
    }

    protected abstract fun createPresenter(): P

    protected abstract fun createView() : V

    /**
     * Detaches first so the presenter releases its view, then clears the field, after which calls
     * made through iPresenter?. do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        iPresenter?.run {
            dettachView()
            iPresenter = null
        }
    }

    /**
     * 通过setContentView填充界面布局
     */
    protected abstract fun setContentView()

    /**
     * 通过方法：fun getContentLayout() : Int
     * 完成activity的布局填充，由于该方法是protect的，供子类进行布局填充加载
     */
    protected abstract fun getContentLayout(): Int

    /**
     * 初始化数据的方法
     */
    protected abstract fun initData()

    /**
     * 设置Toolbar[Title][Rightmenu][Leftmenu]
     */
    protected abstract fun setHeader()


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
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Same denial handling as BaseActivity: the names are joined one per line, and the dialog
     * appears only for permanent denials.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val mDialog = StringBuffer()
        perms.forEach { permission ->
            mDialog.append(permission)
            mDialog.append("\n")

        }
        // remove the trailing line break
        mDialog.replace(mDialog.length - 1,mDialog.length,"")

        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.permission_content,mDialog))
                .setPositiveButton(getString(R.string.news_ok))
                .setNegativeButton(getString(R.string.no_ok))
                .build().show()
        }
    }
}
