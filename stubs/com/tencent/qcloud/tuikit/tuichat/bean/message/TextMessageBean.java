// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.bean.message): a text message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class TextMessageBean extends TUIMessageBean {
}
