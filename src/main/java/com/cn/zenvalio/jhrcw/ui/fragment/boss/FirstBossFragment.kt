/*
 * Lets the user switch between two roles, keyed by the integer stored under "role" in MyApp's
 * preferences. The stored value picks the image, button text and click handler. A click logs out
 * of TUILogin, writes the new role and opens NewActivity with a destination id. It also posts the
 * new member_type to the server and finishes the current activity. Switching to role 1 first asks
 * the server for company info, and checkBoss and jump choose the destination from the reply.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.NewActivity
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.base.BaseFragment
import com.cn.zenvalio.jhrcw.bean.RefreshBean
import com.cn.zenvalio.jhrcw.databinding.BossFirstBinding
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import org.json.JSONObject

class FirstBossFragment: BaseFragment() {
    /**
     * Created in onCreate and shown by both switch buttons; nullable, so the safe calls skip it
     * before onCreate has run.
     */
    var mLoadingDialog: LoadingDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.initStatusBarStyle(this.requireActivity(), false, ContextCompat.getColor(this.requireContext(),R.color.white))
        mLoadingDialog = WidgetUtils.getLoadingDialog(this.requireContext()).setIconScale(0.4F).setLoadingSpeed(8)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts RefreshBean(0) on every destroy, including the one that follows finishing the
        // activity after a switch.
        RxBus.getDefault().post(RefreshBean(0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = BossFirstBinding.inflate(inflater,container, false)
        // Only a stored value of 1 takes this branch; any other value, including whatever
        // getSP2Int returns when nothing is stored, takes the else branch.
        if(MyApp.instance.getSP2Int("role") == 1){
            binding.img.setImageResource(R.mipmap.job_bg)
            binding.button1.text = "我要求职"
            binding.button1.setOnClickListener {
                mLoadingDialog?.show()
                mLoadingDialog?.updateMessage("切换中，稍后")
                // onSuccess and onError run the same steps, so the role switch goes ahead whether
                // or not the logout succeeds.
                TUILogin.logout(object : V2TIMCallback{
                    override fun onSuccess() {
                        // The callback can arrive after the fragment is detached, and
                        // startActivity would then fail, so nothing runs without an activity.
                        if(activity!=null){
                            // The role is written before NewActivity starts, so the new screen
                            // reads 2.
                            MyApp.instance.setSP2Int("role",2)
                            val bundle = Bundle()
                            val intent = Intent(activity, NewActivity::class.java)
                            intent.putExtra("id",R.id.main)
                            intent.putExtra("bundle",bundle)
                            startActivity(intent)
                            // The request is not awaited, and the empty catch swallows any
                            // failure, so the switch never waits on or reports it.
                            scopeNetLife {
                                Post<String>("index.php?m=Api&c=user&a=change_member_type"){
                                    param("member_type","2")
                                    param("token",MyApp.instance.user_2.token)
                                }
                            }.catch {
                            }
                            activity?.finish()
                            mLoadingDialog?.dismiss()
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        if(activity!=null){
                            MyApp.instance.setSP2Int("role",2)
                            val bundle = Bundle()
                            val intent = Intent(activity, NewActivity::class.java)
                            intent.putExtra("id",R.id.main)
                            intent.putExtra("bundle",bundle)
                            startActivity(intent)
                            scopeNetLife {
                                Post<String>("index.php?m=Api&c=user&a=change_member_type"){
                                    param("member_type","2")
                                    param("token",MyApp.instance.user_2.token)
                                }
                            }.catch {
                            }
                            activity?.finish()
                            mLoadingDialog?.dismiss()
                        }
                    }

                })
            }
        }else{
            binding.button1.text = "我要招人"
            binding.img.setImageResource(R.mipmap.boss_bg)
            binding.button1.setOnClickListener{
                mLoadingDialog?.show()
                mLoadingDialog?.updateMessage("切换中，稍后")
                TUILogin.logout(object : V2TIMCallback{
                    override fun onSuccess() {
                        if(activity!=null){
                            MyApp.instance.setSP2Int("role",1)
                            checkBoss()
                            // checkBoss only launches its request, so the dialog closes before the
                            // company lookup finishes.
                            mLoadingDialog?.dismiss()
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        if(activity!=null){
                            MyApp.instance.setSP2Int("role",1)
                            checkBoss()
                            mLoadingDialog?.dismiss()
                        }
                    }

                })
            }
        }

        binding.leftBack.setOnClickListener {
            navigateUp()
        }

        return binding.root
    }

    /**
     * Picks the destination for role 1 from member_info_company. A code of 100 with no
     * company_info, or one with an empty companyname, goes to boss_card; a non-empty name goes to
     * boss_main. Any other code shows the server's msg and stays here.
     */
    fun checkBoss(){
        scopeNetLife {
            val company_info = Post<String>("index.php?m=Api&c=user&a=member_info_company"){
                param("token",MyApp.instance.user_2.token)
            }.await()
            val json = JSONObject(company_info)
            if(json.optInt("code") == 100){
                val jsonObject = json.optJSONObject("data")
                // isNull is true both when the key is absent and when it holds JSON null. If data
                // itself is missing, optJSONObject returns null and this call throws, which lands
                // in the catch below.
                if(jsonObject.isNull("company_info")){
                    jump(R.id.boss_card)
                }else if(TextUtils.isEmpty(jsonObject.optJSONObject("company_info").optString("companyname"))){
                    jump(R.id.boss_card)
                }else{
                    jump(R.id.boss_main)
                }
            }else{
                XToastUtils.error(json.optString("msg"))
            }
        }.catch {
            // Reached on network failure, a body that is not JSON, or the null data case above.
            XToastUtils.error("获取用户信息失败，请重试")
        }
    }

    /**
     * Sends member_type 1 without awaiting it, then opens NewActivity at the given destination id
     * with an empty bundle and finishes the current activity.
     */
    private fun jump(id:Int){
        scopeNetLife {
            Post<String>("index.php?m=Api&c=user&a=change_member_type"){
                param("member_type","1")
                param("token",MyApp.instance.user_2.token)
            }
        }.catch {
        }
        val bundle = Bundle()
        val intent = Intent(activity, NewActivity::class.java)
        intent.putExtra("id",id)
        intent.putExtra("bundle",bundle)
        startActivity(intent)
        activity?.finish()
    }
}
