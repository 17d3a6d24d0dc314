// Stand-in for com.xuexiang.xui (XUI): TabView, the checkable base of VerticalTabLayout's tabs.
package com.xuexiang.xui.widget.tabbar.vertical;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable, ITabView {
    public TabView(Context context) {
        super(context);
    }
}
