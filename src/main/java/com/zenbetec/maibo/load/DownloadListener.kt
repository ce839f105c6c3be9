package com.zenbetec.maibo.load

import java.io.File

/**
 * Progress of a DownloadUtil download. onProgress is a percentage; 100 means every byte arrived.
 */
interface DownloadListener {
    fun onStart()

    fun onProgress(progress: Int)

    fun onSuccess(file: File)

    fun onError(error: String)
}
