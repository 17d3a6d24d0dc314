// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.util): runtime permission checks.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
