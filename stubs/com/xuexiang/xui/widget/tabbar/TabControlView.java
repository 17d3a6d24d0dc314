// Stand-in for com.xuexiang.xui (XUI): TabControlView, a segmented control of titled values.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xuexiang.xui.utils.DensityUtils;

public class TabControlView extends RadioGroup {
    private static final int COLOR = 0xFF299EE3;
    private String[] mTitles = new String[0], mValues = new String[0];
    private OnTabSelectionChangedListener mListener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            int i = indexOfChild(findViewById(checkedId));
            if (i >= 0 && mListener != null) mListener.newSelection(mTitles[i], mValues[i]);
        });
    }

    public void setItems(String[] titles, String[] values) {
        mTitles = titles;
        mValues = values;
        removeAllViews();
        int pad = DensityUtils.dp2px(getContext(), 6);
        for (String title : titles) {
            RadioButton option = new RadioButton(getContext());
            option.setId(generateViewId());
            option.setText(title);
            option.setButtonDrawable(null);
            option.setGravity(Gravity.CENTER);
            option.setPadding(pad, pad, pad, pad);
            option.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, COLOR}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_checked}, shape(COLOR));
            bg.addState(new int[]{}, shape(Color.WHITE));
            option.setBackground(bg);
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private GradientDrawable shape(int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setStroke(DensityUtils.dp2px(getContext(), 1), COLOR);
        return d;
    }

    /** Checks the option whose value equals value. */
    public void setSelection(String value) {
        for (int i = 0; i < mValues.length; i++) {
            if (mValues[i].equals(value)) check(getChildAt(i).getId());
        }
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }
}
