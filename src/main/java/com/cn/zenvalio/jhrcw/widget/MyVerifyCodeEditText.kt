package com.cn.zenvalio.jhrcw.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout

/** The entry of an SMS code: one number field whose digits are spaced out. */
class MyVerifyCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val editText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        letterSpacing = 0.8f
        textSize = 22f
    }

    val inputValue: String get() = editText.text.toString()

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun clearInputValue() = editText.setText("")

    /** Shows [text], after the digits already entered when [append]. */
    fun setText(text: String, append: Boolean) {
        if (append) editText.append(text) else editText.setText(text)
        editText.setSelection(editText.length())
    }
}
