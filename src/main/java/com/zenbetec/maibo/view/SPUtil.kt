/*
 * Writes and reads SharedPreferences in two private files. The runtime type of the value, or of
 * the default, picks the typed put or get. Each write goes through apply, so it is committed to
 * disk asynchronously.
 */
package com.zenbetec.maibo.view

import android.content.Context

/**
 * The SharedPreferences helper: a main store that clear() wipes, and a phone
 * store (putPhone/getPhone) that it leaves alone. get returns the stored value typed like the default.
 */
object SPUtil {
    private const val FILE_NAME = "maibo_data"
    private const val PHONE_FILE_NAME = "maibo_phone"

    const val UID = "uid"
    const val NAME = "name"
    const val NUMBER = "number"
    const val IS_LOGIN = "isLogin"
    const val MANAGER = "manager"
    const val TYPE = "type"
    const val ACCOUNT = "account"
    const val TOKEN = "token"
    const val ACC_ID = "accId"
    const val IS_HINT_ACCEPT = "isHintAccept"
    const val HAS_GUIDE_SHOW = "hasGuideShowed"

    fun put(context: Context, key: String, value: Any) = save(context, FILE_NAME, key, value)

    operator fun get(context: Context, key: String, default: Any) = read(context, FILE_NAME, key, default)

    fun putPhone(context: Context, key: String, value: Any) = save(context, PHONE_FILE_NAME, key, value)

    fun getPhone(context: Context, key: String, default: Any) = read(context, PHONE_FILE_NAME, key, default)

    fun clear(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply()

    private fun save(context: Context, file: String, key: String, value: Any) {
        val editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
        // Int, Boolean, Long and Float keep their type. Anything else is stored as its toString(),
        // so a Double 1.5 comes back as the String "1.5".
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    private fun read(context: Context, file: String, key: String, default: Any): Any {
        val sp = context.getSharedPreferences(file, Context.MODE_PRIVATE)
        // The default picks the getter, so it must match the stored type. Reading "uid" stored as
        // Int 1 with default 0 gives 1. A default of "" goes to getString, which throws
        // ClassCastException on that Int. A missing string falls back to default.toString().
        return when (default) {
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            else -> sp.getString(key, default.toString()) ?: default
        }
    }
}
