/*
 * Lets a user change their password. The submit button checks that both fields are filled in,
 * posts the old and new passwords along with the stored user token to the save_password API
 * endpoint, and then hides the keyboard. A response code of 100 closes the screen and broadcasts
 * ExitBean(0) on RxBus. Any other code shows the server's msg text, and a failed request or
 * unparsable reply shows a generic error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.ExitBean
import com.cn.zenvalio.jhrcw.databinding.UpdatePasswordBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import org.json.JSONObject

class UpdatePassword : BaseFragment() {

    private var imm: InputMethodManager? = null
    private lateinit var binding: UpdatePasswordBinding
    private lateinit var userViewModel: UserViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to the activity, so this is the same UserViewModel instance that other fragments
        // in that activity receive.
        userViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding = DataBindingUtil.inflate(
                inflater, R.layout.update_password, container, false
        )
        binding.button1.setOnClickListener {
            savePassword(binding.etOldPassword, binding.etNewPassword)
            // The request runs asynchronously inside scopeDialog, so the keyboard is hidden right
            // away rather than after the reply arrives.
            imm?.hideSoftInputFromWindow(binding.etNewPassword.windowToken, 0)
        }
        binding.close.setOnClickListener { navigateUp() }
        return binding.root
    }

    fun savePassword(etOldPassword: EditText, etNewPassword: EditText) {
        // Fields are checked in order, so only the first empty one triggers a warning, and
        // whitespace-only input counts as filled.
        if (etOldPassword.length() == 0) {
            XToastUtils.warning("请输入旧密码")
        } else if (etNewPassword.length() == 0) {
            XToastUtils.warning("请输入新密码")
        } else {
            scopeDialog {
                val string = Post<String>("index.php?m=api&c=user&a=save_password") {
                    param("token", MyApp.instance.user.token)
                    param("oldpassword", etOldPassword.text.toString())
                    param("password", etNewPassword.text.toString())
                }.await()
                val `object` = JSONObject(string)
                // optInt yields 0 when "code" is absent, so a reply without a code is treated as a
                // failure.
                if (`object`.optInt("code") == 100) {
                    navigateUp()
                    RxBus.getDefault().post(ExitBean(0))
                } else XToastUtils.error(`object`.optString("msg"))
            }.catch { XToastUtils.error("修改失败") }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
