// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat): the chat service TUICore routes calls to.
package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Map;

public class TUIChatService {
    public static Object onCall(String method, Map<String, Object> param) {
        return "getDisplayString".equals(method) ? getDisplayString((V2TIMMessage) param.get("v2TIMMessage")) : null;
    }

    /** A message as one line of text: the text, or a custom message's description. */
    public static String getDisplayString(V2TIMMessage message) {
        if (message == null) return "";
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) return message.getTextElem().getText();
        String description = message.getCustomElem().getDescription();
        return description == null || description.isEmpty() ? "[自定义消息]" : description;
    }
}
