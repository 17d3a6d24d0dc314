// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a user's IM profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    /**
     * Only nickname and face URL, unlike the SDK's fuller profile.
     */
    private String nickname, faceUrl;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String nickname, String faceUrl) {
        this.nickname = nickname;
        this.faceUrl = faceUrl;
    }

    V2TIMUserFullInfo copy() {
        return new V2TIMUserFullInfo(nickname, faceUrl);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
