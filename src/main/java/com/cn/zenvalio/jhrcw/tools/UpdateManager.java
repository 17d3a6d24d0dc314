/*
 * Checks whether a newer app version exists and, if the user agrees, either opens a web address or
 * downloads the APK and starts the system installer. Update info is a string map, either passed in
 * or fetched from a config URL on a background thread and then posted back through mHandler.
 * isUpdate compares the map's "number" with the installed versionName and copies url, name, msg,
 * size, update and web into fields that the dialog, the download thread and installApk read later.
 * The download thread reports progress, completion and failure as mHandler messages, so dialogs
 * and installing run on the handler's thread, while cancelUpdate, set when the progress dialog is
 * dismissed, stops the read loop.
 */
package com.cn.zenvalio.jhrcw.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cn.zenvalio.jhrcw.MyApp;
import com.cn.zenvalio.jhrcw.R;
import com.drake.net.NetConfig;
import com.drake.net.request.BodyRequest;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Response;

public class UpdateManager {
    /* 下载中*/
    private static final int DOWNLOAD = 1;
    /* 下载结束*/
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Update info keyed by "number", "url", "name", "msg", "size", "update" and "web"; stays null
     * until given to the first constructor or filled by loadConfig.
     */
    HashMap<String, String> mHashMap;
    /* 文件存储*/
    private String mSavePath;
    /* 下载进度*/
    private int progress;
    /**
     * Expected APK size from the "size" entry, used as the total only when the server sends no
     * content length; 0 if absent.
     */
    private long size;
    private ProgressDialog m_pDialog;
    private String SOFT_UPDATE_TITLE = "软件更新";
    private String SOFT_UPDATE_INFO = "检测到新版本，立即更新吗？";
    private String saveName = "app.apk";
    /**
     * Release notes appended under the prompt text in the notice dialog; blank when missing.
     */
    private String msg = "";
    private String appurl;
    /**
     * Parsed from the "update" entry; reset to 0 when that entry is not an integer.
     */
    private int isMandatory = 0;
    /**
     * When non-empty, the update button opens this address instead of downloading the APK.
     */
    private String web;
    /* 是否取消更新*/
    private boolean cancelUpdate = false;
    private Context mContext;
    /* 版本信息地址（app_config）*/
    private String mConfigUrl;
    private static final int DOWNLOAD_ERROR = 3;

    /**
     * Built without a Looper, so it binds to the thread that constructs this object; the download
     * thread sends messages here so the progress dialog, alert and installer are touched on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条
                    m_pDialog.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
                case DOWNLOAD_ERROR:
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("下载失败，无法更新!")
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The map is used as is, so checkUpdate goes straight to isUpdate without a network call.
     */
    public UpdateManager(Context context, HashMap<String, String> hashMap) {
        this.mContext = context;
        mHashMap = hashMap;
    }

    /** Checks against the update info that the app config at configUrl answers in its data. */
    public UpdateManager(Context context, String configUrl) {
        // mHashMap stays null here, which makes the first checkUpdate fetch the config.
        this.mContext = context;
        mConfigUrl = configUrl;
    }

    /**
     * Uses an "rhbl" folder on external storage when it is mounted, otherwise the app cache
     * directory; mkdir creates only the last folder level.
     */
    public static File getBasePath() {
        File dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory(), "rhbl");
        } else {
            dir = MyApp.instance.getCacheDir();
        }

        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    /**
     * 显示软件下载对话框
     */
    private void downApkDialog() {
        // Horizontal determinate bar with the default maximum of 100, so the percentage in
        // progress maps straight onto it.
        m_pDialog = new ProgressDialog(mContext);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        m_pDialog.setTitle("提示");
        m_pDialog.setMessage("正在更新中...");

        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();

        // Any dismissal, including the download thread's own dismiss at the end, sets
        // cancelUpdate, which ends the read loop after the current chunk.
        m_pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dlg) {
                cancelUpdate = true;
            }
        });
    }

    /**
     * 获取APP版本名称
     */
    private String getVersionCode(Context context) {
        // Returns the installed versionName, or "0" when the package lookup fails, so any real
        // remote version compares as newer.
        String versionCode;
        try {
            PackageManager pm = context.getPackageManager();// 获取包管理者
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "0";
        }
        return versionCode;
    }

    /**
     * 下载线程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                // getApkFile reads mSavePath, so installApk can find the file only after this line
                // has run.
                mSavePath = getBasePath().getAbsolutePath() + "/Download";

                URL url = new URL(appurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength gives -1 when the server does not state a length, which
                // triggers the fallback to size.
                long length = conn.getContentLength();
                // 长度未知时使用服务端提供的大小
                if (length <= 0)
                    length = size;
                is = conn.getInputStream();
                File file = new File(mSavePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = getApkFile();
                // An older download with the same name is removed before writing.
                if (apkFile.exists())
                    apkFile.delete();
                fos = new FileOutputStream(apkFile);

                byte buf[] = new byte[1024 * 4];
                int len, count = 0;
                do {
                    len = is.read(buf);
                    count += len;

                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWNLOAD);

                    // read returns -1 at end of stream; then DOWNLOAD_FINISH makes the handler
                    // call installApk and the loop stops.
                    if (len > 0) {
                        fos.write(buf, 0, len);
                    } else {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                } while (!cancelUpdate);

                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O failure, including a bad URL or a failed connect, makes the handler show
                // the download-failed alert.
                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null)
                    conn.disconnect();
            }

            // 取消下载对话框显示
            if (m_pDialog != null && m_pDialog.isShowing())
                m_pDialog.dismiss();
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // Returns without doing anything when the downloaded file is not on disk.
        File apkFile = getApkFile();
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        mContext.startActivity(i);
        // Fails when the context is not an Activity; the exception is swallowed so installing
        // still proceeds.
        try {
            ((Activity) mContext).getWindow().clearFlags(WindowManager
                    .LayoutParams.FLAG_KEEP_SCREEN_ON);// 取消屏幕常亮
        } catch (Exception e) {

        }
    }

    /**
     * getName keeps only the last path segment of saveName, so "dl/app.apk" is stored as
     * mSavePath/app.apk.
     */
    private File getApkFile() {
        return new File(mSavePath, new File(saveName).getName());
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dot-separated numbers part by part, treating missing parts as 0: "1.2" against
     * "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9. A non-numeric part throws
     * NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q)
                return p < q ? -1 : 1;
        }
        return 0;
    }

    /**
     * Returns true and loads the update fields only when the remote "number" is newer than the
     * installed version.
     */
    private boolean isUpdate() {
        if (mHashMap != null) {
            // 获取当前软件版本
            String versionCode = getVersionCode(mContext);

            try {
                if (compareVersion(mHashMap.get("number"), versionCode) > 0) {
                    appurl = mHashMap.get("url");
                    saveName = mHashMap.get("name");
                    msg = mHashMap.get("msg");
                    // A size that does not parse leaves the earlier value in place.
                    if (mHashMap.containsKey("size"))
                        try {
                            size = Long.parseLong(mHashMap.get("size"));
                        } catch (Exception e) {

                        }
                    if (TextUtils.isEmpty(msg) || msg == null)
                        msg = "";

                    if (mHashMap.containsKey("update")
                            && !TextUtils.isEmpty(mHashMap.get("update"))) {
                        try {
                            isMandatory = Integer.parseInt(mHashMap
                                    .get("update"));
                        } catch (Exception e) {
                            isMandatory = 0;
                        }

                    }
                    if (mHashMap.containsKey("web"))
                        web = mHashMap.get("web");

                    return true;
                } else
                    return false;
            } catch (Exception ex) {
                // Reached when a version cannot be compared numerically; then plain string
                // equality decides, and any differing value counts as an update.
                if (mHashMap.get("number").equals(versionCode)) {
                    return false;
                } else {
                    appurl = mHashMap.get("url");
                    saveName = mHashMap.get("name");
                    msg = mHashMap.get("msg");

                    if (TextUtils.isEmpty(msg) || msg == null)
                        msg = "";
                    if (mHashMap.containsKey("update")
                            && !TextUtils.isEmpty(mHashMap.get("update"))) {
                        try {
                            isMandatory = Integer.parseInt(mHashMap
                                    .get("update"));
                        } catch (Exception e) {
                            isMandatory = 0;
                        }

                    }

                    if (mHashMap.containsKey("web"))
                        web = mHashMap.get("web");

                    return true;
                }
            }
        } else
            return false;
    }

    /**
     * Hands the web address to whatever app handles ACTION_VIEW, such as a browser.
     */
    private void webInstall() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(web);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * With only a config URL, the first call fetches the config and returns; the posted callback
     * sets mHashMap and calls this again, which then takes the isUpdate path. manual is only
     * passed along.
     */
    public void checkUpdate(boolean manual) {
        if (mHashMap == null && mConfigUrl != null) {
            loadConfig(manual);
            return;
        }
        if (isUpdate()) {
            // 显示提示对话框
            showNoticeDialog();
        }
    }


    /** Fetches the app config off the main thread; the strings of its data become the update info. */
    private void loadConfig(boolean manual) {
        // execute blocks, so the request runs on its own thread rather than the caller's.
        new Thread(() -> {
            HashMap<String, String> map = new HashMap<>();
            BodyRequest request = new BodyRequest();
            request.setPath(mConfigUrl);
            try (Response response = NetConfig.INSTANCE.getOkHttpClient().newCall(request.buildRequest()).execute()) {
                // Only the top-level "data" object is read; optString turns each value into text,
                // so a number 12 becomes "12" and a nested object becomes its JSON text.
                JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                for (Iterator<String> keys = data == null ? null : data.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, data.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is posted when the fetch fails or "data" lacks "number", so no dialog
            // appears in that case.
            if (map.containsKey("number")) mHandler.post(() -> {
                mHashMap = map;
                checkUpdate(manual);
            });
        }).start();
    }

    /**
     * 显示软件更新对话框
     */
    public void showNoticeDialog() {
        try {
            // cancelable(false) means the dialog closes only through one of its two buttons.
            new MaterialDialog.Builder(mContext).content(SOFT_UPDATE_INFO + "\n" + msg)
                    .positiveColor(ContextCompat.getColor(mContext, R.color.purple_500))
                    .cancelable(false)
                    .positiveText("更新")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SharedPreferences preferences = mContext.getSharedPreferences(
                                    "hpw", Context.MODE_PRIVATE);
                            // Accepting clears the stored postponement date.
                            preferences.edit().putString("lastUpdate", "").commit();
                            if (!TextUtils.isEmpty(web))
                                webInstall();
                            else {
                                dialog.dismiss();
                                downApkDialog();
                                // Each accept starts a new download thread that writes to the same
                                // APK file.
                                downloadApkThread thread = new downloadApkThread();
                                thread.start();
                            }
                        }
                    })
                    .negativeColor(ContextCompat.getColor(mContext, R.color.gray1))
                    .negativeText("下次更新").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    SharedPreferences preferences = mContext.getSharedPreferences(
                            "hpw", Context.MODE_PRIVATE);
                    // Postponing stores today's date as "yyyy-MM-dd" under "lastUpdate" in the
                    // "hpw" preferences; the write is skipped when that date is already stored.
                    String lastDay = preferences.getString("lastUpdate", "");
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    String nowDay = sf.format(new Date());

                    if (!nowDay.equals(lastDay)) {
                        preferences.edit()
                                .putString("lastUpdate", sf.format(new Date())).commit();
                    }
                }
            })
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
