// Stand-in for com.xuexiang.xui (XUI): callback of OptionsPickerView.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Returns true to keep the picker open (the choice was refused). */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
