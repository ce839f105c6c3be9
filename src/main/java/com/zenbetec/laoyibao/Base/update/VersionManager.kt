/*
 * Drives an in-app update prompt. `update` picks forced or optional mode from `info.renewal` and
 * shows a dialog. On confirmation, the code checks that the URL ends in ".apk" and compares any
 * archive already stored at `FileUtils.apkFile` against the offered version. A matching archive
 * with the expected package goes straight to an install prompt. Otherwise the archive is deleted
 * and a fresh download starts, inside a progress dialog when forced or through `UpdateService`
 * when optional. Errors and cancellation reach the caller through `UpdateClickBack.back`, and the
 * weakly held context is dereferenced with `!!` at each step, so it must still be alive then.
 */
package com.zenbetec.laoyibao.Base.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.zenbetec.maibo.R
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.VersionInfo
import com.zenbetec.maibo.load.DialogUtils
import com.zenbetec.maibo.load.DownloadListener
import com.zenbetec.maibo.load.DownloadUtil
import com.zenbetec.maibo.load.FileUtils

import java.io.File
import java.lang.ref.WeakReference

class VersionManager {
    private lateinit var context: WeakReference<Context>
    private lateinit var updateClickBack: UpdateClickBack

    constructor()

    constructor(cotext: Context, updateClickBack: UpdateClickBack) : this() {
        this.context = WeakReference<Context>(cotext)
        this.updateClickBack = updateClickBack
    }


    /**
     * A `renewal` of 2 means a forced update and 1 an optional one; any other value shows no
     * dialog and calls nothing back.
     */
    fun update(info: VersionInfo) {
        if (info.renewal == 2) {
            showUpdateInfo(true, info)
        } else if (info.renewal == 1){
            showUpdateInfo(false, info)
        }
    }

    private fun showUpdateInfo(
        force: Boolean,
        info: VersionInfo
    ) {
        // In forced mode the second label is an empty string instead of the cancel text, so only
        // the update label is supplied.
        var buttons: Array<String>
        if (force) {
            buttons = arrayOf(
                context.get()!!.getString(
                    R.string.go_update
                ), ""
            )
        } else {
            buttons = arrayOf(
                context.get()!!.getString(
                    R.string.go_update
                ), context.get()!!.getString(
                    R.string.cancel
                )
            )
        }
        val dialogUtils = DialogUtils.getInstance().force(force)
        dialogUtils.alert(
            context.get()!!,
            context.get()!!.getString(R.string.pop_title), info.content ?: "",
            object : SingleButtonCallBack {
                override fun onPositive() {
                    val url = info.versionUrl

                    val apk = url.substring(url.lastIndexOf("."), url.length)
                    if (apk == ".apk") {
                        var localVersion = ""
                        // Any failure reading the stored archive, such as a missing or unreadable
                        // file, deletes it and sets "-1" so the version check below fails and a
                        // fresh download follows.
                        try {
                            localVersion = checkLocal()
                        } catch (e: Exception) {
                            FileUtils.apkFile?.delete()
                            localVersion = "-1"
                        }

                        // The stored archive's `versionName` is compared with the server's
                        // `versionCode` string; only an exact text match counts as already
                        // downloaded.
                        if (localVersion == info.versionCode) {
                            //最新
                            try {

                                val packageName = checkLocalPackageName()

                                // A matching version is reused only when the archive's package is
                                // "com.zenbetec.maibo1"; any other package is deleted and
                                // downloaded again.
                                if (packageName != null && packageName != "" && packageName == "com.zenbetec.maibo1") {
                                    toInstall()
                                } else {
                                    FileUtils.apkFile?.delete()
                                    if (force) {
                                        ContextDownload(url)
                                    } else {
                                        serviceDownload(url)
                                    }
                                }
                            } catch (e: Exception) {

                            }

                        } else {
                            //更新
                            try {
                                FileUtils.apkFile?.delete()
                            } catch (e: Exception) {

                            }
                            if (force) {
                                ContextDownload(url)
                            } else {
                                serviceDownload(url)
                            }
                        }
                    } else {
                        updateClickBack.back(context.get()!!.getString(R.string.version_update_error_url))
                    }
                }
            },
            object : SingleButtonCallBack {
                // The second button reports an empty string, which callers see as a plain
                // dismissal rather than an error.
                override fun onPositive() {
                    updateClickBack.back("")
                }
            },
            buttons
        )

    }


    /**
     * Forced download keeps the user in a progress dialog; cancel and install stay hidden so the
     * dialog cannot be left until the file arrives.
     */
    private fun ContextDownload(url: String) {
        val updateView = DialogUtils.getInstance().alertNumberProgress(context.get()!!)
        val progress = updateView.findViewById<ProgressBar>(R.id.progress)
        val tvInstall = updateView.findViewById<TextView>(R.id.tvInstall)
        val tvTitle = updateView.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = updateView.findViewById<TextView>(R.id.tvcancle)
        tvCancel.visibility = View.INVISIBLE
        tvInstall.visibility = View.INVISIBLE
        DownloadUtil().downloadFile(url, object : DownloadListener {
            override fun onSuccess(file: File) {
                // Views may only be changed on the main thread, so the context is cast to
                // `Activity` to reach `runOnUiThread`; a non-Activity context makes this cast
                // throw.
                val activity = context.get() as Activity
                activity.runOnUiThread {
                    tvInstall.visibility = View.VISIBLE
                    tvInstall.setOnClickListener {
                        FileUtils.installApk(FileUtils.apkFile!!, context.get()!!)
                    }
                    tvTitle.text = context.get()!!.getString(R.string.version_update_end)
                    tvInstall.visibility = View.VISIBLE
                    // Installation starts at once with the downloaded file; the now-visible
                    // install button lets the user start it again from `FileUtils.apkFile`.
                    FileUtils.installApk(file, context.get()!!)
                }
            }

            override fun onStart() {

            }

            override fun onError(error: String) {
                updateClickBack.back(error)
            }

            override fun onProgress(current: Int) {
                val activity = context.get() as Activity
                activity.runOnUiThread {
                    // `current` is written straight to the bar, so the listener is expected to
                    // report values in the bar's range.
                    progress.progress = current
                }
            }
        });
    }


    /**
     * Optional updates download in the background: the URL is passed to `UpdateService` under the
     * extra key "url" and no dialog is shown here.
     */
    private fun serviceDownload(url: String) {
        context.get()!!.startService(
            Intent(
                context.get(),
                UpdateService::class.java
            )
                .putExtra("url", url)
        )
    }


    private fun checkLocal(): String {
        val apkPath = FileUtils.apkFile!!.absolutePath
        // `getPackageArchiveInfo` reads the archive's manifest without installing it; an
        // unparsable file makes the property access below throw, which the caller catches.
        val pi = context.get()!!.packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
        return pi.versionName
    }

    private fun checkLocalPackageName(): String {
        val apkPath = FileUtils.apkFile!!.absolutePath
        val pi = context.get()!!.packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
        return pi.packageName
    }


    /**
     * Used when the stored archive is already current: the progress dialog opens at 100 with
     * install offered at once, and cancel closes it and reports an empty string.
     */
    private fun toInstall() {
        val updateView = DialogUtils.getInstance().alertNumberProgress(context.get()!!)
        val progress = updateView.findViewById<ProgressBar>(R.id.progress)
        val tvInstall = updateView.findViewById<TextView>(R.id.tvInstall)
        val tvTitle = updateView.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = updateView.findViewById<TextView>(R.id.tvcancle)

        tvTitle.text = context.get()!!.getString(R.string.version_update_end)
        progress.setProgress(100)
        tvInstall.visibility = View.VISIBLE
        tvInstall.setOnClickListener {
            FileUtils.installApk(FileUtils.apkFile!!, context.get()!!)
        }
        tvCancel.setOnClickListener {
            updateClickBack.back("")
            DialogUtils.getInstance().hideAlert()
        }
    }


    /**
     * `back` receives an error message for failures and an empty string when the user cancels.
     */
    interface UpdateClickBack {
        fun back(string: String)
    }
}
