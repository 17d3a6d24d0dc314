// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.setting): the app's chat layout customisation; the stand-in's layout needs none.
package com.tencent.qcloud.tuikit.tuichat.setting;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

public class ChatLayoutSetting {
    public ChatLayoutSetting(Context context) {
    }

    public void customizeChatLayout(ChatView chatView) {
    }
}
