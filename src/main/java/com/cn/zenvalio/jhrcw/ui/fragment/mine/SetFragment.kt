/*
 * Builds the settings screen: it inflates a data-bound layout, fills the role and version rows,
 * and hands the layout a ProxyClick whose click(position) maps each row's position to navigation,
 * a confirm dialog, a permission-gated update check, an agreement web page or account
 * cancellation. Once the view exists it asks the server for the app config and marks the version
 * row when the reported version differs from the local one. versionView is set in onCreateView and
 * used by that later request. mLoadingDialog is created in onViewCreated and used by
 * account_cancle. Logout and a successful cancellation both navigate up and post ExitBean(0) on
 * the default RxBus.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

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
import com.cn.zenvalio.jhrcw.databinding.AppSetBinding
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

class SetFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated, so account_cancle must not run before the view is created, or the
     * lateinit access throws.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Keeps binding.button3 from onCreateView so the asynchronous version check in onViewCreated
     * can change its icon afterwards.
     */
    private lateinit var versionView: SuperTextView

    /**
     * The layout binding calls click with a fixed position per row; position 5 and any other
     * unmatched value fall through the when and do nothing.
     */
    inner class ProxyClick {
        fun click(position: Int) {
            when (position) {
                0 -> findNavController().navigate(R.id.safe_fragment)  //安全中心
                1 -> findNavController().navigate(R.id.filter_fragment)  //屏蔽设置
                2 -> findNavController().navigate(R.id.notify_fragment)  //消息通知
                3 -> findNavController().navigate(R.id.boss_first)
                4 -> {//退出登录
                    MaterialDialog.Builder(requireContext())
                        .content("确认退出吗？")
                        .positiveColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorPrimary
                            )
                        )
                        .positiveText("确定")
                        .onPositive { _: MaterialDialog?, _: DialogAction? ->
                            navigateUp()
                            // This is the same event a successful account cancellation posts, so
                            // ExitBean subscribers see both paths the same way.
                            RxBus.getDefault().post(ExitBean(0))
                        }
                        .negativeText("取消")
                        .negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))
                        .show()
                }
                6 -> { //更新

                    // With several permissions, RxPermissions.request emits one combined boolean,
                    // which is true only when every listed permission is granted.
                    RxPermissions(requireActivity())
                        .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe(object : Observer<Boolean> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(aBoolean: Boolean) {
                                if (aBoolean) {
                                    UpdateManager(
                                        requireContext(),
                                        "https://www.jobsite.example/index.php?m=Api&c=index&a=app_config"
                                    ).checkUpdate(false)
                                } else {
                                    // A denial only shows this dialog and does not request the
                                    // permissions again; the next tap on the row asks again.
                                    ViewTool.showDialog(requireContext(), "请打开APP的文件读取权限")
                                }
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
                }
                7 -> {//注册协议
                    var xieyi = ""
                    // Role 2 reads the member agreement key, and every other role value reads the
                    // company key, matching the role test in onCreateView.
                    xieyi = if (MyApp.instance.getSP2Int("role") == 2) {
                        MyApp.instance.getSP2String("xieyi_member")
                    } else {
                        MyApp.instance.getSP2String("xieyi_company")
                    }
                    // If no agreement URL has been stored for the role, the tap does nothing.
                    if (!TextUtils.isEmpty(xieyi)) {
                        val bundle = Bundle()
                        bundle.putString("url", xieyi)
                        findNavController().navigate(R.id.web_fragment, bundle)
                    }
                }
                8 -> {//隐私协议
                    val url = "https://www.jobportal.example/index.php?m=Api&c=website&a=yinsi"
                    if (!TextUtils.isEmpty(url)) {
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        findNavController().navigate(R.id.web_fragment, bundle)
                    }
                }
                9 -> {

                    // The cancellation request is sent only from the positive button; the negative
                    // button just closes the dialog.
                    MaterialDialog.Builder(requireContext())
                        .content("您的所有记录将被清空，账户注销后产生的相关权益问题将视为自动放弃，且无法恢复。确认注销吗？")
                        .positiveColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorPrimary
                            )
                        )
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<AppSetBinding>(
            inflater,
            R.layout.app_set, container, false
        )
        // Role 2 gets one role label and keeps button2; any other role gets the other label and
        // hides button2.
        if (MyApp.instance.getSP2Int("role") == 2) {
            binding.button1.setRightString("求职者")
        } else {
            binding.button1.setRightString("招聘者")
            binding.button2.visibility = View.GONE
        }
        // The label shows the version name from WXTool, but the server check below compares
        // against ViewTool.getVersionCode, which is a separate value.
        binding.button3.setRightString("版本号：" + WXTool.getVersionName(requireContext()))
        versionView = binding.button3
        // Rows in app_set call ProxyClick.click through this binding variable.
        binding.click = ProxyClick()
        binding.titlebar.setTitle("设置")
        binding.titlebar.setLeftClickListener { navigateUp() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here and reused by account_cancle, which only changes its message before showing
        // it.
        mLoadingDialog =
            WidgetUtils.getLoadingDialog(requireContext()).setIconScale(0.4f).setLoadingSpeed(8)


        // Mark the version entry when the server reports another app version
        scopeDialog {
            // Runs inside scopeDialog, so a loading dialog is tied to this request for its whole
            // duration.
            val data = Post<String>("index.php?m=Api&c=index&a=app_config") {
                param("token", MyApp.instance.user.token)
            }
            val string = data.await()
            val jsonObject = JSONObject(string)
            val code = jsonObject.optInt("code")
            // Only code 100 counts as success, the same convention account_cancle checks; any
            // other code leaves the row unchanged.
            if (code == 100) {
                val dataObj = jsonObject.optJSONObject("data")
                val version: String = dataObj.optString("android_version")
                val local: String = ViewTool.getVersionCode(requireContext())
                // This is a plain string inequality, so server "12" against local "11" marks the
                // row, and so does local "13". The activity check skips the icon change once the
                // fragment has been detached.
                if (version != local && activity != null) {
                    versionView.setRightIcon(R.mipmap.ic_new)
                }
            }
        }


    }

    /**
     * Shows mLoadingDialog, posts the token and then branches on the response code. Every outcome,
     * including exceptions, hides the dialog again.
     */
    private fun account_cancle() {
        mLoadingDialog.updateMessage("提交中...")
        scopeNetLife {
            mLoadingDialog.show()
            val postAsyn = Post<PostBean<Any>>("index.php?m=Api&c=user&a=account_cancle") {
                param("token", MyApp.instance.user.token)
            }
            val bean = postAsyn.await()
            // On success the flow ends like a logout: it shows a toast, navigates up and posts
            // ExitBean(0).
            if (bean.code == 100) {
                mLoadingDialog.hide()
                XToastUtils.success("账户注销申请已提交！请等待审核，如有问题可联系客服。")
                navigateUp()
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
}
