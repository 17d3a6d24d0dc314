/*
 * Runs a one-to-one chat screen on top of TUIBaseChatFragment. onCreateView reads the ChatInfo
 * argument, then initView wires the presenter, the chat layout and quick-action buttons that
 * differ by the stored "role" value. requestJobs then fetches the conversation's job and turns it
 * into a clickable title. Commands arrive from a local broadcast receiver and from RxBus events,
 * and each one sends a text or custom message through chatView or opens a page in NewActivity. The
 * receiver and RxBus are registered in onCreate and released in onDestroy, and setPresenter must
 * be called before the view is created.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cn.zenvalio.jhrcw.MyApp;
import com.cn.zenvalio.jhrcw.NewActivity;
import com.cn.zenvalio.jhrcw.bean.ChangeJob;
import com.cn.zenvalio.jhrcw.bean.ExitBean;
import com.cn.zenvalio.jhrcw.bean.InterviewBean;
import com.cn.zenvalio.jhrcw.bean.JobsBean;
import com.cn.zenvalio.jhrcw.net.HttpTool;
import com.cn.zenvalio.jhrcw.net.Urls;
import com.cn.zenvalio.jhrcw.tools.ViewTool;
import com.cn.zenvalio.jhrcw.tools.XToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.setting.ChatLayoutSetting;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * 单聊界面
 */
public class TUIC2CChatFragment extends TUIBaseChatFragment {
    private static final String TAG = TUIC2CChatFragment.class.getSimpleName();

    /**
     * Filled only in onCreateView from the "chatInfo" argument; stays null when arguments are
     * absent, and then initView and requestJobs are skipped.
     */
    private ChatInfo chatInfo;
    private C2CChatPresenter presenter;
    /**
     * Handles the in-app broadcast registered in onCreate; the "command" extra picks one branch,
     * and an unknown or missing command does nothing.
     */
    private BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            if ("exchangePhone".equals(command)) {
                // With no stored mobile number the user gets a warning toast and nothing is sent.
                if (TextUtils.isEmpty(MyApp.instance.getUser_2().getMobile())) {
                    XToastUtils.warning("请先维护个人电话");
                    return;
                }

                // Sends a plain text message carrying the number, not a custom message.
                sendTextMsg(String.format("我的电话：%s", MyApp.instance.getUser_2().getMobile()));
            } else if ("exchangeWX".equals(command)) {
                if (TextUtils.isEmpty(MyApp.instance.getUser_2().getWeixin())) {
                    XToastUtils.warning("请先维护个人微信号");
                    return;
                }

                sendTextMsg(String.format("我的微信：%s", MyApp.instance.getUser_2().getWeixin()));
            } else if ("exchangeResume".equals(command)) {
                // the current job id is stored as a tag on the title view
                if (chatView.findViewById(R.id.title).getTag(R.id.tag_job_id) != null) {
                    sendResume(chatView.findViewById(R.id.title).getTag(R.id.tag_job_id).toString());
                }
            } else if ("permission".equals(command)) {
                // The "permission" extra holds a single permission name; the outcome is handled in
                // onRequestPermissionsResult under request code 10001.
                requestPermission(intent.getStringExtra("permission"));
            } else if ("showResume".equals(command)) {
                Bundle bundle = new Bundle();
                Intent intent1 = new Intent(getActivity(), NewActivity.class);
                // The H5 base URL is followed by the page path and the "id" extra, so a base
                // "<base>" and id "7" give "<base>pages/resume_info?id=7".
                bundle.putString("url", String.format("%spages/resume_info?id=%s", Urls.INSTANCE.getH5Url(), intent.getStringExtra("id")));
                intent1.putExtra("id", com.cn.zenvalio.jhrcw.R.id.web_fragment);
                intent1.putExtra("bundle", bundle);
                getActivity().startActivity(intent1);
            } else if ("showInterview".equals(command)) {
                Bundle bundle = new Bundle();
                Intent intent1 = new Intent(getActivity(), NewActivity.class);
                bundle.putString("url", String.format("%spages/interview_detail?id=%s", Urls.INSTANCE.getH5Url(), intent.getStringExtra("id")));
                intent1.putExtra("id", com.cn.zenvalio.jhrcw.R.id.web_fragment);
                intent1.putExtra("bundle", bundle);
                getActivity().startActivity(intent1);
            } else if ("refershJob".equals(command)) {
                requestJobs();
            }
        }
    };

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * Always asks for exactly one permission, using request code 10001, which
     * onRequestPermissionsResult filters on.
     */
    private void requestPermission(String permission) {
        requestPermissions(
                new String[]{
                        permission
                },
                10001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10001) {
            for (int i = 0; i < grantResults.length; i++) {
                int grant = grantResults[i];
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value means denied; the
                // loop stops at the first denial.
                if (grant != 0) {
                    // When no rationale may be shown, for example after the user chose not to be
                    // asked again, the user is sent to system settings by toast.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        XToastUtils.error("请到设置中打开权限");
                    }
                    return;
                }
            }
        }
    }

    private void sendResume(String jobId) {
        // The confirm dialog names the job shown in the title view; only the positive button makes
        // the network call.
        new MaterialDialog.Builder(getContext()).content(String.format("确定发送简历到%s的职位吗？", ((TextView) chatView.findViewById(R.id.title)).getText())).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                HttpTool.INSTANCE.sendResume(jobId, map -> {
                    Gson gson = new Gson();
                    CustomHelloMessage data = new CustomHelloMessage();
                    data.version = TUIChatConstants.version;
                    data.text = "简历已发送";
                    // The "id" returned by the server becomes the message link; the response must
                    // contain it, since toString is called on it.
                    data.link = map.get("id").toString();

                    // The Gson JSON of CustomHelloMessage is the custom payload, and the plain
                    // text serves as both description and extension bytes, encoded with the
                    // platform default charset.
                    TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(gson.toJson(data), data.text, data.text.getBytes());
                    chatView.sendMessage(customMsg, false);
                });
            }
        }).negativeText("取消").show();

    }

    private void requestJobs() {
        // The peer id has every "_1" removed before lookup, so "u42_1" becomes "u42".
        HttpTool.INSTANCE.contact_job_log(chatInfo.getId().replace("_1", ""), v -> {
            // Only the first returned job is used, and only if its id is non-empty; otherwise the
            // title stays as it was and the placeholder button listeners from initView remain.
            if (v.size() > 0 && !TextUtils.isEmpty(((JobsBean.JobBean) v.get(0)).getId())) {
                chatView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) chatView.findViewById(R.id.title)).setText(((JobsBean.JobBean) v.get(0)).getJobs_name());
                // Stores the job id on the title view so the "exchangeResume" broadcast can later
                // find which job to apply to.
                chatView.findViewById(R.id.title).setTag(R.id.tag_job_id, ((JobsBean.JobBean) v.get(0)).getId());

                chatView.findViewById(R.id.title).setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), NewActivity.class);
                    // utype carries the raw role integer, so role 2 yields "...&utype=2".
                    bundle.putString("url", String.format("%spages/job_detail?id=%s&utype=%s", Urls.INSTANCE.getH5Url(), ((JobsBean.JobBean) v.get(0)).getId(), MyApp.instance.getSP2Int("role")));
                    intent.putExtra("id", com.cn.zenvalio.jhrcw.R.id.web_fragment);
                    intent.putExtra("bundle", bundle);
                    getActivity().startActivity(intent);
                });

                // Replaces the placeholder toast listener set on button5 in initView with the
                // interview flow for this job and peer.
                if (MyApp.instance.getSP2Int("role") == 1) {
                    chatView.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            interview(((JobsBean.JobBean) v.get(0)).getId(), chatInfo.getId().replace("_1", ""));
                        }
                    });
                }

                // For role 2, button4 changes from the placeholder toast to the
                // resume-completeness check.
                if (MyApp.instance.getSP2Int("role") == 2) {
                    chatView.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkResume(((JobsBean.JobBean) v.get(0)).getId());
                        }
                    });
                }
            }
        });
    }

    private void interview(String jobId, String userId) {
        // Each listed key must be present in the response, because toString is called on every
        // value; the values fill the bundle for the ask_resume page.
        HttpTool.INSTANCE.interview(jobId, userId, map -> {
            Bundle bundle = new Bundle();
            bundle.putString("name", map.get("fullname").toString());
            bundle.putString("info", String.format("%s · %s · %s", map.get("experience_cn").toString(), map.get("education_cn").toString(), map.get("wage_cn").toString()));
            bundle.putString("icon", map.get("logo").toString());
            bundle.putString("job", map.get("jobs_name").toString());
            bundle.putString("apply_id", map.get("apply_id").toString());
            Intent intent = new Intent(getActivity(), NewActivity.class);
            intent.putExtra("id", com.cn.zenvalio.jhrcw.R.id.ask_resume);
            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);
        });
    }

    private void checkResume(String jobs_id) {
        HttpTool.INSTANCE.checkResume(map -> {
            // The tip dialog appears only when "is_complete" equals the string "0"; any other
            // value, including a missing one, goes on to the resume confirmation.
            if ("0".equals(map.get("is_complete"))) {
                ViewTool.Companion.showDialog(requireContext(), map.get("tip").toString());
            } else {
                sendResume(jobs_id);
            }
        });
    }


    private void sendTextMsg(String content) {
        // The SDK builds the text message, and the bean is then filled from it by
        // setCommonAttribute and onProcessMessage before chatView sends it.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(content);
        TextMessageBean message = new TextMessageBean();
        message.setCommonAttribute(v2TIMMessage);
        message.onProcessMessage(v2TIMMessage);
        chatView.sendMessage(message, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction("com.cn.zenvalio.jhrcw.im_chat");
        // The receiver is registered on the host activity and not exported, so only broadcasts
        // from this app with this action reach it; onDestroy unregisters it on the same activity.
        ContextCompat.registerReceiver(getActivity(), registerReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Registers the eat handlers below; they run on the main thread because they touch
        // chatView and the activity.
        RxBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eat(ChangeJob msg) {
        String content = String.format("切换沟通职位：%s", msg.getName());
        CustomHelloMessage data = new CustomHelloMessage();
        data.version = TUIChatConstants.version;
        data.text = content;
        data.content = content;
        // The "change_job" businessID marks this custom message as a job switch, unlike the other
        // custom messages here, which set no businessID.
        data.businessID = "change_job";

        TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(new Gson().toJson(data), data.text, data.text.getBytes());
        chatView.sendMessage(customMsg, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eat(ExitBean msg) {
        // Any ExitBean posted on the bus closes the host activity.
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eat(InterviewBean msg) {
        Gson gson = new Gson();
        CustomHelloMessage data = new CustomHelloMessage();
        data.version = TUIChatConstants.version;
        data.text = "面试邀请已发送";
        // The link holds the interview id from the event, mirroring how sendResume links the
        // server-returned id.
        data.link = msg.getId();

        TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(gson.toJson(data), data.text, data.text.getBytes());
        chatView.sendMessage(customMsg, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(registerReceiver);

        // Unregistering stops the bus from calling eat on a destroyed fragment.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        // The base view is returned in every case, so a missing argument still yields an empty
        // chat screen rather than a crash.
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return baseView;
        }

        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            return baseView;
        }

        initView();
        // Must follow initView: it needs chatInfo, and its listeners replace the placeholder ones
        // initView sets.
        requestJobs();

        return baseView;
    }

    @Override
    protected void initView() {
        super.initView();

        // Role 2 gets the greeting button and a "send resume" button4; every other role gets a
        // job-switch title action plus button4 and button5.
        if (MyApp.instance.getSP2Int("role") == 2) {
            chatView.findViewById(R.id.button1).setVisibility(View.VISIBLE);
            ((TextView) chatView.findViewById(R.id.button4)).setText("投简历");
            chatView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
            chatView.findViewById(R.id.button4).setOnClickListener(view -> XToastUtils.warning("暂无沟通中的职位"));
        } else {
            titleBar.getRightIcon().setVisibility(View.GONE);
            titleBar.getRightTitle().setText("切换职位");
            titleBar.getRightTitle().setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("title", "职位");
                bundle.putInt("type", 5);
                // Opens the job list (type 5) for the peer id, with "_1" stripped the same way as
                // in requestJobs.
                bundle.putString("id", chatInfo.getId().replace("_1", ""));
                Intent intent = new Intent(getActivity(), NewActivity.class);
                intent.putExtra("id", com.cn.zenvalio.jhrcw.R.id.job_list);
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);
            });

            chatView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
            chatView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
            chatView.findViewById(R.id.button4).setOnClickListener(view -> XToastUtils.warning("暂无沟通中的职位"));
            chatView.findViewById(R.id.button5).setOnClickListener(view -> XToastUtils.warning("暂无沟通中的职位"));
            ((TextView) chatView.findViewById(R.id.button4)).setText("求简历");
            chatView.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    CustomHelloMessage data = new CustomHelloMessage();
                    data.version = TUIChatConstants.version;
                    data.text = "牛人，您好！看了您的信息，非常感兴趣，可否发送您的简历呢？";

                    TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(gson.toJson(data), data.text, data.text.getBytes());
                    chatView.sendMessage(customMsg, false);
                }
            });
        }

        // The layout is customized before the presenter and chat info are attached.
        ChatLayoutSetting chatLayoutSetting = new ChatLayoutSetting(getContext());
        chatLayoutSetting.customizeChatLayout(chatView);

        chatView.setPresenter(presenter);
        // presenter must already be set through setPresenter, since it is used here without a null
        // check.
        presenter.setChatInfo(chatInfo);
        chatView.setChatInfo(chatInfo);

        chatView.findViewById(R.id.button1).setOnClickListener(view -> {

        });

        chatView.findViewById(R.id.button2).setOnClickListener(view -> {
            Gson gson = new Gson();
            CustomHelloMessage data = new CustomHelloMessage();
            // A custom message with only text and version, with no link or businessID, acts as the
            // phone-exchange request.
            data.text = "申请交换您的电话";
            data.version = TUIChatConstants.version;

            TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(gson.toJson(data), data.text, data.text.getBytes());
            chatView.sendMessage(customMsg, false);
        });

        chatView.findViewById(R.id.button3).setOnClickListener(view -> {
            Gson gson = new Gson();
            CustomHelloMessage data = new CustomHelloMessage();
            data.version = TUIChatConstants.version;
            data.text = "申请交换您的微信";

            TUIMessageBean customMsg = ChatMessageBuilder.buildCustomMessage(gson.toJson(data), data.text, data.text.getBytes());
            chatView.sendMessage(customMsg, false);
        });

        chatView.findViewById(R.id.button1).setOnClickListener(view -> {
            // The greeting comes from the user's stored hello content; if it is empty, only a
            // warning is shown.
            if (!TextUtils.isEmpty(MyApp.instance.getUser_2().getHello_content())) {
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(MyApp.instance.getUser_2().getHello_content());
                TextMessageBean message = new TextMessageBean();
                message.setCommonAttribute(v2TIMMessage);
                message.onProcessMessage(v2TIMMessage);
                chatView.sendMessage(message, false);
            } else {
                XToastUtils.warning("请先设置");
            }
        });

        // When the host activity was started with firstFlag true, the greeting is sent
        // automatically as soon as the view is set up, provided hello content exists.
        if (getActivity().getIntent().getBooleanExtra("firstFlag", false)) {
            if (!TextUtils.isEmpty(MyApp.instance.getUser_2().getHello_content())) {
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(MyApp.instance.getUser_2().getHello_content());
                TextMessageBean message = new TextMessageBean();
                message.setCommonAttribute(v2TIMMessage);
                message.onProcessMessage(v2TIMMessage);
                chatView.sendMessage(message, false);
            }
        }
    }

    @Override
    public ChatInfo getChatInfo() {
        return chatInfo;
    }
}
