// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): creates and sends C2C messages into both users' conversations.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private final V2TIMManager im;

    V2TIMMessageManager(V2TIMManager im) {
        this.im = im;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(data, description, extension);
        return message;
    }

    /** Sends a copy of message (one message may go to many receivers); only C2C to an existing account. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // Unlike the Tencent IM SDK, which also sends to groups and reports results
        // asynchronously, this stub rejects any groupID, ignores priority, onlineUserOnly and
        // offlinePushInfo, never calls onProgress, and calls the callback before returning.
        String self = im.loginUser;
        if (self == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (!TextUtils.isEmpty(groupID) || !im.users.containsKey(receiver)) {
            callback.onError(V2TIMManager.ERR_INVALID_USER, "invalid receiver: " + receiver);
            return null;
        }
        V2TIMMessage sent = message.copy();
        sent.seq = ++im.seq;
        sent.sender = self;
        sent.timestamp = System.currentTimeMillis() / 1000;
        im.store(self, receiver, sent, false);
        if (!receiver.equals(self)) im.store(receiver, self, sent, true);
        callback.onSuccess(sent);
        return self + "-" + sent.seq;
    }

    /** Up to count messages with userID older than lastMsg (newest first), from the logged-in user's conversation. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (im.loginUser == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        V2TIMConversation conversation = im.conversationsOf(im.loginUser).get("c2c_" + userID);
        if (conversation != null) for (int i = conversation.messages.size() - 1; i >= 0 && result.size() < count; i--) {
            V2TIMMessage m = conversation.messages.get(i);
            if (lastMsg == null || m.seq < lastMsg.seq) result.add(m);
        }
        callback.onSuccess(result);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (im.notLoggedIn(callback)) return;
        V2TIMConversation conversation = im.conversationsOf(im.loginUser).get("c2c_" + userID);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            im.notifyChanged(conversation, false, true);
        }
        if (callback != null) callback.onSuccess();
    }
}
