/*
 * Screen for binding a phone number to an account, or for changing it when the "mode" argument is
 * "change". The request-code button calls countDown. On success, countDown starts a 60-second
 * timer that writes labels into the shared view model's codeCount, and the observer turns each
 * label back into button text and enabled state. Submitting calls bindPost or changePost,
 * depending on mode. A successful bind posts an event bundle with code -1, which the event
 * observer handles by leaving this screen and making sure a main page is on the back stack.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.Login3Binding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import org.json.JSONObject

class LoginBind : BaseFragment() {
    /**
     * Scoped to the activity in onCreateView, so codeCount, event, phone and invitationcode are
     * shared with other fragments of the same activity.
     */
    lateinit var userViewModel: UserViewModel
    /**
     * Holds at most one running timer; countDown cancels the previous one before starting another,
     * and onDestroy cancels it.
     */
    var countDownTimer: CountDownTimer? = null

    private var mode = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the exact value "change" switches the submit action and the title; any other value,
        // including an empty one, means bind.
        mode = arguments?.getString("mode", "")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        userViewModel = ViewModelProvider(requireActivity()).get(
            UserViewModel::class.java
        )
        val binding = DataBindingUtil.inflate<Login3Binding>(
            inflater, R.layout.login_3, container, false
        )
        binding.viewModel = userViewModel
        // Stays disabled until codeCount emits "获取验证码" or "重新发送"; any other label, including
        // the countdown text, disables it.
        binding.button2.isEnabled = false
        binding.close.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.button3.setOnClickListener {
            // A URL stored in preferences under "sms_help"; when it is empty, the button does
            // nothing.
            val url: String = MyApp.getInstance().getSP2String("sms_help")
            if (!TextUtils.isEmpty(url)) {
                val bundle1 = Bundle()
                bundle1.putString("url", url)
                findNavController().navigate(R.id.web_fragment, bundle1)
            }
        }
        userViewModel.codeCount.observe(viewLifecycleOwner) {
            binding.button2.setText(it)
            binding.button2.isEnabled = it == "获取验证码" || it == "重新发送"
        }
        userViewModel.event.observe(viewLifecycleOwner) {
            when (it.getInt("code")) {
                -1 -> {
                    // Pops this screen first, so the back-stack search below covers only the
                    // screens that remain.
                    findNavController().popBackStack()
                    val backStack = findNavController().backStack

                    // 返回栈中是否还有主页面（求职者或企业）
                    val contains = backStack.filter { entry ->
                        (entry.destination.displayName.contains("id/main")
                                || entry.destination.displayName
                            .contains("id/boss_main"))
                    }
                    // When neither main page remains, the stored role picks the destination: role
                    // 1 opens boss_main and every other value opens main.
                    if (contains.isNullOrEmpty()) {
                        if (MyApp.getInstance().getSP2Int("role") == 1) {
                            findNavController().navigate(R.id.boss_main)
                        } else findNavController().navigate(R.id.main)
                    }
                }
            }
        }
        // One listener serves several views: button2 requests a code, and any other view id with
        // this listener acts as submit.
        binding.clickListener =
            View.OnClickListener { view: View ->
                when (view.id) {
                    R.id.button2 -> {
                        // Blank or whitespace-only input counts as empty because the text is
                        // trimmed before the check.
                        if (TextUtils.isEmpty(binding.phone.text?.trim())) {
                            XToastUtils.warning("请输入手机号码")
                        } else {
                            countDown(binding.phone.text.toString().trim())
                        }
                    }
                    else -> {
                        if (TextUtils.isEmpty(binding.phone.text?.trim())) {
                            XToastUtils.warning("请输入手机号码")
                        } else if (TextUtils.isEmpty(binding.code.text?.trim())) {
                            XToastUtils.warning("请输入验证码")
                        } else
                            if (mode == "change")
                                changePost(binding.phone.text.toString().trim(), binding.code.text.toString().trim())
                            else {
                                bindPost(binding.phone.text.toString().trim(), binding.code.text.toString().trim())
                            }
                    }
                }
            }
        if (mode == "change") {
            binding.title.text = "修改手机号"
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from calling setCount after the fragment is destroyed.
        countDownTimer?.cancel()
    }


    /**
     * 获取手机验证码
     */
    fun countDown(phone: String) {
        scopeDialog {
            val s =
                Post<String>("index.php?m=Api&c=user&a=send_sms") {
                    param("sms_type", "login")
                    if (TextUtils.isEmpty(phone)) {
                        // The view model's phone is used only when the passed number is empty; the
                        // click handler here always passes a non-blank number.
                        param("mobile", userViewModel.phone.value)
                    } else {
                        param("mobile", phone)
                    }
                }.await()

            val jsonObject = JSONObject(s)
            // Only a response code of 100 counts as success; any other code leaves this screen and
            // shows the server's msg.
            if (jsonObject.optInt("code") == 100) {
                XToastUtils.success("验证码发送成功")
                countDownTimer?.cancel()
                // The tick interval is 500 * 600 / 1000 = 300 ms, so the label is refreshed about
                // three times per second over 60 000 ms.
                countDownTimer = object : CountDownTimer((60 * 1000).toLong(), (500 * 600 / 1000).toLong()) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Whole seconds left, modulo 60. For example, 45 700 ms gives 45, and the
                        // label reads "重新发送（45s）".
                        var mi = millisUntilFinished / 1000
                        mi %= 60
                        userViewModel.setCount("重新发送（" + mi + "s）")
                    }

                    override fun onFinish() {
                        // This label is one of the two that re-enable button2 through the
                        // codeCount observer.
                        userViewModel.setCount("重新发送")
                    }
                }
                (countDownTimer as CountDownTimer).start()
            } else {
                findNavController().navigateUp()
                XToastUtils.error(jsonObject.optString("msg"))
            }
        }.catch {
            XToastUtils.error("获取验证码")
        }
    }

    private fun bindPost(phone: String, code: String) {
        scopeDialog {
            val s =
                Post<String>("index.php?m=Api&c=user&a=login") {
                    param("mobile", phone)
                    param("code", code)
                    // These arguments may be absent, in which case null values are passed to
                    // param.
                    param("unionid", arguments?.getString("unionid"))
                    // The same stored role later picks boss_main or main when the event observer
                    // handles code -1.
                    param("member_type", MyApp.getInstance().getSP2Int("role"))
                    param("wx_nickname", arguments?.getString("nickname"))
                    param("wx_headimg", arguments?.getString("headimgurl"))
                    // The invitation code is sent only when the view model holds a non-empty
                    // value.
                    if (!TextUtils.isEmpty(userViewModel.invitationcode.value)) {
                        param("invitation_code", userViewModel.invitationcode.value!!)
                    }
                }.await()

            val jsonObject = JSONObject(s)
            if (jsonObject.optInt("code") == 100) {
                XToastUtils.success("绑定成功")
                // Token and uid come from the response's data object and are saved together with
                // the user model before the event fires.
                MyApp.getInstance().user_2.token = jsonObject.optJSONObject("data").optString("token")
                MyApp.getInstance().user_2.uid = jsonObject.optJSONObject("data").optString("uid")
                MyApp.getInstance().saveUserModel(MyApp.getInstance().user_2)

                val bundle = Bundle()
                bundle.putInt("code", -1)
                // Code -1 makes the event observer in onCreateView pop this screen and open a main
                // page if needed.
                userViewModel.setEvent(bundle)
            } else {
                findNavController().navigateUp()
                XToastUtils.error(jsonObject.optString("msg"))
            }
        }.catch {
            // Network errors and exceptions thrown inside the block, such as unparsable JSON, end
            // up here.
            XToastUtils.error("绑定失败")
        }
    }

    private fun changePost(phone: String, code: String) {
        scopeDialog {
            val s =
                Post<String>("index.php?m=Api&c=user&a=changeMobile") {
                    param("code", code)
                    // The change request authenticates with the stored token rather than the bind
                    // fields.
                    param("token", MyApp.getInstance().user_2.token)
                    param("mobile", phone)
                }.await()

            val jsonObject = JSONObject(s)
            if (jsonObject.optInt("code") == 100) {
                XToastUtils.success("修改成功")
                // On success, only the locally stored mobile is updated; the screen stays open
                // because no navigation or event follows.
                MyApp.getInstance().user_2.mobile = phone
                MyApp.getInstance().saveUserModel(MyApp.getInstance().user_2)

            } else {
                findNavController().navigateUp()
                XToastUtils.error(jsonObject.optString("msg"))
            }
        }.catch {
            XToastUtils.error("修改失败")
        }
    }
}
