// Stand-in for com.xuexiang.xui (XUI): the library's entry point, holding the application context.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public final class XUI {
    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        // This stub throws IllegalStateException before init, where XUI throws
        // ExceptionInInitializerError.
        if (sContext == null) throw new IllegalStateException("call XUI.init(Application) first");
        return sContext;
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
