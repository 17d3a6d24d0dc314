// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.bean): the JSON of the app's custom chat messages.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomHelloMessage {
    public String businessID;
    public String content;
    public String text;
    public String link;
    public int version;
}
