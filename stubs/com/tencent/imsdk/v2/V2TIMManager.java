// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the IM server runs in this process; accounts, profiles, C2C conversations and messages live in memory, one state per Application.
package com.tencent.imsdk.v2;

import android.app.ActivityThread;
import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014, ERR_INVALID_PARAMETERS = 6017, ERR_INVALID_USER = 20003;
    private static V2TIMManager instance;
    private final Application app;
    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    String loginUser;
    long seq;

    private V2TIMManager(Application app) {
        this.app = app;
    }

    public static synchronized V2TIMManager getInstance() {
        Application app = ActivityThread.currentApplication();
        // A different Application object gets a new, empty manager, so all accounts and messages
        // start over. The SDK keeps a single manager for the process.
        if (instance == null || instance.app != app) instance = new V2TIMManager(app);
        return instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return getInstance().conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return getInstance().messageManager;
    }

    /** An account exists from its first login on; the user sig is not verified here. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID and userSig must not be empty");
            return;
        }
        if (!users.containsKey(userID)) users.put(userID, new V2TIMUserFullInfo("", ""));
        loginUser = userID;
        // This callback, and the listeners called from store, run before the call returns and on
        // the caller's thread. The SDK answers later, after its own round trip.
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (notLoggedIn(callback)) return;
        V2TIMUserFullInfo self = users.get(loginUser);
        if (info.getNickname() != null) self.setNickname(info.getNickname());
        if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
        callback.onSuccess();
    }

    /** Answers the profiles of the ids that have an account; unknown ids are left out. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> found = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo info = users.get(id);
            if (info != null) found.add(info.copy());
        }
        callback.onSuccess(found);
    }

    boolean notLoggedIn(V2TIMCallback callback) {
        if (loginUser != null) return false;
        if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
        return true;
    }

    Map<String, V2TIMConversation> conversationsOf(String owner) {
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        if (mine == null) conversations.put(owner, mine = new HashMap<>());
        return mine;
    }

    long totalUnread() {
        long total = 0;
        if (loginUser != null) for (V2TIMConversation c : conversationsOf(loginUser).values()) total += c.unreadCount;
        return total;
    }

    /** Puts a message into owner's conversation with peer; listeners hear of it when owner is the logged-in user. */
    void store(String owner, String peer, V2TIMMessage message, boolean incoming) {
        Map<String, V2TIMConversation> mine = conversationsOf(owner);
        V2TIMConversation conversation = mine.get("c2c_" + peer);
        boolean isNew = conversation == null;
        if (isNew) mine.put("c2c_" + peer, conversation = new V2TIMConversation(this, peer));
        conversation.messages.add(message);
        if (incoming) conversation.unreadCount++;
        if (owner.equals(loginUser)) notifyChanged(conversation, isNew, incoming);
    }

    void notifyChanged(V2TIMConversation conversation, boolean isNew, boolean unreadChanged) {
        List<V2TIMConversation> changed = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (conversation != null && isNew) listener.onNewConversation(changed);
            else if (conversation != null) listener.onConversationChanged(changed);
            if (unreadChanged) listener.onTotalUnreadMessageCountChanged(totalUnread());
        }
    }
}
