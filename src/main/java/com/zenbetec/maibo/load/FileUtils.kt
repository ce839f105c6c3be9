/*
 * Finds a downloaded APK under the external storage root and starts the system installer for it.
 * It also offers helpers that create directories and files, delete files by path and choose a path
 * for camera images. apkFile yields the APK only when it exists, and installApk gets its launch
 * intent from getFileIntent. createOrExistsFile makes the parent directory through
 * createOrExistsDir before it creates the file. Helpers that take a path turn a blank path into
 * null through getFileByPath and isSpace. createCameraFile works under its own root folder and
 * returns a path without creating the file.
 */
package com.zenbetec.maibo.load

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object FileUtils {
    private var TAG = "PhoneUtils"

    /**
     * The trailing separator lets dir and apkName be appended directly; the value is computed
     * once, when the object is first used.
     */
    var SDCardPathRoot: String = Environment.getExternalStorageDirectory().toString() + File.separator

    var dir = "mb"
    var apkName = "mb.apk"
    /**
     * Rebuilds the path on every read from the current dir and apkName, so changing either var
     * changes the file looked up, for example <root>/mb/mb.apk by default; a missing file gives
     * null.
     */
    val apkFile: File? get() {
        val file = File(SDCardPathRoot + dir + File.separator + apkName)
        if (!file.exists()){
            return null
        }
        return file
    }
    fun installApk(file: File, context: Context) {
         // A missing file only shows a short toast and returns without starting any activity.
         if (!file.exists()) {
             Toast.makeText(context, "安装文件出错", Toast.LENGTH_SHORT).show()
             return
         }
         Log.e(TAG, "installApk: " + file.absolutePath)
         val intent = getFileIntent(context, file)

        // The NEW_TASK flag set in getFileIntent lets this start from a non-activity context.
        context.startActivity(intent)
    }
     fun getFileIntent(context:Context,file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Below Android N a plain file URI is used; from N on, passing file URIs to other apps
        // throws, so a FileProvider content URI with a read grant is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        } else {
            // The authority must match a FileProvider declared by the app, and the file must lie
            // under that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context,"com.zenbetec.maibo1.fileprovider", file)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        return intent
    }
    /**
     * 创建或者目录是否存在
     * 目录不存在的情况下，会把所有必要的父目录全部创建
     *
     * @param dirPath 目录路径
     * @return `true`: 存在或创建成功`false`: 不存在或创建失败
     */
    fun createOrExistsDir(dirPath: String): Boolean {
        // A blank path becomes a null File, which the File overload reports as false.
        return createOrExistsDir(getFileByPath(dirPath))
    }

    fun getFileByPath(filePath: String): File? {
        return if (isSpace(filePath)) null else File(filePath)
    }

    /**
     * True for null, empty or all-whitespace input; for " a" it returns false once it reaches 'a'
     * at index 1.
     */
    private fun isSpace(s: String?): Boolean {
        if (s == null) return true
        var i = 0
        val len = s.length
        while (i < len) {
            if (!Character.isWhitespace(s[i])) {
                return false
            }
            ++i
        }
        return true
    }


    /**
     * 创建或者目录是否存在
     * 目录不存在的情况下，会把所有必要的父目录全部创建
     *
     * @param file 文件
     * @return `true`: 存在或创建成功`false`: 不存在或创建失败
     */
    fun createOrExistsDir(file: File?): Boolean {
        // 如果存在，是目录则返回true，是文件则返回false，不存在则返回是否创建成功
        return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return `true`: 存在`false`: 不存在
     */
    fun isFileExists(file: File?): Boolean {
        return file != null && file.exists()
    }

    /**
     * 判断文件是否存在，不存在则判断是否创建成功
     *
     * @param file 文件
     * @return `true`: 存在或创建成功`false`: 不存在或创建失败
     */
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // 如果存在，是文件则返回true，是目录则返回false
        if (file.exists()) return file.isFile
        // Parents are created first because createNewFile throws IOException when the parent
        // directory is missing; a file with no parent returns false here.
        if (!createOrExistsDir(file.parentFile)) return false
        try {
            // Returns false if the file already exists at this point; an IOException is printed
            // and also reported as false.
            return file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return true 删除成功  失败false
     */
    fun deleteFile(path: String): Boolean {
        // A whitespace-only path such as "  " passes this check, gets null from getFileByPath and
        // throws NullPointerException.
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val file = getFileByPath(path) ?: throw NullPointerException()
        // File.delete removes a directory only when it is empty.
        return if (isFileExists(file)) file.delete() else false
    }


    /**
     * This root has no trailing separator, so one is added when the folder path is built.
     */
    private val rootFolderPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "MaiBoDemo"

    /**
     * 创建相机拍照图片位置
     */
    fun createCameraFile(folderName: String = "camera1"): File? {
        val file: File?

        try {

            val dir = File(rootFolderPath + File.separator + folderName)
            if (!dir.exists()) {
                // Creates the folder and any missing parents; the image file itself is never
                // created, only its path.
                dir.mkdirs()
            }
            // Names carry local time to the second, so two calls within the same second give the
            // same name.
            val fileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"

            file = File(dir.absolutePath + File.separator + fileName)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }


        return file
    }

}
