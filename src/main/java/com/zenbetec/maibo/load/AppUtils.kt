/*
 * Reads the installed app's version name and version code from PackageManager and compares dotted
 * version strings to decide whether an online release is newer. The getters fall back to an empty
 * string or 0 when the lookup fails rather than throwing.
 */
package com.zenbetec.maibo.load

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

class AppUtils {

    companion object{
        fun getVerName(context: Context): String {
            var verName = ""
            try {
                verName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("msg", e.message)
            }

            return verName
        }

        fun getVersionCode(context: Context): Int {
            try {
                val pman: PackageManager = context.packageManager
                return pman.getPackageInfo(context.packageName, 0).versionCode
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 0
        }

    // Compares "major.minor.patch" versions; true when the online one is newer than the local one.
    fun needUpdateV2(local: String?, online: String?): Boolean {
        if (local == null || online == null) return false
        // Both strings need at least three numeric parts, or parseInt or the indexing throws.
        val onlineSplits: Array<String> = online.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val localSplits: Array<String> = local.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Parts compare as integers from major down, so local 1.2.3 against online 1.2.4 ties
        // twice and returns true at the patch.
        if (Integer.parseInt(onlineSplits[0]) > Integer.parseInt(localSplits[0])) {
            return true
        } else if (Integer.parseInt(onlineSplits[0]) == Integer.parseInt(localSplits[0])) {
            if (Integer.parseInt(onlineSplits[1]) > Integer.parseInt(localSplits[1])) {
                return true
            } else if (Integer.parseInt(onlineSplits[1]) == Integer.parseInt(localSplits[1])) {
                if (Integer.parseInt(onlineSplits[2]) > Integer.parseInt(localSplits[2])) {
                    return true
                }
            }
        }
        // Equal or older online versions end here, and any fourth part is ignored.
        return false
    }
}
}
