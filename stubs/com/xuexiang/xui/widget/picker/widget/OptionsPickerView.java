// Stand-in for com.xuexiang.xui (XUI): OptionsPickerView, one or two option wheels.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final int[] mSelect;
    private final List<NumberPicker> mPickers = new ArrayList<>();

    public OptionsPickerView(Context context, String title, int[] selectOptions, OnOptionsSelectListener listener) {
        super(context, title);
        mListener = listener;
        mSelect = selectOptions;
    }

    /** Two wheels that do not depend on each other. */
    public void setNPicker(List<T> options1, List<T> options2) {
        mWheels.removeAllViews();
        mPickers.clear();
        addOptions(options1, 0);
        if (options2 != null) addOptions(options2, 1);
    }

    private void addOptions(List<T> options, int index) {
        String[] labels = new String[Math.max(1, options.size())];
        labels[0] = "";
        for (int i = 0; i < options.size(); i++) labels[i] = String.valueOf(options.get(i));
        NumberPicker wheel = addWheel(0, labels.length - 1, mSelect[index]);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        mPickers.add(wheel);
    }

    @Override
    protected boolean onConfirm(View confirm) {
        int[] v = new int[3];
        for (int i = 0; i < mPickers.size(); i++) v[i] = mPickers.get(i).getValue();
        return mListener != null && mListener.onOptionsSelect(confirm, v[0], v[1], v[2]);
    }
}
