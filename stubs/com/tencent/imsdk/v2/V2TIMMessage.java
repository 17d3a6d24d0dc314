// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a text or custom C2C message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_CUSTOM = 2;
    private final int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    String sender;
    long timestamp, seq;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    V2TIMMessage copy() {
        V2TIMMessage copy = new V2TIMMessage(elemType);
        copy.textElem = textElem;
        copy.customElem = customElem;
        return copy;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch; 0 until sent. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Group name card; C2C messages have none. */
    public String getNameCard() {
        return "";
    }
}
