/*
 * Second registration step, where the user requests an SMS code for the phone number held in the
 * activity-scoped UserViewModel, enters that code and a password, and posts both to the register
 * endpoint. The resend button's label and enabled state come from the ViewModel's codeCount
 * LiveData, which countDown's timer writes to. Because the ViewModel outlives this fragment, a
 * countdown label set earlier is still shown when the view is rebuilt. A clipboard listener added
 * in onCreate fills the code box from copied digits, using the binding that onCreateView stores.
 * onDestroy undoes both the timer and the listener.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.login

import android.app.Service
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.databinding.RegiestCode1Binding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.cn.zenvalio.jhrcw.widget.MyVerifyCodeEditText
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import org.json.JSONObject
import java.util.regex.Pattern

class RegiestCode1 : BaseFragment() {
    var countDownTimer: CountDownTimer? = null
    lateinit var userViewModel: UserViewModel;
    private lateinit var binding: RegiestCode1Binding
    private lateinit var mClipboardManager: ClipboardManager
    private var imm: InputMethodManager? = null

    /**
     * Kept in a field so onDestroy can remove this exact listener instance from the system
     * clipboard service.
     */
    private lateinit var mOnPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mClipboardManager = requireActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Fill the code input with up to five digits of copied numeric text
        mOnPrimaryClipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
            // Returns early when the clip is neither HTML nor plain text, or when there is no clip
            // description at all.
            if (mClipboardManager.primaryClipDescription == null || (!mClipboardManager.primaryClipDescription!!.hasMimeType(
                    ClipDescription.MIMETYPE_TEXT_HTML
                ) && !mClipboardManager.primaryClipDescription!!.hasMimeType(
                    ClipDescription.MIMETYPE_TEXT_PLAIN
                ))
            ) {
                return@OnPrimaryClipChangedListener
            }
            if (mClipboardManager.hasPrimaryClip()) {
                val clip = mClipboardManager.primaryClip
                if (clip!!.itemCount > 0) {
                    val addedText = clip.getItemAt(0).text
                    if (isNumber(addedText)) {
                        // The box is cleared first, so pasted text replaces a partly typed code
                        // instead of being appended to it.
                        binding.input.clearInputValue()
                        for (i in 0 until addedText.length) {
                            // Only indices 0 to 4 are used; for example, copied "1234567" fills in
                            // "12345".
                            if (i > 4) {
                                break
                            }
                            val code = addedText.subSequence(i, i + 1).toString()
                            binding.input.setText(code, true)
                        }
                    }

                }
            }
        }
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener)

    }

    /**
     * 判断是否是数字。
     */
    private fun isNumber(str: CharSequence): Boolean {
        // The match must cover the whole string, so "12345" passes but "12 345" or "code 12345" is
        // rejected and the input is left alone.
        val pattern = Pattern.compile("-?[0-9]+(\\\\.[0-9]+)?")
        return pattern.matcher(str).matches()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is fetched from the activity, so any fragment using the same activity's
        // provider reads and writes the same phone, codeCount and invitationcode values.
        userViewModel =
            ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
        imm = activity?.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
        val binding =
            DataBindingUtil.inflate<RegiestCode1Binding>(
                inflater,
                R.layout.regiest_code1,
                container,
                false
            )

        binding.viewModel = userViewModel
        binding.input.editText.isFocusable = true

        binding.close.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.button3.setOnClickListener {
            val string = MyApp.getInstance().getSP2String("sms_help")
            if (!TextUtils.isEmpty(string)) {
                val bundle = Bundle()
                bundle.putString("url", string)
                findNavController().navigate(R.id.web_fragment, bundle)
            }
        }
        // Starts disabled; it becomes enabled only through the codeCount observer below, through
        // the empty-count branch further down, or through a failed send in countDown.
        binding.button2.isEnabled = false
        userViewModel.codeCount.observe(viewLifecycleOwner, Observer {
            binding.button2.text = it
            // Only the exact final label set by onFinish enables the button; tick labels such as
            // "重新发送（42s）" leave it disabled.
            if (it == "重新发送") {
                binding.button2.isEnabled = true
            }
        })

        // An event whose bundle carries code -1 removes this screen from the back stack.
        userViewModel.event.observe(viewLifecycleOwner, Observer {
            if (it.getInt("code") == -1) {
                findNavController().popBackStack()
            }
        })

        binding.button2.setOnClickListener {
            binding.button2.isEnabled = false

            countDown()
        }

        binding.button1.setOnClickListener {
            login(binding.input, binding.etPassword)

            (activity?.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(binding.etPassword.windowToken, 0)
        }

        // An empty count means no code has been requested through this ViewModel yet, so the
        // button is enabled in purple with the prompt text; otherwise the existing label, such as
        // a running countdown, is kept.
        if (userViewModel!!.getCount() == "") {
            binding.button2.isEnabled = true
            binding.button2.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.purple_500
                )
            )
            userViewModel!!.setCount("点击获取验证码")
        }

        // Stored only after all setup, because the clipboard listener and countDown reach the
        // views through this field.
        this.binding = binding



        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that it no longer writes countdown labels into the shared ViewModel
        // after this fragment is gone.
        countDownTimer?.cancel()
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener)
    }

    /**
     * Checks the code first and then the password, showing a warning and returning on the first
     * empty one. Otherwise it posts the registration inside a dialog scope, where any thrown error
     * reaches the catch block.
     */
    fun login(input: MyVerifyCodeEditText, etPassword: EditText) {
        val imm = activity?.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(input.editText.windowToken, 0)

        if (input.inputValue.isEmpty()) {
            XToastUtils.warning("请输入验证码")
            return
        }
        if (etPassword.text.toString().isEmpty()) {
            XToastUtils.warning("请输入密码")
            return
        }

        scopeDialog() {
            val string =
                Post<String>("index.php?m=Api&c=user&a=register") {
                    param("code", input.inputValue)
                    param("password", etPassword.text.toString())
                    param("mobile", userViewModel!!.phone.value)
                    // The member type is the integer saved under "role" in the app's preferences.
                    param("member_type", MyApp.getInstance().getSP2Int("role"))
                    // The invitation code is sent only when the ViewModel holds a non-empty one.
                    val string = userViewModel.invitationcode.value
                    if (!TextUtils.isEmpty(string)) {
                        param("invitation_code", string)
                    }
                }.await()
            val jsonObject = JSONObject(string)
            // A code of 100 counts as success and opens login_1 with code 1 in its bundle; any
            // other code shows the server's msg and stays on this screen.
            if (jsonObject.optInt("code") == 100) {
                val bundle = Bundle()
                bundle.putInt("code", 1)
                findNavController().navigate(R.id.login_1, bundle)
            } else {
                XToastUtils.error(jsonObject.optString("msg"))
            }
        }.catch {
            XToastUtils.error("注册失败")
        }
    }

    /**
     * Greys out the resend button and requests an SMS for the ViewModel's phone number. On success
     * it focuses the code box and starts a 60-second timer. A server rejection leaves the screen,
     * and a thrown error restores the button so the user can try again.
     */
    fun countDown() {
        binding.button2.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray1
            )
        )
        scopeDialog() {
            val string = Post<String>("index.php?m=Api&c=user&a=send_sms") {
                param("sms_type", "login")
                param("mobile", userViewModel.phone.value)
            }.await()
            val jsonObject = JSONObject(string)
            if (jsonObject.optInt("code") == 100) {
                // Focus and the keyboard are requested 100 ms later instead of right away.
                binding.input.editText.postDelayed({
                    binding.input.editText.requestFocus()
                    imm?.showSoftInput(binding.input.editText, 2)
                }, 100)
                XToastUtils.success("验证码发送成功")
                // Ticks come every 300 ms, so each second's label is set several times; for
                // example, p0 = 42,350 gives 42 / 60 remainder 42, shown as "重新发送（42s）".
                countDownTimer = object : CountDownTimer(60 * 1000L, 300) {
                    override fun onTick(p0: Long) {
                        val ms = p0 / 1000 % 60
                        userViewModel.setCount("重新发送（${ms}s）")
                    }

                    override fun onFinish() {
                        userViewModel.setCount("重新发送")
                    }

                }.start()


            } else {
                // On a non-100 code the button is not re-enabled; the user is sent back to the
                // previous screen instead.
                findNavController().navigateUp()
                XToastUtils.error(jsonObject.optString("msg"))
            }

        }.catch {
            binding.button2.isEnabled = true
            binding.button2.setTextColor(
                ContextCompat.getColor(
                    binding.button2.context,
                    R.color.purple_500
                )
            )
            XToastUtils.error("获取验证码")
        }
    }
}
