// Stand-in for the face-verify SDK (com.tencent.cloud.huiyansdkface): the bundle key of the input data.
package com.tencent.cloud.huiyansdkface.facelight.api;

public class WbCloudFaceContant {
    public static final String INPUT_DATA = "inputData";
}
