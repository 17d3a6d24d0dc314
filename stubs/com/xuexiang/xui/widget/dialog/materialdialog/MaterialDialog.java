// Stand-in for com.xuexiang.xui (XUI): MaterialDialog, a dialog with title, content, input or custom view and two buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class MaterialDialog extends Dialog {
    private final Builder mBuilder;
    private EditText mInput;
    private View mCustomView;
    private TextView mPositive;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        int pad = DensityUtils.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = text(root, builder.title, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!TextUtils.isEmpty(builder.content)) text(root, builder.content, 15);
        if (builder.inputCallback != null) {
            mInput = new EditText(context);
            mInput.setHint(builder.inputHint);
            mInput.setText(builder.inputPrefill);
            root.addView(mInput);
        }
        // Content, input and a custom view can all appear together here; the library throws
        // IllegalStateException when customView is combined with content or with an input.
        if (builder.customViewRes != 0) {
            ViewGroup holder = builder.wrapInScrollView ? new ScrollView(context) : new LinearLayout(context);
            mCustomView = LayoutInflater.from(context).inflate(builder.customViewRes, holder, false);
            holder.addView(mCustomView);
            root.addView(holder);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (builder.negativeText != null) button(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative);
        if (builder.positiveText != null) mPositive = button(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive);
        if (buttons.getChildCount() > 0) root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mInput != null) {
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInput();
                }
            });
            checkInput();
        }
    }

    private TextView text(ViewGroup parent, CharSequence value, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(value);
        tv.setTextSize(sp);
        tv.setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 12));
        parent.addView(tv);
        return tv;
    }

    private TextView button(ViewGroup parent, CharSequence label, int color, DialogAction which, SingleButtonCallback callback) {
        TextView tv = text(parent, label, 15);
        int pad = DensityUtils.dp2px(getContext(), 12);
        tv.setPadding(pad, pad, pad, pad);
        if (color != 0) tv.setTextColor(color);
        tv.setOnClickListener(v -> {
            // Here the input callback runs before onPositive and the dialog always dismisses; the
            // library calls onPositive first and then the input callback, and dismisses only while
            // autoDismiss is on.
            if (which == DialogAction.POSITIVE && mInput != null) mBuilder.inputCallback.onInput(this, mInput.getText());
            if (callback != null) callback.onClick(this, which);
            dismiss();
        });
        return tv;
    }

    /** The positive button is enabled only while the input's length is allowed. */
    private void checkInput() {
        if (mPositive == null) return;
        int len = mInput.length();
        mPositive.setEnabled((mBuilder.inputAllowEmpty || len > 0) && len >= mBuilder.inputMin
                && (mBuilder.inputMax <= 0 || len <= mBuilder.inputMax));
        mPositive.setAlpha(mPositive.isEnabled() ? 1f : 0.4f);
    }

    public EditText getInputEditText() {
        return mInput;
    }

    public View getCustomView() {
        return mCustomView;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText, inputHint, inputPrefill;
        int positiveColor, negativeColor, customViewRes, inputMin, inputMax = -1;
        boolean wrapInScrollView, inputAllowEmpty, cancelable = true;
        SingleButtonCallback onPositive, onNegative;
        InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputRange(int minLength, int maxLength) {
            this.inputMin = minLength;
            this.inputMax = maxLength;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
