// Stand-in for com.xuexiang.xui (XUI): RoundButton, a button with a fully rounded background.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {
    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable bg = getBackground();
        // Only an existing GradientDrawable background is rounded; the library builds its own
        // rounded drawable.
        if (bg instanceof GradientDrawable) ((GradientDrawable) bg.mutate()).setCornerRadius(h / 2f);
    }
}
