// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat.ui.page): the chat page: a title bar above the chat view.
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

public abstract class TUIBaseChatFragment extends Fragment {
    protected View baseView;
    protected TitleBarLayout titleBar;
    protected ChatView chatView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar = new TitleBarLayout(context), new LinearLayout.LayoutParams(-1, -2));
        root.addView(chatView = new ChatView(context), new LinearLayout.LayoutParams(-1, 0, 1));
        return baseView = root;
    }

    /** Shows whom the chat is with; the back action closes the page. */
    protected void initView() {
        ChatInfo chatInfo = getChatInfo();
        titleBar.getMiddleTitle().setText(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        titleBar.getLeftTitle().setOnClickListener(v -> requireActivity().finish());
    }

    public abstract C2CChatPresenter getPresenter();

    public abstract ChatInfo getChatInfo();
}
