/*
 * FrameLayout that adds a dragged look through its drawable state. Setting isDragged refreshes the
 * drawable state and redraws the view. onCreateDrawableState then merges state_dragged and
 * state_pressed into the state, so selector drawables can react to the drag.
 */
package com.cn.zenvalio.jhrcw.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.xuexiang.xui.R

internal val DRAGGED_STATE_SET = intArrayOf(R.attr.state_dragged,android.R.attr.state_pressed)
class DraggableFrameLayout : FrameLayout {

    var isDragged = false
        set(isDragged) {
            field = isDragged
            refreshDrawableState()
            invalidate()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Room for both extra states must be reserved here, or mergeDrawableStates would have no
        // space to append them.
        val drawableState = super.onCreateDrawableState(extraSpace + DRAGGED_STATE_SET.size)
        if (isDragged) {
            View.mergeDrawableStates(drawableState, DRAGGED_STATE_SET)
        }
        return drawableState
    }
}
