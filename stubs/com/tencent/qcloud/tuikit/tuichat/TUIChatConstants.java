// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat): constants of chat messages.
package com.tencent.qcloud.tuikit.tuichat;

public class TUIChatConstants {
    /** Version written into custom message JSON. */
    public static final int version = 4;
}
