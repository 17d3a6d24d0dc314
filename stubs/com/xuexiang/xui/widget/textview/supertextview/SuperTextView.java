// Stand-in for com.xuexiang.xui (XUI): SuperTextView, a settings row with left, center and right texts and an optional switch.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class SuperTextView extends RelativeLayout {
    private final TextView mLeft, mCenter, mRight;
    private Switch mSwitch;
    private OnSwitchCheckedChangeListener mSwitchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    /** android:text gives the left text. */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtils.dp2px(context, 15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = addText(ALIGN_PARENT_START);
        mCenter = addText(CENTER_IN_PARENT);
        mRight = addText(ALIGN_PARENT_END);
        mRight.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5));
        // Only android:text is read, as the left text; XUI's SuperTextView reads its own
        // attributes for the three texts, their icons and the switch, and none of them take effect
        // here.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mLeft.setText(a.getText(0));
        a.recycle();
    }

    private TextView addText(int rule) {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        tv.setId(View.generateViewId());
        addView(tv, lp);
        return tv;
    }

    public CharSequence getRightString() {
        return mRight.getText();
    }

    public void setRightString(CharSequence text) {
        mRight.setText(text);
    }

    public SuperTextView setRightIcon(int resId) {
        mRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView().setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        mSwitchListener = listener;
        switchView();
        return this;
    }

    /** The switch is made on first use and takes the right end; the right text moves before it. */
    private Switch switchView() {
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            mSwitch.setId(View.generateViewId());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_END);
            lp.addRule(CENTER_VERTICAL);
            addView(mSwitch, lp);
            LayoutParams rp = (LayoutParams) mRight.getLayoutParams();
            rp.removeRule(ALIGN_PARENT_END);
            rp.addRule(START_OF, mSwitch.getId());
            mSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                if (mSwitchListener != null) mSwitchListener.onCheckedChanged(button, isChecked);
            });
        }
        return mSwitch;
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
