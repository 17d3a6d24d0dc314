// Stand-in for com.xuexiang.xui (XUI): AutoMoveTextView, a single line text that scrolls when too long.
package com.xuexiang.xui.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoMoveTextView extends AppCompatTextView {
    public AutoMoveTextView(Context context) {
        this(context, null);
    }

    public AutoMoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
