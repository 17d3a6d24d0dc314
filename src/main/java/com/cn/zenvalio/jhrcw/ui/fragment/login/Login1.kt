package com.cn.zenvalio.jhrcw.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.WXBean
import com.cn.zenvalio.jhrcw.databinding.Login4Binding
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * Phone entry (login_4): the phone and invitation code go into the activity's UserViewModel for the
 * next screen. button1 sends the SMS code and goes on to registration (regiest), text1 to password
 * login (login_code), button2 signs in with WeChat and goes on to binding a phone (login_bind).
 * This screen leaves the back stack before the next one opens, so that screen finds the main screens
 * below it when it closes after the login.
 */
class Login1 : BaseFragment() {
    private lateinit var binding: Login4Binding
    private lateinit var userViewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        userViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]
        // A success event left from an earlier login would make the next screens close at once.
        userViewModel.setEvent(Bundle())
        binding = Login4Binding.inflate(inflater, container, false)
        binding.viewModel = userViewModel
        binding.input.setText(userViewModel.phone.value)
        binding.inputInvitationcode.setText(userViewModel.invitationcode.value)
        // code 1: back from a finished registration.
        if (arguments?.getInt("code") == 1) XToastUtils.success("注册成功，请登录")
        binding.close.setOnClickListener { navigateUp() }
        binding.clickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.button1 -> if (keepInput()) sendSms()
                R.id.text1 -> if (keepInput()) {
                    userViewModel.codeInfo = "手机号 " + userViewModel.phone.value
                    go(R.id.login_code)
                }
                R.id.button2 -> { userViewModel.setInvitationCode(binding.inputInvitationcode.text.toString().trim()); weChat() }
                R.id.button3 -> web(MyApp.instance.getSP2String(if (MyApp.instance.getSP2Int("role") == 2) "xieyi_member" else "xieyi_company"))
                R.id.button4 -> web(MyApp.instance.getSP2String("protocol"))
            }
        }
        return binding.root
    }

    private fun keepInput(): Boolean {
        val phone = binding.input.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            XToastUtils.warning("请输入手机号码")
            return false
        }
        userViewModel.setPhone(phone)
        userViewModel.setInvitationCode(binding.inputInvitationcode.text.toString().trim())
        return true
    }

    private fun go(id: Int, args: Bundle? = null) {
        findNavController().popBackStack()
        findNavController().navigate(id, args)
    }

    private fun web(url: String) {
        if (!TextUtils.isEmpty(url)) findNavController().navigate(R.id.web_fragment, bundleOf("url" to url))
    }

    private fun sendSms() {
        scopeDialog {
            val json = JSONObject(Post<String>("index.php?m=Api&c=user&a=send_sms") {
                param("sms_type", "login")
                param("mobile", userViewModel.phone.value)
            }.await())
            if (json.optInt("code") == 100) {
                XToastUtils.success("验证码发送成功")
                userViewModel.setSmsFlag(1)
                userViewModel.codeInfo = "验证码已发送至 " + userViewModel.phone.value
                startCount(userViewModel)
                go(R.id.regiest)
            } else {
                XToastUtils.error(json.optString("msg"))
            }
        }.catch {
            XToastUtils.error("获取验证码失败")
        }
    }

    private fun weChat() {
        val api = WXAPIFactory.createWXAPI(requireContext(), Urls.WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            XToastUtils.warning("请先安装微信")
            return
        }
        api.registerApp(Urls.WX_APP_ID)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_hpw"
        api.sendReq(req)
    }

    /** The WeChat answer (from WXEntryActivity): its code gives the WeChat user, who then binds a phone. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(wx: WXBean) {
        scopeDialog {
            val json = JSONObject(Post<String>("index.php?m=Api&c=index&a=weixin_info") {
                param("code", wx.code)
            }.await())
            if (json.optInt("code") == 100) {
                val data = json.optJSONObject("data") ?: JSONObject()
                timer?.cancel()
                // login_bind enables its send button on this label.
                userViewModel.setCount("获取验证码")
                go(R.id.login_bind, bundleOf("unionid" to data.optString("unionid"),
                    "nickname" to data.optString("nickname"), "headimgurl" to data.optString("headimgurl")))
            } else {
                XToastUtils.error(json.optString("msg"))
            }
        }.catch {
            XToastUtils.error("微信授权失败")
        }
    }

    companion object {
        /** The resend countdown outlives this screen: it only writes the activity's view model. */
        private var timer: CountDownTimer? = null

        private fun startCount(model: UserViewModel) {
            timer?.cancel()
            timer = object : CountDownTimer(60 * 1000L, 300) {
                override fun onTick(p0: Long) = model.setCount("重新发送（${p0 / 1000 % 60}s）")
                override fun onFinish() = model.setCount("重新发送")
            }.start()
        }
    }
}
