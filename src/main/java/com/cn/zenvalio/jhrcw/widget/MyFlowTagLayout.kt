package com.cn.zenvalio.jhrcw.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout

/** The tags of a list row: they only show, so a tap on them reaches the row. */
class MyFlowTagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowTagLayout(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    override fun onTouchEvent(event: MotionEvent) = false
}
