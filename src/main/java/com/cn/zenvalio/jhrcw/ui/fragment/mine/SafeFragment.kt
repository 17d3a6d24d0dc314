/*
 * Runs the account-and-security screen: it shows the user's phone number with its middle digits
 * masked, opens the phone-change and password screens, and binds or unbinds WeChat. Binding takes
 * several steps. Tapping item 2 while unbound sends a WeChat auth request. The result comes back
 * as a WXBean through RxBus to eat, which trades the code for profile data, and then bindPost
 * links that profile to the account. Unbinding goes through a confirm dialog to unBind. Both paths
 * set userViewModel.bind, whose observer changes button2's label, and both save the cached user so
 * the state survives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.WXBean
import com.cn.zenvalio.jhrcw.databinding.AppSafeBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.luck.picture.lib.rxbus2.RxBus
import com.luck.picture.lib.rxbus2.Subscribe
import com.luck.picture.lib.rxbus2.ThreadMode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.json.JSONObject

class SafeFragment : BaseFragment() {
    private lateinit var binding: AppSafeBinding
    private lateinit var userViewModel: UserViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration pairs with the unregister in onDestroy, so eat can receive events for
        // as long as the fragment exists.
        RxBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    private fun showMsg(msg: String) {
        XToastUtils.error(msg)

    }

    /**
     * Receives WXBean events on the main thread and sends the auth code to weixin_info. A code of
     * 100 passes the returned data object on to bindPost. Any other code shows the server's msg. A
     * network error or a JSON parse error ends in the catch block with a generic failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eat(wx: WXBean) {
        scopeDialog {

            val result = Post<String>("index.php?m=Api&c=index&a=weixin_info") {
                param("code", wx.code)
            }.await()

            val json: JSONObject = JSONObject(result)
            if (json.optInt("code") == 100) {
                bindPost(json.optJSONObject("data"))
            } else {

                showMsg(json.optString("msg"))
            }

        }.catch {

            showMsg("微信授权失败")
        }

    }

    /**
     * Sends the session token with the unionid, nickname and headimgurl fields taken from the
     * weixin_info data. On code 100 it stores the nickname in the cached user and persists it, so
     * onCreateView treats the account as bound the next time it runs.
     */
    private fun bindPost(jsonObj: JSONObject) {
        scopeDialog {

            val result = Post<String>("index.php?m=Api&c=user&a=bind_wechat") {

                param("token", MyApp.instance.user.token)
                param("unionid", jsonObj.optString("unionid"))
                param("wx_nickname", jsonObj.optString("nickname"))
                param("wx_headimg", jsonObj.optString("headimgurl"))
            }.await()
            val json: JSONObject = JSONObject(result)
            if (json.optInt("code") == 100) {
                userViewModel.bind.postValue(true)
                MyApp.instance.user.weixin_nickname = jsonObj.optString("nickname")
                MyApp.instance.saveUserModel(MyApp.instance.user)
                XToastUtils.success("绑定成功")

            } else {
                showMsg(json.optString("msg"))

            }

        }.catch {

            showMsg("微信绑定失败")
        }

    }

    /**
     * Mirrors bindPost. Clearing weixin_nickname to an empty string makes onCreateView derive an
     * unbound state next time.
     */
    private fun unBind() {
        scopeDialog {
            val result = Post<String>("index.php?m=Api&c=user&a=unbind_wechat") {
                param("token", MyApp.instance.user.token)

            }.await()
            val json: JSONObject = JSONObject(result)
            if (json.optInt("code") == 100) {
                userViewModel.bind.postValue(false)
                XToastUtils.success("解绑成功")
                MyApp.instance.user.weixin_nickname = ""
                MyApp.instance.saveUserModel(MyApp.instance.user)
            } else {
                showMsg(json.optString("msg"))

            }

        }.catch {

            showMsg("微信解绑失败")
        }

    }

    /**
     * Masks the number again on every resume, so a number changed on the login_bind screen shows
     * when the user returns. Example: "13812345678" keeps the first three characters and
     * everything from index 7 on, giving "138****5678".
     */
    override fun onResume() {
        super.onResume()
        val mine = MyApp.instance.user.mobile
        if (!TextUtils.isEmpty(mine)) {
            // Mask the middle digits of the phone number
            binding.button1.setRightString(mine!!.subSequence(0, 3).toString() + "****" + mine.subSequence(
                7,
                mine.length
            ))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.app_safe, container, false)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        val mine = MyApp.instance.user.mobile

        binding.click = ProxyClick()

        if (!TextUtils.isEmpty(mine)) {
            binding.button1.setRightString(mine!!.subSequence(0, 3).toString() + "****" + mine.subSequence(
                7,
                mine.length
            ))
        }


        // The starting state comes only from whether the cached nickname is empty. postValue
        // delivers it later, on the main thread, to the observer below.
        if (TextUtils.isEmpty(MyApp.instance.user.weixin_nickname)) {
            userViewModel.bind.postValue(false)
        } else {
            userViewModel.bind.postValue(true)
        }
        // Tying the observer to viewLifecycleOwner stops label updates once the view is destroyed.
        // It then resumes on the next view, and LiveData passes the current value to the new
        // observer.
        userViewModel.bind.observe(
            viewLifecycleOwner
        ) {
            if (it) {
                binding.button2.setRightString("解除绑定")
            } else {
                binding.button2.setRightString("去绑定")
            }
        }
        binding.titlebar.setTitle("帐号与安全")
        binding.titlebar.setLeftClickListener {
            navigateUp()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Set as binding.click so the layout can call click with an index: 0 changes the phone, 1
     * changes the password, 2 toggles WeChat.
     */
    inner class ProxyClick {

        fun click(i: Int) {
            when (i) {
                0 -> {
                    val figure = Bundle()
                    figure.putString("mode", "change")
                    figure.putInt("code", 1)
                    // This model is scoped to the activity, unlike the fragment-scoped
                    // userViewModel, so the login_bind destination can read the same event bundle
                    // and counter text. The bundle is also passed as navigation arguments.
                    val model = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
                    model.setCount("获取验证码")
                    model.setEvent(figure)

                    findNavController().navigate(R.id.login_bind, figure)
                }
                1 -> {
                    findNavController().navigate(R.id.updatePassword)


                }
                2 -> {

                    // Only an explicit false starts auth. The snsapi_userinfo scope asks for the
                    // profile fields that bindPost later sends. The answer does not come back here
                    // but arrives through RxBus in eat.
                    if (userViewModel.bind.value == false) {
                        val api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WECHAT_APP_ID", true)
                        api.registerApp("YOUR_WECHAT_APP_ID")
                        val req = SendAuth.Req()
                        req.scope = "snsapi_userinfo"
                        req.state = "wechat_sdk_hpw"
                        api.sendReq(req)
                    } else {
                        // Only the positive button calls unBind. The negative button just closes
                        // the dialog and leaves the binding as it is.
                        MaterialDialog.Builder(requireContext())

                            .content("解除微信绑定后，将无法使用微信快速登录云帆，确定要解除吗？")

                            .positiveColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
                            .positiveText("解除绑定")
                            .onPositive { dialog, which ->

                                unBind()
                            }
                            .negativeText("点错了").negativeColor(ContextCompat.getColor(requireContext(), R.color.gray1))

                            .show()

                    }
                }
            }
        }

    }


}
