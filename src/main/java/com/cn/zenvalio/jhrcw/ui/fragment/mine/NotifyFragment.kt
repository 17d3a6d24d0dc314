/*
 * Settings screen with two switches whose state comes from the cached user held by MyApp and is
 * changed through the server. Toggling a switch posts the new value. If the server answers with
 * code 100, the cached user is updated and saved. Any other code, or an exception, sets the switch
 * back to the cached value. That reset goes through revertSwitch, which sets revertingSwitch so
 * the change listeners skip posting it again. The contact switch is shown and wired only when the
 * stored "role" int is 1.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.databinding.AppNotifyBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class NotifyFragment: BaseFragment(){

    private var notifyBinding: AppNotifyBinding? = null
    /**
     * True only while revertSwitch changes a switch from code. While it is true, the listeners do
     * not post, so a reset never sends the old value back to the server.
     */
    private var revertingSwitch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<AppNotifyBinding>(inflater, R.layout.app_notify , container, false)
        notifyBinding = binding

        binding.titlebar.setTitle("设置")

        binding.titlebar.setLeftClickListener {
            navigateUp()
        }

        binding.button1.setSwitchCheckedChangeListener { it, isChecked ->
            if (!revertingSwitch) postNotify(isChecked)
        }

        // The switch starts on only when is_notice is exactly "1". An empty or null value, or any
        // other text, starts it off.
        val state = MyApp.getInstance().user.is_notice
        if(!TextUtils.isEmpty(state)){
            binding.button1.setSwitchIsChecked(state == "1")
        }else{
            binding.button1.setSwitchIsChecked(false)
        }

        // For any other role, button2 keeps its layout visibility and gets no listener, so
        // postShowContact is never reached.
        if(MyApp.getInstance().getSP2Int("role") == 1){
            binding.button2.visibility = View.VISIBLE

            val isShow = MyApp.getInstance().user.contact_show
            // Checked only when contact_show is exactly "1".
            if(!TextUtils.isEmpty(isShow) && isShow == "1"){
                binding.button2.setSwitchIsChecked(isShow == "1")
            }else{
                binding.button2.setSwitchIsChecked(false)
            }

            binding.button2.setSwitchCheckedChangeListener { it, isChecked ->
                if (!revertingSwitch) postShowContact(isChecked)
            }
        }

        return binding.root
    }

    private fun postNotify(state: Boolean){
        // The role picks the endpoint: 1 uses the URL marked 企业, any other value uses the one
        // marked 个人. The server receives state 1 for on and 0 for off.
        val url = if (MyApp.getInstance().getSP2Int("role") == 1) {
            "index.php?m=Api&c=user&a=change_notice_state_company" //企业
        }else{
            "index.php?m=Api&c=user&a=change_notice_state" //个人
        }

        scopeDialog {
            val bean = Post<PostBean<Any>>(url){
                param("token", MyApp.getInstance().user.token)
                if(state){
                    param("state", 1)
                }else{
                    param("state", 0)
                }
            }.await()
            // Only code 100 updates and saves the cached user; on any other code or an exception
            // the cached value keeps its old state and the switch is set back to match it.
            if(bean.code == 100) {
                if (state) {
                    MyApp.getInstance().user.is_notice = "1"
                } else {
                    MyApp.getInstance().user.is_notice = "0"
                }
                MyApp.getInstance().saveUserModel(MyApp.getInstance().user)
                XToastUtils.success("设置成功")
            }else{
                // Example: the user turns the switch on and the server returns a code other than
                // 100. is_notice is still "0", so the switch goes back to off.
                revertSwitch(notifyBinding?.button1, MyApp.getInstance().user.is_notice == "1")
                XToastUtils.error(bean.msg)
            }
        }.catch {
            revertSwitch(notifyBinding?.button1, MyApp.getInstance().user.is_notice == "1")
            XToastUtils.error("设置失败")
        }
    }

    /**
     * The finally clears the flag even if setSwitchIsChecked throws, so later user taps still
     * post. A null switch changes nothing.
     */
    private fun revertSwitch(switch: SuperTextView?, on: Boolean){
        revertingSwitch = true
        try {
            switch?.setSwitchIsChecked(on)
        } finally {
            revertingSwitch = false
        }
    }

    /**
     * The server receives is_show 1 for on and 2 for off, but the cache stores "1" or "0".
     */
    private fun postShowContact(state: Boolean){
        val url = "index.php?m=Api&c=user&a=contact_show_set"

        scopeDialog {
            val bean = Post<PostBean<Any>>(url){
                param("token", MyApp.getInstance().user.token)
                if(state){
                    param("is_show", 1)
                }else{
                    param("is_show", 2)
                }
            }.await()
            // Same rule as postNotify: only code 100 updates and saves contact_show. Otherwise
            // button2 is set back to the cached value.
            if(bean.code == 100) {
                if (state) {
                    MyApp.getInstance().user.contact_show = "1"
                } else {
                    MyApp.getInstance().user.contact_show = "0"
                }
                MyApp.getInstance().saveUserModel(MyApp.getInstance().user)
                XToastUtils.success("设置成功")
            }else{
                revertSwitch(notifyBinding?.button2, MyApp.getInstance().user.contact_show == "1")
                XToastUtils.error(bean.msg)
            }
        }.catch {
            revertSwitch(notifyBinding?.button2, MyApp.getInstance().user.contact_show == "1")
            XToastUtils.error("设置失败")
        }
    }
}
