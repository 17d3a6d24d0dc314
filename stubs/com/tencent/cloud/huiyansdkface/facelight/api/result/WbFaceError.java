// Stand-in for the face-verify SDK (com.tencent.cloud.huiyansdkface): an error of the check.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
    private final String desc;

    public WbFaceError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
