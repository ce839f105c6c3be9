/*
 * Keeps a shared registry of Activities keyed by integer index, so a run of screens can be closed
 * from one place. add registers an Activity, clearTop finishes those above a key, and clearAll
 * finishes every stored one and empties the registry. getInstance hands out the single shared
 * registry, which also holds a Context set by setContext.
 */
package com.zenbetec.base.view

import android.app.Activity
import android.content.Context
import android.util.SparseArray

class LoginActivityManager {
    private val sparseArray = SparseArray<Activity>(10)

    private var context: Context? = null

    /**
     * A key that already holds an activity keeps it, so a second add for the same index is
     * ignored.
     */
    fun add(index: Int, activity: Activity) {
        if (sparseArray[index] == null)
            sparseArray.put(index, activity)
    }


    fun clearTop(index: Int) {
        // Keys are walked from size()-1 down to index+1. With keys 0 to 3 stored, clearTop(1)
        // removes and finishes keys 3 and 2.
        for (i in sparseArray.size() - 1 downTo index + 1) {
            val activity = sparseArray[i]
            activity?.let {
                clearSingleActivity(i)
                it.finish()
            }

        }
    }

    fun clearSingleActivity(index: Int) {
        sparseArray.delete(index)
    }

    fun clearAll() {
        var i = 0
        val l = sparseArray.size()
        while (i < l) {
            val activity = sparseArray[i]
            activity?.finish()
            i++
        }
        sparseArray.clear()
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context? {
        return context
    }

    companion object {
        private var instance: LoginActivityManager? = null

        fun getInstance(): LoginActivityManager? {
            if (instance == null) {
                synchronized(LoginActivityManager::class.java) {
                    if (instance == null) {
                        instance = LoginActivityManager()
                    }
                }
            }
            return instance
        }
    }


}
