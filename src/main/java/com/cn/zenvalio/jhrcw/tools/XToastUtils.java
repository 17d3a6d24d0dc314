/*
 * Static helpers that show XUI toasts in five styles (normal, error, success, info and warning) on
 * the XUI global context, each taking either text or a string resource id and optionally a
 * duration. The static block sets the shared XToast configuration once, when the class is first
 * loaded: alpha, centered placement, the XUI default typeface and queueing turned off. Every
 * helper builds a new toast and shows it at once.
 */
package com.cn.zenvalio.jhrcw.tools;

import android.view.Gravity;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

public class XToastUtils {
    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static {
        // Runs before the first toast because a static initializer executes when the class is
        // first loaded.
        XToast.Config.get()
                .setAlpha(200)
                .setGravity(Gravity.CENTER)
                .setToastTypeface(XUI.getDefaultTypeface()).allowQueue(false);

    }

    public static void toast(CharSequence message) {
        XToast.normal(XUI.getContext(), message).show();
    }

    public static void toast(@StringRes int message) {
        XToast.normal(XUI.getContext(), message).show();
    }

    /**
     * duration is passed to XToast unchanged.
     */
    public static void toast(CharSequence message, int duration) {
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    public static void toast(@StringRes int message, int duration) {
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    public static void error(CharSequence message) {
        XToast.error(XUI.getContext(), message).show();
    }

    /**
     * Shows only the exception's message text, not its type or stack trace.
     */
    public static void error(Exception e) {
        XToast.error(XUI.getContext(), e.getMessage()).show();
    }

    public static void error(@StringRes int message) {
        XToast.error(XUI.getContext(), message).show();
    }

    public static void error(CharSequence message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }

    public static void error(@StringRes int message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }

    public static void success(CharSequence message) {
        XToast.success(XUI.getContext(), message).show();
    }

    public static void success(@StringRes int message) {
        XToast.success(XUI.getContext(), message).show();
    }

    public static void success(CharSequence message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }

    public static void success(@StringRes int message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }

    public static void info(CharSequence message) {
        XToast.info(XUI.getContext(), message).show();
    }

    public static void info(@StringRes int message) {
        XToast.info(XUI.getContext(), message).show();
    }

    public static void info(CharSequence message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    public static void info(@StringRes int message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    public static void warning(CharSequence message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    public static void warning(@StringRes int message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    public static void warning(CharSequence message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }

    public static void warning(@StringRes int message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }
}
