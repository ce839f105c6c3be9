/*
 * Wraps DES for request and response bodies: CBC with PKCS5 padding and a fixed IV on the main
 * path, and ECB with zero padding for the NoPadding pair. Outgoing data passes through gzip before
 * encryption whenever the shared mutable upLoadIsPress flag is set, and encrypt reads that flag on
 * every call. decodeResponse reverses the incoming side: it decrypts with the key from HeadInput,
 * gunzips only when its caller asks, and rebuilds a JSON object holding parsed head and body.
 */
package com.zenbetec.base.encrypte

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.laoyibao.network.HeadInput

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object DESUtil {
    var isPress = false
    var upLoadIsPress = false
    /**
     * Shared by encrypt and decrypt; both ends must use this same IV or the first decrypted block
     * comes out wrong.
     */
    private val iv = byteArrayOf(0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08) // 初始化向量

    @Throws(Exception::class)
    fun encryptForNoPadding(src: ByteArray, key: ByteArray): ByteArray {
        // The ECB NoPadding cipher rejects input that is not a multiple of 8 bytes, so zero bytes
        // are appended first.
        val paddingBytes = padding(src, 0x00.toByte());

        // DESKeySpec reads the first 8 bytes of key and throws if fewer are given.
        val deskey = DESKeySpec(key)
        // 创建密钥工厂，将DESKeySpec对象转换成SecretKey对象
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val securekey = keyFactory.generateSecret(deskey)
        // Cipher对象实际完成加密操作
        val cipher = Cipher.getInstance("DES/ECB/NoPadding")
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey)
        // 正式执行加密操作
        return cipher.doFinal(paddingBytes)
    }


    @Throws(Exception::class)
    fun encrypt(src: ByteArray, key: ByteArray): ByteArray {
        val zeroIv = IvParameterSpec(iv)
        val deskey = SecretKeySpec(key, "DES")

        // Cipher对象实际完成加密操作
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, deskey, zeroIv)

        // 正式执行加密操作，需要时先压缩
        val encrypted: ByteArray = if (upLoadIsPress) {
            cipher.doFinal(compressForGzip(src));
        } else {
            cipher.doFinal(src)
        }
        return encrypted
    }


    @Throws(Exception::class)
    fun decrypt(decryptString: ByteArray, decryptKey: ByteArray): ByteArray {
        val zeroIv = IvParameterSpec(iv)
        val deskey = SecretKeySpec(decryptKey, "DES")

        // Cipher对象实际完成解密操作
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, deskey, zeroIv)

        // 正式执行解密操作
        return cipher.doFinal(decryptString)
    }

    /**
     * Decrypts, gunzips only when the isPress argument is true (the object's isPress field is not
     * read here), then reparses the string-valued head and body into nested JSON objects.
     */
    @Throws(Exception::class, Throwable::class)
    fun decodeResponse(data: ByteArray, isPress: Boolean):JSONObject
    {
        var data = DESUtil.decryptRecvContent(data)
        //将响应数据进行解压缩
        if (isPress)
        {
            data = DESUtil.uncompress(data)
        }

        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val resultJsonObj = JSON.parseObject(String(data)) //将转换后的结果字符串转化为jsonobject
        var newDataJson: JSONObject = JSONObject() //定义并初始化返回用的json对象

        //获取到响应报文中的body
        val body = resultJsonObj.getString("body")

        //获取到响应报文中的head
        val head = resultJsonObj.getString("head")



        //将原来的body转变为jsonobject格式
        val bodyJsonObject = JSON.parseObject(body)

        val headJsonObject = JSON.parseObject(head)

        //将原来的字符串中的head和body组合到一起,返回
        newDataJson.put("head",headJsonObject)
        newDataJson.put("body",bodyJsonObject)

        return newDataJson
    }


    @Throws(Exception::class)
    private fun decryptRecvContent(responseBuff: ByteArray): ByteArray
    {
        // Key bytes come from HeadInput's key string, encoded in its protocol charset, so both
        // must match the sender's.
        val key= HeadInput.KEY_STRING
        val keyBuff = key.toByteArray(Charset.forName(HeadInput.PROTOCOL_CHARSET))




        return decrypt(responseBuff, keyBuff)

    }

    /**
     * 返回异常的MCD与请求的MCD是否匹配
     */
    private fun isMCDMatch(reqUrl: REQUEST_URL, resultJsonObj: JSONObject): Boolean
    {
        // Returns true only when head carries an mcd whose text equals reqUrl.responseCode
        // converted to a string.
        val mCDInJson = resultJsonObj.getJSONObject("head").getString("mcd")

        return mCDInJson != null && mCDInJson == reqUrl.responseCode.toString()
    }

    /**
     * 用GZIP压缩数据
     * @param unGzipStr
     * 待压缩的数据
     * @return 返回已压缩的字节流
     */
    @Throws(Exception::class)
    fun compressForGzip(unGzipStr: ByteArray): ByteArray {
        // Closing the GZIPOutputStream writes the gzip trailer, so the bytes are taken from baos
        // only after that close.
        val baos = ByteArrayOutputStream();
        val gzip = GZIPOutputStream(baos)
        gzip.write(unGzipStr)
        gzip.close();
        val b = baos.toByteArray()
        baos.flush()
        baos.close()
        return b
    }
    @Throws(Exception::class, Throwable::class)
    private fun uncompress(byteArry: ByteArray): ByteArray
    { //使用GZIPInputStream 完成解压

        var baos: ByteArrayOutputStream? = null

        var bais: ByteArrayInputStream? = null



        try
        {
            baos = ByteArrayOutputStream()

            bais = ByteArrayInputStream(byteArry)



            val gzIn = GZIPInputStream(bais)



            // Decompressed output is copied 256 bytes at a time into baos until read returns -1 at
            // end of stream.
            val buf = ByteArray(256)

            var len = 0



            len = gzIn.read(buf)

            while (len > 0)
            { //遍历读

                baos.write(buf, 0, len) //从zip数据流读取解压后的数据,写入数组流

                len = gzIn.read(buf)

            }




        }
        catch (ex: IOException)
        {
            // Any read failure, including input that is not gzip data, is printed and then
            // rethrown as a generic Exception.
            ex.printStackTrace()
            throw Exception("解压出错!")

        }
        finally
        {
            try
            {
                bais!!.close()

                baos!!.close()
            }
            catch (ioe: IOException)
            {
                ioe.printStackTrace()
                throw Exception("关闭解压出错!")
            }

        }



        return baos!!.toByteArray() //返回二进制数组

    }
    /**
     * Reverses encryptForNoPadding under the same key rules; input must be whole 8-byte blocks,
     * and the zero bytes added by padding are left on the result.
     */
    @Throws(Exception::class)
    fun decryptForNoPadding(src: ByteArray, key: ByteArray): ByteArray {
        // 创建一个DESKeySpec对象
        val desKey = DESKeySpec(key)

        // 创建一个密匙工厂
        val keyFactory = SecretKeyFactory.getInstance("DES")

        // 将DESKeySpec对象转换成SecretKey对象
        val securekey = keyFactory.generateSecret(desKey)

        // Cipher对象实际完成解密操作
        val cipher = Cipher.getInstance("DES/ECB/NoPadding")

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey)

        // 正式执行解密操作
        return cipher.doFinal(src)
    }

    @Throws(CloneNotSupportedException::class)
    private fun padding(sourceBytes: ByteArray, paddingByte: Byte): ByteArray {
        // Always adds 1 to 8 bytes: a 5-byte source gets 3, while a 16-byte source gets a full
        // extra block of 8 because 16 % 8 is 0.
        val paddingBytes = ByteArray(8 - sourceBytes.size % 8); // 要补位的字节数组
        for (i in paddingBytes.indices) {
            paddingBytes[i] = paddingByte;
        }
        // addAll returns non-null here because sourceBytes is non-null, so the !! cannot fail.
        return ArrayUtils.addAll(sourceBytes, paddingBytes)!!
    }
}
