// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the logged-in user's conversations, newest first.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    private final V2TIMManager im;

    V2TIMConversationManager(V2TIMManager im) {
        this.im = im;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!im.listeners.contains(listener)) im.listeners.add(listener);
    }

    /** nextSeq is the page cursor: page nextSeq of count conversations, ordered by their last message. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (im.loginUser == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>(im.conversationsOf(im.loginUser).values());
        all.sort((a, b) -> Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        // With a count of 20, nextSeq 1 starts at index 20. The SDK instead takes the nextSeq its
        // previous result returned, and that result lacks here.
        int from = (int) Math.min(all.size(), nextSeq * count), to = Math.min(all.size(), from + count);
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to))));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (im.notLoggedIn(callback)) return;
        V2TIMConversation removed = im.conversationsOf(im.loginUser).remove(conversationID);
        if (removed != null && removed.unreadCount > 0) im.notifyChanged(null, false, true);
        callback.onSuccess();
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (im.loginUser == null) callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        else callback.onSuccess(im.totalUnread());
    }
}
