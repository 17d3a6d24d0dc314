// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a C2C conversation of one user with a peer.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    private final V2TIMManager im;
    private final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;

    V2TIMConversation(V2TIMManager im, String userID) {
        this.im = im;
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's nickname, or the user id while no nickname is set. */
    public String getShowName() {
        V2TIMUserFullInfo info = im.users.get(userID);
        return info == null || TextUtils.isEmpty(info.getNickname()) ? userID : info.getNickname();
    }

    public String getFaceUrl() {
        V2TIMUserFullInfo info = im.users.get(userID);
        return info == null ? "" : info.getFaceUrl();
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
