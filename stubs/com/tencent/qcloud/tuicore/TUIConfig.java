// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): app context and file directories.
package com.tencent.qcloud.tuicore;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

public class TUIConfig {
    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    /** A directory in the app's cache (shared by the app's FileProvider), with a trailing separator. */
    public static String getFileDownloadDir() {
        File dir = new File(getAppContext().getCacheDir(), "file/download");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
