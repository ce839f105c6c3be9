package com.zenbetec.base.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.zenbetec.base.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Fragment base class: inflates getContentLayout for each view and drops it with the view, since
 * the retained instance outlives the Activity whose context inflated it.
 */
abstract class BaseFragment : Fragment(),EasyPermissions.PermissionCallbacks {

    @LayoutRes
    abstract fun getContentLayout() : Int

    protected var mRootView: View? = null

    protected var mShowed = false


    /**
     * Because the instance is retained across configuration changes, mShowed survives rotation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retain this fragment
        setRetainInstance(true)
        // get parameters
        val arguments = arguments!!
        // The fragment must be created with arguments; the !! above throws if none were set.
        this.initData(arguments);
        this.initCustomData(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The root view is inflated once per view, and setHeader and setContentView run on every
        // onCreateView call, so they must tolerate repeated calls.
        if (mRootView == null) {
            // 初始化界面布局
            mRootView = inflater.inflate(getContentLayout(), container, false)
        }

        this.setHeader()

        this.setContentView()


        return mRootView
    }

    override fun onStart() {
        super.onStart()
        // refreshData runs on the first start. Since shouldRefrsh always returns true, it also
        // runs on every later start.
        if (!mShowed || shouldRefrsh()) {
            refreshData()
            mShowed = true
        }
    }


    /**
     * 恢复Activity被杀死前保存的状态
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // restoreState is called only when the activity is rebuilt from saved state.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    /**
     * 初始化一些数据和配置
     *
     * @param arguments 从上一个页面带过来的参数
     */
    protected abstract fun initData(arguments: Bundle)

    /**
     * 是否在onStart时调用[refreshData]刷新数据
     */
    protected fun shouldRefrsh(): Boolean {
        return true
    }

    /**
     * 刷新UI的时候被调用的方法
     */
    protected abstract fun refreshData()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subclass state is written after the framework has saved its own.
        saveSate(outState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        mRootView = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun restoreState(savedInstanceState: Bundle) {
    }

    fun saveSate(outState: Bundle) {
    }

    fun isVisibleToolbar(): Boolean {
        return false
    }

    protected abstract fun setHeader();

    protected fun initCustomData(savedInstanceState: Bundle?) {}

    /**
     * 通过setContentView填充界面布局
     */
    abstract fun setContentView()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val mDialog = StringBuffer()
        perms.forEach { permission ->
            mDialog.append(permission)
            mDialog.append("\n")

        }
        // remove the trailing line break
        mDialog.replace(mDialog.length - 1, mDialog.length,"")

        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.permission_content,mDialog))
                .setPositiveButton(getString(R.string.news_ok))
                .setNegativeButton(getString(R.string.no_ok))
                .build().show()
        }
    }
}
