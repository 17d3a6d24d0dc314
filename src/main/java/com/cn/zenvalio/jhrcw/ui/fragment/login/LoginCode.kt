/*
 * Runs the password login screen, bound to a UserViewModel shared through the activity. Tapping
 * button1 makes login() post the password, the phone number, the stored role and an optional
 * invitation code. A response code of 100 saves the token and uid, then emits an event bundle with
 * code -1. The event observer in onCreateView reacts by leaving the screen and routing to the home
 * for the user's role. A clipboard listener is registered in onCreate and removed in onDestroy.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.login

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.bean.WebRefersh
import com.cn.zenvalio.jhrcw.databinding.Login2Binding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import java.util.regex.Pattern
import org.json.JSONObject

class LoginCode : BaseFragment() {

    /**
     * Scoped to the activity, so phone, invitationcode, codeCount and event are shared with other
     * fragments of the same activity.
     */
    lateinit var userViewModel: UserViewModel
    private lateinit var binding: Login2Binding;

    /**
     * Kept as fields so that onDestroy removes the same listener instance that onCreate added.
     */
    private lateinit var mClipboardManager: ClipboardManager;
    private lateinit var mOnPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener
    /**
     * Nullable; onDestroy cancels it only if it has been set.
     */
    var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mClipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // mockup 本地粘贴板内容变化时在此回调，这里做获取粘贴板内容用法展示。
        // Callback here when the contents of the local clipboard changes, showing how to retrieve the contents of the clipboard here in onCreate.
        mOnPrimaryClipChangedListener =
            ClipboardManager.OnPrimaryClipChangedListener { // 检查粘贴板内容，判断是否需要获取 Check clipboard content to see if it needs to be retrieved
                // The listener returns early when the clip is neither HTML nor plain text, or when
                // it holds no items.
                if (mClipboardManager.primaryClipDescription != null) {

                    // 判断粘贴板无内容的三种情况，无需做任何处理
                    // Nothing needs to be done in any of the three cases where the board has nothing to judge
                    run {

                        // 判断 ClipDescription 中的 label 标记的是否为 HTML 类型的内容。 Determine if the label in the ClipDescription is marked as HTML type content.
                        if (!mClipboardManager.primaryClipDescription!!.hasMimeType(
                                ClipDescription.MIMETYPE_TEXT_HTML
                            ) &&
                            // 判断 ClipDescription 中的 label 标记的是否为纯文本类型内容。 Determine if the label in the ClipDescription is marked as plain text type content.
                            !mClipboardManager.primaryClipDescription!!.hasMimeType(
                                ClipDescription.MIMETYPE_TEXT_PLAIN
                            )
                        ) return@OnPrimaryClipChangedListener


                        // 校验粘贴板内容是否为空，为空则无需处理。 Check that the clipboard contents are empty without processing.
                        if (!mClipboardManager.hasPrimaryClip()
                            || mClipboardManager.primaryClip!!.itemCount <= 0
                        ) return@OnPrimaryClipChangedListener



                        mClipboardManager.primaryClip!!.getItemAt(0).text

                    }
                }
            }
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener)
    }

    /**
     * matches() must consume the whole input, so "123" and "-45" match while "12a" does not.
     */
    private fun isNumber(str: CharSequence): Boolean {
        val pattern: Pattern = Pattern.compile("-?[0-9]+(\\\\.[0-9]+)?")
        return pattern.matcher(str).matches()
    }

    private lateinit var imm: InputMethodManager
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        userViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding = DataBindingUtil.inflate(
            inflater, R.layout.login_2, container, false
        )
        binding.viewModel = userViewModel


        binding.close.setOnClickListener {
            findNavController().navigateUp()
        }

        // Opens the help URL stored in shared preferences under "sms_help" in web_fragment, passed
        // as the "url" argument; an empty stored value does nothing.
        binding.button3.setOnClickListener {
            val sms_help: String = MyApp.instance.getSP2String("sms_help")
            if (TextUtils.isEmpty(sms_help)) return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("url", sms_help)
            findNavController().navigate(R.id.web_fragment, bundle)
        }


        // button2 starts disabled and is re-enabled when the codeCount label equals the resend
        // text, or by the empty-count branch below.
        binding.button2.setEnabled(false)
        userViewModel.codeCount.observe(viewLifecycleOwner) { re: String ->
            binding.button2.setText(re)
            if (re == "重新发送") {
                binding.button2.setEnabled(true)
            }
        }

        val event = userViewModel.event

        // A bundle with code -1 is emitted by login() after a successful response.
        event.observe(viewLifecycleOwner) { bundle: Bundle ->
            if (bundle.getInt("code") == -1) {// success
                // The login screen is popped first, so the remaining back stack shows whether a
                // home destination already exists; the check matches displayName substrings.
                findNavController().popBackStack()

                val backStack = findNavController().getBackStack()
                val filterList =
                    backStack.filter { x ->
                        x.destination.displayName.contains("id/main") || x.destination.displayName.contains(
                            "id/boss_main"
                        )
                    }
                // With no home on the stack, role 1 goes to boss_main and any other role to main;
                // otherwise a WebRefersh(1) is posted through RxBus so the existing screens
                // refresh.
                if (filterList.isEmpty()) {
                    if (MyApp.instance.getSP2Int("role") == 1) {
                        findNavController().navigate(R.id.boss_main)
                    } else {
                        findNavController().navigate(R.id.main)
                    }
                } else {
                    RxBus.getDefault().post(WebRefersh(1))
                }

            }
        }

        binding.button2.setOnClickListener {
            binding.button2.setEnabled(false)
        }

        // Starts the login, then hides the keyboard tied to the password field's window.
        binding.button1.setOnClickListener {
            login(binding.etPassword)

            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm?.hideSoftInputFromWindow(binding.etPassword.windowToken, 0)
        }

        // An empty count means no label has been set yet: button2 is enabled, coloured purple_500
        // and given the initial prompt text.
        if (userViewModel.getCount() == "") {
            binding.button2.setEnabled(true)
            binding.button2.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.purple_500
                )
            )
            userViewModel.setCount("点击获取验证码")
        }

        return binding.root
    }

    /**
     * Cancels any running timer and unregisters the clipboard listener added in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel();
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener)
    }

    fun login(etPassword: EditText) {

        // An empty password shows a warning toast and sends no request.
        if (etPassword.text.isEmpty()
        ) {
            XToastUtils.warning("请输入密码")
            return
        }
        // scopeDialog shows a dialog while the request runs. Any throwable from the request or
        // from JSON parsing reaches catch, which shows a generic failure toast.
        scopeDialog {
            val s: String = Post<String>("index.php?m=api&c=user&a=passlogin") {
                param("password", etPassword.text.toString())
                param("mobile", userViewModel.phone.value)
                param("member_type", MyApp.instance.getSP2Int("role"))
                // invitation_code is sent only when the shared view model holds a non-empty value.
                if (!TextUtils.isEmpty(userViewModel.invitationcode.value)) {
                    param("invitation_code", userViewModel.invitationcode.value)
                }
            }.await()
            val body = JSONObject(s)
            val next = body.optInt("code")
            // Only code 100 counts as success. token and uid are read from the "data" object and
            // become null if it is missing. Any other code shows the server's "msg" as an error
            // toast.
            if (next == 100) {
                val bundle = Bundle()
                bundle.putInt("code", -1)
                MyApp.instance.saveUserModel(
                    UserModel(
                        token = body.optJSONObject("data")?.optString("token"),
                        uid = body.optJSONObject("data")?.optString("uid")
                    )
                )
                // Posting this bundle triggers the event observer registered in onCreateView,
                // which performs the navigation.
                userViewModel.setEvent(bundle)
            } else {
                XToastUtils.error(body.optString("msg"))
            }
        }.catch { e: Throwable ->
                XToastUtils.error("登录失败")
        }

    }
}
