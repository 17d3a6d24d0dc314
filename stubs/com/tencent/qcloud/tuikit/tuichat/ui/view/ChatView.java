// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.ui.view): the chat view: job title, action buttons, message list and input.
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ChatView extends LinearLayout {
    private final ScrollView scroll;
    private final LinearLayout messageList;
    private C2CChatPresenter presenter;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.tuichat_chat_view, this);
        scroll = findViewById(R.id.message_scroll);
        messageList = findViewById(R.id.message_list);
        EditText input = findViewById(R.id.chat_message_input);
        findViewById(R.id.send_btn).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
            TextMessageBean bean = new TextMessageBean();
            bean.setCommonAttribute(message);
            bean.onProcessMessage(message);
            sendMessage(bean, false);
            input.setText("");
        });
    }

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The argument is ignored, unlike TUIKit's ChatView, which takes the chat from it; here the
     * presenter's ChatInfo picks the chat, so setPresenter must come first or refresh fails on a
     * null presenter.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        refresh();
    }

    /**
     * retry is ignored here, so every call sends the message anew; TUIKit uses it to resend a
     * failed message.
     */
    public void sendMessage(TUIMessageBean message, boolean retry) {
        presenter.sendMessage(message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                message.setCommonAttribute(sent);
                refresh();
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), "发送失败: " + desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void refresh() {
        presenter.loadMessages(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                messageList.removeAllViews();
                for (int i = messages.size() - 1; i >= 0; i--) messageList.addView(row(messages.get(i)));
                scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private TextView row(V2TIMMessage message) {
        TextView row = new TextView(getContext());
        row.setText(TUIChatService.getDisplayString(message));
        row.setTextColor(0xFF333333);
        row.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        row.setPadding(0, 12, 0, 12);
        CustomHelloMessage data = customData(message);
        String command = data == null ? null : command(data, message.isSelf());
        if (command != null) row.setOnClickListener(v -> getContext().sendBroadcast(new Intent(getContext().getPackageName() + ".im_chat")
                .setPackage(getContext().getPackageName()).putExtra("command", command).putExtra("id", data.link)));
        return row;
    }

    private static CustomHelloMessage customData(V2TIMMessage message) {
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return null;
        try {
            return new Gson().fromJson(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8), CustomHelloMessage.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The app's im_chat command a tap on a custom message sends: a job switch refreshes the job, a message with a
     * link shows the resume or interview it names, and a peer's request for phone, WeChat or resume is answered.
     */
    private static String command(CustomHelloMessage data, boolean self) {
        String text = data.text == null ? "" : data.text;
        if ("change_job".equals(data.businessID)) return "refershJob";
        if (!TextUtils.isEmpty(data.link)) return text.contains("简历") ? "showResume" : "showInterview";
        if (self) return null;
        return text.contains("电话") ? "exchangePhone" : text.contains("微信") ? "exchangeWX" : text.contains("简历") ? "exchangeResume" : null;
    }
}
