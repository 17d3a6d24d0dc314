/*
 * The settings screen on the recruiter side. It inflates the bound layout, shows a role label and
 * the app version, and asks the server's app config whether the version differs from the installed
 * one. Taps reach ProxyClick.click with an index that picks a destination, a dialog, an update
 * check or account cancellation. versionView is set in onCreateView and read by the config request
 * started in onViewCreated, so that order matters. mLoadingDialog is built in onViewCreated and
 * reused by account_cancle.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ExitBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.BossAppSetBinding
import com.cn.zenvalio.jhrcw.tools.UpdateManager
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.wxapi.WXTool
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.permissions.RxPermissions
import com.luck.picture.lib.rxbus2.RxBus
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class BossSetFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated, so account_cancle works only after the view exists, which
     * holds for clicks coming from the bound layout.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Keeps a reference to button3 so the config coroutine can mark it once the response arrives.
     */
    private lateinit var versionView: SuperTextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BossAppSetBinding = DataBindingUtil.inflate(inflater, R.layout.boss_app_set, container, false)
        // The role comes from shared preferences: 2 shows "求职者" as the right-hand text, and any
        // other value, including a missing one, shows "招聘者".
        if (MyApp.instance.getSP2Int("role") == 2)
            binding.button1.rightString = "求职者"
        else binding.button1.rightString = "招聘者"
        binding.button3.rightString = "版本号：" + WXTool.getVersionName(requireContext())
        versionView = binding.button3
        // The layout calls click(i) on this object, with a fixed index for each row.
        binding.click = ProxyClick()
        binding.titlebar.setTitle("设置")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single configured dialog is reused for every submission instead of being rebuilt each
        // time.
        mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext()).setIconScale(0.4f).setLoadingSpeed(8)
        scopeDialog {
            val data = Post<String>("index.php?m=Api&c=index&a=app_config") {
                param("token", MyApp.instance.getUser_2().token)
            }.await()
            val json=JSONObject(data)
            // Only code 100 counts as success, and any other code leaves the row unmarked.
            if(json.optInt("code")==100){
                val aJson=json.optJSONObject("data")
                val s1=aJson.optString("android_version")
                // Both versions are compared as strings for inequality, so a server "12" against a
                // local "11" shows the icon, and so does a server "10".
                if(s1!=ViewTool.getVersionCode(requireContext())){
                    if(activity!=null) versionView.setRightIcon(R.mipmap.ic_new)
                }
            }
        }
    }

    /**
     * Sends a cancellation request with the user's token. On code 100 it hides the dialog, shows a
     * success toast, leaves the screen and broadcasts ExitBean(0). Any other code shows an error
     * toast instead. A thrown exception is caught, its message is printed, and a failure toast is
     * shown.
     */
    private fun account_cancle() {
        mLoadingDialog.updateMessage("提交中...")
        scopeNetLife {
            // The dialog is shown inside the scope, so the catch branch and both result branches
            // each have to hide it.
            mLoadingDialog.show()
            val data = Post<PostBean<Any>>("index.php?m=Api&c=user&a=account_cancle") {
                param("token", MyApp.instance.getUser_2().token)
            }.await()
            if (data.code == 100) {
                mLoadingDialog.hide()
                XToastUtils.success("账户注销申请已提交！请等待审核，如有问题可联系客服。")
                navigateUp()
                // Posted after navigateUp so that any RxBus subscriber for ExitBean can run its
                // exit handling once this screen is gone.
                RxBus.getDefault().post(ExitBean(0))
            } else {
                XToastUtils.error("注销失败")
                mLoadingDialog.hide()
            }
        }.catch {
            println(it.message)
            XToastUtils.error("提交失败")
            mLoadingDialog.hide()
        }
    }

    inner class ProxyClick {
        /**
         * Indices 0 to 9 are handled, and any other value does nothing.
         */
        fun click(i: Int) {
            when (i) {
                0 -> {
                    findNavController().navigate(R.id.safe_fragment)
                }
                1 -> {
                    //屏蔽不望
                    findNavController().navigate(R.id.filter_fragment)
                }
                2 -> {
                    findNavController().navigate(R.id.notify_fragment)
                }
                3 -> {
                    //优质人才设置
                    findNavController().navigate(R.id.boss_first)
                }
                4 -> {
                    // Logout only asks for confirmation here: confirming leaves the screen and
                    // posts the same ExitBean(0) as a successful cancellation.
                    MaterialDialog.Builder(requireContext())
                        .content("确认退出吗？")
                        .positiveColor(ContextCompat.getColor(requireContext(), R.color.theme_color))
                        .positiveText("确定")
                        .onPositive { _: MaterialDialog?, _: DialogAction? ->
                            navigateUp()
                            RxBus.getDefault().post(ExitBean(0))
                        }
                        .negativeText("取消")
                        .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                        .show()
                }
                5->{
                    findNavController().navigate(R.id.hello_fragment)
                }
                6 -> {
                    // Asks for both storage permissions and receives one combined result in
                    // onNext. If they are granted, an UpdateManager is built for the app config
                    // address and checkUpdate(false) is called. If they are refused, a dialog asks
                    // the user to enable file access. Errors and completion are ignored.
                    val rxPermission = RxPermissions(requireActivity())
                    rxPermission
                        .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                        .subscribe(object : Observer<Boolean?> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(isGranted: Boolean) {
                                if (isGranted) {
                                    val update = UpdateManager(requireContext(), "https://www.jobsite.example/index.php?m=Api&c=index&a=app_config")
                                    update.checkUpdate(false)
                                } else {
                                    ViewTool.showDialog(requireContext(), "请打开APP的文件读取权限")
                                }
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
                }
                7 -> {
                    // The agreement page depends on the stored role: "xieyi_member" for role 2 and
                    // "xieyi_company" otherwise. A null or empty value means no navigation
                    // happens.
                    var weburl: String?
                    if (MyApp.instance.getSP2Int("role") == 2) weburl =
                        MyApp.instance.getSP2String("xieyi_member")
                    else weburl = MyApp.instance.getSP2String("xieyi_company")
                    if (!TextUtils.isEmpty(weburl)) {
                        val bundle = Bundle().apply {
                            putString("url", weburl)
                        }
                        findNavController().navigate(R.id.web_fragment, bundle)
                    }
                }
                8 -> {
                    if (!TextUtils.isEmpty("https://www.jobsite.example/index.php?m=Api&c=website&a=yinsi")) {
                        // The privacy page address is handed to web_fragment under the "url" key,
                        // the same key case 7 uses.
                        val bundle = Bundle().apply {
                            putString("url", "https://www.jobsite.example/index.php?m=Api&c=website&a=yinsi")
                        }
                        findNavController().navigate(R.id.web_fragment, bundle)
                    }
                }
                9 -> {
                    //账户注销
                    MaterialDialog.Builder(requireContext())
                        .content("您的所有记录将被清空，账户注销后产生的相关权益问题将视为自动放弃，且无法恢复。确认注销吗？")
                        .positiveColor(ContextCompat.getColor(requireContext(), R.color.theme_color))
                        .positiveText("确定")
                        .onPositive { _: MaterialDialog?, _: DialogAction? ->
                            account_cancle()
                        }
                        .negativeText("取消")
                        .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                        .show()
                }
            }
        }
    }
}
