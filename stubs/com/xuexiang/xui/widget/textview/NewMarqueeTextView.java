// Stand-in for com.xuexiang.xui (XUI): NewMarqueeTextView, a text view that rolls through a list of texts.
package com.xuexiang.xui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NewMarqueeTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;
    private final List<String> mItems = new ArrayList<>();
    private int mIndex;
    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            if (mItems.isEmpty()) return;
            mIndex = (mIndex + 1) % mItems.size();
            setText(mItems.get(mIndex));
            if (mItems.size() > 1) postDelayed(this, INTERVAL);
        }
    };

    public NewMarqueeTextView(Context context) {
        this(context, null);
    }

    public NewMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void startSimpleRoll(List<String> items) {
        removeCallbacks(mRoll);
        mItems.clear();
        if (items != null) mItems.addAll(items);
        mIndex = 0;
        setText(mItems.isEmpty() ? "" : mItems.get(0));
        if (mItems.size() > 1) postDelayed(mRoll, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mRoll);
        if (mItems.size() > 1) postDelayed(mRoll, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }
}
