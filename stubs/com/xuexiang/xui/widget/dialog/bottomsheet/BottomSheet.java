// Stand-in for com.xuexiang.xui (XUI): BottomSheet, a list dialog at the bottom of the screen.
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {
    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Same callback as BottomListSheetBuilder.OnSheetItemClickListener. */
    public interface OnSheetItemClickListener extends BottomListSheetBuilder.OnSheetItemClickListener {
    }

    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final List<String[]> mItems = new ArrayList<>();
        private boolean mIsCenter;
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder setIsCenter(boolean isCenter) {
            mIsCenter = isCenter;
            return this;
        }

        /** The text is also the tag. */
        public BottomListSheetBuilder addItem(String textAndTag) {
            return addItem(textAndTag, textAndTag);
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            mItems.add(new String[]{text, tag});
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The sheet this stub builds appears and dismisses without the slide and fade animation
         * that XUI's BottomSheet plays on show and dismiss.
         */
        public BottomSheet build() {
            BottomSheet sheet = new BottomSheet(mContext);
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int pad = DensityUtils.dp2px(mContext, 16);
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final String tag = mItems.get(i)[1];
                TextView item = new TextView(mContext);
                item.setText(mItems.get(i)[0]);
                item.setTextSize(16);
                item.setTextColor(0xFF333333);
                item.setPadding(pad, pad, pad, pad);
                item.setGravity(mIsCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
                item.setOnClickListener(v -> {
                    if (mListener != null) mListener.onClick(sheet, v, position, tag);
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(list);
            sheet.setContentView(scroll);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
