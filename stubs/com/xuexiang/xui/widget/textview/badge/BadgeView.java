// Stand-in for com.xuexiang.xui (XUI): BadgeView, a red number badge drawn over a target view.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;

public class BadgeView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Badge mBadge = new Badge();
    private View mTarget;
    private int mNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX, mOffsetY;
    private final View.OnLayoutChangeListener mLayoutListener =
            (v, l, t, r, b, ol, ot, or, ob) -> mBadge.setBounds(0, 0, r - l, b - t);

    public BadgeView(Context context) {
        super(context);
        mPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DensityUtils.sp2px(context, 10));
        mOffsetX = mOffsetY = DensityUtils.dp2px(context, 1);
    }

    public BadgeView bindTarget(View target) {
        if (mTarget == target) return this;
        if (mTarget != null) {
            mTarget.getOverlay().remove(mBadge);
            mTarget.removeOnLayoutChangeListener(mLayoutListener);
        }
        mTarget = target;
        if (target != null) {
            mBadge.setBounds(0, 0, target.getWidth(), target.getHeight());
            // The badge is painted in the target's overlay, so the target stays where it is in its
            // parent; XUI's BadgeView instead moves the target into a container view of its own.
            target.getOverlay().add(mBadge);
            target.addOnLayoutChangeListener(mLayoutListener);
        }
        return this;
    }

    public BadgeView setBadgeNumber(int number) {
        mNumber = number;
        mBadge.invalidateSelf();
        if (mTarget != null) mTarget.invalidate();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        return setBadgeNumber(mNumber);
    }

    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? DensityUtils.dp2px(getContext(), offsetX) : offsetX;
        mOffsetY = isDpValue ? DensityUtils.dp2px(getContext(), offsetY) : offsetY;
        return setBadgeNumber(mNumber);
    }

    /** Paints the badge into the target's overlay; a number of 0 hides it, above 99 shows "99+". */
    private class Badge extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // A negative number hides the badge here, unlike XUI's BadgeView, which draws a plain
            // dot without text for a negative number.
            if (mNumber <= 0) return;
            String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
            float h = mTextPaint.getTextSize() * 1.6f;
            float w = Math.max(h, mTextPaint.measureText(text) + h / 2);
            float w0 = getBounds().width(), h0 = getBounds().height();
            int hg = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            float left = hg == Gravity.LEFT ? mOffsetX : hg == Gravity.CENTER_HORIZONTAL ? (w0 - w) / 2 : w0 - w - mOffsetX;
            float top = vg == Gravity.BOTTOM ? h0 - h - mOffsetY : vg == Gravity.CENTER_VERTICAL ? (h0 - h) / 2 : mOffsetY;
            RectF r = new RectF(left, top, left + w, top + h);
            canvas.drawRoundRect(r, h / 2, h / 2, mPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(text, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
