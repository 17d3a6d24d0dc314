// Stand-in for com.xuexiang.xui (XUI): XUIAlphaLinearLayout, a linear layout that fades while pressed or disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class XUIAlphaLinearLayout extends LinearLayout {
    public XUIAlphaLinearLayout(Context context) {
        this(context, null);
    }

    public XUIAlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isEnabled() && !isPressed() ? 1f : 0.5f);
    }
}
