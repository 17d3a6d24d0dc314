package com.cn.zenvalio.jhrcw;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cn.zenvalio.jhrcw.bean.TokenBean;
import com.cn.zenvalio.jhrcw.bean.UserModel;
import com.cn.zenvalio.jhrcw.net.Urls;
import com.drake.net.NetConfig;
import com.google.gson.Gson;
import com.raldatix.permissionx.PermissionXUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.XUI;

import org.json.JSONArray;

import java.util.UUID;

/**
 * The Application: preferences, the logged-in user, and the set-up of the HTTP client and SDKs.
 */
public class MyApp extends Application {
    public static MyApp instance;

    /** The city's districts, loaded by the job feed's area filter. */
    public JSONArray area_json;

    /**
     * The saved user (an empty one when nobody is logged in). A field, not a getter: Context has a
     * hidden getUser() of its own.
     */
    public UserModel user;

    private SharedPreferences sp;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences("jhrcw", Context.MODE_PRIVATE);
        String json = sp.getString("user", "");
        user = TextUtils.isEmpty(json) ? new UserModel() : new Gson().fromJson(json, UserModel.class);
        XUI.init(this);
        PermissionXUtils.init(this);
        NetConfig.INSTANCE.setHost(Urls.baseUrl);
        // Calls that don't send the token themselves get the logged-in user's (as a header too,
        // which a JSON body keeps).
        NetConfig.INSTANCE.setRequestInterceptor(request -> {
            if (isLogin()) {
                request.param("token", user.getToken());
                request.setHeader("token", user.getToken());
            }
        });
    }

    /** Set-up of the SDKs, run once the user has accepted the privacy policy. */
    public void initSDK() {
        WXAPIFactory.createWXAPI(this, Urls.WX_APP_ID, true).registerApp(Urls.WX_APP_ID);
    }

    /** Registers this device for pushes: its device token is handed on as a TokenBean. */
    public void initPush() {
        String deviceToken = getSP2String("device_token");
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            setSP2String("device_token", deviceToken);
        }
        RxBus.getDefault().post(new TokenBean(0, deviceToken));
    }

    public UserModel getUser_2() {
        return user;
    }

    /** The saved user, or null when nobody is logged in. */
    public UserModel getUserModel() {
        return isLogin() ? user : null;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(user.getToken());
    }

    public void saveUserModel(UserModel model) {
        user = model;
        sp.edit().putString("user", new Gson().toJson(model)).apply();
    }

    public boolean getSP2Bool(String key) {
        return sp.getBoolean(key, false);
    }

    public void setSP2Bool(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getSP2Int(String key) {
        return sp.getInt(key, 0);
    }

    public void setSP2Int(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getSP2String(String key) {
        return sp.getString(key, "");
    }

    public void setSP2String(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getSP3StringSet(String key) {
        return getSP2String(key);
    }

    public String getBSP2String(String key) {
        return getSP2String(key);
    }
}
