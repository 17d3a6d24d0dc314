/*
 * Registers a new account from a password screen and then routes the user to the right home
 * screen. Phone, verification code and invitation code come from an activity-scoped UserViewModel
 * filled in by earlier screens; this fragment adds the password and posts them to the register
 * endpoint. On success it saves the token and uid and emits an event bundle with code -1 through
 * the ViewModel. The fragment's own event observer handles that bundle and navigates. A clipboard
 * listener is attached in onCreate and must be detached in onDestroy, so it lives for the
 * fragment's lifetime rather than the view's.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.login

import android.annotation.SuppressLint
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
import com.cn.zenvalio.jhrcw.databinding.RegiestCodeBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import org.json.JSONObject
import java.util.regex.Pattern

class RegiestCode:BaseFragment() {
    private lateinit var binding: RegiestCodeBinding
    lateinit var userViewModel: UserViewModel
    private lateinit var imm:InputMethodManager
    var countDownTimer: CountDownTimer?=null
    private lateinit var mClipboardManager: ClipboardManager
    private lateinit var mOnPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mClipboardManager =requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mOnPrimaryClipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
                // The listener returns early when the clip has no description, or when it is
                // neither HTML nor plain text.
                if (mClipboardManager.primaryClipDescription == null) return@OnPrimaryClipChangedListener
                if (!mClipboardManager!!.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) && !mClipboardManager!!.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return@OnPrimaryClipChangedListener
            }
            if (mClipboardManager!!.hasPrimaryClip()) {
                val clipData = mClipboardManager!!.primaryClip
                if (clipData!!.itemCount > 0) {
                    // the clipboard text is read but not used
                    mClipboardManager!!.primaryClip!!.getItemAt(0).text
                }
            }
        }
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener)
    }
    private fun isNumber(str:CharSequence):Boolean{
        val pattern =Pattern.compile("-?[0-9]+(\\\\.[0-9]+)?") ; //匹配数字的正则表达式
        val m = pattern.matcher(str);
        return m.matches()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping to requireActivity() shares one ViewModel with the other login screens, which is
        // how phone and code reach this fragment.
        userViewModel = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
        imm=activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding= DataBindingUtil.inflate(inflater, R.layout.regiest_code, container, false)
        binding.viewModel=userViewModel
        binding.close.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.button3.setOnClickListener {
            // The help URL comes from the preference key sms_help; when it is empty, a tap does
            // nothing.
            val data=MyApp.instance.getSP2String("sms_help")
            if (!TextUtils.isEmpty(data))
            {
                val bundle=Bundle()
                bundle.putString("url",data)
                findNavController().navigate(R.id.web_fragment,bundle)
            }

        }
        // The button stays disabled until codeCount emits the resend label, or until the
        // empty-count branch below enables it.
        binding.button2.isEnabled=false
        userViewModel.codeCount.observe(viewLifecycleOwner) {
            binding.button2.text=it
            if (it=="重新发送")
            {
                binding.button2.isEnabled=true
            }
        }
        // Only bundles whose code is -1 are acted on; login posts that value after a successful
        // registration.
        userViewModel.event.observe(viewLifecycleOwner){
            if (it.getInt("code")==-1)
            {
                // After popping this screen, the remaining back stack is searched for an id/main
                // or id/boss_main destination. If none is found, a stored role of 1 goes to
                // boss_main and any other role goes to main (for example, role 2 goes to main). If
                // one is found, WebRefersh(1) is posted on RxBus instead of navigating.
                findNavController().popBackStack()
                val backStack=findNavController().backStack
                val list=backStack.filter {
                    it.destination.displayName.contains("id/main") or it.destination.displayName.contains("id/boss_main")
                }
                if (list.size==0){
                    if (MyApp.instance.getSP2Int("role")==1)
                        findNavController().navigate(R.id.boss_main)
                    else findNavController().navigate(R.id.main)
                }else{
                    RxBus.getDefault().post(WebRefersh(1))
                }

            }
        }
        binding.button2.setOnClickListener {
            binding.button2.isEnabled=false
        }
        binding.button1.setOnClickListener{
            login(binding.etPassword)
        }
        // An empty count means no countdown is running, so the button is enabled, recolored and
        // given the get-code prompt.
        if (userViewModel.getCount()==""){
            binding.button2.isEnabled=true
            binding.button2.setTextColor(ContextCompat.getColor(requireContext(),R.color.purple_500))
            userViewModel.setCount("点击获取验证码")
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running timer and detaches the clipboard listener added in onCreate.
        countDownTimer?.cancel()
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener)
    }

    @SuppressLint("CheckResult")
    fun login(etPassword:EditText){
        // An empty password stops here with a warning toast, and no request is sent.
        if (etPassword.text.isEmpty()) {
            XToastUtils.warning("请输入密码")
            return
        }
        // Any exception thrown in this block, from the request or from JSON parsing, goes to catch
        // and shows a generic failure toast.
        scopeDialog {
            val response=Post<String>("index.php?m=Api&c=user&a=register"){
                param("password",etPassword.text.toString())
                param("code",userViewModel.code.value)
                param("mobile",userViewModel.phone.value)
                // member_type is the stored role, the same value that later chooses between
                // boss_main and main.
                param("member_type",MyApp.instance.getSP2Int("role"))
                // invitation_code is sent only when the user entered one.
                if (!TextUtils.isEmpty(userViewModel.invitationcode.value))
                param("invitation_code",userViewModel.invitationcode.value)
            }.await()
            val _mJsonObject = JSONObject(response)
            // A code of 100 means success: token and uid are read from data (null if data is
            // absent) and saved, then the -1 event is posted. Any other code shows the server's
            // msg text.
            if (_mJsonObject.optInt("code")==100){
                var bundle=Bundle()
                bundle.putInt("code",-1)
                MyApp.instance.saveUserModel(UserModel(
                    token = _mJsonObject.optJSONObject("data")?.optString("token"),
                    uid = _mJsonObject.optJSONObject("data")?.optString("uid")))
                userViewModel.setEvent(bundle)
            }else{
                XToastUtils.error(_mJsonObject.optString("msg"))
            }

        }.catch {
            XToastUtils.error("登录失败")
        }
    }

}
