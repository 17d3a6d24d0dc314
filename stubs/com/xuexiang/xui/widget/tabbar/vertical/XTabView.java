// Stand-in for com.xuexiang.xui (XUI): XTabView, a text tab of VerticalTabLayout.
package com.xuexiang.xui.widget.tabbar.vertical;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class XTabView extends TabView {
    private final TextView mTitle;
    private TabTitle mTabTitle = new TabTitle.Builder().build();
    private boolean mChecked;

    public XTabView(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 12);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public XTabView setTitle(TabTitle title) {
        mTabTitle = title;
        mTitle.setText(title.content);
        refresh();
        return this;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    private void refresh() {
        mTitle.setTextColor(mChecked ? mTabTitle.colorSelected : mTabTitle.colorNormal);
        setBackgroundColor(mChecked ? Color.WHITE : Color.TRANSPARENT);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refresh();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
