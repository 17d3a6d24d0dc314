// Stand-in for com.xuexiang.xui (XUI): TimePickerView, wheels for the enabled parts of a date and time.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final NumberPicker[] mWheels = new NumberPicker[6];

    /** type: year, month, day, hour, minute, second shown or not; the hidden parts keep date's values. */
    public TimePickerView(Context context, String title, boolean[] type, Calendar date, OnTimeSelectListener listener) {
        super(context, title);
        mListener = listener;
        mDate = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        for (int i = 0; i < 6; i++) {
            if (i >= type.length || !type[i]) continue;
            int value = mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            mWheels[i] = addWheel(RANGES[i][0], RANGES[i][1], value);
            if (i < 2) mWheels[i].setOnValueChangedListener((p, o, n) -> fitDays());
        }
        fitDays();
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void fitDays() {
        if (mWheels[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, 1);
        mWheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private int value(int i) {
        return mWheels[i] != null ? mWheels[i].getValue() : mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    @Override
    protected boolean onConfirm(View confirm) {
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) if (i != 2) c.set(FIELDS[i], value(i) - (i == 1 ? 1 : 0));
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mListener != null) mListener.onTimeSelected(c.getTime(), confirm);
        return false;
    }
}
