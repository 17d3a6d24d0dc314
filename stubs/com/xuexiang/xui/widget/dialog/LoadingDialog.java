// Stand-in for com.xuexiang.xui (XUI): LoadingDialog, a turning arc with a message.
package com.xuexiang.xui.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class LoadingDialog extends Dialog {
    private static final int BASE_SIZE_DP = 80;
    private final View mIcon;
    private final TextView mMessage;
    private final ObjectAnimator mSpin;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtils.dp2px(context, 8));
        root.setBackground(bg);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        mIcon = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float inset = paint.getStrokeWidth();
                canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 270, false, paint);
            }
        };
        root.addView(mIcon);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setPadding(0, pad / 2, 0, 0);
        mMessage.setText("加载中...");
        root.addView(mMessage);
        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawable(null);
        mSpin = ObjectAnimator.ofFloat(mIcon, View.ROTATION, 0f, 360f);
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setInterpolator(new LinearInterpolator());
        setIconScale(0.5f);
        setLoadingSpeed(5);
        setOnShowListener(d -> mSpin.start());
        setOnDismissListener(d -> mSpin.cancel());
    }

    public void updateMessage(String message) {
        mMessage.setText(message);
    }

    /** The arc is BASE_SIZE_DP * scale wide. */
    public LoadingDialog setIconScale(float scale) {
        int size = DensityUtils.dp2px(getContext(), BASE_SIZE_DP * scale);
        mIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return this;
    }

    /** speed: degrees turned per 16 ms frame. */
    public LoadingDialog setLoadingSpeed(int speed) {
        mSpin.setDuration(360L * 16 / Math.max(1, speed));
        return this;
    }
}
