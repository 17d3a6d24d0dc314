// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.util): builds chat messages.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.nio.charset.StandardCharsets;

public class ChatMessageBuilder {
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension);
        TUIMessageBean bean = new TUIMessageBean() {
        };
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }
}
