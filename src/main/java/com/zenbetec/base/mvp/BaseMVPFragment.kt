/*
 * Base fragment that pairs a view with a presenter each time its view is created. onCreateView
 * inflates the layout on first use, rebuilds and attaches the presenter through initView, then
 * calls the abstract no-argument onCreateView hook. The presenter is detached and dropped in
 * onDestroy rather than in onDestroyView. Permission results are forwarded to EasyPermissions, and
 * permanently denied permissions lead to an app settings dialog.
 */
package com.zenbetec.base.mvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenbetec.base.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseMVPFragment<V : IView,P : IPresenter<V>> : Fragment(),EasyPermissions.PermissionCallbacks {

    protected abstract fun getContentLayout() : Int

    /**
     * Set by the first onCreateView and never cleared in this class, so later calls return the
     * same view object.
     */
    protected var mRootView: View? = null

    /**
     * Held only to pass to attachView.
     */
    private var iView : V ?= null

    protected var presenter : P ?= null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (mRootView == null) {
            // 初始化界面布局
            mRootView = inflater.inflate(getContentLayout(), container, false)
        }
        // This runs on every onCreateView, replacing the view and presenter each time.
        // onCreateView is called afterwards so subclasses see an attached presenter.
        initView()
        onCreateView()
        return mRootView
    }


    protected fun initView() {
        // The presenter of an earlier view is detached before its replacement is made.
        presenter?.dettachView()
        iView = createView()
        presenter = createPresenter()
        presenter?.attachView(iView)
    }


    protected abstract fun createView(): V

    protected abstract fun createPresenter(): P

    /**
     * Ties presenter release to fragment destruction, so between onDestroyView and onDestroy the
     * presenter stays attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.dettachView()
        presenter = null
    }




    /**
     * Differs from Fragment.onCreateView by taking no parameters; it runs after the presenter is
     * attached.
     */
    protected abstract fun onCreateView()



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // this receives onPermissionsGranted or onPermissionsDenied from EasyPermissions.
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
