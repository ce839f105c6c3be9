/*
 * Gathers shared string key constants in one object, so callers reference one value instead of
 * repeating literals.
 */
package com.zenbetec.maibo.common

object BundleKeys {

    val NAME = "name"

    val ID = "id"

    val URL = "url"

    val CUSTOM_ID = "custom_id"

    val TYPE = "type"

    val PLATE = "plate"

    val LIST = "list"

    val NUMBER = "number"

    val INFO = "info"

    val CAR_NUMBER = "car_number"

    val CHAT_ID = "getChatId"

}
