/*
 * Window and text-field helpers for Activities. Two methods set the alpha of the whole window, and
 * changeStatus switches an EditText between plain and masked text.
 */
package com.zenbetec.base.view

import android.app.Activity
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

object ViewUtils {
    fun lightUp(context: Activity) {
        val attributes = context.window.attributes
        // At 0.3 alpha the window is mostly transparent; lightOff restores it to 1.0.
        attributes.alpha = 0.3f
        context.window.attributes = attributes
    }

    fun lightOff(context: Activity) {
        val attributes = context.window.attributes
        attributes.alpha = 1.0f
        context.window.attributes = attributes
    }

    //显示和隐藏密码
    fun changeStatus(editText: EditText, isShow: Boolean, s: String) {
        //清空再设置文字
        editText.setText(s)
        //设置文字可看见和不可看见
        if (isShow) {
            // Moving the cursor to s.length keeps it at the end after the text is reset.
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        //设置光标位置
        editText.setSelection(s.length)
    }


}
