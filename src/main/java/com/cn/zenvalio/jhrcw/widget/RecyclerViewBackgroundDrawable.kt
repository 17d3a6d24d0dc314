/*
 * Drawable that fills a solid color behind a RecyclerView, from the view's top edge down to the
 * bottom of its last child only, so space below a short list stays unpainted. attachTo stores the
 * view and installs this drawable as its background. draw reads the view's current children each
 * time it runs, so the filled area follows scrolling and changes in the item count.
 */
package com.cn.zenvalio.jhrcw.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewBackgroundDrawable(private val color: Int) : Drawable() {
    private var recyclerView: RecyclerView? = null
    private val paint: Paint

    init {
        paint = Paint()
        paint.setColor(color)
    }

    /**
     * Call this method to attach to the recycler view.
     * Only after calling this function, this drawable will work.
     *
     * @param recyclerView A recycler view
     */
    fun attachTo(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            recyclerView.background = this
        }
    }

    override fun draw(canvas: Canvas) {
        // With no attached view or no children there is nothing to measure, so nothing is drawn.
        if (recyclerView == null || recyclerView!!.childCount == 0) {
            return
        }

        val lastView = recyclerView!!.getChildAt(recyclerView!!.childCount - 1)
        var bottom = lastView.bottom
        // Clamps the fill to the view's bottom. For example, a last child ending at 1200 in a view
        // ending at 1000 is drawn only to 1000.
        if (bottom > recyclerView!!.bottom) {
            bottom = recyclerView!!.bottom
        }

        canvas.drawRect(recyclerView!!.left.toFloat(), recyclerView!!.top.toFloat(), recyclerView!!.right.toFloat(), bottom.toFloat(), paint)
    }

    /**
     * Alpha and color filters are ignored, and getOpacity reports OPAQUE whatever the paint
     * color's alpha is.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }
}
