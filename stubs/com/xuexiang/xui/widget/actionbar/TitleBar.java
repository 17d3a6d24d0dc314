// Stand-in for com.xuexiang.xui (XUI): TitleBar, a bar with a back button, a centred title and right-hand actions.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends FrameLayout {
    private final TextView mLeft, mCenter;
    private final LinearLayout mRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    /** android:text gives the title. */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        int pad = DensityUtils.dp2px(context, 12);
        mLeft = new TextView(context);
        mLeft.setGravity(Gravity.CENTER_VERTICAL);
        mLeft.setPadding(pad, 0, pad, 0);
        mLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.appcompat.R.drawable.abc_ic_ab_back_material, 0, 0, 0);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mCenter = new TextView(context);
        mCenter.setSingleLine();
        mCenter.setEllipsize(TextUtils.TruncateAt.END);
        mCenter.setTextSize(17);
        mCenter.setTypeface(Typeface.DEFAULT_BOLD);
        mCenter.setTextColor(0xFF333333);
        LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        clp.leftMargin = clp.rightMargin = DensityUtils.dp2px(context, 72);
        addView(mCenter, clp);
        mRight = new LinearLayout(context);
        mRight.setGravity(Gravity.CENTER_VERTICAL);
        mRight.setPadding(0, 0, pad / 2, 0);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // Only android:text is read here; the library takes its title and other bar settings from
        // its own tb_ attributes, which this stub ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mCenter.setText(a.getText(0));
        a.recycle();
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftImageResource(int resId) {
        mLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public CharSequence getTitle() {
        return mCenter.getText();
    }

    public void setTitle(CharSequence title) {
        mCenter.setText(title);
    }

    public TextView getCenterText() {
        return mCenter;
    }

    /** Adds a right-hand action; the returned view sits in a horizontal LinearLayout. */
    public View addAction(Action action) {
        View view;
        if (!TextUtils.isEmpty(action.getText())) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextColor(0xFF333333);
            if (action.getDrawable() != 0) text.setBackgroundResource(action.getDrawable());
            view = text;
        } else {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER);
            img.setImageResource(action.getDrawable());
            view = img;
        }
        int pad = DensityUtils.dp2px(getContext(), 8);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(action::performAction);
        mRight.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        mRight.removeAllViews();
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }
}
