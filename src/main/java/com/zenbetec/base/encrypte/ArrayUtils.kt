/*
 * Joins and copies byte arrays, treating a null input as absent, so joining one null array returns
 * a copy of the other and joining two nulls returns null.
 */
package com.zenbetec.base.encrypte

object ArrayUtils {
    @Throws(CloneNotSupportedException::class)
    fun addAll(array1: ByteArray?, array2: ByteArray?): ByteArray? {
        return if (array1 == null) {
            clone(array2)
        } else if (array2 == null) {
            clone(array1)
        } else {
            val bs = ByteArray(array1.size + array2.size)
            System.arraycopy(array1, 0, bs, 0, array1.size)
            System.arraycopy(array2, 0, bs, array1.size, array2.size)
            bs
        }
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(array: ByteArray?): ByteArray? {
        return array?.copyOf()
    }
}
