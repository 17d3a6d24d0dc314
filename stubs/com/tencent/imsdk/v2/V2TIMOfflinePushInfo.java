// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): offline push settings (no push service here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
