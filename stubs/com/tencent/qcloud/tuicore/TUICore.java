// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): opens TUIKit activities by name and routes service calls.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.Map;

public class TUICore {
    /** Starts the manifest's activity whose simple class name is activityName, the bundle as its extras. */
    public static void startActivity(String activityName, Bundle param) {
        Context context = TUIConfig.getAppContext();
        try {
            ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) for (ActivityInfo info : activities) {
                if (!info.name.endsWith("." + activityName)) continue;
                Intent intent = new Intent().setClassName(context, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (param != null) intent.putExtras(param);
                context.startActivity(intent);
                return;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Log.e("TUICore", "no activity named " + activityName);
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        // Only TUIChatService is routed here; any other service gives null, where TUICore
        // dispatches to each registered service.
        return "TUIChatService".equals(serviceName) ? TUIChatService.onCall(method, param) : null;
    }
}
