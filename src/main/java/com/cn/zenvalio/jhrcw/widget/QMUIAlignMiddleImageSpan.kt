/*
 * Draws a drawable span vertically centred on the text when its alignment is ALIGN_MIDDLE; any
 * other alignment leaves sizing and drawing to ImageSpan.
 */
package com.cn.zenvalio.jhrcw.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import kotlin.math.max

/**
 * An image span that, with [ALIGN_MIDDLE], sits in the middle of the line's text; it takes at least
 * [fontWidthMultiple] character widths (none when not above 0).
 */
class QMUIAlignMiddleImageSpan(drawable: Drawable, private val alignment: Int, private val fontWidthMultiple: Float) :
    ImageSpan(drawable, alignment) {
    companion object {
        const val ALIGN_MIDDLE = -100
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (alignment != ALIGN_MIDDLE) return super.getSize(paint, text, start, end, fm)
        // Fills fm from the text font, so the line keeps the text's height instead of growing to
        // fit the image.
        if (fm != null) paint.getFontMetricsInt(fm)
        val width = drawable.bounds.right
        // A 30 px drawable, with 子 measuring 40 px and a multiple of 1.5, gives a span 60 px wide.
        return if (fontWidthMultiple > 0) max(width, (paint.measureText("子") * fontWidthMultiple).toInt()) else width
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (alignment != ALIGN_MIDDLE) return super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        val fm = paint.fontMetricsInt
        canvas.save()
        // Centres the drawable between ascent and descent: y 100, ascent -40, descent 10 and a
        // drawable 30 px high put its top at 70.
        canvas.translate(x, (y + (fm.ascent + fm.descent) / 2 - drawable.bounds.height() / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
