/*
 * Crops a bitmap for Glide into a circle whose diameter is the smaller requested dimension, ringed
 * by a band of borderColor that is borderWidth pixels wide. The inner circle is drawn first, then
 * the scaled source is drawn with SRC_IN so only pixels over that circle remain, then a
 * full-radius circle is drawn with DST_OVER behind them. The disk cache key, equals and hashCode
 * all depend on both constructor values, so different borders are cached apart.
 */
package com.cn.zenvalio.jhrcw.image.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util

import java.nio.ByteBuffer
import java.security.MessageDigest

class CircleBorderTransform(
        private val borderWidth: Int,
        private val borderColor: Int
) : BitmapTransformation() {

    private val ID = javaClass.name

    override fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val min = Math.min(outWidth, outHeight)
        val r = min / 2f

        // 缩放图片，使其铺满去掉边框宽度后的正方形区域
        val scale = Math.max((min - 2 * borderWidth) / source.width.toFloat(),
                (min - 2 * borderWidth) / source.height.toFloat())
        // Taking the larger ratio makes the image cover the inner square: with min 100,
        // borderWidth 5 and a 400x200 source, scale is max(0.225, 0.45) = 0.45, giving 180x90, and
        // then dx = -40 and dy = 5 trim the overflow equally on each side.
        val width = scale * source.width
        val height = scale * source.height
        // 居中偏移，或者说移动到内切矩形的左上角，对于正方形就是移动到正中间。
        val dx = (min - width) / 2
        val dy = (min - height) / 2

        // 创建结果图片大小bitmap
        val bitmap = pool[min, min, Bitmap.Config.ARGB_8888]

        // 画圆
        val canvas = Canvas(bitmap)
        val paintBorder = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        paintBorder.color = borderColor
        val rect = RectF(dx, dy, width + dx, height + dy)

        // 画圆圈，内径是返回位图半径减去边框宽度，结果是就是为了裁剪图片，最后输出边框那个地方肯定是露出原来背景。
        // 但PorterDuff.Mode.SRC_IN是输出和前一个重叠部分，所以特意做了一个这个内圆覆盖原背景，最终圆圈就成功露出了！
        canvas.drawCircle(r, r, r - borderWidth, paintBorder)

        // 画图片，裁剪为内圆
        paintBorder.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, null, rect, paintBorder)

        // 画边框，用半径r画外圆，绘制在已有内容的下方，露出的部分即为边框。
        val paintOuter = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        paintOuter.color = borderColor
        paintOuter.style = Paint.Style.FILL
        paintOuter.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)

        // DST_OVER puts this circle under the existing pixels, so only the band between radius r -
        // borderWidth and r shows in borderColor.
        canvas.drawCircle(r, r, r, paintOuter)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Eight bytes hold the two 4-byte ints, width first, then colour.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array())
    }

    override fun equals(other: Any?): Boolean {
        if (other is CircleBorderTransform) {
            val that = other
            return this.borderColor == that.borderColor && this.borderWidth == that.borderWidth
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        var result = Util.hashCode(this.borderWidth)
        result = Util.hashCode(this.borderColor, result)
        return Util.hashCode(this.ID.hashCode(), result)
    }

}
