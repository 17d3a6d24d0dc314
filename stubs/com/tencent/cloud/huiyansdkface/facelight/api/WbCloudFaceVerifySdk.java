// Stand-in for the face-verify SDK (com.tencent.cloud.huiyansdkface): the camera and liveness check
// are a device this host lacks, so the outcome is a setting: the system property jhrcw.face
// ("pass", the default, or "fail"). The input data is still checked as the SDK would.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler main = new Handler(Looper.getMainLooper());
    private InputData input;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public static class InputData implements Serializable {
        final String faceId, orderNo, appId, version, nonce, userId, sign, keyLicence;
        final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId; this.orderNo = orderNo; this.appId = appId; this.version = version;
            this.nonce = nonce; this.userId = userId; this.sign = sign; this.mode = mode; this.keyLicence = keyLicence;
        }
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        input = data == null ? null : (InputData) data.getSerializable(WbCloudFaceContant.INPUT_DATA);
        main.post(() -> {
            // Only faceId, orderNo and sign are checked here, and nothing else in the input data
            // is looked at. The SDK's login instead goes to its server.
            if (input == null || TextUtils.isEmpty(input.faceId) || TextUtils.isEmpty(input.orderNo) || TextUtils.isEmpty(input.sign)) {
                listener.onLoginFailed(new WbFaceError("缺少人脸核身参数"));
            } else {
                listener.onLoginSuccess();
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        boolean pass = !"fail".equals(System.getProperty("jhrcw.face", "pass"));
        main.post(() -> listener.onFinish(new WbFaceVerifyResult(pass, pass ? null : new WbFaceError("人脸核身未通过"))));
    }

    public void release() {
        input = null;
    }
}
