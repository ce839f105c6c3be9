/*
 * Fetches a URL through the app's Retrofit API on the io scheduler and streams the body into the
 * APK file, reporting whole percentages as it goes. downloadFile calls onStart at once on the
 * caller's thread, then save runs the blocking request off the main thread. Each progress value is
 * posted to the main thread with scheduleDirect, while onSuccess or onError comes through
 * observeOn.
 */
package com.zenbetec.maibo.load

import com.zenbetec.laoyibao.network.RetrofitFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads a file on an I/O thread into SDCardPathRoot + "mb/mb.apk", the file that
 * FileUtils.apkFile returns. Every listener call arrives on the main thread.
 */
class DownloadUtil {

    fun downloadFile(url: String, listener: DownloadListener) {
        listener.onStart()
        Observable.fromCallable { save(url, listener) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file -> listener.onSuccess(file) },
                { e -> listener.onError(e.message ?: e.toString()) })
    }

    private fun save(url: String, listener: DownloadListener): File {
        val response = RetrofitFactory.getInstance().API().downloadFile(url).execute()
        // A response without a body becomes an IOException carrying the status code, and it
        // reaches the listener as onError.
        val body = response.body() ?: throw IOException("HTTP " + response.code())
        val file = File(FileUtils.SDCardPathRoot + FileUtils.dir + File.separator + FileUtils.apkName)
        FileUtils.createOrExistsDir(file.parentFile)
        // A length of -1 means the server did not send one; then only the final 100 is reported.
        val total = body.contentLength()
        var read = 0L
        var last = -1
        body.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(8192)
                var count = input.read(buffer)
                while (count != -1) {
                    output.write(buffer, 0, count)
                    read += count
                    // Example: with a total of 20000 bytes, reads of 8192 give 40, then 81, then
                    // 100. The 100 is held back here and sent once after the loop. When the total
                    // is unknown, percent stays 0 and is reported once.
                    val percent = if (total > 0) (read * 100 / total).toInt() else 0
                    if (percent != last && percent < 100) {
                        last = percent
                        AndroidSchedulers.mainThread().scheduleDirect { listener.onProgress(percent) }
                    }
                    count = input.read(buffer)
                }
            }
        }
        AndroidSchedulers.mainThread().scheduleDirect { listener.onProgress(100) }
        return file
    }
}
