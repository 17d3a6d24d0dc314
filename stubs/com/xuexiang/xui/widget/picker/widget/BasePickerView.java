// Stand-in for com.xuexiang.xui (XUI): the dialog the pickers share (title, a row of wheels, cancel and confirm).
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Each wheel in this stub is an Android NumberPicker placed in a plain Dialog, unlike XUI, whose
 * pickers draw their own WheelView, so the wheels here look and scroll differently.
 */
public abstract class BasePickerView {
    protected final Context mContext;
    protected final Dialog mDialog;
    protected final LinearLayout mWheels;

    protected BasePickerView(Context context, String title) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp2px(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, 0, pad, 0);
        barText(bar, "取消", 0).setOnClickListener(v -> mDialog.dismiss());
        barText(bar, title, 1).setTypeface(Typeface.DEFAULT_BOLD);
        barText(bar, "确定", 0).setOnClickListener(v -> {
            if (!onConfirm(v)) mDialog.dismiss();
        });
        root.addView(bar);
        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(LinearLayout bar, String text, int weight) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(mContext, 12);
        tv.setPadding(pad, pad, pad, pad);
        bar.addView(tv, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    protected NumberPicker addWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        mWheels.addView(wheel, lp);
        return wheel;
    }

    /** Called by the confirm button; returns true to keep the picker open. */
    protected abstract boolean onConfirm(View confirm);

    public void show() {
        mDialog.show();
    }
}
