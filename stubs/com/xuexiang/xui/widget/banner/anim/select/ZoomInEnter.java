// Stand-in for com.xuexiang.xui (XUI): ZoomInEnter, the animation played on a banner's selected indicator.
package com.xuexiang.xui.widget.banner.anim.select;

import android.view.View;

public class ZoomInEnter {
    public void playOn(View view) {
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start();
    }
}
